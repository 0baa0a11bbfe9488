package com.soltelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * All database access for the film table goes through here. Write methods open the writable
 * database and close it in finally. Read methods leave it open and return plain objects, so
 * callers never see a Cursor.
 */
public class DBHandler {

	private DBHelper dataBase;

	/**
	 * Constructor - Instantiates a new DBHelper object called dataBase for the
	 * given context, using a database called "DBFilm.db". The version of this
	 * database is 1
	 * 
	 * The DBHelper constructor has four arguments - the src context, the
	 * name of the database - "DBFilm.db", the Cursor Factory - null and
	 * the version value(integer) - 1
	 */
	public DBHandler(Context context) {
		dataBase = new DBHelper(context, "DBFilm.db", null, 1);
	}

	/**
	 * Method to add a new film to the database. The database is opened in
	 * write mode, using getWritableDatabase()
	 * 
	 * The values are passed to the insertOrThrow function through the
	 * ContentValues object cv - this object holds key, value pairs - keys are
	 * the column names, values are from the Film object
	 */
	public boolean addFilm(Film newFilm) {
		// The _id column is not put, so the new row gets its id from the table. The keys must
		// match the film table's column names.
		SQLiteDatabase db = dataBase.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", newFilm.getName());
			cv.put("year", newFilm.getYear());
			cv.put("seen", newFilm.getSeen());
			cv.put("rate", newFilm.getRate());
			cv.put("critic", newFilm.getCritic());
			cv.put("picUrl", newFilm.getPicUrl());

			// A failed insert throws SQLException, caught below, so this method returns false
			// when no row was added.
			db.insertOrThrow("film", null, cv);
			return true;

		} catch (SQLException e) {
			e.getCause();
			return false;
		} finally {

			// Runs after both success and failure, so the handle is released on every path.
			if (db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Method to update an existing film in the database. The database is
	 * opened in write mode, using getWritableDatabase()
	 * 
	 * The new values are passed to the update function through the
	 * ContentValues object cv - this object holds key, value pairs - keys are
	 * the column names, values are from the Film object. The film is matched
	 * by its id
	 */
	public boolean updateFilm(Film newFilm) {
		SQLiteDatabase db = dataBase.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", newFilm.getName());
			cv.put("year", newFilm.getYear());
			cv.put("seen", newFilm.getSeen());
			cv.put("rate", newFilm.getRate());
			cv.put("critic", newFilm.getCritic());
			cv.put("picUrl", newFilm.getPicUrl());

			String id = String.valueOf(newFilm.getId());

			// The id is bound to the placeholder rather than joined into the SQL. An id with no
			// matching row updates nothing and raises no error. A database error gives false.
			db.update("film", cv, "_id=?", new String[] { id });
			return true;

		} catch (SQLException e) {
			e.getCause();
			return false;
		} finally {

			if (db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Method to delete a film from the database.
	 * 
	 * The database is opened in write mode, using getWritableDatabase()
	 * 
	 * This method will delete the film according to its id
	 */
	public void deleteFilm(String id) {
		SQLiteDatabase db = dataBase.getWritableDatabase();
		try {
			db.delete("film", "_id=?", new String[] { id });
		} catch (SQLException e) {
			e.getCause();
		} finally {

			if (db.isOpen()) {
				db.close();
			}
		}

	}

	/**
	 * Method to delete all films from the database.
	 * 
	 * The database is opened in write mode, using getWritableDatabase()
	 */
	public void deleteAllFilm() {
		SQLiteDatabase db = dataBase.getWritableDatabase();
		try {
			// A null where clause removes every row in the table.
			db.delete("film", null, null);
		} catch (SQLException e) {
			e.getCause();
		} finally {

			if (db.isOpen()) {
				db.close();
			}
		}

	}
	/**
	 * Method to return all the film records from the database - 
	 * film table
	 * 
	 * Creates a Cursor(select all film from the database) to iterate 
	 * through all the film
	 * 
	 * for each record in the database - create a film object
	 * 
	 * store into an ArrayList
	 * 
	 * return the ArrayList at the end of the function
	 */
	public ArrayList<Film> getAllFilms() {
		SQLiteDatabase db = dataBase.getReadableDatabase();

		ArrayList<Film> filmList = new ArrayList<Film>();

		Cursor cursor = db.query("film", null, null, null, null, null, null);

		// An empty table gives an empty list, never null.
		while (cursor.moveToNext()) {

			// Columns are read by index, which assumes the table order _id, name, year, seen,
			// rate, critic, picUrl.
			int filmId = cursor.getInt(0);
			String filmName = cursor.getString(1);
			int filmYear = cursor.getInt(2);
			int filmSeen = cursor.getInt(3);
			int filmRating = cursor.getInt(4);
			String filmCritic = cursor.getString(5);
			String filmPicUrl = cursor.getString(6);

			Film film = new Film(filmId, filmName, filmYear, filmSeen,
					filmRating, filmCritic, filmPicUrl);

			filmList.add(film);
		}
		cursor.close();

		return filmList;
	}
	
	/**
	 * Method to return the names of all the films in the database - 
	 * film table
	 * 
	 * Creates a Cursor(select the name column) to iterate 
	 * through all the films
	 * 
	 * each name is stored into an ArrayList
	 * 
	 * return the ArrayList at the end of the function
	 */
	public ArrayList<String> getFilmNames() {
		SQLiteDatabase db = dataBase.getReadableDatabase();

		ArrayList<String> nameList = new ArrayList<String>();

		Cursor cursor = db.query("film", new String[] { "name" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {

			String name = cursor.getString(0);
			
			nameList.add(name);
		}
		cursor.close();
		return nameList;
	}
	
	/**
	 * Method to return all film properties associated with the 
	 * film id value
	 * 
	 * Create a cursor object to hold the results of the select query on the 
	 * film table through the query method - parameters - table, column names(null),
	 * WHERE clause 
	 * 
	 * loop through the cursor creating a film object for each record. The last film 
	 * object will be returned, or null if there is none
	 */
	public Film getFilm(String filmId) {
		SQLiteDatabase db = dataBase.getReadableDatabase();

		Film film = null;

		Cursor cursor = db.query("film", null, "_id=?", new String[] { filmId },
				null, null, null);
		
		// Gives null when no row has this id; with more than one match the last one wins.
		while (cursor.moveToNext()) {

			int id = cursor.getInt(0);
			String filmName = cursor.getString(1);
			int filmYear = cursor.getInt(2);
			int filmSeen = cursor.getInt(3);
			int filmRating = cursor.getInt(4);
			String filmCritic = cursor.getString(5);
			String filmPicUrl = cursor.getString(6);

			film = new Film(id, filmName, filmYear, filmSeen,
					filmRating, filmCritic, filmPicUrl);
			Log.d("Film Object", "Film Object is " + film);

		}
		cursor.close();
		return film;
	}
}
