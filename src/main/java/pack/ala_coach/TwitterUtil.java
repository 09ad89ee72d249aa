/*
 * Keeps one process-wide TwitterFactory configured with the consumer pair, and the sign-in state
 * between its two steps. getRequestToken creates a fresh Twitter object and stores its request
 * token. getAccessToken then completes the sign-in on that same object, so the two calls must come
 * in that order on the shared instance. getTwitter is separate from the sign-in steps and builds a
 * client from a stored access token.
 */
package pack.ala_coach;

import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The app's way to Twitter through twitter4j, with the consumer key and secret of ConstantValues.
 * Each sign-in gets its own request token, kept until its callback trades it for an access token.
 */
public class TwitterUtil {
	/**
	 * Created when the class loads, so every page shares the same factory and the same pending
	 * request token.
	 */
	private static final TwitterUtil instance = new TwitterUtil();
	private final TwitterFactory twitterFactory;
	/**
	 * Null until getRequestToken runs, and getAccessToken uses it without a check.
	 */
	private Twitter twitter;
	private RequestToken requestToken;

	private TwitterUtil() {
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(ConstantValues.TWITTER_CONSUMER_KEY);
		builder.setOAuthConsumerSecret(ConstantValues.TWITTER_CONSUMER_SECRET);
		twitterFactory = new TwitterFactory(builder.build());
	}

	public static TwitterUtil getInstance() {
		return instance;
	}

	/** A new request token whose authentication URL leads back to the callback; null when Twitter refuses it. */
	public RequestToken getRequestToken() {
		// A new Twitter object for each sign-in means a second sign-in replaces the pending
		// request token of the first.
		twitter = twitterFactory.getInstance();
		try {
			requestToken = twitter.getOAuthRequestToken(ConstantValues.TWITTER_CALLBACK_URL);
		} catch (TwitterException e) {
			Log.e("TwitterUtil", "no request token", e);
			requestToken = null;
		}
		return requestToken;
	}

	/** The signed-in user's access token, for the verifier that the callback of the last request token brought. */
	public AccessToken getAccessToken(String verifier) throws TwitterException {
		// Uses the request token kept by the last getRequestToken call. A verifier from an older
		// sign-in makes Twitter throw a TwitterException, which the caller reports.
		return twitter.getOAuthAccessToken(requestToken, verifier);
	}

	public Twitter getTwitter(AccessToken accessToken) {
		// Each call returns a new client authorized with the given token. The pending sign-in
		// state is not used here.
		return twitterFactory.getInstance(accessToken);
	}
}
