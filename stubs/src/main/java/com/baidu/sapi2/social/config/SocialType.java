/* Stand-in for the account SDK's (sapi2) social site list. */
package com.baidu.sapi2.social.config;

public enum SocialType {
    UNKNOWN(0, ""), RENREN(1, "人人网"), SINA_WEIBO(2, "新浪微博"), QQ(15, "QQ");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static SocialType getSocialType(int type) {
        for (SocialType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
