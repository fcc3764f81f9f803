/* Stand-in for the account SDK's (sapi2) AuthResult: the result that the social web page ends with. */
package com.baidu.sapi2.social.response;

public class AuthResult {
    private final int errorCode;
    private final String errorMsg;

    public AuthResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
