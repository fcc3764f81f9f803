/*
 * Lists the file table's columns as name and SQL type pairs, and getIndex returns the ordinal, so
 * it equals a cursor position only when a projection lists these constants in declaration order.
 */
package com.baidu.tv.data.provider;

import com.baidu.tv.data.provider.item.ProviderItem;

public enum FileColumn implements ProviderItem {
    ID("_id", "integer"),
    PATH("path", "text"),
    CATEGORY("category", "integer"),
    SIZE("size", "integer"),
    CTIME("ctime", "integer"),
    MTIME("mtime", "integer");

    private final String columnName;
    private final String columnType;

    FileColumn(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }

    @Override
    public int getIndex() {
        return ordinal();
    }

    @Override
    public String getName() {
        return columnName;
    }

    @Override
    public String getType() {
        return columnType;
    }

}
