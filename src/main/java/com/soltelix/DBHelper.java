/*
 * Defines the film table's schema for SQLiteOpenHelper, which runs onCreate only when the database
 * file does not exist yet and onUpgrade when a higher version is passed in.
 */
package com.soltelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the film table. DBHandler reads its columns by index, so they stay in the order _id,
 * name, year, seen, rate, critic, picUrl.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so an id kept after a
		// delete never names a later film.
		db.execSQL("CREATE TABLE film (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT, year INTEGER, seen INTEGER, rate INTEGER, "
				+ "critic TEXT, picUrl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists, so there is nothing to upgrade.
	}
}
