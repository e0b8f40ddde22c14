/*
 * Drives the app through its screens under Robolectric as a user would. Each test starts from a
 * freshly set-up MainActivity. It clicks a menu button and takes the intent that the click
 * started. The open helper then checks the intent's target class and builds that screen from it.
 * The tests check views, toasts, intents and the database the app leaves behind. The answer helper
 * looks up the right answer in the database by the shown question text, so the tests do not depend
 * on the order in which questions or answers are shuffled. Timers are driven only by idle, which
 * moves the main looper's clock forward.
 */
package nl.calromex.wowquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's screens, used from the main menu as a user uses them. */
@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {

	/**
	 * The four answer buttons in screen order; the answer helper and the distinct-answers check
	 * both walk this array.
	 */
	private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
	private MainActivity main;

	/**
	 * Runs before each test, so every test gets its own main menu; its context is also used to
	 * open the database that the startup left behind.
	 */
	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// --- start and the shipped data ---

	@Test
	public void startShowsMainMenuWithBannerAndMakesDatabase() {
		assertEquals("Start Quiz", text(main, R.id.StartQuiz));
		assertEquals("Start Quiz without Timer", text(main, R.id.StartQuizWithoutTimer));
		assertEquals("Submit a Question", text(main, R.id._submitQuestion));
		assertTrue(((ViewGroup) main.findViewById(R.id.frameLayout)).getChildAt(0) instanceof AdView);

		DataBaseHelper dbh = new DataBaseHelper(main);
		// The inner query gives one row per question: n is its joined answer rows (1 with a NULL
		// sum when the LEFT JOIN finds none), and rights is its summed correct flags. The outer
		// SUM counts the questions that break the rule. For example, a question with four answers
		// and two marked correct adds 1.
		Cursor c = dbh.getReadableDatabase().rawQuery(
				"SELECT COUNT(*), SUM(n != 4 OR rights != 1) FROM (SELECT COUNT(*) AS n, SUM(correct) AS rights"
				+ " FROM questions q LEFT JOIN answers a ON a.question = q._id GROUP BY q._id)", null);
		c.moveToFirst();
		assertEquals("questions", 12, c.getInt(0));
		assertEquals("questions without four answers and one right", 0, c.getInt(1));
		c.close();
		dbh.close();
	}

	// --- the quiz ---

	@Test
	public void timedQuizLosesALifeWhenTheBarRunsOutAndShortensTheNext() {
		QuizActivity quiz = quiz(R.id.StartQuiz);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id._timer).getVisibility());
		String question = text(quiz, R.id.question);

		// Still 3 lives at 11,900 ms but 2 at 12,100 ms, so the first countdown ends between those
		// two marks.
		idle(11_900);
		assertEquals("3", text(quiz, R.id._lives));
		idle(200);
		assertEquals("2", text(quiz, R.id._lives));
		assertEquals("Timer has run out, try again.", ShadowToast.getTextOfLatestToast());
		// Running out costs a life but keeps the same question on screen.
		assertEquals(question, text(quiz, R.id.question));

		// Counted from the first run-out, the second countdown ends between 8,800 and 9,000 ms,
		// which is shorter than the first.
		idle(8_800);
		assertEquals("2", text(quiz, R.id._lives));
		idle(200);
		assertEquals("1", text(quiz, R.id._lives));
	}

	@Test
	public void timedQuizStopsTheCountdownWhileLeftAndStartsItAgainOnReturn() {
		main.findViewById(R.id.StartQuiz).performClick();
		ActivityController<QuizActivity> controller =
				Robolectric.buildActivity(QuizActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		QuizActivity quiz = controller.get();
		// Pausing and stopping must halt the countdown: a whole minute then passes with no life
		// lost, and no end-of-game screen is started.
		controller.pause().stop();
		idle(60_000);
		assertEquals("3", text(quiz, R.id._lives));
		assertNull(shadowOf(quiz).getNextStartedActivity());

		controller.start().resume();
		// 12,100 ms is past the first-countdown bound found above, so exactly one life goes once
		// the screen is resumed.
		idle(12_100);
		assertEquals("2", text(quiz, R.id._lives));
	}

	@Test
	public void untimedQuizHidesTheBarAndNeverRunsOut() {
		QuizActivity quiz = quiz(R.id.StartQuizWithoutTimer);
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id._timer).getVisibility());
		idle(120_000);
		assertEquals("3", text(quiz, R.id._lives));
	}

	@Test
	public void rightAnswersScoreAndAnsweringAllWinsTheGame() {
		QuizActivity quiz = quiz(R.id.StartQuizWithoutTimer);
		Set<String> asked = new HashSet<String>();
		Intent end = null;
		// Loops until the quiz starts another screen. Here i is the number of right answers so
		// far, and it must match the shown score. The asked set fails the test if any question
		// comes back.
		for (int i = 0; end == null; i++) {
			assertEquals(i + "", text(quiz, R.id._currentScore));
			assertTrue("asked twice", asked.add(text(quiz, R.id.question)));
			Set<String> answers = new HashSet<String>();
			for (int id : ANSWERS) answers.add(text(quiz, id));
			assertEquals(4, answers.size());
			answer(quiz, true).performClick();
			end = shadowOf(quiz).getNextStartedActivity();
		}
		assertEquals(HighscoreActivity.class.getName(), end.getComponent().getClassName());
		assertTrue(end.getBooleanExtra("status", false));
		assertEquals(12, end.getIntExtra("score", -1));
		// All twelve answers were right, so no life was spent.
		assertEquals("3", text(quiz, R.id._lives));
	}

	@Test
	public void wrongAnswersCostLivesAndThreeLoseTheGame() {
		QuizActivity quiz = quiz(R.id.StartQuiz);
		String question = text(quiz, R.id.question);
		answer(quiz, false).performClick();
		assertEquals("Wrong answer, try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(quiz, R.id._lives));
		// A wrong answer keeps the question, so the next wrong click is made on the same question.
		assertEquals(question, text(quiz, R.id.question));
		answer(quiz, false).performClick();
		answer(quiz, false).performClick();

		Intent end = shadowOf(quiz).getNextStartedActivity();
		assertFalse(end.getBooleanExtra("status", true));
		// No right answers gives a score of 0, and the game started with the timer carries that
		// fact on to the high-score screen.
		assertEquals(0, end.getIntExtra("score", -1));
		assertTrue(end.getBooleanExtra("isTimerActivated", false));
	}

	// --- high scores and the way back ---

	@Test
	public void highScoresAreStoredAndShownInScoreOrderAndKeptOnTheNextStart() {
		// Two timed games and one untimed game are stored. The expected table below shows them
		// sorted by score, with an empty name listed as Nobody and timed games marked (Timed).
		submit(play(R.id.StartQuiz, 2), "Alice");
		submit(play(R.id.StartQuizWithoutTimer, 5), "Bob");
		HighscoreActivity highscore = play(R.id.StartQuiz, 0);
		assertEquals("You lost!", text(highscore, R.id._won));
		assertEquals("You answered 0 questions correctly!", text(highscore, R.id._score));
		submit(highscore, "");

		// Once a name is submitted, the name field and its button are hidden, so each game is
		// stored once.
		assertEquals(View.GONE, highscore.findViewById(R.id._username).getVisibility());
		assertEquals(View.GONE, highscore.findViewById(R.id._submitUsername).getVisibility());
		assertEquals("1. Bob 5 |2. Alice 2 (Timed)|3. Nobody 0 (Timed)|", table(highscore));

		// A second startup of the app must keep the three stored scores.
		Robolectric.buildActivity(MainActivity.class).setup();
		DataBaseHelper dbh = new DataBaseHelper(main);
		assertEquals(3, new HighscoreEntry().select(dbh).size());
		dbh.close();
	}

	@Test
	public void returnButtonsAndBackStartTheMainMenu() {
		HighscoreActivity highscore = play(R.id.StartQuiz, 0);
		// Back is sent as a down and up key pair, as a real key press is.
		highscore.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		highscore.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertStarted(MainActivity.class, highscore);

		// The earlier assertStarted consumed the back intent, so the next check sees only what the
		// return button starts.
		submit(highscore, "Carol");
		Button back = highscore.findViewById(R.id._buttonReturnToMainMenu);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertStarted(MainActivity.class, highscore);

		SubmitAQuestionActivity submit = submitScreen();
		submit.findViewById(R.id.ReturnToMainMenu).performClick();
		assertStarted(MainActivity.class, submit);
	}

	// --- submit a question ---

	@Test
	public void submitAQuestionSendsTheFieldsByEmail() {
		SubmitAQuestionActivity submit = submitScreen();
		int[] fields = {R.id._question, R.id._answer1, R.id._answer2, R.id._answer3, R.id._answer4};
		for (int id : fields) ((EditText) submit.findViewById(id)).setText("field" + id);
		ViewGroup form = (ViewGroup) submit.findViewById(R.id._answer4).getParent();
		// The send button is found as the view right after the fourth answer field in its parent,
		// so reordering that layout breaks this line.
		form.getChildAt(form.indexOfChild(submit.findViewById(R.id._answer4)) + 1).performClick();

		Intent chooser = shadowOf(submit).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("[World of Warcraft Quiz]", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// Each field must appear in the body followed by CRLF.
		for (int id : fields) assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("field" + id + "\r\n"));
		// the options menu, as the window asks the activity for it
		Menu menu = new PopupMenu(submit, form).getMenu();
		assertTrue(submit.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
	}

	// --- helpers ---

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		// Advances the paused main looper's clock by millis and runs every message that falls due
		// in that time; this is what fires the quiz timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertStarted(Class<? extends Activity> expected, Activity from) {
		// getNextStartedActivity removes the intent it returns, so repeated calls check successive
		// starts.
		assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	private static <T extends Activity> T open(Class<T> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private QuizActivity quiz(int button) {
		main.findViewById(button).performClick();
		return open(QuizActivity.class, shadowOf(main).getNextStartedActivity());
	}

	private SubmitAQuestionActivity submitScreen() {
		main.findViewById(R.id._submitQuestion).performClick();
		return open(SubmitAQuestionActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** The answer button whose text is (or is not) the question's right answer in the database. */
	private Button answer(QuizActivity quiz, boolean right) {
		// Finds the one answer marked correct for the shown question text. It then returns the
		// first button whose text equals that answer when right is true, or differs from it when
		// right is false.
		DataBaseHelper dbh = new DataBaseHelper(quiz);
		Cursor c = dbh.getReadableDatabase().rawQuery("SELECT a.answer FROM answers a"
				+ " JOIN questions q ON a.question = q._id WHERE q.question = ? AND a.correct = 1",
				new String[] {text(quiz, R.id.question)});
		c.moveToFirst();
		String correct = c.getString(0);
		c.close();
		dbh.close();
		for (int id : ANSWERS) {
			if (text(quiz, id).equals(correct) == right) return quiz.findViewById(id);
		}
		throw new AssertionError("no such answer");
	}

	/** Plays a game from the main menu: some right answers, then wrong ones until it ends. */
	private HighscoreActivity play(int button, int right) {
		QuizActivity quiz = quiz(button);
		// The clock is never advanced here, so in timed games only the wrong clicks end the game.
		for (int i = 0; i < right; i++) answer(quiz, true).performClick();
		Intent end;
		while ((end = shadowOf(quiz).getNextStartedActivity()) == null) answer(quiz, false).performClick();
		return open(HighscoreActivity.class, end);
	}

	private static void submit(HighscoreActivity highscore, String name) {
		((EditText) highscore.findViewById(R.id._username)).setText(name);
		highscore.findViewById(R.id._submitUsername).performClick();
	}

	private static String table(HighscoreActivity highscore) {
		TableLayout table = highscore.findViewById(R.id._highscore);
		String rows = "";
		// Joins each row's cells with single spaces and ends every row with "|", which gives one
		// string to compare against the expected ranking.
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) rows += (i > 0 ? " " : "") + ((TextView) row.getChildAt(i)).getText();
			rows += "|";
		}
		return rows;
	}
}
