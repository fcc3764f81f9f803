/*
 * Static helpers that run count, delete, insert and list queries on the message table through the
 * shared DbManager DAO.
 */
package com.baidu.tv.data.db.green;

import android.content.Context;

import com.baidu.tv.data.db.generator.Message2;
import com.baidu.tv.data.db.generator.MessageDao;

import java.util.List;

public class MessageStore {
    public static int getUnreadCount(Context context) {
        MessageDao messageDao = DbManager.getInstance(context).getMessageDao();
        // Counts every row, since the query has no condition.
        return (int) messageDao.queryBuilder().buildCount().count();
    }

    public static void deleteFromId(Context context, Long inputId) {
        MessageDao messageDao = DbManager.getInstance(context).getMessageDao();
        // Rows are deleted in SQL, but any matching Message2 objects stay in the session's
        // identity cache.
        messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(inputId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static long insert(final Context context, final Message2 message) {
        MessageDao messageDao = DbManager.getInstance(context).getMessageDao();
        // Returns -1 for a null message instead of inserting.
        return message != null ? messageDao.insert(message) : -1;
    }

    public static List<Message2> selectAll(final Context context) {
        MessageDao messageDao = DbManager.getInstance(context).getMessageDao();
        List<com.baidu.tv.data.db.generator.Message2> list = messageDao.queryBuilder().list();
        return list;
    }

}
