package com.syrolia.assist.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.clear.bean.AppInfoClean;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.clear.bean.MobileCleanFilePathVersionInfo;

import java.util.List;

/**
 * The clean-rule database: shipped in the assets as manager_garbage_clean.db (FileUtils.copyDatabase
 * puts it in place); a newer one from the server is manager_garbage_clean_N.db, N being the pref
 * key_db_version.
 */
public class CleanDatabase extends RoomDatabase {
    private static CleanDatabase instance;
    private static String openName;
    private CleanDao cleanDao;

    protected CleanDatabase() {
    }

    public static synchronized CleanDatabase getInstance() {
        int version = PrefsUtil.getInstance().getInt("key_db_version", 1);
        String name = version == 1 ? "manager_garbage_clean.db" : "manager_garbage_clean_" + version + ".db";
        if (instance == null || !name.equals(openName)) {
            if (instance != null) {
                instance.close();
            }
            CleanDatabase db = new CleanDatabase();
            db.init(new DatabaseConfiguration(BaseApplication.getAppContext(), name, new FrameworkSQLiteOpenHelperFactory(),
                    new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE, false, null));
            instance = db;
            openName = name;
        }
        return instance;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // the rules come in a shipped or downloaded file; an empty one stays empty
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
    }

    public synchronized CleanDao cleanDao() {
        if (cleanDao == null) {
            cleanDao = new CleanInfoDao(this);
        }
        return cleanDao;
    }

    public List<AppInfoClean> findAllAppInfoClean() {
        return cleanDao().getAllAppInfoClean();
    }

    public List<FilePathInfoClean> findAllFilePathInfoClean() {
        return cleanDao().getAllFilePathInfoClean();
    }

    public List<MobileCleanFilePathVersionInfo> findMobileCleanFilePathVersionInfo() {
        return cleanDao().getMobileCleanFilePathVersionInfo();
    }
}
