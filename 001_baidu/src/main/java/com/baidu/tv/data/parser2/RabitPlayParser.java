/*
 * Maps the JSON text onto a RabitVideoList with fastjson and returns it as a parcelable under the
 * rabit play result key.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.RabitVideoList;

public class RabitPlayParser  {

    public static Bundle parseResult(String text) {
        RabitVideoList bundle = JSON.parseObject(text, RabitVideoList.class);
        Bundle data = new Bundle();
        data.putParcelable("com.baidu.tv.result.rabit.play", bundle);
        return data;
    }
}
