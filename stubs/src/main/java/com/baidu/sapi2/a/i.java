/* Stand-in for the account SDK's (sapi2) saved-account callback: the list read, or whether a delete went through. */
package com.baidu.sapi2.a;

import com.baidu.sapi2.account.DisplayAccount;

import java.util.List;

public interface i {
    void getResult(List<DisplayAccount> accounts);

    void getResult(boolean done);
}
