/*
 * Reads tv_id and login_url from a JSON object and stores them as strings under the tvid and
 * loginurl extras; a missing field is stored as null.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DeviceRegisterParser {
    public static Bundle parseResult(String text) {
        JSONObject object = JSON.parseObject(text);
        Bundle bundle = new Bundle();
        bundle.putString("com.baidu.tv.extra.tvid", object.getString("tv_id"));
        bundle.putString("com.baidu.tv.extra.loginurl", object.getString("login_url"));
        return bundle;
    }
}
