/*
 * Checks a file against an expected MD5 checksum. computeMd5 reads the file in 1 KB chunks and
 * formats the digest as 32 lowercase hex digits. It returns null when the file is missing or
 * cannot be read. checkMd5 compares that string with the expected one.
 */
package com.baidu.tv.app.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    static String ALGORITHM = "MD5";
    
    private  static String computeMd5(String filePath){
        String md5 = null;
        File file = new File(filePath);
        FileInputStream in;
        byte[] buf = new byte[1024];
        int len = 0;
        if (file.exists()) {
            try{
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buf, 0, 1024)) != -1){
                    digest.update(buf, 0, len);
                }
                in.close();
                BigInteger bigInt = new BigInteger(1, digest.digest());
                // %032x keeps leading zeros, so a digest starting with byte 0x0a still gives 32
                // characters beginning with "0a".
                md5 = String.format("%032x", bigInt);
                Log.v(ALGORITHM, "create_MD5=" + md5);
            }catch(NoSuchAlgorithmException e) {
                return md5;
            }catch(FileNotFoundException e){
                return md5;
            }catch(IOException e){
                return md5;
            }
        }
        return md5;
    }
    
    public static boolean checkMd5(String md5, String filePath){
        String md5sum = computeMd5(filePath);
        int result = 0;
        Log.d(ALGORITHM, "md5sum = " + md5sum);
        // The comparison is case-sensitive, so an uppercase expected value never matches. A null
        // computed sum yields false, and md5 must not be null.
        result = md5sum == null ? -1 : md5.compareTo(md5sum);
        return result == 0;
    }

}
