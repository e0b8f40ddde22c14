package nl.calromex.wowquiz;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Random;

/**
 * The questions of one game. A question that is handed out leaves the list, so the list runs out
 * when every question has been answered.
 */
public class QuestionList {
	
	private ArrayList<Question> questions;
	
	public QuestionList() {
		this.questions = new ArrayList<Question>();
	}
	
	public void select(DataBaseHelper dbh) {
		// setup the database
		SQLiteDatabase db = dbh.getReadableDatabase();
		// fields to select
		String[] columns = {"_id", "question"};
		Cursor c = db.query("questions", columns, null, null, null, null, null);
		
		if (c.moveToFirst()) {
			do {
				// every question with its answers
				Question question = new Question(c.getInt(0), c.getString(1));
				question.fillAnswers(dbh);
				this.questions.add(question);
			} while (c.moveToNext());
		}
		c.close();
	}
	
	public boolean isEmpty() {
		return this.questions.isEmpty();
	}
	
	public Question getQuestion() {
		// select a random question and take it out of the list
		Random rand = new Random();
		return this.questions.remove(rand.nextInt(this.questions.size()));
	}
	
}
