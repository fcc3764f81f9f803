/*
 * Reads storage and favorites quota figures from a JSON object with org.json into a Quota and
 * returns it in a Bundle under the quota key.
 */
package com.baidu.tv.data.parser;

import android.os.Bundle;

import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.data.model.Quota;
import com.baidu.tv.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotaParser {

    private static final String tag = QuotaParser.class.getSimpleName();

    private QuotaParser(){}

    public static Bundle parseResult(String json) throws DataParseException {
        Quota quotaObj = new Quota();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "quota" and "used" are optional, and when one is absent the matching Quota field is
            // not assigned here.
            if (jsonObject.has("quota")) {
                quotaObj.total = jsonObject.getLong("quota");
            }
            if (jsonObject.has("used")) {
                quotaObj.used = jsonObject.getLong("used");
            }
            // "favUsed" and "favQuota" are required. A missing or non-integer value raises
            // JSONException, which is logged and rethrown as DataParseException.
            quotaObj.favUsed = jsonObject.getInt("favUsed");
            quotaObj.favTotal = jsonObject.getInt("favQuota");
        } catch (JSONException e) {
            Logger.error(tag, "JSONException", e);
            throw new DataParseException(e);
        }

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.quota", quotaObj);
        return b;
    }
}
