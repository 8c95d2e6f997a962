package com.lorderel.lecturioo.step1.allinonevideo.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorderel.lecturioo.step1.allinonevideo.item.ItemLatest2;

import java.util.ArrayList;

/**
 * The favourite videos, kept on the device: the details screen adds and removes them and the
 * favourites tab lists them, both through this one database.
 */
public class DatabaseHelper2 extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "video_favourite.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    public DatabaseHelper2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT PRIMARY KEY, title TEXT, image TEXT, "
                + "rate TEXT, type TEXT, playid TEXT, time TEXT, cname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        onCreate(db);
    }

    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<ItemLatest2> getFavourite() {
        ArrayList<ItemLatest2> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, title, image, rate, type, playid, time, cname FROM " + TABLE_FAVOURITE, null);
        try {
            while (cursor.moveToNext()) {
                ItemLatest2 item = new ItemLatest2();
                item.setLatestId(cursor.getString(0));
                item.setLatestVideoName(cursor.getString(1));
                item.setLatestVideoImgBig(cursor.getString(2));
                item.setLatestVideoView(cursor.getString(3));
                item.setLatestVideoType(cursor.getString(4));
                item.setLatestVideoPlayId(cursor.getString(5));
                item.setLatestDuration(cursor.getString(6));
                item.setLatestCategoryName(cursor.getString(7));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean getFavouriteById(String id) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM " + TABLE_FAVOURITE + " WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{String.valueOf(id)});
    }
}
