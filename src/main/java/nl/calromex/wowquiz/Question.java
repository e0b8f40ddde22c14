package nl.calromex.wowquiz;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Random;

public class Question {
	
	private int id;
	private String question;
	private ArrayList<Answer> answers;
	private String correct;
	
	public Question(String question) {
		this.question = question;
		this.answers = new ArrayList<Answer>();
	}
	public Question(int id, String question) {
		this(question);
		this.id = id;
	}
	
	public String getQuestion() {
		return this.question;
	}
	
	public void addAnswer(Answer answer) {
		// Only the last correct answer added is kept. A question with no correct answer makes
		// isCorrect() always false.
		if(answer.isCorrect()) this.correct = answer.getAnswer();
		this.answers.add(answer);
	}
	
	public Answer getAnswer() {
		// select a random answer from answer
		Random rand = new Random();
		// The picked answer is removed, so each call returns a different one. Calling it once more
		// than there are answers makes nextInt(0) throw IllegalArgumentException.
		int index = rand.nextInt(answers.size());
				
		// select a random answer
		return answers.remove(index);
	}
	public boolean isCorrect(String answer) {
		// The match is by text, so any answer with the same text as the correct one is accepted.
		if(this.correct == null) return false;
		return this.correct.equals(answer);
	}
	
	public void select(DataBaseHelper dbh) {
		;
	}
	public void fillAnswers(DataBaseHelper dbh) {
		// setup the database
		SQLiteDatabase db = dbh.getReadableDatabase();
		// fields to select
		String[] columns = {"answer", "correct"};
		// we need to have 4 answers per question in the database
		Cursor c = db.query(
				"answers", 							/* tablename   */
				columns,								/* columns     */
				"question = ?", 							/* selection   */
				new String[]{this.id + ""},			/* selectargs  */
				null,									/* groupby     */
				null, 									/* having      */
				null, 									/* orderby     */
				null);									/* limit       */
		
		if (c.moveToFirst()) {
        	// Answers are added in database order; getAnswer() supplies the random order.
        	do {
        		// creating a new answer
        		Answer answer = new Answer(c.getString(0), Integer.parseInt(c.getString(1)));        		
        		// adding the answer to this question
        		addAnswer(answer);
        	} while (c.moveToNext());
        }
        c.close();		
	}
	
	
	@Override
	public String toString() {
		String tmp = "<Question[";
		for(Answer answer : this.answers) {
			tmp = tmp + answer.toString() + ", ";
		}
		tmp = tmp + "]" + ">;";
		return tmp;
	}
	
}
