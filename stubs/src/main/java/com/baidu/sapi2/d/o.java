/* Stand-in for the account SDK's (sapi2) login-share event. */
package com.baidu.sapi2.d;

public class o {
}
