/*
 * Lists the CPU architecture families that DeviceInfo recognizes, plus OTHER.
 */
package com.baidu.tv.util;

public enum CpuType {
	  ARM_V5,
	  ARM_V6,
	  ARM_V7,
	  OTHER;
}
