/*
 * Maps the JSON text onto a Condition with fastjson and returns it as a parcelable under the video
 * condition result key of a new Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.Condition;

public class VideoConditionParser  {

    public static Bundle parseResult(String text) {
        Condition condition = JSON.parseObject(text, Condition.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.baidu.tv.result.video.condition", condition);
        return bundle;
    }
}
