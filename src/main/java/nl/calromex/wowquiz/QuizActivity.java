package nl.calromex.wowquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Runs one game: three lives, one point per correct answer. It ends in HighscoreActivity when the
 * questions or the lives run out.
 */
public class QuizActivity extends Activity {
	
	private QuestionList list;
	private Question currentQuestion;
	private int score;
	private int lives;
	private Toast wrongAnswer;
	private CountDownTimer timer;
    private ProgressBar pb;
    private boolean isTimerActivated;
    private AdView adView;
    /* Your ad unit id. Replace with your actual ad unit id. */
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		// check whether a Timer is wanted
		isTimerActivated = getIntent().getExtras().getBoolean("isTimerActivated");
		
		/* Initialize the ad */
        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        
        // Lookup the FrameLayout with the id frameLayout
        FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayout);
        
        // Add the adView to it
        adView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
        
        // The bar is hidden when untimed; resetTimer() then does nothing and timer stays null.
        if(!this.isTimerActivated) {
        	pb = (ProgressBar)findViewById(R.id._timer);
    		pb.setVisibility(View.INVISIBLE);
        }
		
		// Initialize the score
		score = 0;
		// Initialize lives
		lives = 3;
		
		// setup a new database helper
		DataBaseHelper dbh = new DataBaseHelper(this);
		// The database must be open before list.select reads the questions.
		dbh.openDataBase();
		
		// set list to a new QuestionList
		list = new QuestionList();
		// select the available questions
		list.select(dbh);	
		dbh.close();
		
		// assign the lives
		updateLives();
		// start the first question
		nextQuestion();
		
	}

	private void nextQuestion() {
		// updating the score
		TextView  scoreTV = (TextView)findViewById(R.id._currentScore);
		scoreTV.setText(score + "");
		
		// run out of questions
		if(list.isEmpty()) {
			// status true means every question was answered before the lives ran out.
			Intent won = new Intent(this, HighscoreActivity.class);
			won.putExtra("status", true);
			won.putExtra("score", score);
			won.putExtra("isTimerActivated", isTimerActivated);
			
			startActivity(won);
		} else {
			// select a random question
	    	currentQuestion = list.getQuestion();
	    	
	    	// the textview for the question
	    	TextView t=(TextView)findViewById(R.id.question);
	    	
	    	// the 4 answer buttons
	    	Button a1 = (Button) findViewById(R.id.answer1);
	    	Button a2 = (Button) findViewById(R.id.answer2);
	    	Button a3 = (Button) findViewById(R.id.answer3);
	    	Button a4 = (Button) findViewById(R.id.answer4);
	    		    	
	    	// setting the question
	    	t.setText(currentQuestion.getQuestion());
	    	
	    	// setting the answers
	    	a1.setText(currentQuestion.getAnswer().getAnswer());
	    	a2.setText(currentQuestion.getAnswer().getAnswer());
	    	a3.setText(currentQuestion.getAnswer().getAnswer());
	    	a4.setText(currentQuestion.getAnswer().getAnswer());
	    	
	    	resetTimer();
		}	
	}
	
	public void onClickAnswer(View view) {
		// stops the timer
		if(isTimerActivated) {
			// Guarded because timer is only created when the timer is on.
			timer.cancel();
		}
		// determines which answer has been clicked
		String selected = (String) ((Button) view).getText();
		// Clears focus
		view.clearFocus();
		
		// The button text is compared with the stored correct answer, so the two strings must
		// match exactly.
		if(currentQuestion.isCorrect(selected)) {
			score++;
			nextQuestion();
		} else {
			wrongAnswer("Wrong answer, try again.");
		}
	}
	
	private void wrongAnswer(String reason) {
		// wrong answer, player loses a life
		lives--;
		// Losing the last life ends the game at once, with status false.
		if(lives <= 0) {
			// stop the timer
			if(isTimerActivated) {
				timer.cancel();
			}
			// removing residual toast
			wrongAnswer.cancel();
			// no more lives, we're done
			Intent won = new Intent(this, HighscoreActivity.class);
			won.putExtra("status", false);
			won.putExtra("score", score);
			won.putExtra("isTimerActivated",isTimerActivated);
			
			startActivity(won);
		} else {
			// player still has lives, tell them what went wrong
			wrongAnswer = Toast.makeText(this, reason, Toast.LENGTH_SHORT);
			wrongAnswer.show();
			// updating the lives textview
			updateLives();
			// restart the timer
			resetTimer();
		}
	}
	
	private void updateLives() {
		TextView  livesView = (TextView)findViewById(R.id._lives);
		livesView.setText(lives + "");
	}
	
	private void resetTimer() {
		if(isTimerActivated) {
			// clear previous timer	
			if(timer != null) timer.cancel();		
			
			// each lost life takes 3 seconds off the 12 second limit
			final int maxTimer = (12000 - ((3 - lives) * 3000));
			pb = (ProgressBar)findViewById(R.id._timer);
			// Ticks every 10 ms so the bar shrinks smoothly.
			timer = new CountDownTimer(maxTimer, 10) {
			     @Override
			     public void onTick(long millisUntilFinished) {
			    	 // The max is set on every tick because maxTimer changes with the lives left.
			    	 pb.setMax(maxTimer);
			    	 pb.setProgress((int)millisUntilFinished);
			     }
			
			     @Override
			     public void onFinish() {
			     	// A timeout costs a life like a wrong answer, and the same question stays on
			     	// screen.
			     	wrongAnswer("Timer has run out, try again.");
			     }
			}.start();			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// the countdown stops while the quiz is left
		if(timer != null) timer.cancel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// the question gets its full time again on return
		resetTimer();
	}
	
}
