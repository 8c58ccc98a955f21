package com.pelrono.db;

import android.content.Context;

/**
 * Opens the app database once at start-up and hands out its session.
 */
public class GreenDao {
    /**
     * Null until initialize runs. getSession returns null before that.
     */
    private static DaoSession session;

    /** Opens (creating or upgrading as needed) the database file of the given name. */
    public static void initialize(Context context, String dbName) {
        // DevOpenHelper drops all stored data when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        // getWritableDb creates or upgrades the file right here, on the calling thread.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getSession() {
        return session;
    }
}
