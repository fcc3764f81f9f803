package com.baidu.tv.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受/sys/devices/system/cpu下的cpu0、cpu1...目录
 */
public class CpuDirFilter implements FileFilter {

    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CPU_DIR.matcher(pathname.getName()).matches();
    }
}
