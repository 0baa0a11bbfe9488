package com.soltelix;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches an online movie service by title, lists the returned titles and, on confirmation,
 * stores the picked film in the local film table.
 */
public class SrchNetFilm extends ListActivity 
{
	
	private static final String TAG = "RottenTomato";
	ArrayList<Film> filmList = null;
	Film[] films;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_web);
		
		Button btn = findViewById(R.id.button1);
		
		// Set an onClickListener on the button
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				EditText edt = findViewById(R.id.editText1);
				
				//retrieve the string from the textbox
				//to be used as the search query
				String film = edt.getText().toString();
				
				
				// A new task per click, since an AsyncTask instance runs only once.
				GetMovies gm = new GetMovies();
				//use reference gm to call execute method passing in the film string
				
				gm.execute(film);
			}//end of onClick
		});//end of inner class
		
		
	}//end of onCreate
	
	
	/**
	 * Inner class so it can reach the activity's list view and start activities. The search
	 * results are kept in movies for the click handler.
	 */
	public class GetMovies extends AsyncTask <String, Void, String>
	{
		//position of the film selected in the list view
		int filmPosition;
		
		//the movies returned by the search
		JSONArray movies;
		
		/*
		 * doInBackground - takes in the search text, queries the movie search
		 * service and returns the JSON response as a String, or null if the
		 * service does not answer with HTTP OK or the reading fails
		 */
		@Override
		protected String doInBackground(String... url) 
		{
			//create string builder to build response
			StringBuilder response = new StringBuilder();
			
			//declare http and buffered readers, setting them both to null
			HttpURLConnection httpCon = null;
			BufferedReader reader = null;
			
			// The search text is URL-encoded as UTF-8 so spaces and & cannot break the query
			// string, e.g. Star Wars becomes Star+Wars. Only the first page of up to 10 results is
			// requested.
			try 
			{
				
				//the url coming in becomes the query - the users search text
				String query = URLEncoder.encode(url[0], "utf-8");
				
				// add matching Apikey as last parameter
				URL urlConn = 
						new URL("http://api.rottentomatoes.com/api/public/v1.0/movies.json?q="
								 + query + "&page_limit=10&page=1&apikey=YOUR_API_KEY");
				
				Log.d(TAG, "query is " + query);
				
				httpCon = (HttpURLConnection) urlConn.openConnection();
				// Any status other than 200 returns null, which processResponse reports.
				if(httpCon.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					Log.e(TAG, "Cannot connect to: " + urlConn.getHost());
					return null;
				}
				
				reader = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
				
				String line;
				
				while((line = reader.readLine()) != null)
				{
					// readLine strips line endings, so they are added back.
					response.append(line + "\n");
				}//end of while
				
			} //end of try
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}//end of catch
			
			finally
			{
				// Null checks are needed because an exception can occur before the reader or
				// connection is assigned.
				if(reader != null)
					try 
					{
						reader.close();
					}
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				
				if(httpCon != null)
					httpCon.disconnect();
			}//end of finally
			
			// Reached only when the whole response was read. An empty body fails JSON parsing and is
			// caught in processResponse.
			return response.toString();
		} //end of doInBackground
		
		@Override
		protected void onPostExecute(String result) 
		{
			processResponse(result);
		}//end of onPostExecute
		
		private void processResponse(String result) 
		{
			//no response when the connection failed
			if (result == null)
			{
				Toast.makeText(SrchNetFilm.this, "Search Failed",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jObj = new JSONObject(result);
				// getJSONArray throws JSONException when the response has no movies array, and the
				// list then keeps its old content while a toast tells of the failure.
				movies = jObj.getJSONArray("movies");
				
				Log.d(TAG, "Number of results is " + movies.length());
				
				//add data from json array to the list view titles
							
				//check if the size of the array is 0 == no results returned
				if(movies.length() != 0)
				{	
				// Titles are added in array order, so a list position is also an index into
				// movies.
				ArrayList<String> listItems = new ArrayList<String>();
				//store all the results in an array - use for loop to loop through movies
				for(int i = 0; i< movies.length(); i++)
				{
					//get the film at the current position 
					JSONObject movie = movies.getJSONObject(i);
					//to get the title from the Film JSON Object
					String movieTitle = movie.getString("title");
					
					//to list array that can be bound to the array adapter below...
					listItems.add(movieTitle);
				}//end for loop
				
				//access the ListView
				ListView lv = getListView();
				//bind this ArrayList to the ArrayAdapter
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						SrchNetFilm.this, android.R.layout.simple_list_item_1,
						listItems);
				
				//set the ListView to the adapter through the setAdapter method
				lv.setAdapter(adapter);
				
				//Set an onItemClickListener on the ListView - on a user click to 
				//display the add film alert box
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> myAdapter, View myView,
							int position, long myLong) 
					{
						
						//set the field filmPosition 
						//to the position of the selected item on the list view
						filmPosition = position;
						
						// Launch the built in dialog alert box using the
						// AlertDialog.Builder and assigning this to the alert
						// variable
						AlertDialog.Builder alert = new AlertDialog.Builder(
								SrchNetFilm.this);

						//set the alert Box
						alert.setMessage("Would you like to add this film to your film list?");

						alert.setPositiveButton("Add Film",
								new DialogInterface.OnClickListener() {
									// Anonymous Inner Class
									@Override
									public void onClick(DialogInterface dialog,
											int which) 
									{
										// A missing key throws JSONException and a non-numeric
										// year or score throws NumberFormatException. Either way,
										// or when the insert fails, nothing is saved and a toast
										// says so.
										try 
										{
											//on a positive button response
											//add a new film.

											DBHandler dbHandler = new DBHandler(
													SrchNetFilm.this);

											
											// to get the film at the
											//selected item from the ListView
											
											JSONObject movie = movies.getJSONObject(filmPosition);
											//to get the title from the Film JSON Object
											String movieTitle = movie.getString("title");
											//get the year string from the movie array( key = year)
											String movieYear = movie.getString("year");
											
											//convert this year String to an int
											int yVal = Integer.parseInt(movieYear);
											
											//declare an int variable to hold the Seen int value
											int seenVal = 0;
											
											//to get the ratings Object for the selected film Object
											JSONObject movieRatings = movie.getJSONObject("ratings"); 
											// The critics score is stored as the rate unscaled;
											// FilmEditor divides rates above 5 by 20 for its
											// RatingBar.
											String getCriticsScore = movieRatings.getString("critics_score");//key
									                
											//convert getCriticsScore to an int
											int criticsScore = Integer.parseInt(getCriticsScore); 
											
											//get the critic string from the movie object( key = critics_consensus)
											String movieCritic = movie.getString("critics_consensus");
											
											//to get the posters Object for the selected film Object
											//getString from this new object to get
											//the thumbnail URL for the picUrl
											JSONObject posterObj = movie.getJSONObject("posters"); 
											String pic = posterObj.getString("thumbnail");//key
											
											
									
											// A film added from the search is stored as not seen.
											if (!dbHandler.addFilm(new Film(movieTitle, yVal, seenVal , criticsScore,
													 movieCritic, pic))) {
												Toast.makeText(SrchNetFilm.this, "Film Not Added!",
														Toast.LENGTH_SHORT).show();
												return;
											}
											
											
											Toast.makeText(SrchNetFilm.this,
													"Film Added!",
													Toast.LENGTH_SHORT).show();

											Intent myIntent = new Intent(SrchNetFilm.this,
													MainActivity.class);
											startActivity(myIntent);
												
										} catch (NumberFormatException | JSONException e) {
											e.printStackTrace();
											Toast.makeText(SrchNetFilm.this, "Film Not Added!",
													Toast.LENGTH_SHORT).show();
										}

									} // end of onClick

								}); //end of inner anonymous class

						// A null listener only dismisses the dialog.
						alert.setNegativeButton("No Thanks!", null);

						alert.show();

					}// on item click
				}); // set item click
				} // end if
				
				else
				{
					//set to null as there are no results
					setListAdapter(null);
					
					//display toast message
					Toast.makeText(SrchNetFilm.this, "No Results Found",
							Toast.LENGTH_SHORT).show();
					
					return;
				}
			} // end try
			catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(SrchNetFilm.this, "Search Failed",
						Toast.LENGTH_SHORT).show();
			}
		}//end of processResponse
		
	}//end of GetMovies class
	
}//end of class
