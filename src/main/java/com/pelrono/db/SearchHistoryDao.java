/*
 * Maps SearchHistory objects to rows of SEARCH_HISTORY and back: createTable and dropTable manage
 * the table for DaoMaster, bindValues fills insert and update statements, and readEntity rebuilds
 * objects from cursor rows. Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets share one fixed column order, so a column change must touch all four.
 */
package com.pelrono.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrono.db.model.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY", written in the form greenDAO's generator produces.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /** Properties of entity SearchHistory; the names can be used in queries. */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal equals the column's position in the table.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Search = new Property(1, String.class, "search", false, "SEARCH");
        /**
         * A primitive long, so TIME is always bound and the column can be NOT NULL.
         */
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
        public static final Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table in the database. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH\" TEXT," + // 1: search
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TYPE\" TEXT);"); // 3: type
    }

    /** Drops the table from the database. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Old bindings are cleared first, so a field skipped below for being null goes in as SQL
        // NULL; a null id lets AUTOINCREMENT pick the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(2, search);
        }
        stmt.bindLong(3, entity.getTime());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for greenDAO's path on a plain Android
     * SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(2, search);
        }
        stmt.bindLong(3, entity.getTime());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the id sits at offset
        // itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSearch(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The row id SQLite gave the new row is written back, so the caller's object carries its
        // key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO set fields on an existing entity, which the key write-back after insert
        // relies on.
        return true;
    }
}
