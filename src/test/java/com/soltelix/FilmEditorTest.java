/*
 * Checks FilmEditor as a user reaches it from MainActivity: adding and editing films, how rates
 * show as stars, the alerts for a missing year or URL, and the picture download from a local
 * MovieService.
 */
package com.soltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;

import moviesearch.MovieService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilmEditorTest {

	/**
	 * A second handle on the same application database, used to seed films and to see what the
	 * editor stored.
	 */
	private final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
	private HttpServer service;

	@Before
	public void setUp() {
		// Runs each download inline, so its result is posted before the test goes on.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void tearDown() {
		// Only the picture test starts a server; stopping with no delay frees its port for the
		// next test.
		if (service != null) {
			service.stop(0);
		}
	}

	/** Starts FilmEditor the way MainActivity does: from its addFilm button or a tapped row. */
	private FilmEditor open(Integer rowToTap) {
		MainActivity main = MainActivityTest.launch();
		if (rowToTap == null) {
			main.findViewById(R.id.addFilm).performClick();
		} else {
			// Row positions follow insertion order in the store, so tapping 1 opens the second
			// film added.
			shadowOf(main.getListView()).performItemClick(rowToTap);
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FilmEditor.class, intent).setup().get();
	}

	private static EditText text(FilmEditor editor, int id) {
		return editor.findViewById(id);
	}

	@Test
	public void addSavesTheFilmAndTheListShowsIt() {
		FilmEditor editor = open(null);
		text(editor, R.id.filmName).setText("Jaws");
		text(editor, R.id.filmYear).setText("1975");
		((CheckBox) editor.findViewById(R.id.checkBox1)).setChecked(true);
		((RatingBar) editor.findViewById(R.id.ratingBar1)).setRating(3.5f);
		text(editor, R.id.filmCritic).setText("Scary");
		text(editor, R.id.filmPic).setText("http://x/jaws.png");

		// The store is read right after the click with no looper idle, so the save is expected to
		// finish within the click.
		editor.findViewById(R.id.saveFilm).performClick();

		Film jaws = db.getAllFilms().get(0);
		assertEquals("Jaws", jaws.getName());
		assertEquals(1975, jaws.getYear());
		assertEquals(1, jaws.getSeen());
		// 3.5 stars comes back as 3: the half star is dropped when the rating is stored.
		assertEquals(3, jaws.getRate());
		assertEquals("Scary", jaws.getCritic());
		assertEquals("http://x/jaws.png", jaws.getPicUrl());
		assertEquals("Film Saved!", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(editor).getNextStartedActivity();
		// FilmEditor's next activity is MainActivity; building it from that intent shows the list
		// now includes the saved film.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("Jaws 1975", MainActivityTest.row(main.getListView(), 0));
	}

	@Test
	public void editShowsTheFilmAndSavesOverTheSameRow() {
		db.addFilm(new Film("Alien", 1979, 0, 3, "", ""));
		db.addFilm(new Film("Jaws", 1975, 1, 87, "Scary", "http://x/jaws.png"));

		FilmEditor editor = open(1);
		assertEquals("Jaws", text(editor, R.id.filmName).getText().toString());
		assertEquals("1975", text(editor, R.id.filmYear).getText().toString());
		assertTrue(((CheckBox) editor.findViewById(R.id.checkBox1)).isChecked());
		assertEquals("Scary", text(editor, R.id.filmCritic).getText().toString());
		assertEquals("http://x/jaws.png", text(editor, R.id.filmPic).getText().toString());
		// A stored 87 shows as 4.5 stars, while rateOutOfFiveShowsAsStars shows a 3 unchanged, so
		// the two kinds of rate are displayed differently.
		assertEquals(4.5f, ((RatingBar) editor.findViewById(R.id.ratingBar1)).getRating(), 0f);

		text(editor, R.id.filmName).setText("Jaws 2");
		editor.findViewById(R.id.saveFilm).performClick();

		List<Film> films = db.getAllFilms();
		assertEquals(2, films.size());
		Film jaws = films.get(1);
		assertEquals("Jaws 2", jaws.getName());
		// Saved without touching the stars, the 87 is rewritten as 4, the shown 4.5 with its half
		// star dropped.
		assertEquals(4, jaws.getRate());
		// The update touched only the tapped row; Alien keeps its place and name.
		assertEquals("Alien", films.get(0).getName());
	}

	@Test
	public void saveWithNoYearAlertsAndStoresNothing() {
		FilmEditor editor = open(null);
		text(editor, R.id.filmName).setText("Jaws");

		editor.findViewById(R.id.saveFilm).performClick();

		assertTrue(db.getAllFilms().isEmpty());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals("There is no valid year. Please enter the year as a number",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void rateOutOfFiveShowsAsStars() {
		db.addFilm(new Film("Alien", 1979, 0, 3, "", ""));

		FilmEditor editor = open(0);

		assertEquals(3f, ((RatingBar) editor.findViewById(R.id.ratingBar1)).getRating(), 0f);
	}

	@Test
	public void getPictureWithNoUrlAlerts() {
		FilmEditor editor = open(null);

		editor.findViewById(R.id.getPic).performClick();

		assertEquals("There is no URL. Please enter a valid URL for the film picture",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void getPictureShowsTheDownloadOrAlertsWhenThereIsNone() throws Exception {
		// Port 0 picks a free port; posters are fetched from it directly, with no proxy set.
		service = MovieService.start(0);
		String posters = "http://localhost:" + service.getAddress().getPort() + "/posters/";
		FilmEditor editor = open(null);
		ImageView picture = editor.findViewById(R.id.imageView1);

		text(editor, R.id.filmPic).setText(posters + "2.png");
		editor.findViewById(R.id.getPic).performClick();
		// The inline executor runs the download during the click, but its result reaches the view
		// only once the main looper runs what was posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		text(editor, R.id.filmPic).setText(posters + "99.png");
		editor.findViewById(R.id.getPic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A failed download leaves a drawable with no bitmap in the view, replacing the earlier
		// picture, and alerts.
		assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
		assertEquals("There is a problem downloading the picture try again later",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
