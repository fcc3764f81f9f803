/* Stand-in for the account SDK's (sapi2) choice of passport server. */
package com.baidu.sapi2.g.a;

public enum c_2 {
    DOMAIN_ONLINE
}
