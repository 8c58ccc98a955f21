/*
 * Builds one UserDao and one SearchHistoryDao per session from the configs DaoMaster registered,
 * each with an identity scope of the requested type, and hands them out through getters.
 * Registering each DAO under its entity class lets the base session's generic calls on a User or
 * SearchHistory find the right DAO.
 */
package com.pelrono.db;

import com.pelrono.db.model.SearchHistory;
import com.pelrono.db.model.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session over the database (see DaoMaster.newSession).
 */
public class DaoSession extends AbstractDaoSession {

    private final UserDao userDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is not shared with other sessions
        // from the same DaoMaster; for a DAO class DaoMaster never registered, get returns null
        // and the clone call throws.
        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        DaoConfig searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
