/* Stand-in for the account SDK's (sapi2) result callback: every request answers through onEvent(code, data). */
package com.baidu.sapi2;

public interface SapiEventListener {
    void onEvent(int resultCode, Object data);
}
