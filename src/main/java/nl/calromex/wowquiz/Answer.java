/*
 * Pairs an answer text with a flag saying whether it is correct.
 */
package nl.calromex.wowquiz;

public class Answer {
	private String answer;
	private boolean correct;

	public Answer(String answer, boolean correct) {
		this.answer = answer;
		this.correct = correct;
	}
	/**
	 * Any positive value counts as correct: 1 gives true, while 0 or -1 gives false.
	 */
	public Answer(String answer, int correct) {
		this(answer, correct > 0);
	}
	
	public String getAnswer() {
		return this.answer;
	}
	public boolean isCorrect() {
		return this.correct;
	}
	@Override
	public String toString() {
		return "<" + this.getAnswer() + ", " + this.correct + ">";
	}
	
}
