/*
 * Gives each color a fixed int identifier. All values share the high bits 0x7f09 and rise in the
 * order the names are listed. Because each field is a static final int with a constant
 * initializer, Java copies the number into every class that reads it, so an edited value reaches
 * callers only after they are recompiled.
 */
package com.baidu.sapi2.resource;

public final class ColorIds {
	public static final int possible_result_points = 0x7f09000d;

	public static final int result_points = 0x7f09000e;

	public static final int result_view = 0x7f09000f;

	public static final int sapi_background_color = 0x7f090010;

	public static final int sapi_btn_text_color = 0x7f090011;

	public static final int sapi_edit_hint_color = 0x7f090012;

	public static final int sapi_edit_neting_color = 0x7f090013;

	public static final int sapi_edit_text_color = 0x7f090014;

	public static final int sapi_error_text_color = 0x7f090015;

	public static final int sapi_qr_tips_background = 0x7f090016;

	public static final int sapi_show_text_color = 0x7f090017;

	public static final int sapi_tab_normal_color = 0x7f090018;

	public static final int sapi_tab_pressed_color = 0x7f090019;

	public static final int sapi_tip_text_color = 0x7f09001a;

	public static final int sapi_title_text_color = 0x7f09001b;

	/**
	 * The numbering jumps here from 0x7f09001b to 0x7f090024, so the value for a new entry cannot
	 * be found by adding one to its neighbor.
	 */
	public static final int viewfinder_laser = 0x7f090024;

	public static final int viewfinder_mask = 0x7f090025;

}
