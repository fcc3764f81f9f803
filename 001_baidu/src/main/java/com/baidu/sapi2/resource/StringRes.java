/*
 * Maps fixed names to int values that other code reads by field name; every member is a public
 * static final int and there are no methods. Members are of two kinds. Fields given a literal on
 * their declaration are compile-time constants that javac copies into each class that reads them.
 * Fields left blank here get their value in the static initializer, so callers read them from this
 * class at run time. A changed literal therefore reaches callers only after they are recompiled,
 * while a changed static-block value takes effect once this class is rebuilt.
 */
package com.baidu.sapi2.resource;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a default
 * public one, but every member is static, so an instance holds nothing and reads go through the
 * class name.
 */
public final class StringRes {
    /**
     * Compile-time constant: a caller writing StringRes.sapi_smscode_sent_again gets the literal
     * 2131427594 embedded in its own bytecode, does not trigger initialization of this class, and
     * may use the field as a switch case label.
     */
    public static final int sapi_smscode_sent_again 				= 2131427594;
    public static final int sapi_smscode_tip 						= 2131427596;
    public static final int sapi_smscode_over_buget 				= 2131427591;
    public static final int sapi_verifycode_tip 					= 2131427633;
    /**
     * Blank final with no initializer: Java's definite-assignment rule requires exactly one
     * assignment in the static block, so deleting that assignment, or adding a second, is a
     * compile error rather than a silent zero.
     */
    public static final int sapi_getting_smscode;
    public static final int sapi_social_loading_web					= 2131427603;
    public static final int sapi_agree_tip 							= 2131427506;
    public static final int sapi_username_over_length 				= 2131427625;
    public static final int sapi_verifycode_input_error2;
    public static final int sapi_suggest_title 						= 2131427612;
    public static final int sapi_password_tip 						= 2131427565;
    public static final int sapi_smscode_sent_to 					= 2131427595;
    public static final int sapi_loga 								= 2131427544;
    public static final int sapi_uid_title 							= 2131427615;
    public static final int sapi_login_phone_tip 					= 2131427553;
    public static final int sapi_device_login_error 				= 2131427515;
    public static final int sapi_share_desctription 				= 2131427584;
    public static final int sapi_login_fail_over_limit 				= 2131427552;
    public static final int sapi_regist_btn_text 					= 2131427579;
    public static final int sapi_dynamic_pwd_phone_format_error		= 2131427526;
    public static final int sapi_dynamic_login_btn_sendsms 			= 2131427520;
    public static final int sapi_dynamic_login_link 				= 2131427521;
    public static final int sapi_login_baidu_account 				= 2131427547;
    public static final int sapi_digits 							= 2131427517;
    public static final int sapi_change 							= 2131427512;
    public static final int sapi_status_title 						= 2131427608;
    public static final int sapi_username_title 					= 2131427629;
    public static final int sapi_ptoken_title 						= 2131427576;
    /**
     * These consecutive blank finals are not constant expressions, so a switch in another class
     * cannot use them as case labels; callers must compare them with == in if/else chains instead.
     */
    public static final int sapi_login;
    public static final int sapi_username_format_error;
    public static final int sapi_cheat;
    public static final int sapi_sure 								= 2131427613;
    public static final int sapi_regist_success;
    public static final int sapi_relogin_failed;
    public static final int sapi_regist;
    public static final int sapi_status_logon 						= 2131427606;
    public static final int sapi_smscode_resent_after_60s;
    public static final int sapi_done;
    public static final int sapi_device_login_title 				= 2131427516;
    public static final int sapi_logining;
    public static final int sapi_smscode_error;
    public static final int sapi_phoneNumber_title 					= 2131427568;
    public static final int sapi_login_dialog_delete_account_btn_ok		= 2131427549;
    public static final int sapi_smscode_error_too_much 		= 2131427589;
    public static final int sapi_login_dialog_delete_account_btn_cancel = 2131427548;
    public static final int sapi_filling;
    public static final int sapi_displayname_title 					= 2131427518;
    public static final int sapi_account_not_activate 				= 2131427504;
    public static final int sapi_share_label 						= 2131427585;
    public static final int sapi_error_text 						= 2131427533;
    public static final int sapi_not_get_smscode 					= 2131427560;
    public static final int sapi_smscode_resent;
    public static final int sapi_stoken_title 						= 2131427611;
    public static final int sapi_logout 							= 2131427556;
    public static final int sapi_login_account_tip;
    public static final int sapi_status_regist 						= 2131427607;
    public static final int sapi_check_token_fail 					= 2131427514;
    public static final int sapi_tpl_not_permit 					= 2131427614;
    public static final int sapi_normal_login 						= 2131427559;
    public static final int sapi_password_title 					= 2131427566;
    public static final int sapi_phone_login 						= 2131427572;
    public static final int sapi_version_too_old 					= 2131427634;
    public static final int sapi_email_title 						= 2131427532;
    public static final int sapi_status_unregist 					= 2131427610;
    public static final int sapi_app_name 							= 2131427507;
    public static final int sapi_forget_password 					= 2131427539;
    public static final int sapi_username_tip2 						= 2131427628;
    public static final int sapi_verifycode_hint;
    public static final int sapi_login_dialog_delete_account_message	= 2131427550;
    public static final int sapi_filluname;
    public static final int sapi_male 								= 2131427557;
    public static final int sapi_show;
    public static final int sapi_username_tip 						= 2131427627;
    public static final int sapi_user_has_username;
    public static final int sapi_phone_hint 						= 2131427571;
    public static final int sapi_password_over_length 				= 2131427564;
    public static final int sapi_agree_link 						= 2131427505;
    public static final int sapi_bduss_title 						= 2131427509;
    public static final int sapi_female 							= 2131427534;
    public static final int sapi_phone_tip 							= 2131427575;
    public static final int sapi_sex_tip 							= 2131427583;
    public static final int sapi_smscode 							= 2131427587;
    public static final int sapi_social_loading 					= 2131427600;
    public static final int sapi_social_other_login_ways 			= 2131427604;
    public static final int sapi_status_unlogin 					= 2131427609;
    public static final int sapi_username_email 					= 2131427619;
    public static final int sapi_username_not_exists 				= 2131427624;

    /**
     * From here most fields are blank finals; reading one of them, for example
     * StringRes.sapi_username_exist, first runs the static initializer if the class is not yet
     * initialized and then returns 2131427620.
     */
    public static final int sapi_dynamic_login_title;
    public static final int sapi_username_exist;
    public static final int sapi_phone_format_error;
    public static final int sapi_password_format_error;
    public static final int sapi_username_format_error2;
    /**
     * An inline literal among blank finals behaves like the inline fields above: 2131427531 is
     * copied into callers at compile time.
     */
    public static final int sapi_email_format_error = 2131427531;
    public static final int sapi_phone_registed;
    public static final int sapi_phone_not_exists;
    public static final int sapi_social_start_title;
    public static final int sapi_social_fillprofile_start_title;
    public static final int sapi_social_loading_error_refresh;
    public static final int sapi_social_loading_refresh;
    public static final int sapi_forget_password_title;
    public static final int sapi_phone_format_error2;
    public static final int sapi_getSuggestName = 2131427541;
    public static final int sapi_social_desc;
    public static final int button_ok;
    public static final int sapi_network_fail;
    public static final int sapi_username_cannot_use;
    public static final int sapi_dynamic_pwd_sms_send_success;
    public static final int sapi_verifycode_input_error;
    public static final int sapi_dynamic_pwd_expired_error;
    public static final int sapi_Fastreg_SIM_locked;
    public static final int sapi_login_success;
    public static final int sapi_smscode_too_much;
    /**
     * Fields sharing a prefix do not share a kind: sapi_password_limit and
     * sapi_password_format_error2 are inline, while sapi_password_format_error and
     * sapi_password_wrong are blank finals.
     */
    public static final int sapi_username_registed = 2131427626;
    public static final int sapi_username_limit;
    public static final int sapi_FastReg_not_agree_rules;
    public static final int sapi_filluname_tip = 2131427537;
    public static final int sapi_password_format_error2 = 2131427562;
    public static final int sapi_Fastreg_permission_deny;
    public static final int sapi_password_limit = 2131427563;
    public static final int sapi_regist_baidu_account;
    public static final int sapi_smscode_expired;
    public static final int sapi_password_wrong;
    public static final int sapi_registing;
    public static final int sapi_weak_password;
    public static final int sapi_dynamic_pwd_sms_ask_frequently;
    public static final int sapi_dynamic_smscode_empty_error;
    public static final int sapi_cannot_login;
    public static final int sapi_force_offline_failed;
    public static final int sapi_dynamic_smscode_hint = 2131427530;
    public static final int sapi_dynamic_phone_empty_error;
    public static final int msg_camera_framework_bug;
    public static final int sapi_FastReg_sms_reg_error;
    public static final int sapi_FastReg_sms_format_error;
    public static final int sapi_back;
    public static final int sapi_cannot_regist;
    public static final int sapi_dynamic_pwd_phone_empty_error;
    public static final int sapi_hide;
    public static final int sapi_unknown_error;

    /**
     * Inline constants again; a literal larger than 2147483647 would not compile as an int, and
     * every value in this class sits below that limit.
     */
    public static final int sapi_FastReg_agree_baidu_rules = 2131427476;
    public static final int sapi_FastReg_btn_reg = 2131427477;
    public static final int sapi_FastReg_main_tips = 2131427478;
    public static final int sapi_FastReg_other_tips = 2131427480;
    public static final int sapi_FastReg_overseas_reg = 2131427481;
    public static final int sapi_FastReg_sms_not_exist_error = 2131427486;

    /**
     * Blank final placed between inline groups; its position has no effect on when or how it gets
     * its value.
     */
    public static final int sapi_FastReg_sms_mobile_exist_error;

    public static final int sapi_FastReg_sms_ask_frequently;
    public static final int sapi_FastReg_sms_frequently;
    public static final int sapi_Fastreg_SIM_absent;
    /**
     * The prefixes sapi_FastReg_ and sapi_Fastreg_ differ in case, and Java names are
     * case-sensitive, so callers must match each spelling exactly.
     */
    public static final int sapi_Fastreg_SIM_unknown = 2131427490;
    public static final int sapi_zxing_title;
    /**
     * QR fields alternate between inline literals and blank finals, so some QR values are inlined
     * into callers and others are read from this class at run time.
     */
    public static final int sapi_QR_btn_retry = 2131427492;
    public static final int sapi_QR_capture_tips = 2131427493;
    public static final int sapi_QR_error_bduss_invalid;
    public static final int sapi_QR_error_normalize_invalid;
    public static final int sapi_QR_error_qr_bduss_empty;
    public static final int sapi_QR_error_qr_info_error;
    public static final int sapi_QR_error_qr_invalid;
    public static final int sapi_QR_from_tips = 2131427499;
    public static final int sapi_QR_has_account_error;
    public static final int sapi_QR_no_account_error;
    public static final int sapi_QR_use_account_login_tips;
    public static final int sapi_QR_use_account_login_title;

    static {
        // Runs once, when the JVM initializes this class, which the first read of a blank-final
        // field triggers; reads of inline constants never reach it. No assignment reads another
        // field, so the statements can be reordered freely, and each field gets exactly the value
        // written here.
        sapi_dynamic_login_title = 2131427522;
        sapi_username_exist = 2131427620;
        sapi_phone_format_error = 2131427569;
        sapi_password_format_error = 2131427561;
        sapi_username_format_error2 = 2131427622;
        sapi_phone_registed = 2131427574;
        sapi_phone_not_exists = 2131427573;
        sapi_forget_password_title = 2131427540;
        sapi_social_start_title = 2131427605;
        sapi_social_fillprofile_start_title = 2131427599;
        sapi_social_loading_error_refresh = 2131427601;
        sapi_social_loading_refresh = 2131427602;
        sapi_phone_format_error2 = 2131427570;
        sapi_social_desc = 2131427598;
        // button_ok and msg_camera_framework_bug lack the sapi_ prefix but are set the same way as
        // the rest of this block.
        button_ok = 2131427349;
        sapi_network_fail = 2131427558;
        sapi_username_cannot_use = 2131427618;
        sapi_dynamic_pwd_sms_send_success = 2131427528;
        sapi_verifycode_input_error = 2131427631;
        sapi_dynamic_pwd_expired_error = 2131427524;
        sapi_Fastreg_SIM_locked = 2131427489;
        sapi_login_success = 2131427554;
        sapi_smscode_too_much = 2131427597;
        sapi_username_limit = 2131427623;
        sapi_FastReg_not_agree_rules = 2131427479;
        sapi_Fastreg_permission_deny = 2131427491;
        sapi_regist_baidu_account = 2131427578;
        sapi_smscode_expired = 2131427590;
        sapi_password_wrong = 2131427567;
        sapi_registing = 2131427581;
        sapi_weak_password = 2131427635;
        sapi_dynamic_pwd_sms_ask_frequently = 2131427527;
        sapi_dynamic_smscode_empty_error = 2131427529;
        sapi_cannot_login = 2131427510;
        sapi_force_offline_failed = 2131427538;
        sapi_dynamic_phone_empty_error = 2131427523;
        msg_camera_framework_bug = 2131427439;
        sapi_FastReg_sms_reg_error = 2131427487;
        sapi_FastReg_sms_format_error = 2131427483;
        sapi_FastReg_sms_mobile_exist_error = 2131427485;
        sapi_FastReg_sms_ask_frequently = 2131427482;
        sapi_FastReg_sms_frequently = 2131427484;
        sapi_Fastreg_SIM_absent = 2131427488;
        // This run of assignments, through sapi_user_has_username, sets blank finals declared
        // among the inline fields at the top of the class, so a value can sit far from its
        // declaration; search by name when changing one.
        sapi_getting_smscode = 2131427542;
        sapi_verifycode_input_error2 = 2131427632;
        sapi_login = 2131427545;
        sapi_username_format_error = 2131427621;
        sapi_cheat = 2131427513;
        sapi_regist_success = 2131427580;
        sapi_relogin_failed = 2131427582;
        sapi_regist = 2131427577;
        sapi_smscode_resent_after_60s = 2131427593;
        sapi_done = 2131427519;
        sapi_logining = 2131427555;
        sapi_smscode_error = 2131427588;
        sapi_filling = 2131427535;
        sapi_smscode_resent = 2131427592;
        sapi_login_account_tip = 2131427546;
        sapi_verifycode_hint = 2131427630;
        sapi_filluname = 2131427536;
        sapi_show = 2131427586;
        sapi_user_has_username = 2131427617;
        // The remaining assignments set the blank finals declared in the QR group and late ones
        // such as sapi_back and sapi_hide.
        sapi_zxing_title = 2131427636;
        sapi_QR_error_bduss_invalid = 2131427494;
        sapi_QR_error_normalize_invalid = 2131427495;
        sapi_QR_error_qr_bduss_empty = 2131427496;
        sapi_QR_error_qr_info_error = 2131427497;
        sapi_QR_error_qr_invalid = 2131427498;
        sapi_QR_has_account_error = 2131427500;
        sapi_QR_no_account_error = 2131427501;
        sapi_QR_use_account_login_tips = 2131427502;
        sapi_QR_use_account_login_title = 2131427503;
        sapi_back = 2131427508;
        sapi_cannot_regist = 2131427511;
        sapi_dynamic_pwd_phone_empty_error = 2131427525;
        sapi_hide = 2131427543;
        // A new blank-final field needs a matching assignment in this block before the class will
        // compile.
        sapi_unknown_error = 2131427616;
    }
}
