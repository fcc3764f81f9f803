package com.baidu.tv.data.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SUBTITLES: the lines of the loaded subtitle, with start and end times.
 */
public class SubtitlesDao extends AbstractDao<Subtitle, Long> {

    public static final String TABLENAME = "SUBTITLES";

    /**
     * Properties of entity Subtitle, usable in query builders.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Start = new Property(2, Integer.class, "start", false, "START");
        public final static Property End = new Property(3, Integer.class, "end", false, "END");
    }

    public SubtitlesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SUBTITLES' ("
                + "'_id' INTEGER PRIMARY KEY ,"
                + "'CONTENT' TEXT,"
                + "'START' INTEGER,"
                + "'END' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBTITLES'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Subtitle entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Integer start = entity.getStart();
        if (start != null) {
            stmt.bindLong(3, start);
        }
        Integer end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(4, end);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Subtitle readEntity(Cursor cursor, int offset) {
        return new Subtitle(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, Subtitle entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEnd(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Subtitle entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Subtitle entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
