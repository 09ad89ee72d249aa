/*
 * Shows the maptest layout until the back key, which opens main_page_home with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity through backPage.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class maptest extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maptest);
	}
	
	/*back key press*/
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backPage();
        }
        // False is returned for every key, so none is reported as consumed here.
        return false;
    }
	
	/*back to home page*/
	private void backPage()
	{
		Intent intent = new Intent();
		intent.setClass(maptest.this, main_page_home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
		finish();	
	}
}
