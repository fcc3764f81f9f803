/*
 * Gives each view a fixed int identifier. All values share the high bits 0x7f08. The names are
 * sorted by character code, not by value, so related views can be far apart in the list while
 * their numbers sit close together. For example, agree is 0x7f08016a, but bduss, listed next, is
 * 0x7f080161. The fields are compile-time constants, so every reader embeds the numbers and picks
 * up a change only after recompiling.
 */
package com.baidu.sapi2.resource;

public final class ViewIds {
	public static final int account_tip = 0x7f080118;

	public static final int agree = 0x7f08016a;

	public static final int bduss = 0x7f080161;

	public static final int change_verifycode = 0x7f080136;

	public static final int clear_password = 0x7f080132;

	public static final int clear_phone = 0x7f080144;

	public static final int clear_smscode = 0x7f08016e;

	public static final int clear_username = 0x7f080121;

	/**
	 * decode, decode_failed and decode_succeeded take the low consecutive values 0x34–0x36, well
	 * below the main block that starts near 0x100.
	 */
	public static final int decode = 0x7f080034;

	public static final int decode_failed = 0x7f080035;

	public static final int decode_succeeded = 0x7f080036;

	public static final int displayname = 0x7f080160;

	public static final int done = 0x7f080122;

	public static final int done_text = 0x7f080123;

	public static final int email = 0x7f080163;

	public static final int error_text = 0x7f08011c;

	public static final int error_tip = 0x7f08011b;

	public static final int fill_profile = 0x7f08015c;

	public static final int fill_uname = 0x7f08015b;

	public static final int launch_product_query = 0x7f08003a;

	/**
	 * loading (0x124) sits between done_text (0x123) and the forgetpwd page view (0x125) by value,
	 * even though its name places it far from both.
	 */
	public static final int loading = 0x7f080124;

	public static final int login_account = 0x7f08011a;

	public static final int login_account_tip = 0x7f080119;

	public static final int login_btn = 0x7f08015a;

	public static final int logout_btn = 0x7f08015e;

	public static final int normal_tip = 0x7f08011d;

	/**
	 * password_layout (0x12f), password (0x131) and clear_password (0x132) leave 0x130 unused
	 * between them. The verifycode group follows at 0x133–0x138, also with a hole at 0x134.
	 */
	public static final int password = 0x7f080131;

	public static final int password_layout = 0x7f08012f;

	public static final int phone = 0x7f080143;

	public static final int phone_layout = 0x7f080141;

	/**
	 * preview_view (0x100) through the qr tips and retry (0x101–0x105) form one block by value,
	 * and viewfinder_view (0x102) falls inside it.
	 */
	public static final int preview_view = 0x7f080100;

	public static final int ptoken = 0x7f080164;

	public static final int qr_login = 0x7f08015d;

	public static final int quit = 0x7f080058;

	public static final int quit_btn = 0x7f080166;

	public static final int regist = 0x7f080168;

	public static final int regist_btn = 0x7f080159;

	public static final int regist_text = 0x7f080169;

	public static final int resent = 0x7f08016f;

	public static final int restart_preview = 0x7f08005b;

	public static final int return_scan_result = 0x7f08005c;

	public static final int sapi_dialog_progressing_text = 0x7f080106;

	/**
	 * The dynamic login views run from 0x10b to 0x114, but in value order: error tips first, then
	 * phone, send-sms and smscode, and finally the login row, text and loading.
	 */
	public static final int sapi_dynamic_login_btn_phone_clear = 0x7f08010e;

	public static final int sapi_dynamic_login_btn_sendsms = 0x7f08010f;

	public static final int sapi_dynamic_login_btn_smscode_clear = 0x7f080111;

	public static final int sapi_dynamic_login_et_phone = 0x7f08010d;

	public static final int sapi_dynamic_login_et_smscode = 0x7f080110;

	public static final int sapi_dynamic_login_iv_login_loading = 0x7f080114;

	public static final int sapi_dynamic_login_ll_error_tips = 0x7f08010b;

	public static final int sapi_dynamic_login_rl_login = 0x7f080112;

	public static final int sapi_dynamic_login_tv_error_text = 0x7f08010c;

	public static final int sapi_dynamic_login_tv_login_text = 0x7f080113;

	public static final int sapi_fastreg_bt_reg = 0x7f080115;

	public static final int sapi_fastreg_cb_baidu_rules = 0x7f080116;

	public static final int sapi_fastreg_tv_baidu_rules = 0x7f080117;

	/**
	 * The forgetpwd page (0x125) and the login dialog title, message, cancel and ok buttons
	 * (0x107–0x10a) come from different parts of the value range, although their names are listed
	 * next to each other.
	 */
	public static final int sapi_forgetpwd_wv_page = 0x7f080125;

	public static final int sapi_login_dialog_btn_cancel = 0x7f080109;

	public static final int sapi_login_dialog_btn_ok = 0x7f08010a;

	public static final int sapi_login_dialog_message = 0x7f080108;

	public static final int sapi_login_dialog_title = 0x7f080107;

	public static final int sapi_login_display_account_item_clear = 0x7f080158;

	public static final int sapi_login_display_account_item_text = 0x7f080157;

	public static final int sapi_qr_btn_retry = 0x7f080105;

	public static final int sapi_qr_error_img = 0x7f080103;

	public static final int sapi_qr_scan_viewswitcher = 0x7f080101;

	public static final int sapi_qr_tips = 0x7f080104;

	/**
	 * The social start views take 0x170–0x173, and their item image and text follow at 0x174 and
	 * 0x175.
	 */
	public static final int sapi_social_item_image = 0x7f080174;

	public static final int sapi_social_item_text = 0x7f080175;

	public static final int sapi_social_start_progressbar = 0x7f080171;

	public static final int sapi_social_start_refresh = 0x7f080173;

	public static final int sapi_social_start_viewswitcher = 0x7f080170;

	public static final int sapi_social_start_wv_show = 0x7f080172;

	public static final int show_password = 0x7f080167;

	public static final int smscode = 0x7f08016d;

	public static final int smscode_layout = 0x7f08016c;

	public static final int smscode_tip = 0x7f08016b;

	public static final int status = 0x7f08015f;

	public static final int stoken = 0x7f080165;

	/**
	 * title is 0x7f0800a9, far below the other title entries, while title_btn_left and
	 * title_btn_right are the two highest values, 0x176 and 0x177.
	 */
	public static final int title = 0x7f0800a9;

	public static final int title_btn_left = 0x7f080176;

	public static final int title_btn_right = 0x7f080177;

	public static final int uid = 0x7f080162;

	/**
	 * username_layout (0x11f), username (0x120) and clear_username (0x121) are consecutive, and
	 * worklayout (0x11e) sits just before them.
	 */
	public static final int username = 0x7f080120;

	public static final int username_layout = 0x7f08011f;

	public static final int verify_loading = 0x7f080138;

	public static final int verifycode = 0x7f080135;

	public static final int verifycodeImg = 0x7f080137;

	public static final int verifycode_layout = 0x7f080133;

	public static final int viewfinder_view = 0x7f080102;

	public static final int worklayout = 0x7f08011e;

}
