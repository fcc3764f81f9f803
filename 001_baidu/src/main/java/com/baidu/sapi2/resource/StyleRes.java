/*
 * Holds two int constants: SapiTheme inlined into callers, BeautyDialog set at class
 * initialization.
 */
package com.baidu.sapi2.resource;

public final class StyleRes {
    public static final int SapiTheme = 2131492880;
    public static final int BeautyDialog;

    static {
        BeautyDialog = 2131492871;
    }
}
