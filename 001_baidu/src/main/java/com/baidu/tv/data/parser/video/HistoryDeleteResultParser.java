/*
 * Binds a history-delete JSON reply to OperationEffectedStatus with fastjson and returns it in a
 * Bundle under the operation-result key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.OperationEffectedStatus;

public class HistoryDeleteResultParser {
    public static Bundle parseResult(String result) {
        OperationEffectedStatus ops = JSON.parseObject(result, OperationEffectedStatus.class);
        Bundle b = new Bundle();
        b.putParcelable("com.baidu.tv.extra.operation.result", ops);
        return b;
    }
}
