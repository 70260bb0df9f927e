package com.syrolia.assist.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.syrolia.assist.ad.bean.LayerAdConfig;
import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.bean.FinishConfigBean;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.bean.Third58Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own tables: layer ad configs, 58 entries, red packets, cleaned notifications,
 * finish-page configs and battery notices. Each row keeps its bean as JSON, beside the columns
 * that are queried.
 */
public class AdDatabase extends SQLiteOpenHelper implements AppDataAccess {
    private static final String NAME = "mobile_app_data.db";
    private static final long RED_PACKET_KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private static volatile AdDatabase instance;
    private final Gson gson = new Gson();

    protected AdDatabase(Context context) {
        super(context, NAME, null, 1);
    }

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

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE layer_ad (row_id INTEGER PRIMARY KEY AUTOINCREMENT, ads_code TEXT, level INTEGER,"
                + " ad_type INTEGER, used INTEGER, json TEXT, UNIQUE (ads_code, level))");
        db.execSQL("CREATE TABLE third58 (row_id INTEGER PRIMARY KEY AUTOINCREMENT, used INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE red_packet (row_id INTEGER PRIMARY KEY AUTOINCREMENT, state INTEGER, time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE notify_clean (row_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                + " is_header INTEGER, time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE finish_config (code TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE battery_push (row_id INTEGER PRIMARY KEY AUTOINCREMENT, week INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private <T> List<T> query(String table, String where, String[] args, String order, Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"json"}, where, args, null, null, order)) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return list;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private long count(String table, String where, String[] args) {
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"COUNT(*)"}, where, args, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    // ---------- layer ads ----------

    @Override
    public void insertLayerAdConfigList(List<LayerAdConfig> layerAdConfigs) {
        for (LayerAdConfig config : layerAdConfigs) {
            updateLayerAdConfig(config);
        }
    }

    @Override
    public void updateLayerAdConfig(LayerAdConfig config) {
        ContentValues values = new ContentValues();
        values.put("ads_code", config.getAdsCode());
        values.put("level", config.getLevel());
        values.put("ad_type", config.getAdType());
        values.put("used", config.isUsed() ? 1 : 0);
        values.put("json", gson.toJson(config));
        getWritableDatabase().insertWithOnConflict("layer_ad", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<LayerAdConfig> getAllLayerAdConfig() {
        return query("layer_ad", null, null, "ads_code, level", LayerAdConfig.class);
    }

    @Override
    public LayerAdConfig getLayerAdConfig(String positionId, int type) {
        return first(query("layer_ad", "ads_code = ? AND ad_type = ?", new String[]{positionId, String.valueOf(type)},
                "level", LayerAdConfig.class));
    }

    /**
     * Marks the config of this code and level as used.
     */
    @Override
    public void setLayerAdConfigUsed(String positionId, int level) {
        LayerAdConfig config = first(query("layer_ad", "ads_code = ? AND level = ?",
                new String[]{positionId, String.valueOf(level)}, null, LayerAdConfig.class));
        if (config != null) {
            config.setUsed(true);
            updateLayerAdConfig(config);
        }
    }

    /**
     * The config whose turn it is: the lowest level not yet used.
     */
    @Override
    public LayerAdConfig getTurnLayerAdConfig(String positionId) {
        return first(query("layer_ad", "ads_code = ? AND used = 0", new String[]{positionId}, "level", LayerAdConfig.class));
    }

    // ---------- 58 entries ----------

    @Override
    public void insert58DataList(List<Third58Data> datas) {
        for (Third58Data data : datas) {
            ContentValues values = new ContentValues();
            values.put("used", data.isUsed() ? 1 : 0);
            values.put("json", gson.toJson(data));
            data.setRowId((int) getWritableDatabase().insert("third58", null, values));
            updateThird58Data(data);
        }
    }

    @Override
    public void updateThird58Data(Third58Data data) {
        ContentValues values = new ContentValues();
        values.put("used", data.isUsed() ? 1 : 0);
        values.put("json", gson.toJson(data));
        getWritableDatabase().update("third58", values, "row_id = ?", new String[]{String.valueOf(data.getRowId())});
    }

    @Override
    public List<Third58Data> getAllThird58Data() {
        return query("third58", null, null, "row_id", Third58Data.class);
    }

    @Override
    public Third58Data findTurnThird58Data() {
        return first(query("third58", "used = 0", null, "row_id", Third58Data.class));
    }

    @Override
    public void deleteAll58Datas() {
        getWritableDatabase().delete("third58", null, null);
    }

    // ---------- red packets ----------

    @Override
    public void insertRedPacketInfo(RedPacketInfo info) {
        ContentValues values = new ContentValues();
        values.put("state", info.getPackageState());
        values.put("time", info.getTime());
        values.put("json", gson.toJson(info));
        getWritableDatabase().insert("red_packet", null, values);
    }

    @Override
    public int queryRedPacketCountByType(int type) {
        return (int) count("red_packet", "state = ?", new String[]{String.valueOf(type)});
    }

    @Override
    public List<RedPacketInfo> getRedPacketList(int type) {
        return query("red_packet", "state = ?", new String[]{String.valueOf(type)}, "time DESC", RedPacketInfo.class);
    }

    @Override
    public int queryRedPacketAllCount() {
        return (int) count("red_packet", null, null);
    }

    /**
     * Deletes the red packets older than a week.
     */
    @Override
    public void deleteOutDateRedPacketInfo() {
        long before = System.currentTimeMillis() - RED_PACKET_KEEP_MILLIS;
        getWritableDatabase().delete("red_packet", "time < ?", new String[]{String.valueOf(before)});
    }

    // ---------- cleaned notifications ----------

    @Override
    public void insertNotifyCleanInfo(NotifyCleanInfo info) {
        ContentValues values = new ContentValues();
        values.put("package_name", info.packageName);
        values.put("is_header", info.isHeader ? 1 : 0);
        values.put("time", info.time);
        values.put("json", "{}");
        info.rowId = (int) getWritableDatabase().insert("notify_clean", null, values);
        ContentValues json = new ContentValues();
        json.put("json", gson.toJson(info));
        getWritableDatabase().update("notify_clean", json, "row_id = ?", new String[]{String.valueOf(info.rowId)});
    }

    @Override
    public void deleteNotifyCleanInfo(NotifyCleanInfo info) {
        getWritableDatabase().delete("notify_clean", "row_id = ?", new String[]{String.valueOf(info.rowId)});
    }

    @Override
    public List<NotifyCleanInfo> getAllNotifyCleanInfo() {
        return query("notify_clean", null, null, "time DESC", NotifyCleanInfo.class);
    }

    @Override
    public void deleteAllNotifyCleanInfo() {
        getWritableDatabase().delete("notify_clean", null, null);
    }

    @Override
    public List<NotifyCleanInfo> getHeaderNotifyCleanInfo() {
        return query("notify_clean", "is_header = 1", null, "time DESC", NotifyCleanInfo.class);
    }

    @Override
    public List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String packageName) {
        return query("notify_clean", "package_name = ?", new String[]{packageName}, "is_header DESC, time DESC", NotifyCleanInfo.class);
    }

    @Override
    public List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String packageName) {
        return query("notify_clean", "package_name = ? AND is_header = 0", new String[]{packageName}, "time DESC", NotifyCleanInfo.class);
    }

    @Override
    public void deleteNotifyCleanInfoByPackage(String packageName) {
        getWritableDatabase().delete("notify_clean", "package_name = ?", new String[]{packageName});
    }

    // ---------- finish-page configs ----------

    @Override
    public void insertFinishConfigBeanList(List<FinishConfigBean> datas) {
        for (FinishConfigBean bean : datas) {
            updateFinishConfigBean(bean);
        }
    }

    @Override
    public void updateFinishConfigBean(FinishConfigBean bean) {
        ContentValues values = new ContentValues();
        values.put("code", bean.getCode());
        values.put("json", gson.toJson(bean));
        getWritableDatabase().insertWithOnConflict("finish_config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void deleteFinishConfigBeanList() {
        getWritableDatabase().delete("finish_config", null, null);
    }

    @Override
    public List<FinishConfigBean> getAllFinishConfigBean() {
        return query("finish_config", null, null, null, FinishConfigBean.class);
    }

    @Override
    public FinishConfigBean getFinishConfigBean(String contentId) {
        return first(query("finish_config", "code = ?", new String[]{contentId}, null, FinishConfigBean.class));
    }

    // ---------- battery notices ----------

    @Override
    public void insertBatteryPushConfigList(List<BatteryPushConfig> datas) {
        for (BatteryPushConfig config : datas) {
            ContentValues values = new ContentValues();
            values.put("week", config.getWeek());
            values.put("json", gson.toJson(config));
            getWritableDatabase().insert("battery_push", null, values);
        }
    }

    /**
     * The notices for the weeks from start to end.
     */
    @Override
    public List<BatteryPushConfig> queryBatteryPushConfigList(int start, int end) {
        return query("battery_push", "week BETWEEN ? AND ?", new String[]{String.valueOf(start), String.valueOf(end)},
                "week", BatteryPushConfig.class);
    }

    @Override
    public void deleteAllBatteryPushConfigList() {
        getWritableDatabase().delete("battery_push", null, null);
    }
}
