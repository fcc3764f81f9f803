package com.baidu.tv.data.provider;

/**
 * Each constant registers its path with PCSProvider.uriMatcher using its ordinal as the match
 * code, so constant order fixes those codes.
 */
enum UriType {

    DB_FILE("dbFile", "dbFile", "vnd.android.cursor.dir/poc-dbperson"),

    DB_FILE_ID("dbFile/#", "dbFile", "vnd.android.cursor.item/poc-dbperson"),

    DB_MOVIE("dbMovie", "dbMovie", "vnd.android.cursor.dir/poc-dbmovie"),

    DB_MOVIE_ID("dbMovie/#", "dbMovie", "vnd.android.cursor.item/poc-dbmovie"),

    DB_MUSIC("dbMusic", "dbMusic", "vnd.android.cursor.dir/poc-dbmusic"),

    DB_MUSIC_ID("dbMusic/#", "dbMusic", "vnd.android.cursor.item/poc-dbmusic");

    private String tableName;
    private String mimeType;

    UriType(String uriPath, String tableName, String mimeType) {
        this.tableName = tableName;
        this.mimeType = mimeType;
        // Add to the uri matcher
        PCSProvider.uriMatcher.addURI("com.baidu.tv.provider.PCSProvider", uriPath, ordinal());
    }

    String getTableName() {
        return tableName;
    }

    String getMimeType() {
        return mimeType;
    }
}
