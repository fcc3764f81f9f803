/* Stand-in for the account SDK's (sapi2) LoginResponse: what a password login answers with (the user and the session's
   tokens, or the token of the captcha it asks for). */
package com.baidu.sapi2.model;

public class LoginResponse {
    public String mVcodeStr;
    public String mUsername;
    public String mUid;
    public String mEmail;
    public boolean mWeakPass;
    public String mBduss;
    public String mPtoken;
    public String mStoken;
    public String mAuth;
}
