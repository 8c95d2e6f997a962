package com.valradex.androidebook;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

/**
 * Reads book38.db: tables s1..sK, one per season, rows _id 1..n with a title and a content.
 * The file is where CopyDbs/CopyTx put it (databases/), or where DownloadDbs unzipped it when no
 * copier moves it. close() may be followed by more reads: the file is opened again.
 */
public class DataBase38 {

    private final Context context;
    private SQLiteDatabase db;

    public DataBase38(Context context) {
        this.context = context;
    }

    private SQLiteDatabase open() {
        if (db == null || !db.isOpen()) {
            File file = new File("/data/data/" + context.getPackageName() + "/databases/book38.db");
            if (!file.exists())
                file = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/book38.db");
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return db;
    }

    /** Rows of the table; 0 while the book is not downloaded yet. */
    public int countRows(String tableName) {
        try {
            return (int) DatabaseUtils.queryNumEntries(open(), tableName);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    public String getTitle(int season, int item) {
        return read("title", season, item);
    }

    public String getContent(int season, int item) {
        return read("content", season, item);
    }

    private String read(String column, int season, int item) {
        Cursor c = open().rawQuery("SELECT " + column + " FROM s" + season + " WHERE _id = ?",
                new String[]{String.valueOf(item)});
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public void close() {
        if (db != null)
            db.close();
        db = null;
    }
}
