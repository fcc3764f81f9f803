package com.baidu.tv.util;

import java.util.List;

public class ListUtil {

    /**
     * True for a list that holds at least one entry.
     */
    public static boolean checkList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
