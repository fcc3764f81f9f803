package com.baidu.tv.data.db.green;

/**
 * Tables served by GreenProvider; a constant's ordinal is its UriMatcher code.
 */
enum ProviderTable {
    ;

    /**
     * GreenProvider reads handler and mimeType for every URI that matches.
     */
    private TableProvider handler;
    private String mimeType;

    TableProvider getHandler() {
        return handler;
    }

    String getMimeType() {
        return mimeType;
    }

}
