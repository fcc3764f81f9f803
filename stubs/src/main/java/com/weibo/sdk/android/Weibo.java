/* Stand-in for the Sina Weibo SDK: the app's Weibo registration, and the Weibo user that a run or test signed in on this
   device (signInUser), whom SSO sign-in answers with. */
package com.weibo.sdk.android;

public class Weibo {

    static String uid;
    static String accessToken;

    public static void signInUser(String uid, String accessToken) {
        Weibo.uid = uid;
        Weibo.accessToken = accessToken;
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo();
    }

    public static String signedInUid() {
        return uid;
    }

    public static String signedInToken() {
        return accessToken;
    }
}
