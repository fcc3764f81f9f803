/*
 * Read-only view of an item exposing a name, a type and an integer index.
 */
package com.baidu.tv.data.provider.item;

public interface ProviderItem {

	String getName();

	String getType();

	int getIndex();

}
