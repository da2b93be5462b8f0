/*
 * Wraps a SQLite file holding two tables, FavoriteRingtones and Ringtones, with helpers to query,
 * insert and update rows. open() must run before any other method, because it assigns the static
 * database field that every query and write uses. That field is shared by all instances, so the
 * last open wins. The query methods return a cursor already moved to its first row, or null if the
 * query threw, and leave closing it to the caller; getStatusByName closes its own.
 */
package com.vallenia.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class RingtoneDbAdapter {
 
    // DB Fields
    private static final String DB_NAME = "favorite.db";
    private static final int DB_VERSION = 4;

    String databasePath="";
    public static  SQLiteDatabase database;
    private DatabaseHelper helper;
    private final Context context;
 
    public RingtoneDbAdapter(Context activity) {
        this.context = activity;
         databasePath = "/data/data/" + activity.getApplicationContext().getPackageName() + "/databases/";
        helper = new DatabaseHelper(activity);
    }
    /**
     * A null where clause removes every row of the named table.
     */
    public boolean deleteTable(String table) {
        return database.delete(table, null, null) > 0;
    }

    public void close(){
    	helper.close();
    } 
    /**
     * A null status becomes the text "null" through String.valueOf, so it matches only rows that
     * store that text.
     */
    public Cursor queryFavoritesByStatus(String status){
    	Cursor mCursor = null;
        try {
        	String str = "Select * from FavoriteRingtones where Status = ?";
            mCursor = database.rawQuery(str, new String[] { String.valueOf(status) });
            mCursor.moveToFirst();

        } catch ( Exception e) {
        	e.printStackTrace();
        }

		return mCursor;      
    }
    public int getStatusByName(String ringtoneName){
    	Cursor mCursor = null;
        try {
        	String str = "Select Status from FavoriteRingtones where RingtoneName = ?";
            mCursor = database.rawQuery(str, new String[] { String.valueOf(ringtoneName) });
            mCursor.moveToFirst();

        } catch ( Exception e) {
        	e.printStackTrace();
        }

		// Status is stored as TEXT and must parse as an int. With no matching row, or if the query
		// threw, the ringtone counts as not a favourite.
		int status = 0;
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				// Only the first matching row counts when several share the name, and a
				// non-numeric Status throws NumberFormatException out of this method.
				status = Integer.parseInt(mCursor.getString(0));
			}
			mCursor.close();
		}
		return status;
    }
     public Cursor queryRingtones() {
    	Cursor mCursor = null;
        try {

            mCursor = database.rawQuery("Select * from Ringtones", null);
            mCursor.moveToFirst();

        } catch ( Exception e) {
        	e.printStackTrace();
        }

		return mCursor;      
    }

    public Cursor queryFavorites() {
    	Cursor mCursor = null;
        try {

            mCursor = database.rawQuery("Select * from FavoriteRingtones" , null);
            mCursor.moveToFirst();


        } catch (Exception e) {
        	 e.printStackTrace();
        }

		return mCursor;      
    }
    /**
     * The table has no unique column besides ID, so inserting the same name twice adds a second
     * row. Returns the new row ID, or -1 on error.
     */
    public long insertFavorite(String ringtoneName,String ringtoneRawAddress,String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("RingtoneName", ringtoneName);
        contentValues.put("Status", status);
        contentValues.put("RingtoneRawAddress", ringtoneRawAddress);
        return database.insert("FavoriteRingtones", null, contentValues);
    }
    public long insertRingtone(String ringtoneName,String  link,String packageName,String appIconLink) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("RingtoneName", ringtoneName);
        contentValues.put("Link", link);
         contentValues.put("PackageName", packageName);
         contentValues.put("AppIconLink", appIconLink);
         return database.insert("Ringtones", null, contentValues);
    }
    /**
     * Opens or creates favorite.db, first running DatabaseHelper.onCreate or onUpgrade when
     * needed.
     */
    public RingtoneDbAdapter open() throws SQLException , IOException{
        database = helper.getWritableDatabase();
        return this;
    }
 

    /**
     * Changes every row with this name and returns how many changed. It returns 0 when the
     * ringtone has no favourite row yet, and then only insertFavorite adds one.
     */
    public long updateStatus(String ringtoneName,String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("RingtoneName", ringtoneName);
        contentValues.put("Status", status);

        String where = "RingtoneName" + "=?";
        return database.update("FavoriteRingtones", contentValues, where, new String[] { ringtoneName });
    }


    // Inner Class to create the DB if not exist. And upgrade if there is new upgrade
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when its stored
         * version is below 4.
         */
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null , DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
            	db.execSQL("CREATE TABLE FavoriteRingtones (ID INTEGER PRIMARY KEY, RingtoneName TEXT, Status TEXT, RingtoneRawAddress text)");
            	db.execSQL("CREATE TABLE Ringtones (ID INTEGER PRIMARY KEY, RingtoneName TEXT, Link TEXT, PackageName TEXT, AppIconLink TEXT)");
            } catch (SQLException e) {
                 e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only FavoriteRingtones is dropped, so saved favourites are lost on a version bump.
            // onCreate then runs both CREATE statements, and any SQLException there is caught and
            // printed.
            Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS FavoriteRingtones");
            onCreate(db);

        }
    }
}
