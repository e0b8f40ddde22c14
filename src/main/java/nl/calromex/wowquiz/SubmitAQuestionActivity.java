/*
 * Lets the player propose a new quiz question. The screen shows a form. On submit, the question
 * and four answers are joined into a letter body and handed to an e-mail app through a send
 * intent. Another button leads back to the main menu.
 */
package nl.calromex.wowquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

public class SubmitAQuestionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitaquestion);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.submit_aquestion, menu);
		return true;
	}
	
	/**
	 * Starts a new main menu activity rather than finishing this one.
	 */
	public void onClickReturnToMainMenu(View view) {
		// return to the main menu
		Intent mainmenu = new Intent(this, MainActivity.class);
		startActivity(mainmenu);
	}
	
	public void onClickSubmitAQuestion(View view) {
		String message = "";
		
		// retrieve the answers/questions
		EditText question = (EditText)findViewById(R.id._question);
		EditText answer1 = (EditText)findViewById(R.id._answer1);
		EditText answer2 = (EditText)findViewById(R.id._answer2);
		EditText answer3 = (EditText)findViewById(R.id._answer3);
		EditText answer4 = (EditText)findViewById(R.id._answer4);
		
		// Each field goes on its own line with CRLF endings, in form order: the question first,
		// then answers one to four.
		message += "Dear Quiz Team, \r\n\r\n";
		message += question.getText().toString() + "\r\n";
		message += answer1.getText().toString() + "\r\n";
		message += answer2.getText().toString() + "\r\n";
		message += answer3.getText().toString() + "\r\n";
		message += answer4.getText().toString() + "\r\n";
		message += "\r\nKind Regards, <YOUR NAME>";
		
		// setup an e-mail intent
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"submissions@quiz.example"});		 
		email.putExtra(Intent.EXTRA_SUBJECT, "[World of Warcraft Quiz]");
		email.putExtra(Intent.EXTRA_TEXT, message);
		// The message/rfc822 type limits the offered apps to those that handle e-mail messages.
		email.setType("message/rfc822");
		
		// The chooser lets the user pick a mail client each time rather than using a default one.
		startActivity(Intent.createChooser(email, "Choose an E-mail client:"));
	}

}
