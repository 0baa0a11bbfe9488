/*
 * Binds a list of Film objects to a list view, giving each film one row that shows its name and
 * year.
 */
package com.soltelix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows each film as a row with its name and year. getCount and getView read filmList, which both
 * constructors set.
 */
public class DataListAdapter extends BaseAdapter {

	Activity activity;
	Film[] film;
	ArrayList<Film> filmList;
	
	
	public DataListAdapter(Activity activity, Film[] film){
		super();
		
		this.activity = activity;
		
		this.film = film;
		
		// Copies the array into a new list, so later changes to the array do not reach the rows.
		filmList = new ArrayList<Film>(Arrays.asList(film));
		
	}
	
	public DataListAdapter(Activity activity, ArrayList<Film> fList){
		super();
		
		this.activity = activity;
		
		// Keeps the caller's list itself rather than a copy, and leaves the film array null.
		filmList = fList;
		
	}

	@Override
	public int getCount() {
		
		return filmList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position, not the Film, so callers must read filmList for the film.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		
		LayoutInflater inflater = activity.getLayoutInflater();
		
		// Inflates a fresh row on each call, replacing the recycled rowView instead of reusing it.
		rowView = inflater.inflate(R.layout.list_layout, parent,false);
		
		TextView name = rowView.findViewById(R.id.textView1);
		TextView year = rowView.findViewById(R.id.textView2);
		
		Film currentFilm = filmList.get(position);
		
		String filmName = currentFilm.getName();
		String filmYear = String.valueOf(currentFilm.getYear());
		
		
		
		name.setText(filmName);
		
		year.setText(filmYear);
		
		
		
		return rowView;
	}
	

	
}
