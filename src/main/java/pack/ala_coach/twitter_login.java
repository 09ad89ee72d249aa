/*
 * Gate screen for sharing one workout file on Twitter. onCreate first checks network access and
 * the consumer key and secret; if either check fails it shows an alert and leaves the login button
 * without a listener. Otherwise it reads the file name extra and hooks up the button. Pressing the
 * button checks a stored logged-in flag. When the flag is unset, TwitterAuthenticateTask fetches a
 * request token off the main thread and opens its authentication URL; when it is set,
 * myTwitterActivity opens with the same file name.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.hintdesk.core.activities.AlertMessageBox;
import com.hintdesk.core.util.OSUtil;
import com.hintdesk.core.util.StringUtil;

import twitter4j.auth.RequestToken;

public class twitter_login extends Activity {
	/**
	 * Name of the workout file passed in by the caller and handed on to whichever page opens next;
	 * it stays null when the extra is absent.
	 */
	private String str_fileName;
    Button buttonLogin;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_login);
        
        if (!OSUtil.IsNetworkAvailable(this.getApplicationContext())) {
            AlertMessageBox.Show(this, 
            						   "Internet connection",
            						   "A valid internet connection can't be established",
            						   AlertMessageBox.AlertMessageBoxIcon.Info);            						   
        }
        else if (StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_KEY) ||
        		 StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_SECRET))
        {
            AlertMessageBox.Show(this, 
            						   "Twitter oAuth infos", 
            						   "Please set your twitter consumer key and consumer secret", 
            						   AlertMessageBox.AlertMessageBoxIcon.Info);
        }
        else
        {
        	Bundle bundle = getIntent().getExtras();  				
			if (bundle != null) {
				if (bundle.containsKey("str_fileName") ){
					str_fileName = bundle.getString("str_fileName"); 	
					// If the key is present with a null value, the user is sent back at once; a
					// bundle without the key continues with a null name.
					if (str_fileName == null){
						backPage();
						return;
					}
				}   				
			}
            initializeComponent();            
        }
    }
	/**
	 * Returns to the file's data page and passes the file name back so that page can show the same
	 * file.
	 */
	private void backPage(){
		Intent intent0 = new Intent();
		intent0.setClass(twitter_login.this, result_page_file_datashow.class);		            
		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bundle = new Bundle();
		bundle.putString("str_fileName", str_fileName);
		intent0.putExtras(bundle);
		
		startActivity(intent0);	
		finish();
	}	
	private void initializeComponent()
    {		
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        buttonLogin.setOnClickListener(buttonLoginOnClickListener);
    }
	    
    private View.OnClickListener buttonLoginOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v( "twittertest", "Login[A]" );
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Defaults to false, so with no stored flag the authentication flow starts.
            boolean isTwitterLoggedIn = sharedPreferences.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
            
            if (!isTwitterLoggedIn)
            {
            	Log.v( "twittertest", "Login[0]" );
                new TwitterAuthenticateTask().execute();
            }
            else
            {
            	Log.v( "twittertest", "Login[1]" );

            	Intent twitt_intent = new Intent(twitter_login.this, myTwitterActivity.class);
    			Bundle twitt_bundle = new Bundle();

    			twitt_bundle.putString("str_fileName", str_fileName);	

    			twitt_intent.putExtras(twitt_bundle);
    			startActivity(twitt_intent);	
            }
        }
    };
    
    class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {

        // HERE WE ARE GETTING THE REQUEST TOKEN FROM TWITTER
        @Override
        protected RequestToken doInBackground(String... params) {                
            // Runs on a background thread because getting a request token is a network call.
            return TwitterUtil.getInstance().getRequestToken();
        }

        @Override
        protected void onPostExecute(RequestToken requestToken) {
        	// Back on the UI thread, opens the token's authentication URL in an app that handles
        	// ACTION_VIEW for that URI.
        	Intent requestTokenIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));             
            twitter_login.this.startActivity(requestTokenIntent);            
        }
    }
}
