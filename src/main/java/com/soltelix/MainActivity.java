/*
 * Shows the stored films as a list and routes each tap or button to its screen by starting an
 * activity with an explicit intent.
 */
package com.soltelix;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher screen: lists every stored film by name and year. A row opens FilmEditor on that
 * film, addFilm opens it empty, and settings opens the online search.
 */
public class MainActivity extends ListActivity {

	private ArrayList<Film> filmList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Read once when the activity is created; the same list backs the adapter and the position
		// lookup in onListItemClick, so rows and entries line up by index.
		filmList = new DBHandler(this).getAllFilms();
		setListAdapter(new DataListAdapter(this, filmList));

		Button addFilm = findViewById(R.id.addFilm);
		addFilm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FilmEditor.class));
			}
		});

		Button settings = findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SrchNetFilm.class));
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// DataListAdapter gives no row ids, so the film id comes from the list itself.
		Intent intent = new Intent(this, FilmEditor.class);
		// The flag tells FilmEditor to load the film named by filmId; the addFilm intent carries
		// neither, so the editor opens empty.
		intent.putExtra("setActivity", true);
		intent.putExtra("filmId", filmList.get(position).getId());
		startActivity(intent);
	}
}
