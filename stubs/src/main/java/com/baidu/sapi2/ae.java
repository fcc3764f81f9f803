/* Stand-in for the account SDK's (sapi2) configuration (product tpl, app id, sign key, server domain, login mode). */
package com.baidu.sapi2;

import com.baidu.sapi2.g.a.a_2;
import com.baidu.sapi2.g.a.c_2;

public class ae {
    final String tpl;
    final String appId;
    final String signKey;
    final c_2 domain;
    final a_2 mode;
    String devicePackageSign;

    public ae(String tpl, String appId, String signKey, c_2 domain, a_2 mode) {
        this.tpl = tpl;
        this.appId = appId;
        this.signKey = signKey;
        this.domain = domain;
        this.mode = mode;
    }

    public void setDevicePackageSign(String sign) {
        devicePackageSign = sign;
    }
}
