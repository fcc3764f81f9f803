/*
 * Gives each layout a fixed int identifier under the 0x7f03 prefix, with values increasing in name
 * order from 0x7f030036 to 0x7f030046. As compile-time constants, the values are copied into every
 * reader, which must be recompiled when one changes.
 */
package com.baidu.sapi2.resource;

public final class LayoutIds {
	public static final int layout_sapi_capture = 0x7f030036;

	public static final int layout_sapi_dialog_loading = 0x7f030037;

	public static final int layout_sapi_dialog_tips = 0x7f030038;

	public static final int layout_sapi_download_login = 0x7f030039;

	public static final int layout_sapi_dynamic_login = 0x7f03003a;

	public static final int layout_sapi_fastreg = 0x7f03003b;

	public static final int layout_sapi_filluname = 0x7f03003c;

	public static final int layout_sapi_forgetpwd = 0x7f03003d;

	/**
	 * The sequence skips 0x7f03003e between layout_sapi_forgetpwd (0x3d) and this entry (0x3f), so
	 * values are not contiguous.
	 */
	public static final int layout_sapi_login_display_account_items = 0x7f03003f;

	public static final int layout_sapi_main = 0x7f030040;

	public static final int layout_sapi_phone_regist = 0x7f030041;

	public static final int layout_sapi_regist = 0x7f030042;

	public static final int layout_sapi_smscode = 0x7f030043;

	public static final int layout_sapi_social = 0x7f030044;

	public static final int layout_sapi_social_item = 0x7f030045;

	public static final int layout_sapi_title_bar = 0x7f030046;

}
