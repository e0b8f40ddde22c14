package nl.calromex.wowquiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's database. It is made from assets/quiz.sql, the questions and answers that ship with
 * the app, one SQL statement a line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quiz.db";
	private static final String DB_SCRIPT = "quiz.sql";
	private Context context;
	private ArrayList<String> script;
	
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		this.script = new ArrayList<String>();
	}
	
	/**
	 * Makes the database from the shipped script when the app has none yet; an existing database,
	 * with its high scores, is left alone.
	 */
	public void createDataBase() throws IOException {
		// read the script for onCreate
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DB_SCRIPT), "UTF-8"));
		try {
			String line;
			while((line = reader.readLine()) != null) {
				if(line.trim().length() > 0) script.add(line);
			}
		} finally {
			reader.close();
		}
		// SQLiteOpenHelper calls onCreate only when the database is new
		getWritableDatabase();
	}
	
	public void openDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs in SQLiteOpenHelper's transaction: when a statement fails the database stays
		// new, and the next start makes it again.
		for(String statement : script) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs on every start: keeps the questions and the stored scores, and makes the
		// high-score table when there is none.
		db.execSQL("CREATE TABLE IF NOT EXISTS highscore (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT, score INTEGER, timer INTEGER)");
	}

}
