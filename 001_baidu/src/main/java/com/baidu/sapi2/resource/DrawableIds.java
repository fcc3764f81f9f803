/*
 * Gives each drawable a fixed int identifier. All values share the high bits 0x7f02, and names are
 * listed in the same order as their values. The fields are compile-time constants, so readers
 * embed the number and see a change only after they are rebuilt. Related entries sit next to each
 * other by value: a normal, pressed and selector entry take three consecutive numbers, and each
 * numbered loading image is followed directly by its _b variant.
 */
package com.baidu.sapi2.resource;

public final class DrawableIds {
	/**
	 * The first two values, 0x7f020011 and 0x7f020055, are far apart and far below the sapi_ block
	 * that starts at 0x7f020115.
	 */
	public static final int bg = 0x7f020011;

	public static final int ic_launcher = 0x7f020055;

	/**
	 * sapi_btn_disabled, normal, pressed and selector take 0x115 through 0x118 in turn, so the
	 * selector's number is always the pressed value plus one.
	 */
	public static final int sapi_btn_disabled = 0x7f020115;

	public static final int sapi_btn_normal = 0x7f020116;

	public static final int sapi_btn_pressed = 0x7f020117;

	public static final int sapi_btn_selector = 0x7f020118;

	public static final int sapi_change_text_color = 0x7f020119;

	/**
	 * The clear entries are not a single triple: sapi_clear (0x11a) comes first, then the btn
	 * triple 0x11b–0x11d, then normal 0x11e and pressed 0x11f after their selector-named sibling.
	 */
	public static final int sapi_clear = 0x7f02011a;

	public static final int sapi_clear_btn_normal = 0x7f02011b;

	public static final int sapi_clear_btn_pressed = 0x7f02011c;

	public static final int sapi_clear_btn_selector = 0x7f02011d;

	public static final int sapi_clear_normal = 0x7f02011e;

	public static final int sapi_clear_pressed = 0x7f02011f;

	public static final int sapi_error = 0x7f020120;

	public static final int sapi_info = 0x7f020121;

	public static final int sapi_input = 0x7f020122;

	/**
	 * Four middle variants (plain, dark, pressed, wrong) run from 0x123 to 0x126, and each input
	 * shape that follows has a wrong variant one number above it, for example top 0x127 and
	 * top_wrong 0x128.
	 */
	public static final int sapi_input_middle = 0x7f020123;

	public static final int sapi_input_middle_dark = 0x7f020124;

	public static final int sapi_input_middle_pressed = 0x7f020125;

	public static final int sapi_input_middle_wrong = 0x7f020126;

	public static final int sapi_input_top = 0x7f020127;

	public static final int sapi_input_top_wrong = 0x7f020128;

	public static final int sapi_input_under = 0x7f020129;

	public static final int sapi_input_under_wrong = 0x7f02012a;

	public static final int sapi_loading = 0x7f02012b;

	/**
	 * Frames 001 to 012 alternate with their _b variants. Frame n sits at 0x12a + 2n and its _b
	 * variant at 0x12b + 2n, for example frame 005 at 0x134 and 005_b at 0x135.
	 */
	public static final int sapi_loading_001 = 0x7f02012c;

	public static final int sapi_loading_001_b = 0x7f02012d;

	public static final int sapi_loading_002 = 0x7f02012e;

	public static final int sapi_loading_002_b = 0x7f02012f;

	public static final int sapi_loading_003 = 0x7f020130;

	public static final int sapi_loading_003_b = 0x7f020131;

	public static final int sapi_loading_004 = 0x7f020132;

	public static final int sapi_loading_004_b = 0x7f020133;

	public static final int sapi_loading_005 = 0x7f020134;

	public static final int sapi_loading_005_b = 0x7f020135;

	public static final int sapi_loading_006 = 0x7f020136;

	public static final int sapi_loading_006_b = 0x7f020137;

	public static final int sapi_loading_007 = 0x7f020138;

	public static final int sapi_loading_007_b = 0x7f020139;

	public static final int sapi_loading_008 = 0x7f02013a;

	public static final int sapi_loading_008_b = 0x7f02013b;

	public static final int sapi_loading_009 = 0x7f02013c;

	public static final int sapi_loading_009_b = 0x7f02013d;

	public static final int sapi_loading_010 = 0x7f02013e;

	public static final int sapi_loading_010_b = 0x7f02013f;

	public static final int sapi_loading_011 = 0x7f020140;

	public static final int sapi_loading_011_b = 0x7f020141;

	public static final int sapi_loading_012 = 0x7f020142;

	public static final int sapi_loading_012_b = 0x7f020143;

	/**
	 * sapi_loading_blue (0x144) comes right after the last frame pair, which ends at 0x143.
	 */
	public static final int sapi_loading_blue = 0x7f020144;

	/**
	 * The account clear triple takes 0x145–0x147, and the dark and light item selectors follow at
	 * 0x148 and 0x149 with no normal or pressed entries of their own.
	 */
	public static final int sapi_login_account_clear_normal = 0x7f020145;

	public static final int sapi_login_account_clear_pressed = 0x7f020146;

	public static final int sapi_login_account_clear_selector = 0x7f020147;

	public static final int sapi_login_account_item_dark_selector = 0x7f020148;

	public static final int sapi_login_account_item_light_selector = 0x7f020149;

	public static final int sapi_login_dialog_background = 0x7f02014a;

	/**
	 * The dialog button pattern repeats here with normal 0x14b, pressed 0x14c and selector 0x14d,
	 * right after the dialog background at 0x14a.
	 */
	public static final int sapi_login_dialog_btn_normal = 0x7f02014b;

	public static final int sapi_login_dialog_btn_pressed = 0x7f02014c;

	public static final int sapi_login_dialog_btn_selector = 0x7f02014d;

	public static final int sapi_login_down_arrow = 0x7f02014e;

	public static final int sapi_login_left_arrow = 0x7f02014f;

	public static final int sapi_qr_mask = 0x7f020150;

	public static final int sapi_qrcode_scan_line = 0x7f020151;

	/**
	 * The radio entries break the usual order: checked (0x152) comes before normal (0x153), and
	 * the selector is at 0x154.
	 */
	public static final int sapi_radio_checked = 0x7f020152;

	public static final int sapi_radio_normal = 0x7f020153;

	public static final int sapi_radio_selector = 0x7f020154;

	public static final int sapi_show_btn_normal = 0x7f020155;

	public static final int sapi_show_btn_pressed = 0x7f020156;

	public static final int sapi_show_btn_selector = 0x7f020157;

	/**
	 * Six social icons take 0x158–0x15d in name order, and the divider at 0x15e comes after the
	 * last icon.
	 */
	public static final int sapi_social_icon_device = 0x7f020158;

	public static final int sapi_social_icon_feixin = 0x7f020159;

	public static final int sapi_social_icon_qq = 0x7f02015a;

	public static final int sapi_social_icon_qr = 0x7f02015b;

	public static final int sapi_social_icon_renren = 0x7f02015c;

	public static final int sapi_social_icon_sinaweibo = 0x7f02015d;

	public static final int sapi_social_login_divider = 0x7f02015e;

	public static final int sapi_spinner = 0x7f02015f;

	public static final int sapi_spinner_animate = 0x7f020160;

	/**
	 * The tab and title buttons each use the normal, pressed, selector pattern: tab at 0x161–0x163
	 * and title at 0x166–0x168.
	 */
	public static final int sapi_tab_btn_normal = 0x7f020161;

	public static final int sapi_tab_btn_pressed = 0x7f020162;

	public static final int sapi_tab_btn_selector = 0x7f020163;

	public static final int sapi_tab_text_color = 0x7f020164;

	public static final int sapi_title_bg = 0x7f020165;

	public static final int sapi_title_btn_normal = 0x7f020166;

	public static final int sapi_title_btn_pressed = 0x7f020167;

	public static final int sapi_title_btn_selector = 0x7f020168;

}
