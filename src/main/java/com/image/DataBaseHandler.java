/*
 * Keeps the drawer's categories in an SQLite table of title and image rows, so a list fetched
 * earlier can be read back later. getAllCategory returns the rows in the order they were inserted.
 * updateCategory only ever inserts a new row and never changes an existing one. So replacing the
 * cached list needs deleteAllCategory first, then one updateCategory per category.
 */
package com.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * This caches the drawer's categories so that the drawer shows them offline.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_CATEGORY = "category";

    public DataBaseHandler(Context context) {
        // The file is newstatus.db at version 1. Raising the number makes onUpgrade drop and
        // rebuild the table, which loses the cache.
        super(context, "newstatus.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        onCreate(db);
    }

    public ArrayList<CategoryContainer> getAllCategory() {
        ArrayList<CategoryContainer> list = new ArrayList<>();
        // Ordering by the autoincrement id returns the categories in the order they were inserted.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, new String[]{"title", "image"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            CategoryContainer catcon = new CategoryContainer();
            catcon.title = cursor.getString(0);
            catcon.image = cursor.getString(1);
            list.add(catcon);
        }
        cursor.close();
        return list;
    }

    public void deleteAllCategory() {
        getWritableDatabase().delete(TABLE_CATEGORY, null, null);
    }

    public void updateCategory(CategoryContainer catcon) {
        ContentValues values = new ContentValues();
        values.put("title", catcon.title);
        values.put("image", catcon.image);
        // Inserting the same category twice gives two rows, because nothing in the table is unique
        // except id.
        getWritableDatabase().insert(TABLE_CATEGORY, null, values);
    }
}
