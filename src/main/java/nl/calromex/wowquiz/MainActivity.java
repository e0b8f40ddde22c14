package nl.calromex.wowquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

public class MainActivity extends Activity {
	
    private AdView adView;
    /* Your ad unit id. Replace with your actual ad unit id. */
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Holds the application context rather than this activity, so it is only set once MainActivity
	 * has been created.
	 */
	public static Context context;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        /* Initialize the ad */
        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        
        // Lookup the FrameLayout with the id frameLayout
        FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayout);
        
        // Add the adView to it
        adView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
        
        /* Initializing DataBase
         *
         */ 
        MainActivity.context = getApplicationContext();
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        
		try {
			// Without the database the quiz cannot run, so a failed create ends the app with an
			// Error.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		
		try {
			// This runs on every start, not only on a version change, and both version arguments
			// are 0.
			myDbHelper.onUpgrade(myDbHelper.getReadableDatabase(), 0, 0);
		} catch(SQLException sqle){
			throw sqle;
		}
		myDbHelper.close();
		/* END */
		
    }
     
    /** Called when the user clicks the Start Quiz button */
    public void StartQuiz(View view) {
    	// determine if it's the timed or untimed quiz
    	boolean isTimerActivated = true;
    	Bundle lParameters = new Bundle();
    	
    	// Only the StartQuizWithoutTimer button turns the timer off; any other view wired to this
    	// starts a timed quiz.
    	if(R.id.StartQuizWithoutTimer == view.getId()) {
    		isTimerActivated = false;
    	}
    	
    	Intent startQuiz = new Intent(this, QuizActivity.class);
    	// The key must match the one QuizActivity reads in onCreate.
    	lParameters.putBoolean("isTimerActivated", isTimerActivated);
    	startQuiz.putExtras(lParameters);
    	startActivity(startQuiz);
    }
    
    public void onClickSubmitAQuestion(View view) {
    	// Start the Submit a Question activity
    	Intent startSubmitAQuestion = new Intent(this, SubmitAQuestionActivity.class);
    	startActivity(startSubmitAQuestion);
    }
    
}
