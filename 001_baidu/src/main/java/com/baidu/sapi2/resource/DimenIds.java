/*
 * Names five dimension identifiers under the 0x7f0a prefix, and callers inline these compile-time
 * constants.
 */
package com.baidu.sapi2.resource;

public final class DimenIds {
	public static final int half_padding = 0x7f0a0053;

	public static final int sapi_margin_top = 0x7f0a0104;

	public static final int sapi_verifycodeimg_height = 0x7f0a0105;

	public static final int sapi_verifycodeimg_width = 0x7f0a0106;

	public static final int standard_padding = 0x7f0a0147;

}
