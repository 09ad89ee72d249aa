/*
 * Does one of two jobs, chosen by the intent that starts it. Without data, a background task posts
 * the status with the stored access token and then returns to the result page through showAnswer.
 * With callback data that carries oauth_verifier, a background task exchanges the verifier for an
 * access token, stores it with the signed-in flag, and finishes. Any other callback just finishes.
 * Both network calls run in doInBackground, and the answer is shown on the main thread in
 * onPostExecute.
 */
package pack.ala_coach;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;

import common_function.FileOper;
import twitter4j.StatusUpdate;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Posts the workout of "str_fileName" for the signed-in Twitter user: the text that the result
 * page shares by e-mail, with the workout's sportdata.png when the result page has made it.
 * Opened by Twitter's sign-in callback instead, it keeps the user's access token and marks the
 * user signed in.
 */
public class myTwitterActivity extends ShareServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getData is null when the result page starts this page. It is the callback URI when the
		// sign-in comes back here.
		Uri callback = getIntent().getData();
		if (callback == null) new TwitterPostTask().execute();
		else if (callback.getQueryParameter("oauth_verifier") != null) new TwitterSignInTask().execute(callback.getQueryParameter("oauth_verifier"));
		else finish();
	}

	/**
	 * Must run in the same process as the getRequestToken call, because TwitterUtil holds the
	 * pending request token in memory.
	 */
	class TwitterSignInTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				AccessToken accessToken = TwitterUtil.getInstance().getAccessToken(params[0]);
				// commit writes the preferences synchronously, which is acceptable on this
				// background thread. The flag is set together with the token pair, so readers
				// never see the flag without a token.
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
						.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, accessToken.getToken())
						.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, accessToken.getTokenSecret())
						.putBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true)
						.commit();
				return "Twitter: signed in.";
			} catch (TwitterException e) {
				return "Twitter: " + e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
			// Ends without going to the result page, because a callback intent carries no
			// "str_fileName" to return with.
			finish();
		}
	}

	class TwitterPostTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Without a stored sign-in, both parts are empty, and the failure comes back from
			// updateStatus as a TwitterException message.
			AccessToken accessToken = new AccessToken(preferences.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, ""),
					preferences.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, ""));
			StatusUpdate status = new StatusUpdate("My Workout Record.");
			FileOper fileOper = new FileOper();
			// Looks in the shared Ala_image folder, and the status is posted as text only when
			// that file is absent.
			if (fileOper.fileExist("sportdata.png", "Ala_image")) {
				status.setMedia(new File(fileOper.getFilePath("sportdata.png", "Ala_image")));
			}
			try {
				TwitterUtil.getInstance().getTwitter(accessToken).updateStatus(status);
				return "Twitter: the workout was shared.";
			} catch (TwitterException e) {
				return "Twitter: " + e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			// Runs on the main thread, where showAnswer can show the toast and start the result
			// page.
			showAnswer(answer);
		}
	}
}
