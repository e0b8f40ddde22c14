package nl.calromex.wowquiz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One row of the "highscore" table. The timer flag is stored as 1 for a timed quiz and 0
 * otherwise.
 */
public class HighscoreEntry {

	private int id;
	private String name;
	private int score;
	private int timer;
	
	public HighscoreEntry(String name, int score, boolean timer) {
		super();
		this.name = name;
		this.score = score;
		this.timer = (timer ? 1 : 0);
	}
	public HighscoreEntry(String name, int score, int timer) {
		// Only exactly 1 counts as timed; any other value is stored as 0.
		this(name, score, timer == 1);
	}
	public HighscoreEntry() {
		super();
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}
	
	/**
	 * @return the timer
	 */
	public String getTimer() {
		// Display text for the table; an untimed entry shows nothing.
		return timer == 1 ? "(Timed)" : "";
	}
	/**
	 * @param timer the timer to set
	 */
	public void setTimer(int timer) {
		this.timer = timer;
	}
	
	/**
	 * Insert this highscore into the database
	 * @param dbh the database helper
	 */
	public void insert(DataBaseHelper dbh) {
		// the given database helper as a writable database
		SQLiteDatabase db = dbh.getWritableDatabase();
		
		// do the insert
		insert(db);
	}
	/**
	 * Insert this highscore into the database
	 * @param db the database
	 */
	public void insert(SQLiteDatabase db) {
		// build a new ContentValues
		ContentValues cv = new ContentValues(3);
		cv.put("name", name);
		cv.put("score", score);
		// These keys must match the columns that select() reads back.
		cv.put("timer", timer);
		
		// insert
		db.insert("highscore", null, cv);
	}
	/**
	 * Select the top five
	 * @param dbh the database helper
	 * @return the top five highscore entries
	 */
	public ArrayList<HighscoreEntry> select(DataBaseHelper dbh) {
		// the given database helper as a readable database
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		// what columns to fetch
		String[] columns = {"score", "name", "timer"};
		
		// Highest score first, at most five rows. Tied scores come back in whatever order SQLite
		// returns them.
		Cursor c = db.query(
				"highscore", 			/* tablename   */
				columns,				/* columns     */
				null, 					/* selection   */
				null, 					/* selectargs  */
				null,					/* groupby     */
				null, 					/* having      */
				"score DESC", 			/* orderby     */
				"5");					/* limit       */			
		// init the HighscoreEntry ArrayList
		ArrayList<HighscoreEntry> highscore = new ArrayList<HighscoreEntry>();
		// proces the Cursor
        if (c.moveToFirst()) {
        	do {
        		// setup a new HighscoreEntry
        		HighscoreEntry he = new HighscoreEntry();
        		// set the values
        		he.setScore(Integer.parseInt(c.getString(0)));
        		he.setName(c.getString(1));
        		// The raw value is kept; getTimer() still treats only 1 as timed.
        		he.setTimer(Integer.parseInt(c.getString(2)));
        		// add it to the arraylist
        		highscore.add(he);
        	} while (c.moveToNext());
        }
        // close the cursor
        c.close();
		
		// return the highscore
		return highscore;
	}
	
}
