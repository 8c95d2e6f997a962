package com.valradex.androidebook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The book library's local store: the ids of the books already downloaded to this device.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "liberary";
    private static final String TABLE_PDF = "pdf";
    private static final String KEY_ID = "id";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PDF + "(" + KEY_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PDF);
        onCreate(db);
    }

    // True when the book is not stored yet, so it can be downloaded.
    public boolean checkIdPdf(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + " FROM " + TABLE_PDF + " WHERE " + KEY_ID + " = ?", new String[]{id});
        boolean notStored = cursor.getCount() == 0;
        cursor.close();
        return notStored;
    }

    // Records a book whose download has completed (Method.download).
    public void addPdf(String id) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        getWritableDatabase().insertWithOnConflict(TABLE_PDF, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
