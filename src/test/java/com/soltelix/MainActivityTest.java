/*
 * Drives MainActivity under Robolectric: launches it as the launcher would, reads its rows through
 * the adapter, and checks the intents its taps and buttons start; launch and row are shared with
 * the other screen tests.
 */
package com.soltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts MainActivity with the intent the launcher sends. */
	static MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		// setup() takes the activity through create, start and resume, so onCreate has already
		// loaded the list and set the adapter.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The name and year that row shows. */
	static String row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the text is read without the
		// ListView having laid out or drawn anything.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.textView1)).getText() + " "
				+ ((TextView) row.findViewById(R.id.textView2)).getText();
	}

	@Test
	public void listsStoredFilmsAndOpensATappedOneForEditing() {
		DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
		db.addFilm(new Film("Alien", 1979, 0, 4, "", ""));
		db.addFilm(new Film("Jaws", 1975, 0, 3, "", ""));
		// The second film's id is taken from the store so the extra sent on tapping row 1 can be
		// checked against it.
		int jawsId = db.getAllFilms().get(1).getId();

		MainActivity main = launch();
		ListView list = main.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alien 1979", row(list, 0));
		assertEquals("Jaws 1975", row(list, 1));

		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FilmEditor.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("setActivity", false));
		assertEquals(jawsId, next.getIntExtra("filmId", -1));
	}

	@Test
	public void addFilmOpensEmptyEditorAndSettingsOpensSearch() {
		MainActivity main = launch();

		main.findViewById(R.id.addFilm).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FilmEditor.class.getName(), next.getComponent().getClassName());
		// addFilm puts no setActivity extra, so reading it with default false gives false.
		assertFalse(next.getBooleanExtra("setActivity", false));

		main.findViewById(R.id.settings).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(SrchNetFilm.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void adapterMadeFromAnArrayShowsItsFilms() {
		MainActivity main = launch();
		ListView list = main.getListView();
		ListAdapter adapter = new DataListAdapter(main, new Film[] {
				new Film("Casablanca", 1942, 1, 5, "", ""), new Film("Jaws", 1975, 0, 3, "", "") });
		// Replacing the list's adapter lets row read from the array-backed one through the same
		// ListView.
		list.setAdapter(adapter);

		assertEquals(2, adapter.getCount());
		assertEquals("Casablanca 1942", row(list, 0));
		assertEquals("Jaws 1975", row(list, 1));
	}
}
