/*
 * Drives the routine pages of the app through Robolectric the way a user would: the home tab's
 * roll strip picks a sport, the train button leads to the routine page and "create or edit" to the
 * per-sport routine lists and their setting pages. Small helpers tap rows, fill the name box, turn
 * number pickers or radio lists in dialogs and press dialog buttons, idling the main looper so
 * posted work runs. Each test builds routines, goes back to the lists to check the shown text,
 * then opens a routine and reads the workout page's private fields by reflection. Page changes go
 * through Pages, whose click gives the next page or null when the current page stays.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** Routines: from the home tab's train button to the routine pages, and the workout that follows one. */
@RunWith(RobolectricTestRunner.class)
public class RoutineTest {

	/** The home tab with the sport of the roll-strip slot tapped (from cardio, 7 of 74 is bike, 20 fitness). */
	static Activity home(float slot) {
		Pages.launch();
		Activity home = Pages.next(2500);
		View roll = home.findViewById(R.id.roll_layout);
		// The tap lands at the slot's share of the strip's width, e.g. a 740-pixel strip and slot
		// 7 give x = 70.
		float x = roll.getWidth() * slot / 74;
		// Down at time 0 and up 50 ms later at the same point, so the strip sees a tap rather than
		// a drag.
		roll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		roll.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10, 0));
		// The page this returns is dropped; the home activity itself is handed back with the sport
		// now set.
		Pages.next(1000);
		return home;
	}

	/** The routine list of the bike, through train and "create or edit". */
	private static Activity routines() {
		// Slot 7 selects the bike, so every routine below is made in the bike list.
		Activity routine = Pages.click(home(7), R.id.home_btn_train);
		assertEquals(sport_page_routine.class, routine.getClass());
		return Pages.click(routine, R.id.routine_routines_setting_create_edit);
	}

	private static void name(Activity set, String name) {
		// Tapping the name row brings up the editText_nameInput box, and the done action is what
		// commits the typed name.
		set.findViewById(R.id.txt_routine_routine_name_data).performClick();
		EditText edit = (EditText) set.findViewById(R.id.editText_nameInput);
		edit.setText(name);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Opens the row's number-picker dialog, turns the pickers (id, value, ...) and confirms. */
	static void pick(Activity page, int row, int... pickers) {
		page.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The varargs come in (picker id, value) pairs; an empty list confirms the dialog with
		// whatever values it opened on.
		for (int i = 0; i < pickers.length; i += 2)
			((NumberPicker) dialog.findViewById(pickers[i])).setValue(pickers[i + 1]);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Opens the row's AlertDialogRadio, checks the item and confirms. */
	static void radio(Activity page, int row, int item) {
		page.findViewById(row).performClick();
		// The radio dialog is only created once the fragment manager runs its pending
		// transactions, so getLatestDialog would miss it without this.
		page.getFragmentManager().executePendingTransactions();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().setItemChecked(item, true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the work posted by the button click, such as saving or starting a page, run
		// before the caller looks.
		ShadowLooper.idleMainLooper();
	}

	/** The list's row that shows the routine name, or -1. */
	private static int row(ListView list, String name) {
		// Rows are rebuilt through the adapter and matched on the name plus a newline, so "Run"
		// does not match a row named "Running".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (Pages.texts(list.getAdapter().getView(i, null, list)).startsWith(name + "\n"))
				return i;
		return -1;
	}

	private static Activity open(Activity page, int listId, String name) {
		ListView list = (ListView) page.findViewById(listId);
		int i = row(list, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
		// The page the item click started, read without waiting.
		return Pages.next(0);
	}

	private static Object workout(Activity page, String field) {
		assertEquals(sport_page_datashow.class, page.getClass());
		// The workout page keeps the routine's targets in private fields, so reflection is the
		// only way to check what it received.
		return ReflectionHelpers.getField(page, field);
	}

	@Test
	public void routinesAreCreatedEditedDeletedAndFollowed() {
		Activity list = routines();
		Activity set = Pages.click(list, R.id.routine_create_workout_time);
		name(set, "Lunch");
		// A routine with no time yet cannot be saved; the negative button closes the warning and
		// leaves the setting page open.
		assertNull(Pages.click(set, R.id.backbtn_textView));	// a name without a time: the page says so and stays
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_2, 20);
		list = Pages.click(set, R.id.backbtn_textView);
		set = Pages.click(list, R.id.routine_create_workout_distance);
		name(set, "Commute");
		// Picker 4 at 5 and picker 2 at 2 show as "5.20 mile" in the list.
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_4, 5, R.id.numberPicker_2, 2);
		list = Pages.click(set, R.id.backbtn_textView);
		String shown = Pages.texts(list.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Commute\nDistance: 5.20 mile\nIndoor\nLunch\nTime: 0:20:00\n"));

		set = open(list, R.id.routine_bike_list, "Lunch");
		assertEquals(routine_set_page_time.class, set.getClass());
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_2, 30);
		// Saving under an existing name asks first; after the negative button the list page comes
		// up, and the workout below gets 30 × 60 = 1800 seconds, so the edit is what is stored.
		assertNull(Pages.click(set, R.id.backbtn_textView));	// same name: overwrite?
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		list = Pages.next(0);
		ListView bike = (ListView) list.findViewById(R.id.routine_bike_list);
		// A long press on the row asks to delete; the negative button goes ahead, as the row and
		// the routine_bike/Commute file both being gone show.
		bike.getOnItemLongClickListener().onItemLongClick(bike, null, row(bike, "Commute"), 0);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, row(bike, "Commute"));
		assertFalse(new File(list.getFilesDir(), "routine_bike/Commute").exists());

		Activity routine = Pages.click(list, R.id.backbtn_textView);
		assertEquals(2, ((ListView) routine.findViewById(R.id.routine_routine_list)).getAdapter().getCount());
		Activity workout = open(routine, R.id.routine_routine_list, "Lunch");
		// Mode 1 is the time kind, with the edited 30 minutes in seconds.
		assertEquals(1, workout(workout, "i_routine_mode"));
		assertEquals(1800, workout(workout, "i_routine_time_secs"));
	}

	@Test
	public void eachKindHandsItsTargetToTheWorkout() {
		Activity list = routines();
		Activity set = Pages.click(list, R.id.routine_create_workout_calories);
		name(set, "Burn");
		// Picker 3 at 3 and picker 1 at 5 make 305 kcal.
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_3, 3, R.id.numberPicker_1, 5);
		list = Pages.click(set, R.id.backbtn_textView);
		set = Pages.click(list, R.id.routine_create_workout_steps);
		name(set, "Pace");
		// Picker 4 at 4 makes 4000 steps.
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_4, 4);
		list = Pages.click(set, R.id.backbtn_textView);
		set = Pages.click(list, R.id.routine_create_workout_music);
		name(set, "Tunes");
		Activity playlist = Pages.click(set, R.id.routine_routineset_item);
		ListView albums = (ListView) playlist.findViewById(R.id.routine_music_album_list);
		albums.performItemClick(albums.getChildAt(0), 0, 0);	// song by song
		set = Pages.click(playlist, R.id.backbtn_textView);
		list = Pages.click(set, R.id.backbtn_textView);
		set = Pages.click(list, R.id.routine_create_workout_heart_rate_zone);
		name(set, "Zones");
		radio(set, R.id.routine_routineset_item_warmup_zone, 2);
		// Choosing the bike again on the sport row must not reset the zone just picked.
		radio(set, R.id.routine_routine_sportmode, 1);	// bike again: the zones stay
		pick(set, R.id.routine_routineset_item_warmup_target, R.id.numberPicker_2, 5);
		pick(set, R.id.routine_routineset_item_workout_target, R.id.numberPicker_2, 30);
		pick(set, R.id.routine_routineset_item_cooldown_target, R.id.numberPicker_2, 5);
		list = Pages.click(set, R.id.backbtn_textView);
		String shown = Pages.texts(list.getWindow().getDecorView());
		// One string checks the order and text of all four rows: calories, steps, music as "Song
		// by song" and zone 2 as "Very light".
		assertTrue(shown, shown.contains("Burn\nCalories: 305 kcal\nIndoor\nPace\nSteps: 4000 Steps\nIndoor\nTunes\nMusic: Song by song\nIndoor\nZones\nZone: Very light\n"));

		Activity routine = Pages.click(list, R.id.backbtn_textView);
		Activity workout = open(routine, R.id.routine_routine_list, "Burn");
		assertEquals(305, workout(workout, "i_routine_kcal"));
		// Each further routine is opened from a fresh routine page started with the same intent,
		// since the earlier one has already moved on to a workout.
		workout = open(Pages.start(routine.getIntent()), R.id.routine_routine_list, "Pace");
		assertEquals(4000, workout(workout, "i_routine_step"));
		workout = open(Pages.start(routine.getIntent()), R.id.routine_routine_list, "Tunes");
		assertEquals(0, workout(workout, "i_routine_mode"));
		// The song-by-song choice hands an empty album name to the workout.
		assertEquals("", workout(workout, "str_routine_music_album"));	// the whole music folder, song by song
		workout = open(Pages.start(routine.getIntent()), R.id.routine_routine_list, "Zones");
		assertEquals(2, workout(workout, "i_routine_warmup_zone_idx"));
		// Workout and cool-down targets come through in seconds: 30 minutes is 1800 and 5 minutes
		// is 300.
		assertEquals(1800, workout(workout, "i_routine_workout_time"));
		assertEquals(300, workout(workout, "i_routine_cooldown_time"));
	}

	/** Waits until the page's music search thread has dismissed its progress dialog, then lays the page out. */
	private static void searched(Activity page) throws InterruptedException {
		android.app.Dialog pd = (android.app.Dialog) ReflectionHelpers.getField(page, "pd");
		// Polls at most 500 times 10 ms, about five seconds, idling the main looper each round so
		// the dismiss posted by the search thread can run.
		for (int i = 0; i < 500 && pd.isShowing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		Pages.next(100);
	}

	@Test
	public void musicRoutineTakesAnAlbumOfTheMusicFolderAndTheWorkoutPlaysIt() throws Exception {
		// With storage mounted the page can search the external Music folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);	// as on a phone
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		// "Easy" is an empty album and "Run" holds one song, so the workout's play list can only
		// be that song.
		assertTrue(new File(music, "Easy").mkdirs());
		assertTrue(new File(music, "Run").mkdirs());
		assertTrue(new File(music, "Run/a.mp3").createNewFile());
		Activity set = Pages.click(routines(), R.id.routine_create_workout_music);
		name(set, "Tunes");
		Activity playlist = Pages.click(set, R.id.routine_routineset_item);
		searched(playlist);
		ListView albums = (ListView) playlist.findViewById(R.id.routine_music_album_list);
		// Counts laid-out children rather than adapter rows, so this also checks that the layout
		// after the search ran.
		assertEquals(3, albums.getChildCount());	// song by song and the two album folders, laid out
		int run = row(albums, "Run");
		albums.performItemClick(albums.getChildAt(run), run, 0);
		Activity list = Pages.click(Pages.click(playlist, R.id.backbtn_textView), R.id.backbtn_textView);
		String shown = Pages.texts(list.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Tunes\nMusic: Run\n"));

		Activity workout = open(Pages.click(list, R.id.backbtn_textView), R.id.routine_routine_list, "Tunes");
		searched(workout);
		// The workout's own search must end before its list is read, hence searched again.
		assertEquals(Arrays.asList(new File(music, "Run/a.mp3").getPath()), workout(workout, "list"));
	}

	@Test
	public void zoneRoutineByDistanceNeedsEveryPhase() {
		Activity set = Pages.click(routines(), R.id.routine_create_workout_heart_rate_zone);
		name(set, "Hills");
		// The distance button turns every phase target into a distance, giving zone mode 1 on the
		// workout.
		set.findViewById(R.id.select_button_distance).performClick();
		pick(set, R.id.routine_routineset_item_warmup_target, R.id.numberPicker_4, 1);
		pick(set, R.id.routine_routineset_item_workout_target, R.id.numberPicker_4, 3);
		// The save is refused while the cool-down distance is empty.
		assertNull(Pages.click(set, R.id.backbtn_textView));	// no cool-down distance (the times are not asked for)
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		pick(set, R.id.routine_routineset_item_cooldown_target, R.id.numberPicker_2, 5);
		Activity routine = Pages.click(Pages.click(set, R.id.backbtn_textView), R.id.backbtn_textView);
		Activity workout = open(routine, R.id.routine_routine_list, "Hills");
		assertEquals(1, workout(workout, "i_routine_zone_mode"));
		// Picker 4 at 1 and 3 give 100 and 300, while picker 2 at 5 gives 50 for the cool-down.
		assertEquals(100, workout(workout, "i_routine_warmup_distance"));
		assertEquals(300, workout(workout, "i_routine_workout_distance"));
		assertEquals(50, workout(workout, "i_routine_cooldown_distance"));
	}

	@Test
	public void outdoorRoutineNeedsTheGpsSwitch() {
		// GPS off with heart rate on: an outdoor routine must then be refused when opened, while
		// an indoor one starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("para_sensor", Context.MODE_PRIVATE).edit()
				.putBoolean("b_sensor_gps_sw", false).putBoolean("b_sensor_heart_rate_sw", true).commit();
		Activity list = routines();
		for (String name : new String[] { "Ride", "Spin" }) {
			Activity set = Pages.click(list, R.id.routine_create_workout_time);
			name(set, name);
			if (name.equals("Ride"))
				set.findViewById(R.id.select_button_outdoor).performClick();
			pick(set, R.id.routine_routineset_item, R.id.numberPicker_2, 10);
			list = Pages.click(set, R.id.backbtn_textView);
		}
		Activity routine = Pages.click(list, R.id.backbtn_textView);
		// Opening the outdoor "Ride" starts no page and shows the enable-GPS message instead.
		assertNull(open(routine, R.id.routine_routine_list, "Ride"));
		assertEquals(routine.getString(R.string.please_enable_gps_in_sensor_switch),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Activity workout = open(routine, R.id.routine_routine_list, "Spin");
		// 10 minutes arrive as 600 seconds.
		assertEquals(600, workout(workout, "i_routine_time_secs"));
		// The indoor routine leaves the application's outdoor index at 0.
		assertEquals(0, ((GlobalVariable) workout.getApplication()).gi_outdoor_idx);
	}

	/** The wheels run to 24 hours and 60 seconds: a routine of 0:45:30 opens on its seconds and OK keeps them. */
	@Test
	public void timeRoutineKeepsItsSeconds() {
		Activity set = Pages.click(routines(), R.id.routine_create_workout_time);
		name(set, "Tempo");
		pick(set, R.id.routine_routineset_item, R.id.numberPicker_2, 45, R.id.numberPicker_1, 30);
		set = open(Pages.click(set, R.id.backbtn_textView), R.id.routine_bike_list, "Tempo");
		// No pickers turned: OK must keep the 30 seconds the dialog opened on instead of dropping
		// them.
		pick(set, R.id.routine_routineset_item);
		assertEquals("0:45:30", ((TextView) set.findViewById(R.id.txt_routine_routineset_item_data)).getText().toString());
	}

	/** The sport-type page stores the checked radio's place as the sport: Run gives the routine run. */
	@Test
	public void sportTypeRunSavesRun() {
		// The sport-type page is started directly with the extras the setting page would pass: a
		// bike (1) time routine of 600 seconds named "Jog".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), routine_set_page_sport_type.class).putExtra("str_routine_name", "Jog")
				.putExtra("i_routine_sportmode", 1).putExtra("i_routine_mode", 1).putExtra("i_routine_time_secs", 600);
		Activity type = Pages.start(intent);
		// radio0 is the first radio, the one that stands for Run.
		type.findViewById(R.id.radio0).performClick();
		Activity set = Pages.click(type, R.id.backbtn_textView);
		assertEquals(set.getString(R.string.run), ((TextView) set.findViewById(R.id.txt_routine_routine_sportmode_data)).getText().toString());
	}
}
