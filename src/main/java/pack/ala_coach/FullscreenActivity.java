package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class FullscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		
		GlobalVariable globalVariable = ((GlobalVariable)getApplicationContext());
		// Replaces the field's initial 3, so every launch starts with gi_sport_idx at 2.
		globalVariable.gi_sport_idx = 2;
		
		// Show the splash screen briefly, then open the home page
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
		{
			public void run() 
			{
				gotoHomePage();
			}
		}, 2500);
	}
	
	private void gotoHomePage() 
	{
		Intent intent = new Intent();
		intent.setClass(FullscreenActivity.this, main_page_home.class);
		// CLEAR_TOP with finish() takes the splash off the back stack, so Back from the home page
		// does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	// All keys are ignored while the splash screen is shown
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
