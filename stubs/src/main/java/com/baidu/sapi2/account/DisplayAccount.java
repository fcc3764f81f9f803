/* Stand-in for the account SDK's (sapi2) saved account as the login screen lists it. The password shows masked; signing
   in with the mask uses the saved password. */
package com.baidu.sapi2.account;

public class DisplayAccount {
    private final String name;
    private final AccountType type;
    final String password;

    DisplayAccount(String name, AccountType type, String password) {
        this.name = name;
        this.type = type;
        this.password = password;
    }

    public String getAccountName() {
        return name;
    }

    public String getDisplayPassword() {
        return password.replaceAll(".", "*");
    }

    public AccountType getAccountType() {
        return type;
    }

    /** The password to sign in with, given what the password field holds. */
    public String passwordFor(String typed) {
        return getDisplayPassword().equals(typed) ? password : typed;
    }
}
