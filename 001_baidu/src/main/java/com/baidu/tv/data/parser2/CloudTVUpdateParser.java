/*
 * Maps the JSON text onto a CloudTVUpdateInfo with fastjson and returns it as a parcelable under
 * the cloudtv update result key of a new Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;

public class CloudTVUpdateParser {

    public static Bundle parseResult(String text) {
        CloudTVUpdateInfo bundle = JSON.parseObject(text, CloudTVUpdateInfo.class);
        Bundle data = new Bundle();
        data.putParcelable("com.baidu.tv.result.cloudtv.update", bundle);
        return data;
    }
}
