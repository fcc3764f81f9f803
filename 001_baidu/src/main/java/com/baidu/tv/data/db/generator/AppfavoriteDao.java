package com.baidu.tv.data.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table APPFAVORITE: the favourite apps and their slots.
 */
public class AppfavoriteDao extends AbstractDao<Appfavorite, Long> {

    public static final String TABLENAME = "APPFAVORITE";

    /**
     * Properties of entity Appfavorite, usable in query builders.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Appname = new Property(1, String.class, "appname", false, "APPNAME");
        public final static Property Pkgname = new Property(2, String.class, "pkgname", false, "PKGNAME");
        public final static Property Curpos = new Property(3, Integer.class, "curpos", false, "CURPOS");
    }

    public AppfavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'APPFAVORITE' ("
                + "'_id' INTEGER PRIMARY KEY ,"
                + "'APPNAME' TEXT,"
                + "'PKGNAME' TEXT,"
                + "'CURPOS' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APPFAVORITE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Appfavorite entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(2, appname);
        }
        String pkgname = entity.getPkgname();
        if (pkgname != null) {
            stmt.bindString(3, pkgname);
        }
        Integer curpos = entity.getCurpos();
        if (curpos != null) {
            stmt.bindLong(4, curpos);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Appfavorite readEntity(Cursor cursor, int offset) {
        return new Appfavorite(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, Appfavorite entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAppname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPkgname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurpos(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Appfavorite entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Appfavorite entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
