/* Stand-in for the account SDK's (sapi2) login mode. */
package com.baidu.sapi2.g.a;

public enum a_2 {
    EXPLICIT
}
