/* Stand-in for the account SDK's (sapi2) login-share listener: told when the signed-in account changes. */
package com.baidu.sapi2.d;

public interface c_2 {
    void onLoginShareEvent(o event);
}
