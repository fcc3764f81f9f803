/*
 * Contract returning an untyped list, a list of QueryType and an integer total.
 */
package com.baidu.tv.data.model.temp;

import java.util.ArrayList;

public interface VideoHistoryResult {

    ArrayList getList4Hub();
    ArrayList<QueryType> getQuery4Hub();
    int getTotal4Hub();
}
