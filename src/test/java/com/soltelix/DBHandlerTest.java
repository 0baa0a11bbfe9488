/*
 * Exercises DBHandler's add, read, update and delete calls against the Robolectric application's
 * SQLite database, checking that every column round-trips and that rows come back in insertion
 * order.
 */
package com.soltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

	/**
	 * Each test counts on finding no films at its start, since exact sizes and positions are
	 * asserted.
	 */
	private final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());

	@Test
	public void addedFilmsReadBackWithEveryColumn() {
		db.addFilm(new Film("Alien", 1979, 1, 4, "Tense", "http://x/alien.png"));
		db.addFilm(new Film("Jaws", 1975, 0, 93, "Scary", "http://x/jaws.png"));

		ArrayList<Film> films = db.getAllFilms();
		assertEquals(2, films.size());
		Film alien = films.get(0);
		assertEquals("Alien", alien.getName());
		assertEquals(1979, alien.getYear());
		assertEquals(1, alien.getSeen());
		assertEquals(4, alien.getRate());
		assertEquals("Tense", alien.getCritic());
		assertEquals("http://x/alien.png", alien.getPicUrl());
		// A rate of 93 is stored unchanged, so DBHandler puts no five-star limit on it.
		assertEquals(93, films.get(1).getRate());
		assertEquals(Arrays.asList("Alien", "Jaws"), db.getFilmNames());
	}

	@Test
	public void updateChangesOnlyThatFilmAndGetFilmFindsById() {
		db.addFilm(new Film("Alien", 1979, 0, 2, "", ""));
		db.addFilm(new Film("Jaws", 1975, 0, 3, "", ""));
		// Ids come from the database, so the test reads Jaws back to learn its id before building
		// the update.
		int jawsId = db.getAllFilms().get(1).getId();

		db.updateFilm(new Film(jawsId, "Jaws 2", 1978, 1, 2, "Less scary", "u"));

		Film jaws = db.getFilm(String.valueOf(jawsId));
		assertEquals("Jaws 2", jaws.getName());
		assertEquals(1978, jaws.getYear());
		assertEquals(1, jaws.getSeen());
		assertEquals("Less scary", jaws.getCritic());
		assertEquals(Arrays.asList("Alien", "Jaws 2"), db.getFilmNames());
		// getFilm gives null for an id with no row rather than throwing.
		assertNull(db.getFilm("999"));
	}

	@Test
	public void deleteFilmRemovesOneAndDeleteAllEmpties() {
		db.addFilm(new Film("Alien", 1979, 0, 2, "", ""));
		db.addFilm(new Film("Jaws", 1975, 0, 3, "", ""));
		db.addFilm(new Film("Toy Story", 1995, 0, 5, "", ""));

		// Deleting the middle film leaves the other two in their original order.
		db.deleteFilm(String.valueOf(db.getAllFilms().get(1).getId()));
		assertEquals(Arrays.asList("Alien", "Toy Story"), db.getFilmNames());

		db.deleteAllFilm();
		assertEquals(0, db.getAllFilms().size());
	}
}
