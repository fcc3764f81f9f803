/*
 * Maps the JSON text onto a PCSFileList with fastjson and returns it as a parcelable under the pcs
 * list result key of a new Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.pcs.PCSFileList;

public class VideoPcsListParser  {
    public static Bundle parseResult(String text) {
        PCSFileList pcsFileList = JSON.parseObject(text, PCSFileList.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.baidu.tv.result.pcs.list", pcsFileList);
        return bundle;
    }
}
