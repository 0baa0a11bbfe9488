package com.soltelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Adds a new film, or edits one when started with the extra setActivity true and a filmId. Saving
 * stores the film and starts MainActivity.
 */
public class FilmEditor extends Activity {

	DBHandler dbHandler = new DBHandler(this);

	private Intent intent;
	private String picUrl;

	private static final String TAG = "RottenTomato";
	private EditText nameText;
	private EditText yearText;
	private CheckBox checkBox;
	private RatingBar rb;
	private EditText criticText;
	private EditText urlText;

	// storing the film id from the MainActivity
	private int id;
	private String filmId;
	// true when an existing film is being edited
	private boolean setScreen;

	// the film being edited
	private Film editFilm;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_film);

		// retrieve the intent
		intent = getIntent();

		// creation of the Widgets
		nameText = findViewById(R.id.filmName);
		yearText = findViewById(R.id.filmYear);
		criticText = findViewById(R.id.filmCritic);
		urlText = findViewById(R.id.filmPic);
		checkBox = findViewById(R.id.checkBox1);
		rb = findViewById(R.id.ratingBar1);

		// check if coming in from already created film
		setScreen = intent.getBooleanExtra("setActivity", false);

		// In edit mode filmId defaults to 2 if the extra is missing, and getFilm gives null when
		// no row has that id.
		if (setScreen == true) {
			// retrieve the intent
			intent = getIntent();

			// retrieve the item selected from the ListView
			id = intent.getIntExtra("filmId", 2);

			// convert the integer id to a string
			filmId = String.valueOf(id);

			editFilm = dbHandler.getFilm(filmId);

			// to get the Year from the Object as String
			int objectYear = editFilm.getYear();
			String year = String.valueOf(objectYear);

			// to get the Film Seen property from the Object as boolean
			// for checkBox setChecked method
			boolean seenFilm;

			// Seen is stored as 1 or 0; any other value shows unchecked.
			if (editFilm.getSeen() == 1) {

				seenFilm = true;
			} else {

				seenFilm = false;
			}

			// Retrieve the rate from the Object
			int filmrate = editFilm.getRate();

			// Check if the rate is already out of 5
			if (filmrate <= 5) {

				// displaying the RatingBar
				rb.setRating(filmrate);

				// Rating greater than 5
			} else {

				// get the rating out of 5
				float stc = filmrate / 20f;
				// displaying the RatingBar
				rb.setRating(stc);
			}
			// Rates above 5 are treated as critic scores and divided by 20 as a float, so 87
			// shows 4.35 stars, which the RatingBar's half-star step shows as 4.5.
			nameText.setText(editFilm.getName());
			yearText.setText(year);
			checkBox.setChecked(seenFilm);
			criticText.setText(editFilm.getCritic());
			urlText.setText(editFilm.getPicUrl());
		}

		Button saveFilm = findViewById(R.id.saveFilm);

		saveFilm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Retrieve the Film name from the TextView
				String filmName = nameText.getText().toString();

				// Retrieve the Film year from the TextView
				String year = yearText.getText().toString();
				// The year field must hold a whole number; on empty or non-numeric text nothing is
				// saved and the editor stays open.
				int filmYear;
				try {
					filmYear = Integer.parseInt(year);
				} catch (NumberFormatException e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							FilmEditor.this);

					alert.setMessage("There is no valid year. Please enter the year as a number");
					alert.setPositiveButton("OK", null);

					alert.show();
					return;
				}

				// Retrieve if the film has been seen or not
				int seen;
				if (checkBox.isChecked()) {
					seen = 1;
				} else {
					seen = 0;
				}

				// the rating out of 5 from the RatingBar, rounded down
				double rate = (rb.getRating());
				// Half stars are dropped, so 3.5 is stored as 3.
				int filmRate = (int) Math.floor(rate);

				Log.d("RB TEST", "Ratings Bar ="
						+ (rb.getRating()));

				// Retrieve the critic
				String critic = criticText.getText().toString();

				// Retrieve the pic URL
				picUrl = urlText.getText().toString();

				// Edit mode updates the row with the id read in onCreate; a new film gets its id
				// from the database.
				boolean saved;
				if (setScreen == true) {

					// call the Update method
					saved = dbHandler.updateFilm(new Film(id, filmName, filmYear, seen,
							filmRate, critic, picUrl));
				} else {
					saved = dbHandler.addFilm(new Film(filmName, filmYear, seen, filmRate,
							critic, picUrl));
				}

				// A failed write keeps the editor open with what was typed.
				if (!saved) {
					Toast.makeText(FilmEditor.this, "Film Not Saved!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				Toast.makeText(FilmEditor.this, "Film Saved!",
						Toast.LENGTH_SHORT).show();

				// Created intent, passing in the Activity performing the intent
				// and the Activity you want to launch
				// after the intent is created, the startActivity method must be
				// called to launch the new Activity

				Intent intent = new Intent(FilmEditor.this, MainActivity.class);
				startActivity(intent);

			}
		});

		Button btn = findViewById(R.id.getPic);

		// Set an onClickListener on the button
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// allows the download only if there is a URL typed for the
				// picture
				picUrl = urlText.getText().toString();

				if (picUrl.length() == 0) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							FilmEditor.this);

					alert.setMessage("There is no URL. Please enter a valid URL for the film picture");
					alert.setPositiveButton("OK", null);

					alert.show();

				} else {
					// A new task per click, since an AsyncTask instance runs only once.
					GetImage getImage = new GetImage(FilmEditor.this);

					Log.d(TAG, "picURL is " + picUrl);

					getImage.execute(picUrl);

				}

			}

		});
	}
}
