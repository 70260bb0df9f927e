package com.syrolia.assist.dao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session over the app's WeChat clean table.
 */
public class DaoSession extends AbstractDaoSession {
    private final MobileWeChatClearInfoDao mobileWeChatClearInfoDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        DaoConfig config = new DaoConfig(db, MobileWeChatClearInfoDao.class);
        config.initIdentityScope(type);
        mobileWeChatClearInfoDao = new MobileWeChatClearInfoDao(config, this);
        registerDao(com.syrolia.assist.clear.bean.MobileWeChatClearInfo.class, mobileWeChatClearInfoDao);
    }
}
