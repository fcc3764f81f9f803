/*
 * Binds the JSON reply to Effectable and keeps only its isEffected() flag. It stores that flag as
 * a boolean in a Bundle under the operation-result key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.Effectable;

public class StatusResultParser {

    public static Bundle parseResult(String result) {
        Effectable effectable = JSON.parseObject(result, Effectable.class);

        Bundle b = new Bundle();
        b.putBoolean("com.baidu.tv.extra.operation.result", effectable.isEffected());
        return b;
    }
}
