/*
 * Maps JSON text straight onto a Homepage object with fastjson, without wrapping it in a Bundle.
 */
package com.baidu.tv.data.parser2;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.Homepage;

public class HomepageParser {

    public static Homepage parseResult(String json) {
        return JSON.parseObject(json, Homepage.class);
    }
}
