/*
 * Binds a favorite operation's JSON reply to OperationStatusErrCode with fastjson and returns it
 * in a Bundle under the operation-result key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.OperationStatusErrCode;

public class FavoriteParser {

    public static Bundle parseResult(String result) {
        OperationStatusErrCode statusErr = JSON.parseObject(result, OperationStatusErrCode.class);

        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.operation.result", statusErr);

        return b;
    }
}
