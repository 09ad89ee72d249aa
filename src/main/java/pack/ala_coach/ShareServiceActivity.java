/*
 * Runs a share page in order: the base onCreate reads the file name, the subclass calls its
 * service, and showAnswer shows the reply as a toast. showAnswer then reopens the result page with
 * the same "str_fileName" and finishes this page.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A share page of result_page_file_datashow: it takes the workout's file name under
 * "str_fileName", shows what the service answered and goes back to the result page with the
 * same file name, as twitter_login.backPage does.
 */
public abstract class ShareServiceActivity extends Activity {
	protected String str_fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before they use str_fileName. The field is null when
		// the intent has no such extra.
		str_fileName = getIntent().getStringExtra("str_fileName");
	}

	protected void showAnswer(String answer) {
		Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
		Intent intent0 = new Intent();
		intent0.setClass(this, result_page_file_datashow.class);
		// CLEAR_TOP removes the activities above a result page that is already in the stack,
		// instead of putting another copy on top of them.
		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("str_fileName", str_fileName);
		intent0.putExtras(bundle);
		startActivity(intent0);
		// Finishing here keeps Back from returning to this share page.
		finish();
	}
}
