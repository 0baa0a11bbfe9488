/*
 * Carries one film as fixed values with getters only, so changing a film means building a new Film
 * that keeps the old id, as the tests do before updateFilm.
 */
package com.soltelix;

/**
 * One row of the film table. The id is given by the database, so a film that is not stored yet
 * is made without one.
 */
public class Film {

	private int id;
	private String name;
	private int year;
	private int seen;
	/**
	 * Whole stars from the editor or, for a searched film, a critics score up to 100.
	 */
	private int rate;
	private String critic;
	private String picUrl;

	public Film(int id, String name, int year, int seen, int rate,
			String critic, String picUrl) {
		this(name, year, seen, rate, critic, picUrl);
		this.id = id;
	}

	public Film(String name, int year, int seen, int rate, String critic,
			String picUrl) {
		this.name = name;
		this.year = year;
		this.seen = seen;
		this.rate = rate;
		this.critic = critic;
		this.picUrl = picUrl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getYear() {
		return year;
	}

	public int getSeen() {
		return seen;
	}

	public int getRate() {
		return rate;
	}

	public String getCritic() {
		return critic;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
