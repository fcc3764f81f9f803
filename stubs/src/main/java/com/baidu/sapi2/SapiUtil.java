/* Stand-in for the account SDK's (sapi2) input checks and its "open a web page" helper. */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SapiUtil {

    private SapiUtil() {
    }

    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** Mainland mobile numbers: 11 digits starting with 1. */
    public static boolean isValidPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isValidEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 6 && s.length() <= 14 && !s.contains(" ");
    }

    public static boolean isValidUsername(String s) {
        return isValid(s) && s.getBytes(java.nio.charset.StandardCharsets.UTF_8).length <= 14 && !s.contains("@");
    }

    public static boolean isValidSmsCode(String s) {
        return s != null && s.matches("\\d{6}");
    }

    public static void startWap(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
