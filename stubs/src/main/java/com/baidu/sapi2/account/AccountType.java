/* Stand-in for the account SDK's (sapi2) saved-account kinds: signed in by name or by phone number. */
package com.baidu.sapi2.account;

public enum AccountType {
    NORMAL, PHONE
}
