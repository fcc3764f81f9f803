/* Stand-in for the account SDK's (sapi2) LoginResult2: the tokens of a session made by one-tap registration. */
package com.baidu.sapi2.model;

public class LoginResult2 extends LoginResult {
    public String phoneNum;
}
