/*
 * Gives each DAO its own copy of the master's configuration, with an identity scope of the
 * requested type, and builds the three DAOs against this session; registerDao maps each entity
 * class to its DAO so generic session calls can find it.
 */
package com.baidu.tv.data.db.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of schema version 2: holds all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig messageDaoConfig;
	private final DaoConfig subtitlesDaoConfig;
	private final DaoConfig appfavoriteDaoConfig;

	private final MessageDao messageDao;
	private final SubtitlesDao subtitlesDao;
	private final AppfavoriteDao appfavoriteDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The clone keeps this session's identity cache apart from other sessions built from the
		// same map; the map must hold all three DAO classes, or get returns null and the clone
		// call throws.
		messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
		messageDaoConfig.initIdentityScope(type);

		subtitlesDaoConfig = daoConfigMap.get(SubtitlesDao.class).clone();
		subtitlesDaoConfig.initIdentityScope(type);

		appfavoriteDaoConfig = daoConfigMap.get(AppfavoriteDao.class).clone();
		appfavoriteDaoConfig.initIdentityScope(type);

		messageDao = new MessageDao(messageDaoConfig, this);
		subtitlesDao = new SubtitlesDao(subtitlesDaoConfig, this);
		appfavoriteDao = new AppfavoriteDao(appfavoriteDaoConfig, this);

		registerDao(Message2.class, messageDao);
		registerDao(Subtitle.class, subtitlesDao);
		registerDao(Appfavorite.class, appfavoriteDao);
	}
	
	/**
	 * Empties the three identity caches, so later loads build fresh entity objects instead of
	 * returning cached ones.
	 */
	public void clear() {
		messageDaoConfig.getIdentityScope().clear();
		subtitlesDaoConfig.getIdentityScope().clear();
		appfavoriteDaoConfig.getIdentityScope().clear();
	}

	public AppfavoriteDao getAppfavoriteDao() {
		return appfavoriteDao;
	}

    public MessageDao getMessageDao() {
		return messageDao;
	}

	public SubtitlesDao getSubtitlesDao() {
		return subtitlesDao;
	}

}
