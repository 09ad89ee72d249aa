/*
 * Holds app-wide integer state as the Application object; activities cast getApplicationContext()
 * to it to share indices, such as the sport index FullscreenActivity sets to 2.
 */
package pack.ala_coach;

import android.app.Application;

public class GlobalVariable extends Application {

	public int gi_sport_idx = 3;		
	
	public int gi_sensor_parentPage_idx = 0;
	public int gi_option_parentPage_idx = 0;
	
	public int gi_active_parentPage = 0;
	public int gi_active_setting_parentPage = 0;
	// sport_idx handed to activity_page_setting (0 : run, 1 : bike, 2 : cardio, 3 : walk, 4 : hike, 5 : fitness)
	public int gi_active_settingPage_sport_idx = 0;
	public int gi_routine_createPage_sport_idx = 0;
	
	public int gi_outdoor_idx = 0;
	
}
