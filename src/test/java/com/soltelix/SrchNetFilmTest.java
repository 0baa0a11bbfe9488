/*
 * Runs the online film search end to end: opens it from MainActivity, types a title, then checks
 * the listed titles, the add dialog, what gets stored and the toasts.
 */
package com.soltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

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

@RunWith(RobolectricTestRunner.class)
public class SrchNetFilmTest {

	private final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
	private HttpServer service;

	@Before
	public void setUp() throws Exception {
		// Runs each search inline, so its result is posted before the test goes on.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// The README's start points the app at a stand-in already running; else one starts here.
		if (System.getProperty("http.proxyPort") == null) {
			// Port 0 lets the OS choose a free port; the chosen one is read back for the proxy
			// setting.
			service = MovieService.start(0);
			// These JVM-wide properties send every plain-HTTP request made through java.net to
			// this server, whatever host its URL names.
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
		}
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.stop(0);
			// Cleared only when this class set them, so a proxy given from outside outlives each
			// test while one pointing at a stopped server does not.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** Opens the search from MainActivity's settings view and searches for the title. */
	private SrchNetFilm search(String title) {
		MainActivity main = MainActivityTest.launch();
		main.findViewById(R.id.settings).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SrchNetFilm srch = Robolectric.buildActivity(SrchNetFilm.class, intent).setup().get();

		((EditText) srch.findViewById(R.id.editText1)).setText(title);
		srch.findViewById(R.id.button1).performClick();
		// Runs the search result posted to the main looper, so the list is filled before search
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
		return srch;
	}

	/** Taps the found film at that position and answers the dialog with that button. */
	private static void tapAndAnswer(SrchNetFilm srch, int position, int button) {
		shadowOf(srch.getListView()).performItemClick(position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to add this film to your film list?",
				shadowOf(dialog).getMessage().toString());
		// Clicking the dialog's own button runs its listener; the idle afterwards lets any work
		// that listener posts finish.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchListsTheMatchingTitles() {
		// Matching is a case-insensitive substring test, so the lowercase partial title finds both
		// Toy Story films.
		SrchNetFilm srch = search("toy st");

		ListAdapter titles = srch.getListView().getAdapter();
		assertEquals(2, titles.getCount());
		assertEquals("Toy Story", titles.getItem(0));
		assertEquals("Toy Story 2", titles.getItem(1));
	}

	@Test
	public void addFilmStoresTheTappedFilmAndReturnsToTheList() {
		SrchNetFilm srch = search("toy");

		tapAndAnswer(srch, 1, DialogInterface.BUTTON_POSITIVE);

		Film film = db.getAllFilms().get(0);
		assertEquals("Toy Story 2", film.getName());
		assertEquals(1999, film.getYear());
		assertEquals(0, film.getSeen());
		// The critics score is stored as the rate unchanged, not converted to stars.
		assertEquals(100, film.getRate());
		assertEquals("A sequel that matches the original for heart and wit.", film.getCritic());
		// The port changes every run, so only the poster's path is checked; its number is the
		// film's position in the service's list.
		assertTrue(film.getPicUrl().endsWith("/posters/9.png"));
		assertEquals("Film Added!", ShadowToast.getTextOfLatestToast());
		// After an add the search starts MainActivity, whose onCreate reads the list again.
		assertEquals(MainActivity.class.getName(),
				shadowOf(srch).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noThanksStoresNothing() {
		SrchNetFilm srch = search("alien");

		tapAndAnswer(srch, 0, DialogInterface.BUTTON_NEGATIVE);

		assertEquals(0, db.getAllFilms().size());
	}

	@Test
	public void aTitleThatMatchesNothingSaysSo() {
		search("no such film");

		assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
	}
}
