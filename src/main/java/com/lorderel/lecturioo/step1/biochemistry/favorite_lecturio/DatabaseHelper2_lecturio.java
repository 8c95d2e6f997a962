package com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;

import java.util.ArrayList;

/** The course's favourite videos, kept on the device (table "favourite"). */
public class DatabaseHelper2_lecturio extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "favourite_lecturio_biochemistry.db";
    static final String TABLE_FAVOURITE = "favourite";

    public DatabaseHelper2_lecturio(Context context) {
        this(context, DATABASE_NAME);
    }

    DatabaseHelper2_lecturio(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT, title TEXT, image TEXT, rate TEXT, type TEXT,"
                + " playid TEXT, time TEXT, cname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public ArrayList<ItemLatest2_lecturio> getFavourite() {
        ArrayList<ItemLatest2_lecturio> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE,
                new String[]{"id", "title", "image", "rate", "type", "playid", "time", "cname"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ItemLatest2_lecturio item = new ItemLatest2_lecturio();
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
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{"id"}, "id=?",
                new String[]{id}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, "id=?", new String[]{id});
    }
}
