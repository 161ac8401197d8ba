/*
 * Keeps a local SQLite table of favorites, each row an integer id paired with a channel name. The
 * constructor opens a writable database once and keeps it in a field that every method uses.
 * SQLiteOpenHelper runs onCreate on the first open and onUpgrade when the version passed to super
 * changes. Rows are matched by the id and name pair together, which is how delete and ItemIsExists
 * find a favorite.
 */
package com.zaldavik.Database_Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_Sqlite_Fav extends SQLiteOpenHelper {
    private final String table_name = "favorite";
    private static final String DB_Name = "DB_Sqlite_Favorite";
    private SQLiteDatabase db;
    public DB_Sqlite_Fav(Context context) {
        // Version 1 is the schema version; raising it makes the next open run onUpgrade, which
        // drops every saved favorite.
        super(context, DB_Name, null, 1);
        db = getWritableDatabase();
    }

    //  create table and name column
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + table_name + "(id integer not null," + "channel_name_db text not null" + ")");
    }

    //  drop the table and create it again
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + table_name);
        onCreate(db);
    }

    /**
     * The table has no key or unique constraint, so inserting a pair that is already stored adds a
     * second row.
     */
    public void insert(DB_Fav_Item item) {

        //ContentValues >> class hold collection of data for DB that has key[insert column like ID] , and value[insert value like 6]
        ContentValues values = new ContentValues();

        values.put("id", item.getId());
        values.put("channel_name_db", item.getChannel_name());
        db.insert(table_name, null, values);
    }

    public void delete(int id , String channel_name) {

        // Both values are bound arguments, so a channel name containing quotes needs no escaping,
        // and every row matching the pair is removed.
        db.delete(table_name, "id=? and channel_name_db=?", new String[]{Integer.toString(id) , channel_name});

    }

    public void delete_All() {

        db.delete(table_name, null , null);

    }


    //to read > selectAll_Items
    public ArrayList selectAllItems() {

        ArrayList list = new ArrayList<DB_Fav_Item>();

        // select all rows ordered by id
        Cursor cursor = db.query(table_name, new String[]{"id", "channel_name_db"}, null, null, null, null, "id", null);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            int id = cursor.getInt(0);
            String channel_name = cursor.getString(1);
            DB_Fav_Item item = new DB_Fav_Item(id, channel_name);

            list.add(item);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public boolean ItemIsExists(int mId , String mChannel_name){
        int id = 0;
        String channel_name = "";

        Cursor cursor = db.query(table_name, new String[]{"id", "channel_name_db"}, "id=? and channel_name_db=?",
                new String[]{Integer.toString(mId) , mChannel_name}, null, null, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            id = cursor.getInt(0);
            channel_name = cursor.getString(1);

            cursor.moveToNext();
        }
        cursor.close();
        if(id == 0 || channel_name.length() == 0){
            return false;
        }else {

            return true;
        }
    }

}
