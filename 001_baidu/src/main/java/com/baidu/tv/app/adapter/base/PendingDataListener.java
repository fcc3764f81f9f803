/*
 * Callback through which an adapter asks for more data from a start value.
 */
package com.baidu.tv.app.adapter.base;

public interface PendingDataListener {

	public void doPendingData(int start);
}
