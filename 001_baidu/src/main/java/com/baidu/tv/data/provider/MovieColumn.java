/*
 * Lists the movie table's columns with their SQL types, which MovieTable uses to build its CREATE,
 * INSERT and projection strings. getIndex returns the ordinal, which matches the cursor position
 * for MovieTable.PROJECTION because that array lists every constant in declaration order.
 */
package com.baidu.tv.data.provider;

import com.baidu.tv.data.provider.item.ProviderItem;

public enum MovieColumn implements ProviderItem {
    ID("_id", "integer"),
    BID("bid", "integer"),
    NAME("name", "text"),
    CATEGORY("category", "integer"),
    POSTER("poster", "text"),
    URL("url", "text"),
    DETAILS("details", "text"),
    SCORE("score", "integer"),
    TAGS("tags", "text"),
    YEAR("year", "text"),
    ACTOR("actor", "text"),
    DIRECTOR("director", "text");

    private final String columnName;
    private final String columnType;

    MovieColumn(String columnName, String columnType) {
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
