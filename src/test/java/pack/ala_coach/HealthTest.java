/*
 * Runs the health tab's weight, blood pressure, resting heart rate, sleep and calorie pages from
 * the app's launch, as a user would, through the Pages helpers. It checks the log rows, the chart
 * data and the axis labels each page builds from its record files. The private helpers at the end
 * stand for the user's hands: log reaches a log page, turn, date, time and note fill a set page,
 * Back saves, tap opens a row and hold deletes one. Some tests instead write record files directly
 * with write, in the Properties form the app reads, to set up charts without going through the set
 * pages.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.TimeZone;

import draw_view.BarDraw;
import draw_view.LineDrawWithX;

/** The health tab's jobs, from the start of the app, and the rules their logs and charts rest on. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

	private static final int WEIGHT_DATE = R.id.datePicker_health_weight_set, WEIGHT_TIME = R.id.timePicker_health_weight_set;

	@Test
	public void weightJob() {
		Activity log = log(R.id.health_tableRow_weight);
		Activity set = Pages.click(log, R.id.addbtn_imgView);
		set.findViewById(R.id.health_weight_set_weight).performClick();
		// The untouched record shows 154 lbs, and its tens digit stays, so hundreds 2 and ones 0
		// give the 250 lbs in the log.
		turn(set, R.id.numberPicker_health_weight_hundred, 2);
		turn(set, R.id.numberPicker_health_weight_one, 0);
		set.findViewById(R.id.health_weight_set_bodyfat).performClick();
		// 22 on this wheel gives the 22.0% BF of the first row, while the untouched default shows
		// 18.0%.
		turn(set, R.id.numberPicker_health_bodyfat_ten, 22);
		note(set, R.id.health_weight_set_notes, "after run");
		// Back saves the first record and opens the log, whose add button then opens a fresh set
		// page with the defaults.
		set = Pages.click(save(set, WEIGHT_DATE, WEIGHT_TIME, 2024, 2, 20, 7, 5), R.id.addbtn_imgView);
		// opened the note and left it empty: the prompt stays
		note(set, R.id.health_weight_set_notes, "");
		assertTrue(shown(set).contains("Notes\nEnter your comments\n"));
		log = save(set, WEIGHT_DATE, WEIGHT_TIME, 2024, 3, 3, 6, 0);
		// Rows are newest first, and each record fills two text lines.
		assertEquals("Mar/ 03/ 2024  154 lbs\n06:00  18.0% BF\nFeb/ 20/ 2024  250 lbs\n07:05  22.0% BF\n", rows(log, R.id.weight_listView));
		LineDrawWithX chart = log.findViewById(R.id.id_health_weight_line_chart);
		// The chart counts one slot a day from the 1st of the older record's month to the newer
		// record: 29 days plus 3 gives 32. Values are in kilograms, 250 lbs rounding to 113 and
		// 154 lbs to 70, and slot 0, before the first record, repeats its 113.
		assertEquals(32, chart.lineList.size());
		assertEquals(Arrays.asList(113f, 113f, 70f), Arrays.asList(chart.lineList.get(0), chart.lineList.get(19), chart.lineList.get(31)));

		// Row 1 is the older, 250 lbs record, since rows run newest first.
		set = tap(log, R.id.weight_listView, 1);
		assertTrue(shown(set).contains("Weight\n250 lbs\n"));
		assertTrue(shown(set).contains("Notes\nafter run\n"));
		// Tens 4 turns 250 into 240, Back saves the change, and deleting row 0 removes the newer
		// record, leaving the edited one.
		assertEquals("Feb/ 20/ 2024  240 lbs\n07:05  22.0% BF\n", editThenDelete(set, R.id.weight_listView, R.id.numberPicker_health_weight_ten, 4, 0));
	}

	@Test
	public void bloodPressureJob() {
		Activity set = Pages.click(log(R.id.health_tableRow_blood), R.id.addbtn_imgView);
		set.findViewById(R.id.health_blood_set_syst).performClick();
		// Defaults are 120 systolic and 80 diastolic; tens 3 and ones 5 give 135, and diastolic
		// tens 9 gives 90.
		turn(set, R.id.numberPicker_health_blood_syst_ten, 3);
		turn(set, R.id.numberPicker_health_blood_syst_one, 5);
		set.findViewById(R.id.health_blood_set_dias).performClick();
		turn(set, R.id.numberPicker_health_blood_dias_ten, 9);
		set = Pages.click(save(set, R.id.datePicker_health_blood_set, R.id.timePicker_health_blood_set, 2024, 1, 4, 8, 10), R.id.addbtn_imgView);
		Activity log = save(set, R.id.datePicker_health_blood_set, R.id.timePicker_health_blood_set, 2024, 1, 6, 21, 0);
		assertEquals("Jan/ 06/ 2024  21:00\nSystolic:120mmHg Diastolic:80mmHg\nJan/ 04/ 2024  08:10\nSystolic:135mmHg Diastolic:90mmHg\n",
				rows(log, R.id.blood_listView));
		BarDraw chart = log.findViewById(R.id.id_health_blood_bar_chart);
		// Bar slots start at the 1st, so the 4th is slot 3 and the 6th is slot 5, and days without
		// a record hold 0 rather than the line charts' -1.
		assertEquals(Arrays.asList(0, 0, 0, 135, 0, 120), chart.barList);
		assertEquals(Arrays.asList(0, 0, 0, 90, 0, 80), chart.secondBarList);

		// Row 0 is the newer record: diastolic ones 5 makes it 85, and deleting row 1 then removes
		// the older record.
		assertEquals("Jan/ 06/ 2024  21:00\nSystolic:120mmHg Diastolic:85mmHg\n",
				editThenDelete(tap(log, R.id.blood_listView, 0), R.id.blood_listView, R.id.numberPicker_health_blood_dias_one, 5, 1));
	}

	@Test
	public void restingHeartRateJob() {
		Activity set = Pages.click(log(R.id.health_tableRow_resting), R.id.addbtn_imgView);
		set.findViewById(R.id.health_rest_set).performClick();
		// The default is 80 bpm, and tens 6 with ones 2 gives 62.
		turn(set, R.id.numberPicker_health_rest_ten, 6);
		turn(set, R.id.numberPicker_health_rest_one, 2);
		set = Pages.click(save(set, R.id.datePicker_health_rest_set, R.id.timePicker_health_rest_set, 2024, 2, 2, 6, 45), R.id.addbtn_imgView);
		Activity log = save(set, R.id.datePicker_health_rest_set, R.id.timePicker_health_rest_set, 2024, 2, 5, 7, 0);
		assertEquals("Feb/ 05/ 2024  80 bpm\n07:00\nFeb/ 02/ 2024  62 bpm\n06:45\n", rows(log, R.id.rest_listView));
		LineDrawWithX chart = log.findViewById(R.id.id_health_rest_line_chart);
		// Five slots run from the 1st to the 5th: slot 0, before the first record, repeats its 62,
		// and slots 2 and 3, which have no record, hold -1.
		assertEquals(Arrays.asList(62f, 62f, -1f, -1f, 80f), chart.lineList);

		// Row 1 is the older 62 bpm record, raised to 68, and row 0 is deleted afterwards.
		assertEquals("Feb/ 02/ 2024  68 bpm\n06:45\n",
				editThenDelete(tap(log, R.id.rest_listView, 1), R.id.rest_listView, R.id.numberPicker_health_rest_one, 8, 0));
	}

	/** Each field of the sleep record is set on its own page; saving leaves no temp record in the log. */
	@Test
	public void sleepJob() {
		Activity log = log(R.id.health_tableRow_sleep);
		Activity set = Pages.click(log, R.id.addbtn_imgView);
		// Date and time are set on their own sub-pages, and each Back returns to the set page as a
		// new Activity, hence the reassignments.
		Activity sub = Pages.click(set, R.id.health_sleep_set_general_date);
		date(sub, R.id.datePicker_sleep_date, 2024, 1, 10);
		sub = Pages.click(Pages.click(sub, R.id.backbtn_textView), R.id.health_sleep_set_general_time);
		time(sub, R.id.timePicker_sleep_time, 6, 30);
		sub = Pages.click(Pages.click(sub, R.id.backbtn_textView), R.id.health_sleep_set_sleeptime_bedtime);
		time(sub, R.id.timePicker_sleep_time, 23, 15);
		set = Pages.click(sub, R.id.backbtn_textView);
		set = pick(set, R.id.health_sleep_set_sleeptime_fall_asleep_period, R.id.radio_fall_asleep_radio_3);
		set = pick(set, R.id.health_sleep_set_sleeptime_hours_of_sleep, R.id.radio_hour_of_sleep_radio_2);
		set = pick(set, R.id.health_sleep_set_sleepquality_have_pain, R.id.radio_sleep_quality_radio_2);
		set = pick(set, R.id.health_sleep_set_others_sleep_quality_overall, R.id.radio_sleep_quallity_overall_radio_3);
		set = pick(set, R.id.health_sleep_set_others_low_energy, R.id.radio_low_energy_radio_4);
		String shown = shown(set);
		// Wakeup time and hours of sleep are not the values set here, so this also pins what the
		// page shows for them.
		assertTrue(shown, shown.contains("Date\n2024/01/10\nTime\n06:30\nBedtime\n23:15\nFall asleep period\n30 to 60 minutes\n"
				+ "Wakeup time\n08:00\nHours of sleep\n6 to 7 hours\n"));
		assertTrue(shown.contains("Have pain\nLess than once a week\n"));
		assertTrue(shown.contains("Sleep quality overall\nFairly bad\n"));
		assertTrue(shown.contains("Low energy\nA very big problem\n"));
		// Back saves the record, and a new add starts again from the default 22:00 bedtime, so
		// nothing of the last record is carried over.
		set = Pages.click(Pages.click(set, R.id.backbtn_textView), R.id.addbtn_imgView);
		assertTrue(shown(set).contains("Bedtime\n22:00\n"));
		sub = Pages.click(set, R.id.health_sleep_set_general_date);
		date(sub, R.id.datePicker_sleep_date, 2024, 1, 12);
		sub = Pages.click(Pages.click(sub, R.id.backbtn_textView), R.id.health_sleep_set_general_time);
		time(sub, R.id.timePicker_sleep_time, 7, 0);
		// The first Back returns to the set page, and the second returns to the log, saving the
		// second record.
		log = Pages.click(Pages.click(sub, R.id.backbtn_textView), R.id.backbtn_textView);
		assertEquals("Jan/ 12/ 2024  100 points\n07:00\nJan/ 10/ 2024  100 points\n06:30\n", rows(log, R.id.sleep_listView));
		BarDraw chart = log.findViewById(R.id.id_health_sleep_bar_chart);
		// Twelve slots run from the 1st to the 12th, and both records score 100 points, in slots 9
		// and 11.
		assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 100), chart.barList);

		// Row 1 is the older record, whose 23:15 bedtime was read back from its file.
		set = tap(log, R.id.sleep_listView, 1);
		assertTrue(shown(set).contains("Bedtime\n23:15\n"));
		set = pick(set, R.id.health_sleep_set_sleepquality_insomnia, R.id.radio_sleep_quality_radio_4);
		log = Pages.click(set, R.id.backbtn_textView);
		// Deleting row 0, the newer record, leaves the older one, and its insomnia answer must
		// have been saved by the Back.
		hold(log, R.id.sleep_listView, 0);
		assertEquals("Jan/ 10/ 2024  100 points\n06:30\n", rows(log, R.id.sleep_listView));
		assertTrue(shown(tap(log, R.id.sleep_listView, 0)).contains("Insomnia\nThree or more times a week\n"));
	}

	/** Add, set a date, leave by the Health tab: the draft kept for the set page is no record of the log. */
	@Test
	public void sleepDraftIsNotListed() {
		Activity sub = Pages.click(Pages.click(log(R.id.health_tableRow_sleep), R.id.addbtn_imgView), R.id.health_sleep_set_general_date);
		date(sub, R.id.datePicker_sleep_date, 2024, 1, 10);
		// After the tab round trip the reopened sleep log must list no rows, even though a date
		// was set on the draft.
		Activity log = Pages.click(Pages.click(Pages.click(sub, R.id.backbtn_textView), R.id.dummy_button3), R.id.health_tableRow_sleep);
		assertEquals("", rows(log, R.id.sleep_listView));
	}

	/** The chart is drawn again after a delete: with the only record gone its axis keeps no old label. */
	@Test
	public void deletingTheOnlyRecordClearsTheAxis() {
		Activity set = Pages.click(log(R.id.health_tableRow_resting), R.id.addbtn_imgView);
		Activity log = save(set, R.id.datePicker_health_rest_set, R.id.timePicker_health_rest_set, 2024, 2, 5, 7, 0);
		hold(log, R.id.rest_listView, 0);
		// Pages.texts joins the texts under the axis view, so an empty result means no label was
		// left behind.
		assertEquals("", Pages.texts(log.findViewById(R.id.id_health_rest_chart_x_axis)));
	}

	/** Workouts as sport_page_datashow saves them (month from Calendar, 0-based): a day's bar is the sum of its workouts. */
	@Test
	public void caloriesJob() {
		Context app = RuntimeEnvironment.getApplication();
		// Workout months are 0-based, unlike the health records written below, whose months run
		// from 1 to 12.
		write(app, "sportdata", "20240005083000", "i_date_year=2024", "u8_date_month=0", "u8_date_day=5", "i_sport_data_KCAL=300");
		write(app, "sportdata", "20240005180000", "i_date_year=2024", "u8_date_month=0", "u8_date_day=5", "i_sport_data_KCAL=200");
		write(app, "sportdata", "20240101070000", "i_date_year=2024", "u8_date_month=1", "u8_date_day=1", "i_sport_data_KCAL=450");
		Activity page = log(R.id.health_tableRow_calorie);
		BarDraw chart = page.findViewById(R.id.id_health_calories_bar_chart);
		assertEquals(32, chart.barList.size());
		// Slot 4 is the 5th of the first month and sums 300 and 200; that month's 31 days plus the
		// 1st of the next make 32 slots, the last holding 450.
		assertEquals(Arrays.asList(500, 450), Arrays.asList(chart.barList.get(4), chart.barList.get(31)));
		// Labels give the month name and year at the start, every fifth day after that, then the
		// next month's name at its 1st.
		assertEquals("Jan\n2024\n5\n10\n15\n20\n25\nFeb\n", Pages.texts(page.findViewById(R.id.id_health_calories_chart_x_axis)));
	}

	/** With kilograms in the profile the wheels give whole kilograms; a second record of a day replaces the first. */
	@Test
	public void weightInKilogramsOneRecordADay() {
		// int_unit 1 in para_profile switches the weight pages to kilograms.
		RuntimeEnvironment.getApplication().getSharedPreferences("para_profile", Context.MODE_PRIVATE).edit().putInt("int_unit", 1).commit();
		Activity set = Pages.click(log(R.id.health_tableRow_weight), R.id.addbtn_imgView);
		// The default is 70 kg, with its hundreds, tens and ones wheels showing 0, 7 and 0.
		assertTrue(shown(set).contains("Weight\n70 kg\n0\n7\n0\n"));
		// Tens 8 and ones 5 make the first record of the day 85 kg; the second record starts from
		// the default 70, and ones 1 makes it 71.
		turn(set, R.id.numberPicker_health_weight_ten, 8);
		turn(set, R.id.numberPicker_health_weight_one, 5);
		set = Pages.click(save(set, WEIGHT_DATE, WEIGHT_TIME, 2024, 2, 20, 7, 0), R.id.addbtn_imgView);
		turn(set, R.id.numberPicker_health_weight_one, 1);
		Activity log = save(set, WEIGHT_DATE, WEIGHT_TIME, 2024, 2, 20, 19, 0);
		assertEquals("Feb/ 20/ 2024  71 kg\n19:00  18.0% BF\n", rows(log, R.id.weight_listView));
	}

	/** A chart runs a day a slot from the 1st of the oldest record's month to the newest record, across a new year. */
	@Test
	public void chartRunsFromFirstOfOldestMonthAcrossTheYear() {
		Context app = RuntimeEnvironment.getApplication();
		String[] day = {"i_health_time_hour=7", "i_health_time_minute=0"};
		// Records on the 20th of the last month of one year and the 5th of the next: that month's
		// 31 slots plus 5 make 36, with the records in slots 19 and 35.
		write(app, "hea_rest", "20231220", "i_health_resting=58", "i_health_date_year=2023", "i_health_date_month=12", "i_health_date_day=20", day[0], day[1]);
		write(app, "hea_rest", "20240105", "i_health_resting=61", "i_health_date_year=2024", "i_health_date_month=1", "i_health_date_day=5", day[0], day[1]);
		Activity log = log(R.id.health_tableRow_resting);
		LineDrawWithX chart = log.findViewById(R.id.id_health_rest_line_chart);
		assertEquals(36, chart.lineList.size());
		// Slot 0 repeats the first record's 58 and gaps hold -1, while markSetList flags slot 0 as
		// well as the two record slots.
		assertEquals(Arrays.asList(58f, -1f, 58f, -1f, 61f),
				Arrays.asList(chart.lineList.get(0), chart.lineList.get(1), chart.lineList.get(19), chart.lineList.get(34), chart.lineList.get(35)));
		assertEquals(Arrays.asList(true, false, true, true), Arrays.asList(chart.markSetList.get(0), chart.markSetList.get(1), chart.markSetList.get(19), chart.markSetList.get(35)));
		// The year label appears again after the next month's name because the year changes.
		assertEquals("Dec\n2023\n5\n10\n15\n20\n25\nJan\n2024\n5\n", Pages.texts(log.findViewById(R.id.id_health_rest_chart_x_axis)));
	}

	/** A note typed and left by Back, without the keyboard's done, is kept with its record. */
	@Test
	public void aNoteLeftByBackIsKept() {
		int[][] pages = {{R.id.health_tableRow_resting, R.id.health_rest_set_notes, R.id.rest_listView},
				{R.id.health_tableRow_blood, R.id.health_blood_set_notes, R.id.blood_listView},
				{R.id.health_tableRow_weight, R.id.health_weight_set_notes, R.id.weight_listView}};
		for (int[] page : pages) {
			Activity set = Pages.click(log(page[0]), R.id.addbtn_imgView);
			set.findViewById(page[1]).performClick();
			((EditText) set.findViewById(R.id.editText_noteInput)).setText("typed");
			assertTrue(shown(tap(Pages.click(set, R.id.backbtn_textView), page[2], 0)).contains("Notes\ntyped\n"));
		}
	}

	/** Across the spring clock change each day keeps its own slot. */
	@Test
	public void chartSlotsHoldAcrossTheSpringClockChange() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));	// clocks go forward on 10 March 2024
		try {
			Context app = RuntimeEnvironment.getApplication();
			String[] day = {"i_health_time_hour=7", "i_health_time_minute=0", "i_health_date_year=2024", "i_health_date_month=3"};
			write(app, "hea_rest", "20240305", "i_health_resting=58", "i_health_date_day=5", day[0], day[1], day[2], day[3]);
			write(app, "hea_rest", "20240315", "i_health_resting=61", "i_health_date_day=15", day[0], day[1], day[2], day[3]);
			LineDrawWithX chart = log(R.id.health_tableRow_resting).findViewById(R.id.id_health_rest_line_chart);
			// Records on the 5th and 15th give 15 slots, the 1st to the 15th, and the 23-hour day
			// in between must not shift the later record out of slot 14.
			assertEquals(15, chart.lineList.size());
			assertEquals(61f, chart.lineList.get(14), 0);
		} finally {
			// Restored in finally so that later tests run in the usual default zone even if an
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	// ---- the user's hands ----

	/** From the start of the app to the health tab, then to one of its log pages. */
	private static Activity log(int row) {
		Pages.launch();
		// dummy_button3 opens the health tab, and row chooses which log page opens from it.
		return Pages.click(Pages.click(Pages.next(2500), R.id.dummy_button3), row);
	}

	/** Opens a sub-page of the sleep record, checks a choice and goes back to the record. */
	private static Activity pick(Activity set, int row, int radio) {
		// Each Back yields a new set page Activity, so callers reassign set to the returned page.
		Activity sub = Pages.click(set, row);
		sub.findViewById(radio).performClick();
		return Pages.click(sub, R.id.backbtn_textView);
	}

	/** Turns a number wheel until it shows the value: the picker tells its listener as a swipe does. */
	private static void turn(Activity page, int id, int value) {
		// setValueInternal is NumberPicker's private setter, and passing true makes it notify the
		// value change listener, which setValue does not.
		ReflectionHelpers.callInstanceMethod(page.findViewById(id), "setValueInternal", from(int.class, value), from(boolean.class, true));
	}

	private static void date(Activity page, int id, int year, int month, int day) {
		((DatePicker) page.findViewById(id)).updateDate(year, month - 1, day);
	}

	private static void time(Activity page, int id, int hour, int minute) {
		((TimePicker) page.findViewById(id)).setHour(hour);
		((TimePicker) page.findViewById(id)).setMinute(minute);
	}

	/** Sets the record's date and time, then goes back to the log, which saves the record. */
	private static Activity save(Activity set, int datePicker, int timePicker, int year, int month, int day, int hour, int minute) {
		date(set, datePicker, year, month, day);
		time(set, timePicker, hour, minute);
		return Pages.click(set, R.id.backbtn_textView);
	}

	/** Turns a wheel of the record open on its set page, saves it, then deletes a row of the log: the rows left. */
	private static String editThenDelete(Activity set, int list, int wheel, int value, int delete) {
		// The Back that follows both saves the turned value and returns to the log.
		turn(set, wheel, value);
		Activity log = Pages.click(set, R.id.backbtn_textView);
		hold(log, list, delete);
		return rows(log, list);
	}

	/** Taps the note row, types the text and presses done. */
	private static void note(Activity page, int row, String text) {
		page.findViewById(row).performClick();
		EditText edit = page.findViewById(R.id.editText_noteInput);
		edit.setText(text);
		// The done action makes the page take the text, or keep its prompt when the text is empty.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Taps row i of the log: its set page opens. */
	private static Activity tap(Activity log, int list, int i) {
		ListView view = log.findViewById(list);
		// getChildAt counts only laid-out rows, so row i must be on screen, and Pages.leave
		// returns the page the click opened.
		view.performItemClick(view.getChildAt(i), i, i);
		return Pages.leave(log);
	}

	/** Holds row i of the log and answers OK to the delete question. */
	private static void hold(Activity log, int list, int i) {
		ListView view = log.findViewById(list);
		// performLongPress is AbsListView's private long-press entry, called by reflection to run
		// the list's long-click listener without a timed touch.
		ReflectionHelpers.callInstanceMethod(view, "performLongPress", from(View.class, view.getChildAt(i)), from(int.class, i), from(long.class, (long) i));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs whatever the delete posted to the main looper before the caller reads the
		// rows.
		ShadowLooper.idleMainLooper();
	}


	private static String rows(Activity log, int list) {
		// Idles first so that work posted by the page's last step has run before the texts are
		// read.
		ShadowLooper.idleMainLooper();
		return Pages.texts(log.findViewById(list));
	}

	private static String shown(Activity page) {
		// The decor view covers the whole window, so the string holds every text the page shows,
		// each followed by a line break as the asserts expect.
		return Pages.texts(page.getWindow().getDecorView());
	}

	/** A record file as the app writes it: key=value lines in the folder under the app's files. */
	private static void write(Context app, String folder, String name, String... pairs) {
		Properties prop = new Properties();
		for (String pair : pairs)
			prop.put(pair.split("=")[0], pair.split("=")[1]);
		File dir = new File(app.getFilesDir(), folder);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// store also writes a timestamp comment line, which a Properties load skips.
			prop.store(out, null);
		} catch (java.io.IOException e) {
			// The IOException is rethrown unchecked, so callers need no throws clause and the test
			// fails at once.
			throw new IllegalStateException(e);
		}
	}
}
