/*
 * Maps each provider path to its table and MIME type. Every constant registers its path under the
 * provider authority with its own ordinal as the match code, and DataProvider.matchUri turns that
 * code back into the constant. Each collection constant shares its table with its '#' item
 * constant, and '#' matches only a numeric segment.
 */
package com.baidu.tv.data.provider;

enum DataUriType {
    DB_FILE("dbFile", "dbFile", "vnd.android.cursor.dir/poc-dbperson"),
    DB_FILE_ID("dbFile/#", "dbFile", "vnd.android.cursor.item/poc-dbperson"),
    DB_MOVIE("dbMovie", "dbMovie", "vnd.android.cursor.dir/poc-dbmovie"),
    DB_MOVIE_ID("dbMovie/#", "dbMovie", "vnd.android.cursor.item/poc-dbmovie"),
    DB_MUSIC("dbMusic", "dbMusic", "vnd.android.cursor.dir/poc-dbmusic"),
    DB_MUSIC_ID("dbMusic/#", "dbMusic", "vnd.android.cursor.item/poc-dbmusic");

    private String tableName;
    private String mimeType;

    private DataUriType(String path, String tableName, String type) {
        this.tableName = tableName;
        mimeType = type;
        DataProvider.uriMatcher.addURI("com.baidu.tv.provider.PCSProvider", path, this.ordinal());
    }

    String getTableName() {
        return tableName;
    }

    String getMimeType() {
        return mimeType;
    }
}
