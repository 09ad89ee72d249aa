/*
 * Passes the file name read by the base onCreate to FacebookService.share, shows the answer it
 * returns, and goes back to the result page.
 */
package pack.ala_coach;

import android.os.Bundle;

import share_service.FacebookService;

/** Shares the workout of "str_fileName" on Facebook. */
public class HelloFacebookSampleActivity extends ShareServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAnswer(FacebookService.share(str_fileName));
	}
}
