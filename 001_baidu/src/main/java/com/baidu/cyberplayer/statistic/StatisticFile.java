/*
 * Stores user-behaviour statistics records as a Base64-encoded JSON array in an app-private file.
 * When that file grows past a configurable size, it is rotated into a separate upload file, and
 * statistics settings are kept in one shared-preferences file. Writes go through the synchronized
 * writeDataToFile, either directly or through writeDataToFileInBackground, which starts a
 * FileWorker thread that calls back into it. Each write reads the whole existing array, appends
 * the new records, rewrites the file, and then checks whether the live file must move to the
 * backup name. sendBakFileToServer hands the backup file to StatisticPoster on a new thread, and
 * one instance, obtained from getInstance, holds the application context.
 */
package com.baidu.cyberplayer.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;

import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责写入user behavior统计文件,大小默认3k; 所有文件内数据不加密; 为避免新的权限申请,所有文件存放在内部储存空间.
 */
public final class StatisticFile {
    private static final boolean DEBUG = StatisticConstants.GLOBAL_DEBUG;
    private static final boolean DISABLE = StatisticConstants.GLOBAL_DISABLE;
    private static final String TAG = StatisticFile.class.getSimpleName();

    public static final int NUM_1024 = 1024;
    public static final int NUM_5K = 5 * NUM_1024;
    /**
     * The threshold values are in KB, while TIMEUP and TIMEOUT are in days and are multiplied by
     * ONEDAY to get milliseconds. For example, the default timeout is 12 × 86,400,000 =
     * 1,036,800,000 ms.
     */
    public static final double STATISTIC_MIN_THRESHOLD = 1;// 统计文件最小阈值,单位KB
    public static final double STATISTIC_MAX_THRESHOLD = 300;// 统计文件最大阈值,单位KB
    public static final double STATISTIC_DEFAULT_THRESHOLD = 3;
    public static final double STATISTIC_MAX_TIMEUP = 10;
    public static final double STATISTIC_MIN_TIMEUP = 1;
    public static final double STATISTIC_DEFAULT_TIMEUP = 1;
    public static final double STATISTIC_MAX_TIMEOUT = 30;
    public static final double STATISTIC_MIN_TIMEOUT = 7;
    public static final double STATISTIC_DEFAULT_TIMEOUT = 12;
    public static final long ONEDAY = 1000 * 60 * 60 * 24;
    public static final String LAST_SENDSTATISTIC_TIME = "updateinfo";
    public static final String ENABLE_UESTATISTIC = "enableuestatistic";
    public static final String SETTINGS_PREFERENCE = "settings_preference";
    public static final String STATISTIC_THRESHOLD = "threshold";
    public static final String STATISTIC_TIMEUP = "timeup";
    public static final String STATISTIC_TIMEOUT = "timeout";
    public static final String STATISTIC_PROTOCOL_VERSION = "01";
    /**
     * Sub-switch preference keys are this prefix plus a code, for example "ue_sub_03" for user
     * behaviour.
     */
    public static final String STATISTIC_SUB_PREFF = "ue_sub_";
    public static final String STATISTIC_SUB_SWITCH = "sub";
    public static final String STATISTIC_MASTER_SWITCH = "master";
    public static final String STATISTIC_USER_BEHAVIOUR = "03";
    public static final String STATISTIC_PUBLIC_INFO = "02";
    public static final String STATISTIC_RESPONSE_ERROR = "error";

    private static final String UE_FILE_NAME = "cyberplayer_ue_1";// 首个UE统计文件名,base64encode
    private static final String UE_FILE_NAME_UPLOAD = "cyberplayer_ue_2";// 上传的UE统计文件名,base64encode

    private static int muUEFileMaxSize = NUM_5K;
    /**
     * The on-disk names are the toMd5 results of the two base names, computed once at class load.
     * UE_FILE receives new records, and UE_FILE_BAK is the file waiting for upload.
     */
    public static final String UE_FILE = CyberPlayerCommonUtils.toMd5(UE_FILE_NAME);
    public static final String UE_FILE_BAK = CyberPlayerCommonUtils.toMd5(UE_FILE_NAME_UPLOAD);

    // 开发者AK
    public static String msAK = "";

    /**
     * Created lazily by getInstance and then reused for every caller.
     */
    private static volatile StatisticFile instance = null;
    /**
     * Holds the version, public-info and user-behaviour codes, which disableAllSubSwitch walks to
     * build the preference keys.
     */
    public static final List<String> SUB_SWITCHS = Collections.unmodifiableList(Arrays.asList(
            STATISTIC_PROTOCOL_VERSION, STATISTIC_PUBLIC_INFO, STATISTIC_USER_BEHAVIOUR));

    Context mContext = null;
    /**
     * While this flag is true, checkStatisticFileSize skips rotation. Only setFileFull changes it.
     */
    private boolean isFileFull = false;

    private StatisticFile(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Parses the old text as a JSON array, adds each new record, and writes the whole array again.
     * If the old text is not valid JSON, only the new records are written, and the unreadable old
     * content is lost because the output file was already truncated. For example, an old array of
     * one record plus two new records gives a three-element array.
     */
    private void appendUBdatatoFile(OutputStream output, String olddatas, List<JSONObject> jsonArray) {
        if (output == null || jsonArray == null || jsonArray.size() == 0)
            return;
        try {
            JSONArray array = new JSONArray(olddatas);
            for (Object jo : jsonArray) {
                array.put(jo);
            }

            byte[] bytes = array.toString().getBytes();
            output.write(bytes);
            output.flush();
        } catch (JSONException e) {
            saveUBDatafirstly(output, jsonArray);
        } catch (IOException e) {
        }

    }

    /**
     * Creates an empty file under getFilesDir if it is missing, so that the following
     * openFileInput does not fail on the first write.
     */
    private void ensureFileExist(String filename) {
        File dir = mContext.getFilesDir();
        File filePath = new File(dir, filename);
        try {
            if (!filePath.exists()) {
                filePath.createNewFile();
            }
        } catch (IOException e) {
        }
    }

    public static StatisticFile getInstance(Context context) {
        // A null context gets a logged error and a null return, so callers must check the result.
        if (context == null) {
            Log.e(TAG, "Error occurs with mContext");
            return null;
        }

        if (instance == null) {
            instance = new StatisticFile(context);
        }
        return instance;
    }

    /**
     * Reads the stored threshold in KB. Values outside 1–300, including the unset default of 0,
     * fall back to 3. For example, a stored 0.5 becomes 3, while 50 stays 50, which is 51,200
     * bytes once checkStatisticFileSize multiplies it.
     */
    private float getStatisticFileMaxSize() {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        float threshold = seperences.getFloat(STATISTIC_THRESHOLD, 0);

        if (threshold < STATISTIC_MIN_THRESHOLD || threshold > STATISTIC_MAX_THRESHOLD) {
            threshold = (float) STATISTIC_DEFAULT_THRESHOLD;
        }
        return threshold;
    }

    private void saveUBDatafirstly(OutputStream output, List<JSONObject> jsonArray) {
        if (output == null || jsonArray == null || jsonArray.size() == 0)
            return;
        // A fresh array is built from the new records alone, which is used for an empty file or
        // one whose old content could not be parsed.
        JSONArray array = new JSONArray();
        for (JSONObject jo : jsonArray) {
            array.put(jo);
        }
        try {
            output.write(array.toString().getBytes());
            output.flush();
        } catch (IOException e) {
        }

    }

    public static void setDeveloperAK(String ak) {
        // An empty string leaves the previous key in place. A null value passes this check and is
        // stored.
        if (!"".equals(ak))
            StatisticFile.msAK = ak;
    }

    private void writeDataToStatisticFile(String filename, List<JSONObject> datas) {
        ensureFileExist(filename);
        InputStream input = null;
        OutputStream output = null;
        String olddatas = null;
        try {
            // The old content must be fully read before openFileOutput runs, because MODE_PRIVATE
            // truncates the file. It is Base64-decoded only when the file has bytes.
            input = mContext.openFileInput(filename);
            if (input != null && input.available() > 0) {
                input = new Base64InputStream(input, Base64.DEFAULT);
                olddatas = CyberPlayerCommonUtils.getStringFromInput(input);
            }
            output = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            // New content is Base64-encoded on the way out. The encoder emits its final bytes when
            // it is closed, so the close in finally is needed for a complete file.
            output = new Base64OutputStream(output, Base64.DEFAULT);
            if (TextUtils.isEmpty(olddatas)) {
                saveUBDatafirstly(output, datas);
            } else {
                appendUBdatatoFile(output, olddatas, datas);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void checkStatisticFileSize() {
        File dir = mContext.getFilesDir();
        File file = new File(dir + "/" + UE_FILE);
        // The size in bytes on disk, which is Base64 text, is compared with threshold × 1024; the
        // default of 3 KB gives 3072 bytes. Once that size is reached, the old backup is deleted,
        // the live file is renamed to the backup, and an empty live file is created. If the rename
        // fails, the live file stays and keeps growing.
        int FILE_SIZE_MAX = (int) (getStatisticFileMaxSize() * NUM_1024);
        if (file.length() >= FILE_SIZE_MAX && !isFileFull()) {
            // 统计文件的大小超过设置的阈值
            File bak = new File(dir, UE_FILE_BAK);
            if (bak.exists()) {
                mContext.deleteFile(UE_FILE_BAK);
            }

            if (file.renameTo(bak)) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Appends the raw bytes of upLoadingName to the end of UEfileName in 1024-byte chunks, without
     * decoding either file.
     */
    public void copyFile(String upLoadingName, String UEfileName) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            out = mContext.openFileOutput(UEfileName, Context.MODE_APPEND);
            in = mContext.openFileInput(upLoadingName);
            byte b[] = new byte[NUM_1024];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Deletes both the live file and the waiting-upload file, each only if it exists.
     */
    public void deleteUserBehaivorStatisticFiles() {
        File dir = mContext.getFilesDir();
        File file = new File(dir + "/" + UE_FILE);
        if (true == file.exists()) {
            mContext.deleteFile(UE_FILE);
        }

        file = new File(dir, UE_FILE_BAK);
        if (true == file.exists()) {
            mContext.deleteFile(UE_FILE_BAK);
        }
    }

    /**
     * Writes false under "ue_sub_01", "ue_sub_02" and "ue_sub_03". The is*Enabled readers return
     * true only while a key is absent or true.
     */
    public void disableAllSubSwitch() {
        for (String key : SUB_SWITCHS) {
            setSubStatisticEnabled(STATISTIC_SUB_PREFF + key, false);
        }
    }

    public void forceMoveToUpFile() {
        File dir = mContext.getFilesDir();
        File file = new File(dir + "/" + UE_FILE);
        // Does the same rotation as checkStatisticFileSize, but does it whenever the live file is
        // non-empty, ignoring the size threshold and isFileFull.
        if (file.length() > 0) {
            // 统计文件非空时强制转为待上传文件
            File bak = new File(dir, UE_FILE_BAK);
            if (bak.exists()) {
                mContext.deleteFile(UE_FILE_BAK);
            }

            if (file.renameTo(bak)) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    public long getLastSendStatisticTime(Context context) {
        SharedPreferences mSharedPreferences;
        mSharedPreferences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        long lastSendTime = mSharedPreferences.getLong(LAST_SENDSTATISTIC_TIME, 0);
        // On the first call, with nothing stored, the current time is saved and returned, so
        // elapsed-time checks start counting from this first query.
        if (0 == lastSendTime) {
            lastSendTime = System.currentTimeMillis();
            setLastSendStatisticTime(context, lastSendTime);
        }
        return lastSendTime;
    }

    public long getStatisticTimeout() {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        long timeout = seperences.getLong(STATISTIC_TIMEOUT, 0);
        // An unset value (0) becomes 12 days in milliseconds and is saved. Any other stored value
        // is returned without checking it against the MIN/MAX timeout bounds.
        if (0 == timeout) {
            timeout = (long) STATISTIC_DEFAULT_TIMEOUT * ONEDAY;
            setStatisticTimeout(timeout);
        }

        return timeout;
    }

    public long getStatisticTimeup() {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        long timeup = seperences.getLong(STATISTIC_TIMEUP, 0);
        // Stored values outside 1 to 10 days fall back to one day (86,400,000 ms). Unlike the
        // timeout, this default is not written back.
        if (timeup < (long) STATISTIC_MIN_TIMEUP * ONEDAY
                || timeup > (long) STATISTIC_MAX_TIMEUP * ONEDAY) {
            timeup = (long) STATISTIC_DEFAULT_TIMEUP * ONEDAY;
        }
        return timeup;
    }

    public boolean isFileFull() {
        return isFileFull;
    }

    public boolean isPubStatisticEnabled(Context context) {
        SharedPreferences seperences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        // Each of these sub-switch readers returns true when its "ue_sub_" key has never been
        // written.
        return seperences.getBoolean(STATISTIC_SUB_PREFF + STATISTIC_PUBLIC_INFO, true);
    }

    public boolean isUEStatisticEnabled(Context context) {
        SharedPreferences seperences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        return seperences.getBoolean(STATISTIC_SUB_PREFF + STATISTIC_USER_BEHAVIOUR, true);
    }

    public boolean isVersionInfoStatisticEnabled(Context context) {
        SharedPreferences seperences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        return seperences.getBoolean(STATISTIC_SUB_PREFF + STATISTIC_PROTOCOL_VERSION, true);
    }

    public String readFromFile(String filename) {
        File dir = mContext.getFilesDir();
        // Returns null when the file is missing or empty, or when reading fails. Otherwise it
        // returns the Base64-decoded text.
        if (!new File(dir + "/" + filename).exists())
            return null;
        InputStream input = null;
        String readings = null;
        try {
            input = mContext.openFileInput(filename);
            if (input != null && input.available() > 0) {
                input = new Base64InputStream(input, Base64.DEFAULT);
                readings = CyberPlayerCommonUtils.getStringFromInput(input);
            }

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return readings;
    }

    public void removeStatisticFile() {
        // Deletes only the waiting-upload file and leaves the live file alone.
        mContext.deleteFile(UE_FILE_BAK);
    }

    public void sendBakFileToServer() {

        File dir = mContext.getFilesDir();
        // The upload runs on its own thread and only starts when the backup file exists. An
        // OutOfMemoryError while creating or starting that thread is logged instead of thrown.
        if (new File(dir + "/" + UE_FILE_BAK).exists()) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StatisticPoster.getInstance(mContext).sendStatisticData();
                    }
                }, "CyberplayerSendBak").start();
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "OutOfMemoryError with sending");
            }
        }
    }

    public void setFileFull(boolean isFull) {
        this.isFileFull = isFull;
    }

    public void setLastSendStatisticTime(Context context, long milliseconds) {
        SharedPreferences mSharedPreferences;
        mSharedPreferences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor editor = mSharedPreferences.edit();
        editor.putLong(LAST_SENDSTATISTIC_TIME, milliseconds);
        // commit writes synchronously, so the stored time is readable as soon as this returns.
        editor.commit();
    }

    public void setStatisticThreshold(double threshold) {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor edit = seperences.edit();
        // The value is stored in KB without validation; getStatisticFileMaxSize applies the 1–300
        // range when reading it.
        edit.putFloat(STATISTIC_THRESHOLD, (float) threshold);
        edit.commit();
    }

    public void setStatisticTimeout(long timeout) {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor edit = seperences.edit();
        edit.putLong(STATISTIC_TIMEOUT, timeout);
        edit.commit();
    }

    public void setStatisticTimeup(long timeup) {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor edit = seperences.edit();
        edit.putLong(STATISTIC_TIMEUP, timeup);
        edit.commit();
    }

    /**
     * The key is used exactly as given, so callers pass the full preference key, such as the
     * prefix plus a code.
     */
    public void setSubStatisticEnabled(String key, boolean enabled) {
        SharedPreferences seperences = mContext.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor edit = seperences.edit();
        edit.putBoolean(key, enabled);
        edit.commit();
    }

    public void setUEStatisticEnabled(Context context, boolean enabled) {
        SharedPreferences mSharedPreferences;

        mSharedPreferences = context.getSharedPreferences(SETTINGS_PREFERENCE, 0);
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(ENABLE_UESTATISTIC, enabled);
        editor.commit();
    }

    /**
     * Synchronized on the instance, so concurrent FileWorker threads cannot interleave the
     * read-append-rewrite of a file. After each write, the size check runs on UE_FILE, even when
     * filename named a different file.
     */
    public synchronized void writeDataToFile(String filename, List<JSONObject> datas) {
        if (TextUtils.isEmpty(filename) || datas == null || datas.size() == 0)
            return;
        writeDataToStatisticFile(filename, datas);
        checkStatisticFileSize();
    }

    /**
     * 异步写入
     * 
     * @param filename 需要写入的文件
     * @param datas 需要写入的数据
     */
    public void writeDataToFileInBackground(String filename, List<JSONObject> datas) {
        // Returns at once and starts a new thread for each call. Writes from separate calls may
        // reach the file in any order, because the lock does not enforce the order in which
        // threads were started.
        if (TextUtils.isEmpty(filename) || datas == null || datas.size() == 0)
            return;
        try {
            new FileWorker(this, filename, datas).start();
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "OutOfMemoryError when writing ");
        }
    }
}
