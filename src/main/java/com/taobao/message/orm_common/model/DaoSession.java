/*
 * Holds one DAO per entity for a single database. Each DAO is built from a clone of the master's
 * shared DaoConfig, so its identity scope (the entity cache) belongs to this session alone. The
 * constructor clones each config, sets up its scope with the caller's type, and only then builds
 * the DAO. It then registers the DAO under its entity class. clear empties every cache and leaves
 * the database rows as they are.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones; the identity scope inside each is not shared with other sessions.
     */
    private final DaoConfig accountModelDaoConfig;
    private final DaoConfig nodeModelDaoConfig;
    private final DaoConfig mixInboxModelDaoConfig;
    private final DaoConfig sessionModelDaoConfig;
    private final DaoConfig folderModelDaoConfig;
    private final DaoConfig messageModelDaoConfig;
    private final DaoConfig configModelDaoConfig;

    private final AccountModelDao accountModelDao;
    private final NodeModelDao nodeModelDao;
    private final MixInboxModelDao mixInboxModelDao;
    private final SessionModelDao sessionModelDao;
    private final FolderModelDao folderModelDao;
    private final MessageModelDao messageModelDao;
    private final ConfigModelDao configModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the column metadata from DaoMaster but gives this session its own scope;
        // get returns null if DaoMaster did not register the class.
        accountModelDaoConfig = daoConfigMap.get(AccountModelDao.class).clone();
        // The type comes from the caller, and DaoMaster.newSession() passes
        // IdentityScopeType.Session.
        accountModelDaoConfig.initIdentityScope(type);

        nodeModelDaoConfig = daoConfigMap.get(NodeModelDao.class).clone();
        nodeModelDaoConfig.initIdentityScope(type);

        mixInboxModelDaoConfig = daoConfigMap.get(MixInboxModelDao.class).clone();
        mixInboxModelDaoConfig.initIdentityScope(type);

        sessionModelDaoConfig = daoConfigMap.get(SessionModelDao.class).clone();
        sessionModelDaoConfig.initIdentityScope(type);

        folderModelDaoConfig = daoConfigMap.get(FolderModelDao.class).clone();
        folderModelDaoConfig.initIdentityScope(type);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);

        configModelDaoConfig = daoConfigMap.get(ConfigModelDao.class).clone();
        configModelDaoConfig.initIdentityScope(type);

        // Built after every initIdentityScope call, because each DAO takes its cache from the
        // config when it is constructed.
        accountModelDao = new AccountModelDao(accountModelDaoConfig, this);
        nodeModelDao = new NodeModelDao(nodeModelDaoConfig, this);
        mixInboxModelDao = new MixInboxModelDao(mixInboxModelDaoConfig, this);
        sessionModelDao = new SessionModelDao(sessionModelDaoConfig, this);
        folderModelDao = new FolderModelDao(folderModelDaoConfig, this);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);
        configModelDao = new ConfigModelDao(configModelDaoConfig, this);

        // Maps the entity class to its DAO so the generic AbstractDaoSession methods can route an
        // entity to the right table.
        registerDao(AccountModel.class, accountModelDao);
        registerDao(NodeModel.class, nodeModelDao);
        registerDao(MixInboxModel.class, mixInboxModelDao);
        registerDao(SessionModel.class, sessionModelDao);
        registerDao(FolderModel.class, folderModelDao);
        registerDao(MessageModel.class, messageModelDao);
        registerDao(ConfigModel.class, configModelDao);
    }
    
    /**
     * Empties each DAO's cache so later loads read from the database again; no rows change.
     */
    public void clear() {
        accountModelDaoConfig.clearIdentityScope();
        nodeModelDaoConfig.clearIdentityScope();
        mixInboxModelDaoConfig.clearIdentityScope();
        sessionModelDaoConfig.clearIdentityScope();
        folderModelDaoConfig.clearIdentityScope();
        messageModelDaoConfig.clearIdentityScope();
        configModelDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance for the whole life of the session.
     */
    public AccountModelDao getAccountModelDao() {
        return accountModelDao;
    }

    public NodeModelDao getNodeModelDao() {
        return nodeModelDao;
    }

    public MixInboxModelDao getMixInboxModelDao() {
        return mixInboxModelDao;
    }

    public SessionModelDao getSessionModelDao() {
        return sessionModelDao;
    }

    public FolderModelDao getFolderModelDao() {
        return folderModelDao;
    }

    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

    public ConfigModelDao getConfigModelDao() {
        return configModelDao;
    }

}
