/* Stand-in for the account SDK's (sapi2) RegResult: the tokens of a new session. */
package com.baidu.sapi2.model;

public class RegResult {
    public String bduss;
    public String ptoken;
    public String stoken;
}
