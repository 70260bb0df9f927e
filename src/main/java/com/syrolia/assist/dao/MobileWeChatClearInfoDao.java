/*
 * A greenDAO data-access object that maps MobileWeChatClearInfo entities to the table "wx" with
 * thirteen columns keyed by a long id. bindValues writes an entity into a prepared statement by
 * 1-based parameter index, and both readEntity methods read it back by cursor offset plus the
 * 0-based Property ordinal, so the column order in Properties, bindValues and readEntity must stay
 * the same. After an insert, updateKeyAfterInsert copies the SQLite row id into the entity. Null
 * strings and a null date are left unbound, so they are stored as NULL and read back as null.
 */
package com.syrolia.assist.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class MobileWeChatClearInfoDao extends AbstractDao<MobileWeChatClearInfo, Long> {

    public static final String TABLENAME = "wx";

    /**
     * Properties of entity MobileWeChatClearInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name, and
         * the ordinal is the cursor column used by readEntity.
         */
        public final static Property ID = new Property(0, long.class, "id", true, "id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "appName");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "packageName");
        /**
         * The column is "type1", not "type", so queries should go through this Property rather
         * than the field name.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "type1");
        public final static Property IsChecked = new Property(4, boolean.class, "isChecked", false, "isChecked");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "filePath");
        public final static Property Size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property ItemType = new Property(7, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property SpanSize = new Property(8, int.class, "spanSize", false, "SPAN_SIZE");
        public final static Property Position = new Property(9, int.class, "position", false, "POSITION");
        /**
         * The date is stored as a long in epoch milliseconds, as bindValues and readEntity convert
         * it.
         */
        public final static Property Date = new Property(10, Date.class, "date", false, "DATE");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property FileName = new Property(12, String.class, "fileName", false, "FILE_NAME");
    }


    /**
     * DaoConfig supplies the table metadata and statements; the second constructor also attaches
     * the owning DaoSession.
     */
    public MobileWeChatClearInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MobileWeChatClearInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MobileWeChatClearInfo entity) {
        // Clearing first means a null field that is skipped below binds NULL, not a value left
        // over from the previous entity bound to the reused statement.
        stmt.clearBindings();
        // Parameter indexes are one above the Property ordinal: id, ordinal 0, binds at 1, and
        // fileName, ordinal 12, binds at 13.
        stmt.bindLong(1, entity.getId());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(2, AppName);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(3, PackageName);
        }
        stmt.bindLong(4, entity.getType());
        // The boolean is stored as 1 or 0, and readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getIsChecked() ? 1L: 0L);
 
        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(6, FilePath);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getItemType());
        stmt.bindLong(9, entity.getSpanSize());
        stmt.bindLong(10, entity.getPosition());
 
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(11, Date.getTime());
        }
        stmt.bindLong(12, entity.getTime());
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(13, FileName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MobileWeChatClearInfo entity) {
        // This overload for a raw SQLiteStatement repeats the mapping above, and the two must be
        // changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String AppName = entity.getAppName();
        if (AppName != null) {
            stmt.bindString(2, AppName);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(3, PackageName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getIsChecked() ? 1L: 0L);
 
        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(6, FilePath);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getItemType());
        stmt.bindLong(9, entity.getSpanSize());
        stmt.bindLong(10, entity.getPosition());
 
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(11, Date.getTime());
        }
        stmt.bindLong(12, entity.getTime());
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(13, FileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, and id is its first
        // column.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MobileWeChatClearInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity with constructor arguments in Property ordinal order, turning NULL
        // string and date columns into null.
        MobileWeChatClearInfo entity = new MobileWeChatClearInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.getInt(offset + 3), // type
            cursor.getShort(offset + 4) != 0, // isChecked
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filePath
            cursor.getLong(offset + 6), // size
            cursor.getInt(offset + 7), // itemType
            cursor.getInt(offset + 8), // spanSize
            cursor.getInt(offset + 9), // position
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // date
            cursor.getLong(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // fileName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MobileWeChatClearInfo entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setIsChecked(cursor.getShort(offset + 4) != 0);
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setItemType(cursor.getInt(offset + 7));
        entity.setSpanSize(cursor.getInt(offset + 8));
        entity.setPosition(cursor.getInt(offset + 9));
        // A NULL column leaves the date null; otherwise the stored milliseconds become a Date
        // again.
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MobileWeChatClearInfo entity, long rowId) {
        // The row id becomes the entity's id, so later updates or deletes by key reach the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MobileWeChatClearInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MobileWeChatClearInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type.
        return true;
    }
    

}
