/*
 * Drives the setting tab through Robolectric the way a user would. Each test reaches the tab from
 * the launched home page through settingTab and opens a sub-page by clicking its row. It then
 * changes values through the dialogs the rows open, leaves, and reopens the page, so the shown
 * texts prove the values were stored. The helpers pick, choose and type share one pattern: click a
 * row, idle the main looper so the dialog is there, act on it, then confirm. Some tests also read
 * or seed SharedPreferences files directly, because other pages take their options from those
 * files.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The setting tab's jobs, clicked through from the home tab as a user does, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Pickers run from the lowest digit to the highest. pick writes digit i into
	 * PICKERS[digits.length - 1 - i], so pick(row, 1, 7, 5) puts 1 in numberPicker_3, 7 in
	 * numberPicker_2 and 5 in numberPicker_1, which the profile shows back as "175 cm".
	 */
	private static final int[] PICKERS = {R.id.numberPicker_1, R.id.numberPicker_2, R.id.numberPicker_3};

	/**
	 * Every test starts here: launch, let 2500 ms pass for the splash to give way to the home tab,
	 * then click the fourth tab button, which TabBarTest shows opens main_page_setting.
	 */
	private static Activity settingTab() {
		Pages.launch();
		return Pages.click(Pages.next(2500), R.id.dummy_button4);
	}

	/**
	 * The looper is idled first so that work posted by the row click has run before the latest
	 * dialog is taken.
	 */
	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Idling after the positive click lets the dialog's dismissal and the page update finish
	 * before the test reads the page's texts.
	 */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the page's row, turns the number pickers of the dialog it opens to the digits, highest first, and presses OK. */
	private static void pick(Activity page, int row, int... digits) {
		page.findViewById(row).performClick();
		AlertDialog dialog = dialog();
		// With two digits only numberPicker_2 and numberPicker_1 are set, so pick(row, 4, 5) gives
		// 45.
		for (int i = 0; i < digits.length; i++)
			((NumberPicker) dialog.findViewById(PICKERS[digits.length - 1 - i])).setValue(digits[i]);
		ok(dialog);
	}

	/** Clicks the page's row, checks an item of the AlertDialogRadio it opens and presses OK. */
	private static void choose(Activity page, int row, int item) {
		page.findViewById(row).performClick();
		AlertDialog dialog = dialog();
		ListView list = dialog.getListView();
		// Position and id are both the item index. For example, choose on the fitness level row
		// with index 4 gives "5 - Average", one past the index.
		list.performItemClick(list.getChildAt(item), item, item);
		ok(dialog);
	}

	/** Clicks the page's row, types the text into the dialog it opens and presses its OK, which restarts the page. */
	private static Activity type(Activity page, int row, String text) {
		page.findViewById(row).performClick();
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(text);
		// This dialog has its own OK button rather than the AlertDialog positive button, so ok()
		// does not apply here.
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		// Callers must keep the returned activity, because the page restarts and the old instance
		// is no longer the one showing the saved text.
		return Pages.leave(page);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity page, int id) {
		return ((ToggleButton) page.findViewById(id)).isChecked();
	}

	@Test
	public void profileIsKeptAndShownBack() {
		Activity profile = Pages.click(settingTab(), R.id.set_tableRow1);
		profile = type(profile, R.id.set_account_row1, "Ann");
		profile = type(profile, R.id.set_account_row2, "ann@mail.example");
		// The cm and kg in the checks below follow from this metric choice;
		// usUnitsShowBackWhatWasPicked shows the other unit.
		profile.findViewById(R.id.select_button_unit2).performClick();
		pick(profile, R.id.set_account_row5, 1, 7, 5);
		pick(profile, R.id.set_account_row6, 0, 6, 8);
		pick(profile, R.id.set_account_row7, 0, 6, 0);
		pick(profile, R.id.set_fitness_row1, 1, 8, 5);
		pick(profile, R.id.set_fitness_row2, 0, 5, 2);
		choose(profile, R.id.set_fitness_row3, 4);
		// Two digits, 4 then 5, give the VO2max of 45.
		pick(profile, R.id.set_fitness_row5, 4, 5);

		// Going back to the setting tab and reopening the profile builds a fresh page, so the
		// checks read what was stored rather than what the dialogs left on screen.
		profile = Pages.click(Pages.click(profile, R.id.backbtn_textView), R.id.set_tableRow1);
		assertEquals("Ann", text(profile, R.id.txt_profile_account_name_data));
		assertEquals("ann@mail.example", text(profile, R.id.txt_profile_account_email_data));
		assertEquals("175 cm", text(profile, R.id.txt_profile_account_height_data));
		assertEquals("68 kg", text(profile, R.id.txt_profile_account_weight_data));
		assertEquals("60 kg", text(profile, R.id.txt_profile_account_targetWeight_data));
		assertEquals("185 BPM", text(profile, R.id.txt_profile_fitness_max_hr_data));
		assertEquals("52 BPM", text(profile, R.id.txt_profile_fitness_resting_hr_data));
		assertEquals("5 - Average", text(profile, R.id.txt_profile_fitness_fitness_level_data));
		assertEquals("50 %", text(profile, R.id.txt_profile_fitness_fitrank_data));
		assertEquals("45", text(profile, R.id.txt_profile_fitness_vo2max_data));
	}

	@Test
	public void vo2maxReopensOnWhatWasPicked() {
		Activity profile = Pages.click(settingTab(), R.id.set_tableRow1);
		pick(profile, R.id.set_fitness_row5, 5, 1);
		// Reopening the dialog and pressing OK without turning the pickers must keep 51, so the
		// pickers have to open on the stored value rather than a default.
		profile.findViewById(R.id.set_fitness_row5).performClick();
		ok(dialog());
		assertEquals("51", text(profile, R.id.txt_profile_fitness_vo2max_data));
	}

	@Test
	public void targetWeightShowsInOneRow() {
		Activity profile = Pages.click(settingTab(), R.id.set_tableRow1);
		// Pages.texts gives the texts one per line, as the bike row checks show ("Kid\n18 x 1.75
		// 1350 mm\n"). The test fails if the label is followed directly by a "--" text.
		assertFalse(Pages.texts(profile.getWindow().getDecorView()).contains("Target weight\n--\n"));
	}

	@Test
	public void birthdayPageOpensOnJanuaryOnAFreshInstall() {
		// Started straight from an intent, with no birthday ever stored; the picker's month index
		// 0 is January.
		Activity birthday = Pages.start(new Intent(RuntimeEnvironment.getApplication(), profile_page_birthday.class));
		assertEquals(0, ((DatePicker) birthday.findViewById(R.id.datePicker_birthday)).getMonth());
	}

	@Test
	public void appOptionsAreKept() {
		Activity app = Pages.click(settingTab(), R.id.set_tableRow4);
		// Clicking the row, not the toggle, flips the auto-pause switch.
		app.findViewById(R.id.appsettings_subitem_auto_pause_TableRow).performClick();
		pick(app, R.id.appsettings_subitem_count_down_count_TableRow, 1, 2);
		pick(app, R.id.appsettings_subitem_swap_screen_seconds_TableRow, 3, 0);
		// The leading 0 keeps numberPicker_2 at zero, so the wait is 8 secs.
		pick(app, R.id.appsettings_subitem_wait_auto_pause_TableRow, 0, 8);
		Activity alerts = Pages.click(app, R.id.appsettings_subitem_zone_alert_and_prompts_TableRow);
		// One click turns the visual alert off, as the final assertFalse checks.
		alerts.findViewById(R.id.zone_alerts_prompts_subitem_zone_visual_alert_TableRow).performClick();
		app = Pages.click(alerts, R.id.backbtn_textView);

		// Leaving through both back buttons and reopening the row rebuilds the page from storage.
		app = Pages.click(Pages.click(app, R.id.backbtn_textView), R.id.set_tableRow4);
		assertTrue(checked(app, R.id.appsettings_subitem_auto_pause_ToggleButton));
		assertEquals("12 secs", text(app, R.id.appsettings_subitem_count_down_count_Data));
		assertEquals("30 secs", text(app, R.id.appsettings_subitem_swap_screen_seconds_Data));
		assertEquals("8 secs", text(app, R.id.appsettings_subitem_wait_auto_pause_Data));
		alerts = Pages.click(app, R.id.appsettings_subitem_zone_alert_and_prompts_TableRow);
		assertFalse(checked(alerts, R.id.zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton));
	}

	@Test
	public void aSwitchTouchedItselfIsKept() {
		Activity app = Pages.click(settingTab(), R.id.set_tableRow4);
		// Touching the toggle itself, then clicking another row (auto start), must leave the
		// auto-pause toggle in its new state.
		Pages.touch(app, R.id.appsettings_subitem_keep_screen_on_ToggleButton);
		Pages.touch(app, R.id.appsettings_subitem_auto_pause_ToggleButton);
		app.findViewById(R.id.appsettings_subitem_auto_start_TableRow).performClick();
		assertTrue(checked(app, R.id.appsettings_subitem_auto_pause_ToggleButton));

		Pages.click(app, R.id.backbtn_textView);
		// Read from the para_app file after leaving, so the check is on what was stored; the true
		// default means a missing key fails the test too.
		assertFalse(app.getSharedPreferences("para_app", 0).getBoolean("b_enable_keep_screen_on", true));
	}

	@Test
	public void activityOptionsAreKeptForEachSport() {
		Activity activities = Pages.click(settingTab(), R.id.set_tableRow2);
		Activity bike = Pages.click(activities, R.id.activity_tableRow_bike);
		// The second distance option is stored as option type 1 and is checked directly in the
		// bike's file below.
		bike.findViewById(R.id.select_button_distance_oprion2).performClick();
		Activity voice = Pages.click(bike, R.id.activity_setting_row_voice_feedback);
		voice.findViewById(R.id.voicefeedback_subitem_voice_feedback_TableRow).performClick();
		// Item 5 of the distance trigger dialog shows as "1 km".
		choose(voice, R.id.voicefeedback_subitem_distance_tigger_TableRow, 5);
		activities = Pages.click(Pages.click(voice, R.id.backbtn_textView), R.id.backbtn_textView);

		voice = Pages.click(Pages.click(activities, R.id.activity_tableRow_bike), R.id.activity_setting_row_voice_feedback);
		assertTrue(checked(voice, R.id.voicefeedback_subitem_voice_feedback_ToggleButton));
		assertEquals("1 km", text(voice, R.id.voicefeedback_subitem_distance_tigger_Data));
		// The workout reads the sport's options from its own file.
		assertEquals(1, voice.getSharedPreferences("para_activity_bike", 0).getInt("int_distance_option_type", 0));
		activities = Pages.click(Pages.click(voice, R.id.backbtn_textView), R.id.backbtn_textView);
		// Run keeps its own file, so the bike's changes must not show there: voice feedback is off
		// and the trigger reads "Off".
		voice = Pages.click(Pages.click(activities, R.id.activity_tableRow_run), R.id.activity_setting_row_voice_feedback);
		assertFalse(checked(voice, R.id.voicefeedback_subitem_voice_feedback_ToggleButton));
		assertEquals("Off", text(voice, R.id.voicefeedback_subitem_distance_tigger_Data));
	}

	@Test
	public void activityOptionsGoBackToThePageThatOpenedThem() {
		Activity setting = settingTab();
		// Seeded before the home tab is opened, so the train path starts with a heart-rate sensor
		// switched on.
		setting.getSharedPreferences("para_sensor", 0).edit().putBoolean("b_sensor_heart_rate_sw", true).commit();
		Activity routine = Pages.click(Pages.click(setting, R.id.dummy_button1), R.id.home_btn_train);
		Activity options = Pages.click(routine, R.id.routine_preferences_options);
		// The options page's back button has to return to whichever page opened it:
		// sport_page_routine here, set_page_activity when it is reached from the setting tab.
		assertEquals(sport_page_routine.class, Pages.click(options, R.id.backbtn_textView).getClass());

		// The routine page carries the tab buttons too, so the setting tab is opened from there.
		Activity activities = Pages.click(Pages.click(routine, R.id.dummy_button4), R.id.set_tableRow2);
		options = Pages.click(activities, R.id.activity_tableRow_run);
		assertEquals(set_page_activity.class, Pages.click(options, R.id.backbtn_textView).getClass());
	}

	@Test
	public void bikesAreAddedAndChosen() {
		Activity bike = Pages.click(Pages.click(settingTab(), R.id.set_tableRow2), R.id.activity_tableRow_bike);
		Activity bikes = Pages.click(bike, R.id.activity_setting_row_cycle_choice);
		// Leaving the add page without a name adds nothing.
		bikes = Pages.click(Pages.click(bikes, R.id.addbtn_imgView), R.id.backbtn_textView);
		assertTrue(Pages.texts(bikes.getWindow().getDecorView()).contains("No bike set"));

		// The two radios stand for the wheels the list below shows: 700 x 23C at 2096 mm and 18 x
		// 1.75 at 1350 mm.
		bikes = addBike(bikes, R.id.radio_04, "Road");
		bikes = addBike(bikes, R.id.radio_24, "Kid");
		ListView list = (ListView) bikes.findViewById(R.id.cycle_listView);
		// The shadow list does not lay out its children by itself; populateItems creates them so
		// that getChildAt returns rows.
		shadowOf(list).populateItems();
		// The bikes take children 1 and 2, newest first, so Kid, added second, comes before Road.
		assertEquals("Kid\n18 x 1.75 1350 mm\n", Pages.texts(list.getChildAt(1)));
		assertEquals("Road\n700 x 23C 2096 mm\n", Pages.texts(list.getChildAt(2)));
		// Choosing Road moves the check mark to its row and stores its 2096 mm wheel; the list is
		// populated again so the new marks are read.
		list.performItemClick(list.getChildAt(2), 2, 0);
		shadowOf(list).populateItems();
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.img_check_mark).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.img_check_mark).getVisibility());
		// The workout reads the chosen bike's wheel.
		assertEquals(2096, bikes.getSharedPreferences("para_cycling", 0).getInt("i_wheel_circum", 0));
	}

	/**
	 * Fills one add page in order: open the wheel choice, click the radio, open the name field,
	 * type the name, then go back, which is the step that keeps the bike.
	 */
	private static Activity addBike(Activity bikes, int wheel, String name) {
		Activity add = Pages.click(bikes, R.id.addbtn_imgView);
		add.findViewById(R.id.bike_set_wheel).performClick();
		((RadioButton) add.findViewById(wheel)).performClick();
		add.findViewById(R.id.bike_name_set_name).performClick();
		((EditText) add.findViewById(R.id.editText_nameInput)).setText(name);
		return Pages.click(add, R.id.backbtn_textView);
	}

	@Test
	public void infoRowsOpenTheirPages() {
		Activity info = Pages.click(settingTab(), R.id.set_tableRow5);
		for (int row : new int[] {R.id.id_info_row1, R.id.id_info_row2, R.id.id_info_row3}) {
			info.findViewById(row).performClick();
			// getNextStartedActivity takes the intent off the queue, so each turn of the loop sees
			// only its own row's browser intent.
			Intent browser = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().startsWith("http://www.vendor.example/"));
		}
		// Opening the links must leave the info page alive, so that back still returns to
		// main_page_setting.
		assertFalse(info.isFinishing());
		assertEquals(main_page_setting.class, Pages.click(info, R.id.backbtn_textView).getClass());
	}

	@Test
	public void usUnitsShowBackWhatWasPicked() {
		Activity profile = Pages.click(settingTab(), R.id.set_tableRow1);
		// unit1 is the US choice. Two digits, 5 and 9, read as 5 feet 9 inches; 1, 5, 0 read as
		// 150 lbs.
		profile.findViewById(R.id.select_button_unit1).performClick();
		pick(profile, R.id.set_account_row5, 5, 9);
		pick(profile, R.id.set_account_row6, 1, 5, 0);

		profile = Pages.click(Pages.click(profile, R.id.backbtn_textView), R.id.set_tableRow1);
		assertEquals("5' 9\"", text(profile, R.id.txt_profile_account_height_data));
		assertEquals("150 lbs", text(profile, R.id.txt_profile_account_weight_data));
		// Switching to metric converts the stored values: 5' 9" is 175.26 cm, shown as 175 cm, and
		// 150 lbs is 68.04 kg, shown as 68 kg.
		profile.findViewById(R.id.select_button_unit2).performClick();
		assertEquals("175 cm", text(profile, R.id.txt_profile_account_height_data));
		assertEquals("68 kg", text(profile, R.id.txt_profile_account_weight_data));
	}

	@Test
	public void birthdaySetsMaxHeartRateAndTheWorkoutsZones() {
		// Forty years back from this year; the 180 BPM checked below is 220 less 40.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 40;
		Activity profile = Pages.click(settingTab(), R.id.set_tableRow1);
		profile.findViewById(R.id.set_account_row4).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May, shown as 5 in the year/5/17 text.
		date.updateDate(year, 4, 17);
		ok(date);
		profile = Pages.click(Pages.click(profile, R.id.backbtn_textView), R.id.set_tableRow1);
		assertEquals(year + "/5/17", text(profile, R.id.txt_profile_account_birthday_data));
		assertEquals("180 BPM", text(profile, R.id.txt_profile_fitness_max_hr_data));

		// The workout (cardio, with its heart-rate sensor switched on) draws its zones at 90 % to 50 % of it.
		profile.getSharedPreferences("para_sensor", 0).edit().putBoolean("b_sensor_heart_rate_sw", true).commit();
		Activity home = Pages.click(profile, R.id.dummy_button1);
		// As WorkoutTest's setup does for every workout, GPS is enabled before the start button is
		// clicked.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity workout = Pages.click(home, R.id.home_btn_start);
		((ViewPager) workout.findViewById(R.id.file_pager)).setCurrentItem(2, true);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		int[] levels = {R.id.rainbow_hrm_lv5, R.id.rainbow_hrm_lv4, R.id.rainbow_hrm_lv3, R.id.rainbow_hrm_lv2, R.id.rainbow_hrm_lv1, R.id.rainbow_hrm_lv0};
		// The top mark is the 180 maximum, followed by 90 %, 80 %, 70 %, 60 % and 50 % of it: 162,
		// 144, 126, 108 and 90.
		String[] zones = {"180", "162", "144", "126", "108", "90"};
		for (int i = 0; i < levels.length; i++)
			assertEquals(zones[i], text(workout, levels[i]));
	}
}
