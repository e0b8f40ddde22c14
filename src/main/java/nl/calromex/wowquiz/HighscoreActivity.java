package nl.calromex.wowquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class HighscoreActivity extends Activity {
	
	private int score;
	private boolean won;
	private String name;
	private boolean isTimerActivated;
	private AdView adView;
    /* Your ad unit id. Replace with your actual ad unit id. */
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set the content view
		setContentView(R.layout.highscore);
		
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
	    
	    // Lookup the FrameLayout with the id frameLayout
	    FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayout);
	    
	    // Add the adView to it
	    adView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	    layout.addView(adView);
	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
		
		// extract the parameters passed in to the activity
		Bundle result = getIntent().getExtras();
		// These extra keys must match the names QuizActivity puts on its intent when the game
		// ends.
		score = result.getInt("score");
		won = result.getBoolean("status");
		isTimerActivated = result.getBoolean("isTimerActivated");
		
		String won_text;
		if(won)
			won_text = "You have beat the game!";
		else
			won_text = "You lost!";
		
		String score_text = "You answered " + score + " questions correctly!";
		
		// Display the core text to the user
		TextView _won = (TextView)findViewById(R.id._won);
		_won.setText(won_text);
		
		TextView _score = (TextView)findViewById(R.id._score);
		_score.setText(score_text);
	}

	public void onClickSubmitUsername(View view) {
		// fetch the username
		EditText input = (EditText) findViewById(R.id._username);
		
		// remove the input layout
		input.setVisibility(View.GONE);
		// remove the button
		Button submit = (Button) findViewById(R.id._submitUsername);
		// Hiding the input and the button means the same score can only be submitted once from
		// this screen.
		submit.setVisibility(View.GONE);
		
		// retrieve the name
		this.name = input.getText().toString();
		// if name length is 0, go with Nobody
		if(this.name.length() == 0) {
			// Only empty input becomes "Nobody"; a name made of spaces is stored as typed.
			this.name = "Nobody";
		}
		
		// setup a new database helper
		DataBaseHelper dbh = new DataBaseHelper(this);
		dbh.openDataBase();
		// insert this new highscore entry
		final HighscoreEntry insert = new HighscoreEntry(this.name, score, isTimerActivated);
		// The insert runs before the select so the new entry can appear in the top-five table.
		insert.insert(dbh);
		
		// select the top 5
		final ArrayList<HighscoreEntry> highscore = insert.select(dbh);
		dbh.close();
		// insert a new table into the layout
		TableLayout table = (TableLayout) findViewById(R.id._highscore);
		// add the highscore table
		int i = 1;
		for(HighscoreEntry entry : highscore) {
			// setup a new row
			TableRow tr = new TableRow(this);
			// Each column uses its own id range: rows 101+, names 201+, scores 301+, ranks 401+,
			// timers 501+. With at most five entries the ranges never overlap; the third entry
			// gets row 103 and name 203.
			tr.setId(100+i);
			
			// add rank
			TextView rankTV = (TextView) getLayoutInflater().inflate(R.layout.highscoreentry, null);
			rankTV.setId(400+i);
			rankTV.setText(i + ".");
			rankTV.setWidth(50);
			tr.addView(rankTV);
			
			// add label
			TextView labelTV = (TextView) getLayoutInflater().inflate(R.layout.highscoreentry, null);
			labelTV.setId(200+i);
			labelTV.setText(entry.getName());
			labelTV.setWidth(400);
			tr.addView(labelTV);
			
			// add score
			TextView scoreTV = (TextView) getLayoutInflater().inflate(R.layout.highscoreentry, null);
			scoreTV.setId(300+i);
			scoreTV.setText(entry.getScore() + "");
			scoreTV.setWidth(100);
			tr.addView(scoreTV);
			
			// add timer
			TextView timerTV = (TextView) getLayoutInflater().inflate(R.layout.highscoreentry, null);
			timerTV.setId(500+i);
			timerTV.setText(entry.getTimer() + "");
			timerTV.setWidth(250);
			tr.addView(timerTV);
			
			// add tr to the table
			table.addView(tr);
			i++;
		}
		
		// insert the return to main menu layout
		Button returnToMainMenu = (Button) findViewById(R.id._buttonReturnToMainMenu);
		returnToMainMenu.setVisibility(View.VISIBLE);
	}
	
	public void onClickReturnToMainMenu(View view) {
		// return to the main menu
		Intent mainmenu = new Intent(this, MainActivity.class);
		startActivity(mainmenu);
	}
	
	@Override
	public void onBackPressed() {
		// return to the main menu
		Intent mainmenu = new Intent(this, MainActivity.class);
		// Back starts the main menu instead of returning to the previous screen.
		startActivity(mainmenu);
	}

}
