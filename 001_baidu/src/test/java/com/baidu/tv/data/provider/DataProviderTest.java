package com.baidu.tv.data.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content provider the manifest registers, as other parts of the app call it. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private static String names(ContentResolver resolver, Uri uri, String column) {
        StringBuilder names = new StringBuilder();
        try (Cursor rows = resolver.query(uri, null, null, null, column)) {
            while (rows.moveToNext()) {
                names.append(rows.getString(rows.getColumnIndexOrThrow(column))).append(' ');
            }
        }
        return names.toString().trim();
    }

    @Test
    public void answersQueriesInsertsAndDeletesOnItsTables() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String table : new String[] {"dbFile", "dbMovie", "dbMusic"}) {
            Uri uri = Uri.withAppendedPath(ProviderContract.BASE_URI, table);
            String column = table.equals("dbFile") ? "path" : "name";
            for (int id = 1; id <= 3; id++) {
                ContentValues row = new ContentValues();
                row.put("_id", id);
                row.put(column, table + id);
                assertEquals(ContentUris.withAppendedId(uri, id), resolver.insert(uri, row));
            }
            assertEquals(table + "1 " + table + "2 " + table + "3", names(resolver, uri, column));
            assertEquals(table + "2", names(resolver, ContentUris.withAppendedId(uri, 2), column));
            assertEquals(1, resolver.delete(ContentUris.withAppendedId(uri, 2), null, null));
            assertEquals(1, resolver.delete(uri, "_id = ?", new String[] {"3"}));
            assertEquals(table + "1", names(resolver, uri, column));
            assertEquals(1, resolver.delete(uri, null, null));
            assertEquals("", names(resolver, uri, column));
        }
    }
}
