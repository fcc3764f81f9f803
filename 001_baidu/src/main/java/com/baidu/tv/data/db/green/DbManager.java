/*
 * Keeps one process-wide manager on the application context that lazily builds, then reuses, a
 * DaoMaster, one DaoSession and its three DAOs. The first DAO request opens the writable database
 * "btv_database.db" through UpgradeOpenHelper, which creates or upgrades the schema. getDatabase
 * builds a new helper on each call and is also called directly by GreenProvider.
 */
package com.baidu.tv.data.db.green;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.tv.data.db.generator.AppfavoriteDao;
import com.baidu.tv.data.db.generator.DaoMaster;
import com.baidu.tv.data.db.generator.DaoSession;
import com.baidu.tv.data.db.generator.MessageDao;
import com.baidu.tv.data.db.generator.SubtitlesDao;

public class DbManager {
    private MessageDao messageDao;
    private AppfavoriteDao appfavoriteDao;
    private SubtitlesDao subtitlesDao;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    private static DbManager instance;

    private DbManager(Context context) {
        this.context = context;
    }

    /**
     * A null cursor factory makes SQLite use its default cursors.
     */
    private com.baidu.tv.data.db.generator.UpgradeOpenHelper createOpenHelper() {
        return new com.baidu.tv.data.db.generator.UpgradeOpenHelper(context, "btv_database.db", null);
    }

    private final com.baidu.tv.data.db.generator.DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            SQLiteDatabase db = getDatabase();
            daoMaster = new com.baidu.tv.data.db.generator.DaoMaster(db);
        }
        return daoMaster;
    }

    /**
     * Not synchronized itself; here it runs only inside the synchronized DAO getters, which keep
     * two threads from building two sessions.
     */
    private final com.baidu.tv.data.db.generator.DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    final SQLiteDatabase getDatabase() {
        return createOpenHelper().getWritableDatabase();
    }

    public final synchronized AppfavoriteDao getAppfavoriteDao() {
        if(appfavoriteDao == null) {
            appfavoriteDao = getDaoSession().getAppfavoriteDao();
        }
        return appfavoriteDao;
    }

    public final synchronized MessageDao getMessageDao() {
        if(messageDao == null) {
            messageDao = getDaoSession().getMessageDao();
        }
        return messageDao;
    }

    public final synchronized SubtitlesDao getSubtitlesDao() {
        if(subtitlesDao == null) {
            subtitlesDao = getDaoSession().getSubtitlesDao();
        }
        return subtitlesDao;
    }

    /**
     * Stores the application context so the long-lived singleton does not hold on to the caller's
     * Activity.
     */
    public static final synchronized DbManager getInstance(Context context) {
        if(instance == null) {
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

}
