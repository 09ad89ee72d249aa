/*
 * Drives the fitness profile page from the home tab through the Pages and RoutineTest helpers. The
 * user picks a profile by radio, sets speed or incline with the number wheels or by touching the
 * bar chart, saves a user profile and starts the workout. The page's profile arrays are read by
 * reflection. The @Before step turns on the fitness switch in the para_sensor preferences before
 * each test, and profiles checks that the train button then opened sport_page_fitness_profile.
 * When a treadmill file is written to sensor_btm, it bounds the values the page accepts.
 */
package pack.ala_coach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pack.ala_coach.RoutineTest.home;
import static pack.ala_coach.RoutineTest.pick;
import static pack.ala_coach.RoutineTest.radio;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Fitness-machine profiles: the home tab's fitness sport, then train. */
@RunWith(RobolectricTestRunner.class)
public class FitnessProfileTest {

	@Before
	public void fitnessSensorOn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("para_sensor", Context.MODE_PRIVATE).edit()
				.putBoolean("b_sensor_fitness_sw", true).commit();
	}

	private static Activity profiles() {
		Activity page = Pages.click(home(20), R.id.home_btn_train);
		assertEquals(sport_page_fitness_profile.class, page.getClass());
		return page;
	}

	/** Touches the chart at the bar's x (0 left, 1 right) and height (0 bottom, 1 top). */
	private static void touch(Activity page, float x, float height) {
		View bar = page.findViewById(R.id.id_fitness_profile_bar);
		// x is a fraction of the width, and y is measured down from the top, so height 1 gives y 0
		// and height 0 gives the bottom of the usable area.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * x, (bar.getHeight() - 14) * (1 - height), 0));
	}

	private static String shown(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int[] array(Activity page, String name) {
		// The field is private and read by name, so renaming one of the page's arrays breaks these
		// tests only at run time.
		return ReflectionHelpers.getField(page, name);
	}

	@Test
	public void profileIsChosenEditedAndStarted() {
		Activity page = profiles();
		radio(page, R.id.profile_name, 3);
		assertEquals("Weight loss", shown(page, R.id.profile_name));
		assertEquals("28", shown(page, R.id.textview_mins_data));
		assertEquals("2.0", shown(page, R.id.textview_spdinc_data));
		// The wheels are set to 2, 9 and 9 for tens, ones and tenths, asking for 29.9.
		pick(page, R.id.textview_spdinc_data, R.id.numberPicker_4, 2, R.id.numberPicker_3, 9, R.id.numberPicker_1, 9);
		assertEquals("20.0", shown(page, R.id.textview_spdinc_data));	// 29.9 is past the machine: its top speed
		touch(page, 0.5f, 0);	// bar 9, at the bottom: the lowest speed
		assertEquals("1.0", shown(page, R.id.textview_spdinc_data));
		page.findViewById(R.id.fit_modeset).performClick();
		touch(page, 0, 1);	// bar 0, at the top: the steepest incline
		assertEquals("20", shown(page, R.id.textview_spdinc_data));

		Activity workout = Pages.click(page, R.id.fit_start);
		assertEquals(sport_page_datashow.class, workout.getClass());
		// 3 is the radio row chosen above, and 28 is the minutes shown for it.
		assertEquals(3, (int) ReflectionHelpers.getField(workout, "i_profileIdx"));
		assertEquals(28, (int) ReflectionHelpers.getField(workout, "i_fitness_Time_temp"));
		// Speeds are kept in tenths: slot 0 holds 200 from the picked 20.0, and slot 9 holds 10
		// from the bottom touch.
		assertArrayEquals(new int[] { 200, 30, 40, 50, 60, 70, 80, 90, 100, 10, 110, 100, 90, 80, 70, 60, 50, 40, 30, 20 },
				array(workout, "arr_REAL_DRAW_SPEED"));
		// 20 comes from the top touch on bar 0 made in incline mode.
		assertEquals(20, array(workout, "arr_REAL_DRAW_INCLINE")[0]);
	}

	@Test
	public void userProfileKeepsTheSavedArrays() {
		Activity page = profiles();
		radio(page, R.id.profile_name, 1);
		// Wheels 3 and 1 set to 5 and 5 give 5.5 on the selected bar, stored as 55 in slot 0.
		pick(page, R.id.textview_spdinc_data, R.id.numberPicker_3, 5, R.id.numberPicker_1, 5);
		page.findViewById(R.id.seve_btn_textView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);	// User Profile 2
		// Starting the page again from its own intent shows that the saved profile is read back
		// from storage and not held in the old activity.
		Activity again = Pages.start(page.getIntent());
		radio(again, R.id.profile_name, 9);
		assertEquals("User 2", shown(again, R.id.profile_name));
		assertArrayEquals(new int[] { 55, 10, 20, 20, 30, 30, 40, 40, 50, 50, 50, 50, 40, 40, 30, 30, 20, 20, 10, 10 },
				array(again, "arr_REAL_DRAW_SPEED"));
		assertEquals(4, array(again, "arr_REAL_DRAW_INCLINE")[2]);
	}

	@Test
	public void machineLimitsBoundTheProfileArrays() throws IOException {
		File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sensor_btm");
		folder.mkdirs();
		// Written as key=value lines, the form FileOper's Properties files use: an enabled
		// treadmill with speeds from 20 to 100 and inclines from 2 to 30, in the units of the
		// page's arrays.
		try (FileWriter out = new FileWriter(new File(folder, "treadmill"))) {
			out.write("b_sensor_enable=true\nb_haveInfo=true\ni_maxSpd=100\ni_minSpd=20\ni_maxLev=30\ni_minLev=2\ni_LevNo=5\n");
		}
		Activity page = profiles();
		assertEquals(20, array(page, "arr_REAL_DRAW_SPEED")[0]);	// manual's 1.0 is under the machine's least
		radio(page, R.id.profile_name, 5);
		// Every value of profile 5 lies within the machine's range of 20 to 100.
		assertArrayEquals(new int[] { 40, 40, 60, 60, 80, 80, 100, 100, 100, 100, 100, 100, 100, 100, 80, 80, 60, 60, 40, 40 },
				array(page, "arr_REAL_DRAW_SPEED"));
		page.findViewById(R.id.fit_modeset).performClick();
		assertEquals("1.0", shown(page, R.id.textview_spdinc_data));	// incline 1 raised to 2 half steps
		// In incline mode the last wheel picks half steps, so 1, 7, 1 reads 17.5 and 0, 3, 1 reads
		// 3.5.
		pick(page, R.id.textview_spdinc_data, R.id.numberPicker_4, 1, R.id.numberPicker_3, 7, R.id.numberPicker_1, 1);
		assertEquals("15.0", shown(page, R.id.textview_spdinc_data));	// 17.5 is past the machine's 30 half steps
		pick(page, R.id.textview_spdinc_data, R.id.numberPicker_4, 0, R.id.numberPicker_3, 3, R.id.numberPicker_1, 1);
		assertEquals("3.5", shown(page, R.id.textview_spdinc_data));
		// 3.5 in half steps is 7, the unit the incline array keeps.
		assertEquals(7, array(page, "arr_REAL_DRAW_INCLINE")[0]);
	}
}
