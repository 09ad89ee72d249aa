/*
 * Drives the result tab through `Pages` on workouts written straight to the files folder, then
 * checks what the pages show, the files they change and the intents they send. Each test first
 * reaches the home tab, which makes the workout folders. It then writes workouts with `workout`,
 * opens the result list, and goes on to a workout's page, the summary or my best. Shown text is
 * compared as the newline-joined output of `Pages.texts`, so the order of views on a page is part
 * of every assertion. E-mail checks read the chooser intent and the files it points to in external
 * storage.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.LineDraw;

/**
 * The result tab's jobs on workout files written as sport_page_datashow writes them on exit: the
 * sportdata properties file and the series files of the same name in rainbow, speed, cadence,
 * gradient and gps.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTabTest {

	/**
	 * The same Application that `Pages` binds; its files folder holds the workout folders.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	// ---- jobs ----

	@Test
	public void resultTabListsWorkoutsAndDeletesOne() throws Exception {
		Activity home = home();
		Activity result = Pages.click(home, R.id.dummy_button2);
		// With no workout written, the list shows its empty text.
		assertTrue(texts(result).contains("No file"));
		// The test goes home and back, so that the list is read again after the files are written.
		home = Pages.click(result, R.id.dummy_button1);
		String older = workout(at(2025, 2, 3, 7), 0, 1800, 300, 5000, 140, 180, true);
		workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		result = Pages.click(home, R.id.dummy_button2);
		// Newest first. `at` takes Calendar's zero-based month, so a month argument of 2 shows as
		// 03; 3600 s shows as 01:00:00 and 1800 s as 00:30:00.
		assertTrue(texts(result).contains("TUE 03/04/2025 07:00:00\n01:00:00\nMON 03/03/2025 07:00:00\n00:30:00"));

		ListView list = result.findViewById(R.id.result_workouts_listView);
		// Position 1 is the newer workout's row, as the question asked next confirms.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete TUE 03/04/2025 07:00:00?", shadowOf(question).getMessage().toString());
		// On this dialog the negative button is the one that deletes.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Every folder keeps only the older workout's file, so the delete reached the properties
		// file and all five series.
		for (String folder : new String[] {"sportdata", "rainbow", "speed", "cadence", "gradient", "gps"})
			assertEquals(folder, Arrays.asList(older), Arrays.asList(new File(app.getFilesDir(), folder).list()));
		assertFalse(texts(result).contains("TUE 03/04/2025"));
		assertTrue(texts(result).contains("MON 03/03/2025 07:00:00"));
	}

	@Test
	public void workoutPagesShowTheirChartsAndZones() throws Exception {
		Activity home = home();
		workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		workout(at(2025, 2, 3, 7), 5, 3600, 500, 20000, 130, 170, true);
		List<String> bikeCharts = Arrays.asList("rainbow", "speed", "cadence", "gradient", "analysis");
		List<String> fitnessCharts = Arrays.asList("rainbow", "speed", "cadence", "incline", "analysis");
		Activity result = Pages.click(home, R.id.dummy_button2);
		for (List<String> expected : Arrays.asList(bikeCharts, fitnessCharts)) {
			// Rows 1 and 2 are the newer (bike, sport 1) and older (sport 5) workouts.
			Activity page = open(result, expected == bikeCharts ? 1 : 2);
			// 20000 m is 12.43 miles (20 × 0.6214 = 12.43); the heart rates come from the
			// properties file.
			assertTrue(texts(page).contains("Duration\nDistance\n01:00:00\n12.43 mile\nAvg HR\nMax HR\n130 BPM\n170 BPM"));
			ViewPager pager = page.findViewById(R.id.file_pager);
			List<String> charts = new ArrayList<String>();
			// Only pages 2 up to count − 3 are visited.
			for (int i = 2; i < pager.getAdapter().getCount() - 2; i++) {
				swipeTo(pager, i);
				for (String chart : new String[] {"rainbow", "speed", "cadence", "incline", "gradient", "analysis"}) {
					View button = page.findViewById(page.getResources().getIdentifier("result_" + chart + "_chart_button", "id", app.getPackageName()));
					// Each chart is counted the first time its button shows with a listener, so
					// the list records the order in which charts first appear.
					if (button != null && button.hasOnClickListeners() && !charts.contains(chart)) {
						charts.add(chart);
						button.performClick();	// the whole workout's chart, then the expanded one
						button.performClick();
					}
				}
			}
			// The bike workout has a gradient chart where the other has incline.
			assertEquals(expected, charts);
			// 3600 s spread over 7 zones: 514 s (08:34) and 14 % each
			assertEquals("08:34 14", ((TextView) page.findViewById(R.id.id_zone_time_3)).getText().toString().substring(3)
					+ " " + ((TextView) page.findViewById(R.id.id_zone_percent_3)).getText());
			// Back returns to the list, which the next pass opens again.
			result = Pages.click(page, R.id.backbtn_textView);
		}
	}

	@Test
	public void expandedInclineChartsAxisFollowsItsScroll() throws Exception {
		Activity home = home();
		workout(at(2025, 2, 3, 7), 5, 3600, 500, 20000, 130, 170, true);
		Activity page = open(Pages.click(home, R.id.dummy_button2), 1);
		ViewPager pager = page.findViewById(R.id.file_pager);
		// Swipes page by page from 2 until the incline button is shown with a listener.
		for (int i = 2; page.findViewById(R.id.result_incline_chart_button) == null
				|| !page.findViewById(R.id.result_incline_chart_button).hasOnClickListeners(); i++)
			swipeTo(pager, i);
		page.findViewById(R.id.result_incline_chart_button).performClick();	// expanded
		TextView first = page.findViewById(R.id.id_incline_x_axis_1);
		String before = first.getText().toString();
		myHorizontalScrollView chart = page.findViewById(R.id.id_result_incline_chart_scrollview);
		((HorizontalScrollViewListener) page).onScrollChanged(chart, chart.getWidth(), 0, 0, 0);	// as the chart hands on its scroll
		assertNotEquals(before, first.getText().toString());
	}

	@Test
	public void backTakesARealTouchOnTheWorkoutPage() throws Exception {
		Activity home = home();
		workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		Activity page = open(Pages.click(home, R.id.dummy_button2), 1);
		// The touch needs real sizes and window positions.
		ShadowLooper.idleMainLooper();	// the page's first layout
		Pages.touch(page, R.id.backbtn_textView);
		// `leave` starts the page that the touched back button asked for.
		assertTrue(Pages.leave(page) instanceof main_page_result);
	}

	@Test
	public void chartLinesTakeTheWidthTheCodeSetsAndTheirAxisLabelsStandApart() throws Exception {
		Activity home = home();
		workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		Activity page = open(Pages.click(home, R.id.dummy_button2), 1);
		ViewPager pager = page.findViewById(R.id.file_pager);
		// the bike workout's pages 2 to 5, swiped one by one: rainbow, speed, cadence and gradient
		int[][] charts = {{R.id.id_result_rainbow_line_chart, R.id.rainbow_x_axis_1, R.id.rainbow_x_axis_2},
				{R.id.id_result_speed_line_chart, R.id.id_result_speed_x_axis_1, R.id.id_result_speed_x_axis_2},
				{R.id.id_result_cadence_line_chart, R.id.id_cadence_x_axis_1, R.id.id_cadence_x_axis_2},
				{R.id.id_result_gradient_line_chart, R.id.id_gradient_x_axis_1, R.id.id_gradient_x_axis_2}};
		// For each chart: its line colour differs from the nearest plain background behind it, its
		// width is the fixed width set in its layout parameters, and the first axis label lies
		// left of the second.
		for (int i = 0; i < charts.length; i++) {
			swipeTo(pager, 2 + i);
			ShadowLooper.idleMainLooper();	// the layout that follows the chart's update
			View line = page.findViewById(charts[i][0]);
			assertNotEquals(((LineDraw) line).lineColor, Pages.backdrop(line));	// the line shows on its frame
			assertTrue(line.getWidth() > 0);
			assertEquals(line.getLayoutParams().width, line.getWidth());
			assertTrue(page.findViewById(charts[i][1]).getLeft() < page.findViewById(charts[i][2]).getLeft());
		}
	}

	@Test
	public void mapOpensAndNoteIsEditedAndSaved() throws Exception {
		Activity home = home();
		String name = workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		Activity page = open(Pages.click(home, R.id.dummy_button2), 1);
		View map = page.findViewById(R.id.page_map_page);
		page.findViewById(R.id.map_show_btn_textView).performClick();
		// The two seconds let the map's opening finish; no page starts, so the same page is
		// checked.
		Pages.next(2000);
		// Opened, the map takes the page's full height; hidden, its height is 0.
		assertEquals(page.findViewById(R.id.page_file).getHeight(), map.getLayoutParams().height);
		page.findViewById(R.id.map_hide_btn_textView).performClick();
		Pages.next(2000);
		assertEquals(0, map.getLayoutParams().height);

		ViewPager pager = page.findViewById(R.id.file_pager);
		// count − 3 is the page with the note preview and the edit button.
		swipeTo(pager, pager.getAdapter().getCount() - 3);
		page.findViewById(R.id.note_editbtn_textView).performClick();
		Pages.next(2000);
		assertEquals(page.findViewById(R.id.page_file).getHeight(), page.findViewById(R.id.page_note_edit).getLayoutParams().height);
		((EditText) page.findViewById(R.id.id_note_edit_editText)).setText("Felt good");
		// Overall 4 and weather 2 are expected back as the note's two numbers.
		page.findViewById(R.id.id_note_edit_ovrall_img4).performClick();
		page.findViewById(R.id.id_note_edit_weather_2).performClick();
		page.findViewById(R.id.Donebtn_textView).performClick();
		Pages.next(2000);
		assertEquals(0, page.findViewById(R.id.page_note_edit).getLayoutParams().height);
		// The note is stored under the workout's own name in the note folder.
		Properties note = new FileOper().loadConfig(app, app.getFilesDir() + "/note/" + name);
		assertEquals("Felt good 4 2", note.getProperty("str_note_comment") + " " + note.getProperty("u8_note_overall") + " " + note.getProperty("u8_note_weather"));

		// Reopening shows that the note is read back from the file, both in the preview and in the
		// editor.
		page = open(Pages.click(page, R.id.backbtn_textView), 1);
		pager = page.findViewById(R.id.file_pager);
		swipeTo(pager, pager.getAdapter().getCount() - 3);
		assertEquals("Felt good", ((TextView) page.findViewById(R.id.id_note_preview_record)).getText().toString());
		assertEquals("Felt good", ((EditText) page.findViewById(R.id.id_note_edit_editText)).getText().toString());
	}

	@Test
	public void googleMapTrackAndEmailWithThePageImages() throws Exception {
		Activity page = openWithGoogleMap(1);
		page.findViewById(R.id.map_show_btn_textView).performClick();
		Pages.next(2000);
		GoogleMap map = ((MapFragment) page.getFragmentManager().findFragmentById(R.id.google_map)).getMap();
		// The markers are the track's two ends: the first and the 90th samples are 89 steps of
		// 1e-4 apart in latitude, and the line holds all 90 points.
		assertEquals(2, map.markers.size());
		assertEquals(23.97, map.markers.get(0).options.position.latitude, 1e-9);
		assertEquals(23.97 + 89e-4, map.markers.get(1).options.position.latitude, 1e-9);
		assertEquals(90, map.polylines.get(0).options.points.size());

		page.findViewById(R.id.tableRow_share_email).performClick();
		assertNull(Pages.next(0));	// the pages are being captured
		// Ten seconds of main-thread time let the capture finish and start the chooser.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("sportdata.png", "sportdata_c.png", "map.png", "rainbow.png", "speed.png", "cadence.png", "gradient.png",
				"analysis0.png", "analysis1.png", "analysis2.png", "zone.png", "note.png"), sent("Ala_image"));
	}

	@Test
	public void fitnessEmailSendsTheInclinePage() throws Exception {
		openWithGoogleMap(5).findViewById(R.id.tableRow_share_email).performClick();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// Sport 5 adds the incline chart's image.
		assertTrue(sent("Ala_image").contains("incline.png"));
	}

	@Test
	public void csvEmailSendsTheWorkoutsCsvFiles() throws Exception {
		Activity home = home();
		workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		open(Pages.click(home, R.id.dummy_button2), 1).findViewById(R.id.tableRow_share_email_csv).performClick();
		// No time is let pass here, because the chooser is already started by the click.
		assertEquals(Arrays.asList("Workout.csv", "HeartRate.csv", "Speed.csv", "Cadence.csv", "Gradient.csv", "GPS.csv"), sent("ala_csv"));
	}

	@Test
	public void twitterAlertsAndEachShareServiceAnswersAndGoesBack() throws Exception {
		Activity page = openWithGoogleMap(1);
		page.findViewById(R.id.tableRow_share_twitter).performClick();
		// This service only opens an alert; `next` shows that no page started.
		assertEquals("Twitter oAuth infos", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(Pages.next(0));
		// The file name extra identifies the workout that each return must bring back.
		String name = page.getIntent().getStringExtra("str_fileName");
		for (int row : new int[] {R.id.tableRow_share_facebook, R.id.tableRow_share_weibo, R.id.tableRow_share_qq}) {
			page.findViewById(row).performClick();
			// Ten seconds let the workout page start the share service page, which reports that no
			// account is signed in; `next(0)` then starts the page it sends back to.
			Activity service = Pages.next(10000);
			assertTrue(service instanceof ShareServiceActivity);
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no account is signed in"));
			page = Pages.next(0);
			assertEquals(name, page.getIntent().getStringExtra("str_fileName"));
		}
	}

	@Test
	public void summaryByTypeAndMyBestFromTheResultTab() throws Exception {
		Activity home = home();
		Calendar today = Calendar.getInstance();
		workout(today, 0, 1800, 300, 5000, 140, 180, false);
		today.add(Calendar.SECOND, -3600);
		workout(today, 1, 3600, 500, 20000, 130, 170, false);
		Activity summary = Pages.click(Pages.click(home, R.id.dummy_button2), R.id.result_mode_summary);
		// 25 km = 15.53 miles; averages 12.5 km = 7.77 miles, 00:45:00, 400 kcal, 135 BPM
		assertTrue(texts(summary).contains("Workout\n2\nmile\n15.53\nDuration\n01:30:00\nCalories\n800\nmile\n7.77\nDuration\n00:45:00\nCalories\n400\nBPM\n135"));
		// The run table counts only sport 0, the 1800 s and 5000 m workout: 3.11 miles.
		Activity run = Pages.click(summary, R.id.type_table_title_run);
		assertTrue(texts(run).contains("Run/Summary\nWorkout\n1\nmile\n3.11\nDuration\n00:30:00"));
		Activity best = Pages.click(Pages.click(run, R.id.backbtn_textView), R.id.result_mode_mybest);
		assertTrue(texts(best).contains("Max bpm\n180 BPM"));
		Activity page = Pages.click(best, R.id.mybest_table_data_max_bpm);
		// Max bpm leads to the workout that reached 180, whose page shows average 140 and max 180.
		assertTrue(texts(page).contains("Max HR\n140 BPM\n180 BPM"));
		assertEquals(result_page_mybest.class, Pages.click(page, R.id.backbtn_textView).getClass());
	}

	@Test
	public void myBestCustomDateTakesThePickedDate() throws Exception {
		Activity home = home();
		workout(Calendar.getInstance(), 0, 1800, 300, 5000, 140, 180, false);
		Activity best = Pages.click(Pages.click(home, R.id.dummy_button2), R.id.result_mode_mybest);
		best.findViewById(R.id.mybest_date_custom).performClick();
		best.findViewById(R.id.txt_mybest_table_dateset_custom_data).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The picked day becomes the start of the range, and the text is shown as day/month/year.
		dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(String.format("%1$td/%1$tm/%1$tY", tomorrow), ((TextView) best.findViewById(R.id.txt_mybest_table_dateset_custom_data)).getText().toString());
		assertFalse(texts(best).contains("180 BPM"));	// today's workout is before the range
	}

	// ---- rules ----

	@Test
	public void summaryTotalsInKilometresAndSportTypeWithoutWorkouts() throws Exception {
		Activity home = home();
		// With int_unit 1 the pages show kilometres; commit writes it before the summary reads it.
		app.getSharedPreferences("para_profile", Context.MODE_PRIVATE).edit().putInt("int_unit", 1).commit();
		workout(at(2025, 2, 4, 7), 0, 1000, 301, 5001, 141, 180, false);
		workout(at(2025, 2, 3, 7), 0, 1001, 300, 5000, 140, 180, false);
		workout(at(2025, 2, 2, 7), 1, 3600, 500, 20000, 130, 170, false);
		Activity summary = Pages.click(Pages.click(home, R.id.dummy_button2), R.id.result_mode_summary);
		Activity run = Pages.click(summary, R.id.type_table_title_run);
		// averages are whole-number quotients: 10001 m / 2, 2001 s / 2, 601 kcal / 2, 281 BPM / 2
		assertTrue(texts(run).contains("Workout\n2\nKilometers\n10\nDuration\n00:33:21\nCalories\n601\nKilometers\n5\nDuration\n00:16:40\nCalories\n300\nBPM\n140"));
		Activity hike = Pages.click(Pages.click(run, R.id.backbtn_textView), R.id.type_table_title_hike);
		// A type with no workouts shows zeros in every row, averages included.
		assertTrue(texts(hike).contains("Workout\n0\nKilometers\n0\nDuration\n00:00:00\nCalories\n0\nKilometers\n0\nDuration\n00:00:00\nCalories\n0\nBPM\n0"));
	}

	@Test
	public void myBestRangesDerivedBestsWeekAndConsecutiveDays() throws Exception {
		Activity home = home();
		// Both of today's workouts keep the current minutes and seconds, so they get distinct
		// names only through the hour.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 8);
		workout(day, 1, 3600, 600, 20000, 130, 170, false);	// 10 kcal/min, 7800 beats
		day.set(Calendar.HOUR_OF_DAY, 7);
		workout(day, 0, 1200, 400, 5000, 150, 185, false);	// 20 kcal/min, 3000 beats
		day.add(Calendar.YEAR, -1);
		workout(day, 4, 7200, 900, 9000, 160, 190, false);	// a year ago: 19200 beats
		workout(at(2019, 10, 30, 7), 3, 600, 50, 1000, 100, 110, false);	// Nov 30 and Dec 1: consecutive
		workout(at(2019, 11, 1, 7), 3, 600, 50, 1000, 100, 110, false);
		Activity best = Pages.click(Pages.click(home, R.id.dummy_button2), R.id.result_mode_mybest);
		String month = texts(best);
		for (String shown : new String[] {"Longest duration\n01:00:00", "Highest calorie burn\n600 kcal", "20 kcal/min", "Max bpm\n185 BPM",
				"Max avg bpm\n150 BPM", "7800 beats", "Time\n01:00:00", "600 kcal", "2 workouts", "Consecutive days\n1"})
			assertTrue(shown, month.contains(shown));
		// The whole range adds the year-old workout: 7200 s is 02:00:00, with 900 kcal, 190 and
		// 160, while 900 / 120 = 7.5 kcal/min leaves 20 as the best.
		best.findViewById(R.id.mybest_date_all).performClick();
		String all = texts(best);
		for (String shown : new String[] {"Longest duration\n02:00:00", "900 kcal", "20 kcal/min", "Max bpm\n190 BPM", "Max avg bpm\n160 BPM", "19200 beats"})
			assertTrue(shown, all.contains(shown));
		best.findViewById(R.id.mybest_date_year).performClick();
		// In the year range, the year-old workout no longer counts.
		assertTrue(texts(best).contains("Longest duration\n01:00:00"));
	}

	/** A workout of no length gives no calories a minute; with no heart rate only the max bpm row hides. */
	@Test
	public void myBestWithAWorkoutOfNoLengthAndNoHeartRate() throws Exception {
		Activity home = home();
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 8);
		workout(day, 0, 0, 50, 0, 0, 0, false);
		day.set(Calendar.HOUR_OF_DAY, 7);
		workout(day, 0, 600, 100, 1000, 0, 0, false);
		String best = texts(Pages.click(Pages.click(home, R.id.dummy_button2), R.id.result_mode_mybest));
		// 100 kcal over 10 min gives 10 kcal/min.
		assertTrue(best.contains("10 kcal/min"));
		assertFalse(best.contains("Max bpm"));
	}

	@Test
	public void workoutCsvRowsUnitsSeriesAndLaps() throws Exception {
		Activity home = home();
		String name = workout(at(2025, 2, 4, 7), 1, 3600, 500, 20000, 130, 170, true);
		// The bike workout's properties are changed and saved under a second name, making a
		// cycling computer workout with one lap.
		Properties laps = new FileOper().loadConfig(app, app.getFilesDir() + "/sportdata/" + name);
		laps.put("u8_date_day", "3");
		laps.put("i_File_Source", "2");
		laps.put("i_WATCH_SPEED_AVG", "300");	// hundreds of the thousandths the page keeps: 30 km/h
		laps.put("i_WATCH_LAPS", "1");
		laps.put("u8_Lap_HR[0]", "-106");	// a byte as the cycling computer import saves it: 150 BPM
		laps.put("u8_Lap_SPD[0]", "30");
		laps.put("u8_Lap_CAD[0]", "-56");	// 200 RPM
		laps.put("u8_Lap_MIN[0]", "12");
		laps.put("u8_Lap_SEC[0]", "5");
		new FileOper().saveConfig(app, app.getFilesDir() + "/sportdata/20250203070000", laps);
		Activity result = Pages.click(home, R.id.dummy_button2);

		// Opening a workout's page writes its CSV files. Fat calories are 500 / 2, and cadence 80
		// to 89 averages 84.5, shown as 84, with a max of 89.
		open(result, 1);
		assertEquals(Arrays.asList("Item,Value", "Workout date, 2025/03/04", "Weekday,Tuesday", "Workout start time, 07:00:00", "Duration,01:00:00",
				"Sport Mode,BIKE", "Avg Heart Rate,130", "Max Heart Rate,170", "Total Calories,500", "Fat Calories,250", "Distance (Mile),12.43",
				"Avg Speed(Mile/h),6.21", "Avg RPM,84", "Max RPM,89", "Avg Pace,579"), csv("Workout.csv"));
		List<String> speed = csv("Speed.csv");
		// 91 lines are a header and 90 samples; the first speed sample, 8, is turned into miles
		// per hour.
		assertEquals(Arrays.asList(91, "Speed(Mile/h)", String.valueOf(8f * (float) 0.6213712)), Arrays.asList(speed.size(), speed.get(0), speed.get(1)));
		List<String> gps = csv("GPS.csv");
		// The first GPS row is the sample at i = 0.
		assertEquals(Arrays.asList(91, "latitude,longitude,altitude,timemark", "23.97,120.69,100.0,0.0"), Arrays.asList(gps.size(), gps.get(0), gps.get(1)));
		assertEquals(91, csv("HeartRate.csv").size());

		open(result, 2);
		List<String> rows = csv("Workout.csv");
		// i_File_Source 2 adds the device row after the sport mode.
		assertEquals(Arrays.asList("Sport Mode,BIKE", "Device,Cycling Computer"), rows.subList(5, 7));
		// 30 km/h × 0.6214 = 18.64 miles per hour.
		assertTrue(rows.contains("Avg Speed(Mile/h),18.64"));
		// The lap's bytes read as unsigned give 150 and 200; 30 km/h gives 18 miles per hour as a
		// whole number, and 12 min 5 s gives 12:05.
		assertEquals(Arrays.asList("Laps,1", "Lap 1 Heart Rate,150", "Lap 1 Speed,18", "Lap 1 Cadence,200", "Lap 1 Time,12:05"),
				rows.subList(rows.size() - 5, rows.size()));
	}

	// ---- helpers ----

	private Activity home() {
		Pages.launch();
		return Pages.next(2500);	// the home tab makes the workout folders
	}

	private static Calendar at(int year, int month, int day, int hour) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes every field, milliseconds included, so the same arguments always give the
		// same time and name.
		calendar.clear();
		calendar.set(year, month, day, hour, 0, 0);
		return calendar;
	}

	/** A workout as sport_page_datashow saves it (saveSportListFile, writeArrayToFile); its 90 samples when series. */
	private String workout(Calendar t, int sport, long duration, int kcal, int distance, int avgHr, int maxHr, boolean series) throws IOException {
		int[] date = {t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH), t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), t.get(Calendar.SECOND)};
		// The name runs year, month, day, hour, minute and second with two-digit padding, and the
		// month stays zero-based as Calendar keeps it.
		String name = String.format("%04d%02d%02d%02d%02d%02d", date[0], date[1], date[2], date[3], date[4], date[5]);
		Properties prop = new Properties();
		String[] keys = {"i_date_year", "u8_date_month", "u8_date_day", "u8_date_hour", "u8_date_minute", "u8_date_sec"};
		for (int i = 0; i < keys.length; i++)
			prop.put(keys[i], Integer.toString(date[i]));
		// Calendar's day of week, with Sunday as 1.
		prop.put("u8_date_weekday", Integer.toString(t.get(Calendar.DAY_OF_WEEK)));
		for (String zone : new String[] {"above", "zone5", "zone4", "zone3", "zone2", "zone1", "below"})
			prop.put("i_sport_data_" + zone, Long.toString(duration / 7));
		String[][] values = {{"i_sport_idx", "" + sport}, {"i64_duration", "" + duration}, {"i_sport_data_MAX_HRM", "" + maxHr},
				{"i_sport_data_AVG_HRM", "" + avgHr}, {"i_sport_data_KCAL", "" + kcal}, {"i_sport_fat_KCAL", "" + kcal / 2},
				{"i_sport_data_DISTANCE", "" + distance}, {"i_sport_data_STEPS", "0"}, {"i_sport_data_AVG_SPEED", "0"},
				{"i_sport_data_AVG_INCLINE", "0"}, {"i_LevNo", "0"}};
		for (String[] value : values)
			prop.put(value[0], value[1]);
		new FileOper().saveConfig(app, app.getFilesDir() + "/sportdata/" + name, prop);
		if (series) {
			ArrayList<Integer> heartRate = new ArrayList<Integer>(), cadence = new ArrayList<Integer>(), gradient = new ArrayList<Integer>();
			ArrayList<Float> speed = new ArrayList<Float>();
			ArrayList<ArrayList<Double>> gps = new ArrayList<ArrayList<Double>>();
			for (int i = 0; i < 90; i++) {
				// The heart rate cycles from 100 to 149, speed from 8 to 12, cadence from 80 to
				// 89, and gradient from 0 to 5.
				heartRate.add(100 + i % 50);
				speed.add(8f + i % 5);
				cadence.add(80 + i % 10);
				gradient.add(i % 6);
				// Latitude and longitude step 1e-4 per sample, altitude is 100 + i, and the time
				// mark is i.
				gps.add(new ArrayList<Double>(Arrays.asList(23.97 + i * 1e-4, 120.69 + i * 1e-4, 100.0 + i, (double) i)));
			}
			String[] folders = {"rainbow", "speed", "cadence", "gradient", "gps"};
			Object[] lists = {heartRate, speed, cadence, gradient, gps};
			for (int i = 0; i < folders.length; i++)
				try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(app.getFilesDir() + "/" + folders[i] + "/" + name))) {
					out.writeObject(lists[i]);
				}
		}
		return name;
	}

	private static Activity open(Activity result, int row) {
		ListView list = result.findViewById(R.id.result_workouts_listView);
		// performItemClick runs the list's item listener for that position; `next(0)` then starts
		// the page it asked for.
		list.performItemClick(null, row, row);
		return Pages.next(0);
	}

	/** Opens a workout of the sport with Play services installed, so that the page takes the Google map. */
	private Activity openWithGoogleMap(int sport) throws IOException {
		Activity home = home();
		workout(at(2025, 2, 4, 7), sport, 3600, 500, 20000, 130, 170, true);
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// The package manager now lists Play services as installed.
		shadowOf(app.getPackageManager()).installPackage(playServices);
		Activity page = open(Pages.click(home, R.id.dummy_button2), 1);
		return page;
	}

	/** A swipe to the pager's page i, with the frames that finish its scroll. */
	private static void swipeTo(ViewPager pager, int i) {
		// A smooth scroll: an idle second lets the scroller's time pass, and the two computeScroll
		// calls then apply its moves, as frames would, so that the pager ends on page i.
		pager.setCurrentItem(i, true);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
		pager.computeScroll();
	}

	private static String texts(Activity page) {
		// The decor view covers the page's whole window.
		return Pages.texts(page.getWindow().getDecorView());
	}

	/** The names of the files that the e-mail chooser, started last, sends from the shared folder. */
	private List<String> sent(String folder) {
		// The next started intent must be the chooser, which carries the send intent inside it.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		List<String> names = new ArrayList<String>();
		for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
			// Each attachment must exist and lie directly in the named folder of external storage.
			assertTrue(new File(uri.getPath()).exists());
			assertEquals(new File(Environment.getExternalStorageDirectory(), folder), new File(uri.getPath()).getParentFile());
			names.add(new File(uri.getPath()).getName());
		}
		return names;
	}

	private static List<String> csv(String name) throws IOException {
		// Lines of a CSV file in the ala_csv folder of external storage, written when a workout
		// page opens.
		return Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "ala_csv/" + name).toPath());
	}
}
