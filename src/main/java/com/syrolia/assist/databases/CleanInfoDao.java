/*
 * Reads three cleaning tables through Room's raw query path: file path rules, app entries and
 * version rows. Each method acquires a pooled RoomSQLiteQuery with no bound arguments, runs it on
 * the shared RoomDatabase, looks up its column indices once, copies every row into a fresh bean,
 * and then closes the cursor and releases the query in a finally block.
 */
package com.syrolia.assist.databases;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.syrolia.assist.clear.bean.AppInfoClean;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.clear.bean.MobileCleanFilePathVersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the database it is given; each call builds its own query and cursor, so
 * calls do not share anything else.
 */
public class CleanInfoDao implements CleanDao {
    private final RoomDatabase database;

    public CleanInfoDao(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public List<FilePathInfoClean> getAllFilePathInfoClean() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM com_shyz_clean_entity_FilePathInfoClean", 0);
        Cursor cursor = database.query(query);
        List<FilePathInfoClean> list;
        try {
            // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails
            // before any row is read, and the finally block still closes the cursor and releases
            // the query.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int appNameIndex = cursor.getColumnIndexOrThrow("appName");
            int packageNameIndex = cursor.getColumnIndexOrThrow("packageName");
            int garbageTypeIndex = cursor.getColumnIndexOrThrow("garbagetype");
            int garbageNameIndex = cursor.getColumnIndexOrThrow("garbageName");
            int filePathIndex = cursor.getColumnIndexOrThrow("filePath");
            // Sized from the row count; an empty table yields an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FilePathInfoClean clean = new FilePathInfoClean();
                clean.setId(cursor.getLong(idIndex));
                clean.setAppName(cursor.getString(appNameIndex));
                clean.setPackageName(cursor.getString(packageNameIndex));
                clean.setGarbageType(cursor.getString(garbageTypeIndex));
                clean.setGarbageName(cursor.getString(garbageNameIndex));
                clean.setFilePath(cursor.getString(filePathIndex));
                list.add(clean);
            }
        } finally {
            // Every method closes the cursor before releasing the query; release hands the query
            // back to Room's pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }
        // Reached only when the try block finished, so list is always assigned here; any cursor
        // error propagates to the caller instead.
        return list;
    }

    @Override
    public List<AppInfoClean> getAllAppInfoClean() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM com_shyz_clean_entity_AppInfoClean", 0);
        Cursor cursor = database.query(query);
        List<AppInfoClean> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int packageNameIndex = cursor.getColumnIndexOrThrow("packageName");
            int appNameIndex = cursor.getColumnIndexOrThrow("appName");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppInfoClean clean = new AppInfoClean();
                clean.setId(cursor.getLong(idIndex));
                clean.setPackageName(cursor.getString(packageNameIndex));
                clean.setAppName(cursor.getString(appNameIndex));
                list.add(clean);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM verCodeInfo", 0);
        Cursor cursor = database.query(query);
        List<MobileCleanFilePathVersionInfo> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int verCodeIndex = cursor.getColumnIndexOrThrow("verCode");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MobileCleanFilePathVersionInfo info = new MobileCleanFilePathVersionInfo();
                info.setId(cursor.getLong(idIndex));
                // verCode is read as an int, while every id column in this class is read as a
                // long.
                info.setVerCode(cursor.getInt(verCodeIndex));
                list.add(info);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

}
