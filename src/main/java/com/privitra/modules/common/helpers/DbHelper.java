package com.privitra.modules.common.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a database that the app keeps in its databases folder, the one MainApp copies the bundled
 * databases into.
 */
public class DbHelper {
    private final String path;
    private SQLiteDatabase db;

    public DbHelper(Context context, String name) {
        path = "/data/data/" + context.getPackageName() + "/databases/" + name;
    }

    public void open() {
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public void execute(String sql) {
        db.execSQL(sql);
    }

    public void close() {
        db.close();
    }
}
