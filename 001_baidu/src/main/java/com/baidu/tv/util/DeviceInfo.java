/*
 * Scores the device's hardware from Linux system files to pick a video transcode height. Core
 * count, the first line of /proc/cpuinfo and total memory from /proc/meminfo each map to a fixed
 * ratio. getDeviceAbility weights these 0.3 for memory, 0.5 for cores and 0.2 for CPU type, and
 * transCodeHeight buckets the sum into 240, 360, 480 or 720. When a file cannot be opened, the
 * probes return defaults (one core, OTHER, zero memory), which map to the lowest ratios.
 */
package com.baidu.tv.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DeviceInfo {

	
	/**
	 * 获取CPU个数
	 */

	public static int getCPUCoreNum() {

		int core;
		try {
			// Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts. If
			// listFiles returns null or anything throws, one core is assumed.
			core = new File("/sys/devices/system/cpu/")
					.listFiles(new CpuDirFilter()).length;
		} catch (Exception e) {
			core = 1;
		}
		return core;
	}

	/**
	 *CPU核心个数比
	 */
	public static double getCPUCoreNumRatio() {
		double ratio = 0.1D;
		int core = getCPUCoreNum();
		// Only 1, 2 and 4 cores have their own ratios, so 3 cores or more than 4 keep the 0.1
		// default.
		switch (core) {
		case 1:
			ratio = 0.1D;
			break;
		case 2:
			ratio = 0.2D;
			break;
		case 4:
			ratio = 0.6D;
			break;
		default:
			break;
		}

		Log.i("AA", "cpu num: " + ratio);
		return ratio;
	}


	/**
	 * 获取CPU类型
	 */

	public static CpuType getCPUType() {
		CpuType cpuType = CpuType.OTHER;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/cpuinfo", "r");
			// Only the first line of /proc/cpuinfo is checked, and it is lower-cased so the
			// matching ignores case.
			String cpuInfoStr = reader.readLine().toLowerCase();
			if (cpuInfoStr.contains("armv5")) {
				cpuType = CpuType.ARM_V5;
			} else if (cpuInfoStr.contains("armv6")) {
				cpuType = CpuType.ARM_V6;
			} else if (cpuInfoStr.contains("armv7")) {
				cpuType = CpuType.ARM_V7;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuType;
	}

	
	/**
	 * cpu类型比率
	 */
	public static double getCPUTypeRatio() {
		double ratio = 0.1D;
		CpuType cpuType = getCPUType();
		// ARM_V7 gives 0.7, while ARM_V5, ARM_V6 and OTHER all give 0.1.
		switch (cpuType) {
		case ARM_V5:
		case ARM_V6:
			ratio = 0.1D;
			break;
		case ARM_V7:
			ratio = 0.7D;
			break;
		case OTHER:
			break;
		default:
			break;
		}
		return ratio;
	}


	/**
	 * 取总的和空闲的内存，以 kB计算
	 * @return
	 * 			[0]总内存  [1]剩余内存
	 */

	public static int[] getTotalAndFreeMemory() {
		int totalMemSize = 0;
		int freeMemSize = 0;
		// Both slots start at 0 and stay 0 if the file cannot be read or has fewer than two lines.
		int[] memory = {totalMemSize, freeMemSize};
		String str1 = "/proc/meminfo";
		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			
			for (int i = 0; i < 2; i++) {
			
				String line = localBufferedReader.readLine();
				if(null == line){
					return memory;
				}
				// Splits on single spaces, and the last token isNum accepts becomes the value, so
				// "MemTotal:  2048 kB" gives 2048.
				String[] arrayOfString = line.split(" ");
				for (int j = 0; j < arrayOfString.length; j++) {
					if(isNum(arrayOfString[j])){
						memory[i] = Integer.parseInt(arrayOfString[j]);
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}

		return memory;
	}

	public static boolean isNum(String str) {
		// The pattern also matches the empty string, so the length check is what rejects the empty
		// tokens that split produces.
		if (str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
			if (str.length() > 0 && str != null && !str.equals(" ")) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * 总内存比(内存能达到1G，才有0.8的比率)
	 */
	public static double getMemorySizeRatio() {
		double ratio = 0.2D;
		int mem[] = getTotalAndFreeMemory();
		// 900000 kB stands for about 1 GB here, so 1048576 gives 0.8 and 524288 gives 0.2.
		if (mem[0] > 900000) {
			ratio = 0.8D;
		}
		return ratio;
	}

	/**
	 * 能力值
	 */
	public static double getDeviceAbility() {
		double ability = 0.0D;
		// The weights sum to 1, so the result ranges from 0.13 (0.06+0.05+0.02) to 0.68
		// (0.24+0.3+0.14).
		ability = 0.3 * getMemorySizeRatio() + getCPUCoreNumRatio() * 0.5 + 0.2
				* getCPUTypeRatio();
		return ability;
	}

	public static int transCodeHeight() {
		int codeHeight = 240;
		double ability = getDeviceAbility();
		// Each bucket excludes its lower bound, so 0.68 gives 720, exactly 0.6 gives 480 and 0.13
		// gives 240.
		if (0.6D < ability) {
			codeHeight = 720;
		} else if (0.4D < ability && ability <= 0.6d) {
			codeHeight = 480;
		} else if (0.2D < ability && ability <= 0.4d) {
			codeHeight = 360;
		}
		return codeHeight;
	}

}
