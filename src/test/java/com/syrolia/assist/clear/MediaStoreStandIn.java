package com.syrolia.assist.clear;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the device's media provider ("media"), which Robolectric's Android lacks: each
 * query indexes the files now on external storage (_data, _size) and runs the caller's own
 * selection on that index, as the device's provider would.
 */
public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_data TEXT, _size INTEGER)");
        index(db, Environment.getExternalStorageDirectory());
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            ContentValues row = new ContentValues();
            row.put("_data", child.getAbsolutePath());
            row.put("_size", child.isFile() ? child.length() : 0);
            db.insert("files", null, row);
            if (child.isDirectory()) {
                index(db, child);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
