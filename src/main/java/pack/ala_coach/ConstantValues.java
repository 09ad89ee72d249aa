/*
 * Holds the fixed strings of the Twitter sign-in. TwitterUtil builds its factory from the consumer
 * pair, the callback address is sent with each request token, and the preference keys name the
 * sign-in state that myTwitterActivity stores in the default SharedPreferences.
 */
package pack.ala_coach;

/**
 * The app's Twitter settings. The consumer key and secret of the app registered with Twitter go
 * here; while they are empty the Twitter share and twitter_login show an alert instead of signing in.
 */
public class ConstantValues {
	public static final String TWITTER_CONSUMER_KEY = "";
	public static final String TWITTER_CONSUMER_SECRET = "";
	// Twitter's sign-in comes back to this address, which opens myTwitterActivity.
	public static final String TWITTER_CALLBACK_URL = "alacoach://twitter_callback";

	/**
	 * TwitterSignInTask writes these keys and TwitterPostTask reads them. Renaming a key leaves
	 * the values already stored under the old name unreachable.
	 */
	public static final String PREFERENCE_TWITTER_IS_LOGGED_IN = "TWITTER_IS_LOGGED_IN";
	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN = "TWITTER_OAUTH_TOKEN";
	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET = "TWITTER_OAUTH_TOKEN_SECRET";
}
