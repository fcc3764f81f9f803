/* Stand-in for the account SDK's (sapi2) ProfileResult: the result that the profile web page ends with. */
package com.baidu.sapi2.web.result;

public class ProfileResult {
    private final int errorCode;
    private final String errorMsg;

    public ProfileResult(int errorCode, String errorMsg) {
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
