/*
 * Maps the logged-in User to rows of USER and back, in the same scheme as SearchHistoryDao:
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all keep id, userId,
 * accountNo, token and tags in that order. The tag list has no SQL type of its own, so
 * TagsConverter turns it into one comma-joined TEXT value when binding and splits it again when
 * reading.
 */
package com.pelrono.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.pelrono.db.model.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DAO for table "USER", written in the form greenDAO's generator produces.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /** Properties of entity User; the names can be used in queries. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property AccountNo = new Property(2, String.class, "accountNo", false, "ACCOUNT_NO");
        public static final Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public static final Property Tags = new Property(4, String.class, "tags", false, "TAGS");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and readEntity.
     */
    private final TagsConverter tagsConverter = new TagsConverter();

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table in the database. */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, so there an existing USER table makes the CREATE
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ACCOUNT_NO\" TEXT," + // 2: accountNo
                "\"TOKEN\" TEXT," + // 3: token
                "\"TAGS\" TEXT);"); // 4: tags
    }

    /** Drops the table from the database. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first makes each null field below go in as SQL NULL rather than a value left
        // from the last bound entity; a null id lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String accountNo = entity.getAccountNo();
        if (accountNo != null) {
            stmt.bindString(3, accountNo);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
        List<String> tags = entity.getTags();
        if (tags != null) {
            // The list is joined before binding, e.g. ["news", "sport"] becomes "news,sport"; a
            // null list leaves TAGS NULL, while an empty list is stored as an empty string.
            stmt.bindString(5, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for greenDAO's plain SQLiteStatement path; a change
     * to one must go into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String accountNo = entity.getAccountNo();
        if (accountNo != null) {
            stmt.bindString(3, accountNo);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(5, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NULL in TAGS comes back as a null list; any stored text, even an empty one, goes through
        // the converter and yields a list.
        entity.setTags(cursor.isNull(offset + 4) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes SQLite's new row id into the object so it carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to set fields on an existing entity, as the key write-back after insert
        // does.
        return true;
    }

    /** Stores the tag list as one comma-separated text. */
    static class TagsConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Without this guard, splitting "" would give a list holding one empty tag instead of
            // an empty list.
            if (databaseValue.isEmpty()) {
                return new ArrayList<>();
            }
            // Wrapped in an ArrayList so the result can grow or shrink; split drops trailing empty
            // strings, so ["a", ""] comes back as ["a"], and a tag holding a comma comes back as
            // two tags.
            return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return TextUtils.join(",", entityProperty);
        }
    }
}
