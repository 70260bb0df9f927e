package com.seldeno.adlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 已展示广告的记录：按标题和描述记展示次数和是否点击，用来过滤展示过多或已点击的广告
 */
public class AdDatabase extends SQLiteOpenHelper {
    private static final int MAX_SHOW_COUNT = 5;
    private static volatile AdDatabase instance;

    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    private AdDatabase(Context context) {
        super(context, "agg_ad.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE agg_ad (row_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " show_count INTEGER, click INTEGER, ad_time INTEGER, UNIQUE(title, description))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteAllAggAd() {
        getWritableDatabase().delete("agg_ad", null, null);
    }

    public AggAd findAggAd(String title, String description) {
        List<AggAd> list = query("title = ? AND description = ?", new String[]{str(title), str(description)});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<AggAd> findShow5TimeAd() {
        return query("show_count >= ?", new String[]{String.valueOf(MAX_SHOW_COUNT)});
    }

    public int queryAdShowCount(AggAd aggAd) {
        AggAd saved = findAggAd(aggAd.getTitle(), aggAd.getDescription());
        return saved == null ? 0 : saved.getShowCount();
    }

    /**
     * 展示不到5次且未点击的广告可用
     */
    public boolean isAdAvailable(AggAd aggAd) {
        AggAd saved = findAggAd(aggAd.getTitle(), aggAd.getDescription());
        return saved == null || (saved.getShowCount() < MAX_SHOW_COUNT && !saved.isClick());
    }

    public void insertOrUpdateAggAd(AggAd aggAd) {
        getWritableDatabase().insertWithOnConflict("agg_ad", null, values(aggAd), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateAggAd(AggAd aggAd) {
        getWritableDatabase().update("agg_ad", values(aggAd), "title = ? AND description = ?",
                new String[]{str(aggAd.getTitle()), str(aggAd.getDescription())});
    }

    public void updateAggAdList(List<AggAd> list) {
        for (AggAd aggAd : list) {
            updateAggAd(aggAd);
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static ContentValues values(AggAd aggAd) {
        ContentValues values = new ContentValues();
        values.put("title", str(aggAd.getTitle()));
        values.put("description", str(aggAd.getDescription()));
        values.put("show_count", aggAd.getShowCount());
        values.put("click", aggAd.isClick() ? 1 : 0);
        values.put("ad_time", aggAd.getAdTime());
        return values;
    }

    private List<AggAd> query(String selection, String[] args) {
        List<AggAd> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("agg_ad", null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AggAd aggAd = new AggAd(null);
                aggAd.setRowId(cursor.getInt(cursor.getColumnIndexOrThrow("row_id")));
                aggAd.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                aggAd.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                aggAd.setShowCount(cursor.getInt(cursor.getColumnIndexOrThrow("show_count")));
                aggAd.setClick(cursor.getInt(cursor.getColumnIndexOrThrow("click")) == 1);
                aggAd.setAdTime(cursor.getLong(cursor.getColumnIndexOrThrow("ad_time")));
                list.add(aggAd);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
