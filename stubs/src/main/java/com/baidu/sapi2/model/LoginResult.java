/* Stand-in for the account SDK's (sapi2) LoginResult: the tokens of a new session. */
package com.baidu.sapi2.model;

public class LoginResult {
    public String bduss;
    public String ptoken;
    public String stoken;
}
