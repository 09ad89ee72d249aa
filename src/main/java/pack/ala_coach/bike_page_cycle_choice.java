/*
 * Lists the bike wheel profiles stored as properties files in the app's private "cycle_set"
 * folder, and lets the user pick one as the active setting or delete one. onCreate must create the
 * folder and read the sorted file names before the list is built, because the adapter reads the
 * name array and the row count kept in fields. Tapping a row saves that profile's wheel-size
 * index, circumference and file name to the "para_cycling" shared preferences, then redraws the
 * list so the check mark moves. A long press asks for confirmation, deletes the file and rescans
 * the folder. The tab bar, back control and add button each start another activity and finish this
 * one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

public class bike_page_cycle_choice extends Activity {
	/**
	 * Preferences store shared with save_Cycling and load_Cycling; each of them fetches it again
	 * before use, so it is never read while still null.
	 */
	private SharedPreferences para_cycling = null;

	/**
	 * Wheel-size index of the most recently loaded profile. makeFileTitle maps it to a label, and
	 * readPropertiesFile overwrites it for every file row it draws.
	 */
	private int i_wheel_size_idx = 0;
	/**
	 * Circumference in millimetres of the most recently loaded profile. Its default of 2070
	 * matches the fallback in load_Cycling.
	 */
	private int i_wheel_circum = 2070;

	/**
	 * Name of the chosen profile file. A row whose name equals this value shows the check mark.
	 */
	private String str_select_filename = null;

	private String str_FileTitle = null;
	private String str_subFileTitle = null;

	private static final String operation_folder = "cycle_set";
	/**
	 * Sorted file names in the folder; list position p (p >= 1) maps to index p - 1.
	 */
	private String[] str_fileName;

	/**
	 * Index into str_fileName set by a long press and read later by the delete dialog's OK
	 * handler.
	 */
	private int fileIdx = 0;

	private int i_fileCnt = 0;
	/**
	 * Adapter row count: one title row plus one row per file, or title plus a "no file" row when
	 * the folder is empty, so it is never below 2.
	 */
	private int i_ListCnt = 2;

	ListView cycle_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bike_page_cycle_choice);
		// Must run before initListView, which reads str_fileName, i_fileCnt and i_ListCnt.
		initFileOperation();
		initValue();
		initListener();
		initUI();
	}

	/**
	 * Makes sure the folder exists before listing it, so the directory being scanned has been
	 * created.
	 */
	private void initFileOperation() {
		makeDir(operation_folder);
		listFile(operation_folder);
	}

	void initValue() {
		// The empty string set here is at once replaced by the stored value, or by the "" default,
		// in load_Cycling.
		str_select_filename = new String();
		load_Cycling();
	}

	void initUI() {
		// Index 3 highlights the fourth tab, the settings tab, because this screen is reached from
		// settings.
		setImasge(3);
		initListView();
	}

	void initListener() {
		// Each tab's icon and its text label share one listener, so tapping either one navigates.
		findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(
				dummy_button4_ClickListener);

		findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);

		findViewById(R.id.addbtn_imgView).setOnClickListener(
				addbtn_imgView_ClickListener);
	}

	/**
	 * Highlights exactly one of the four tabs: the chosen index gets the "_f" icon and the focus
	 * background, and the other three get "_o" icons and the plain bar. Any index outside 0..3
	 * leaves the bar unchanged.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		switch (imgIdx) {
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 1:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 2:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 3:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		}
	}

	OnClickListener dummy_button1_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};

	OnClickListener dummy_button2_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};

	OnClickListener dummy_button3_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};

	OnClickListener dummy_button4_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
		}
	};

	OnClickListener backBtn_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Opens the add-profile screen and finishes this one, so coming back builds a new instance
	 * whose onCreate rescans the folder and shows the new file.
	 */
	OnClickListener addbtn_imgView_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(bike_page_cycle_choice.this,
					cycle_choice_page_addbike.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Maps 0..3 to the home, result, health and setting screens; any other index does nothing.
	 * FLAG_ACTIVITY_CLEAR_TOP removes activities above the target when it is already in the task,
	 * and finish() removes this screen.
	 */
	private void gotoPage(int pageIdx) {
		Intent intent = new Intent();

		switch (pageIdx) {
		case 0:
			intent.setClass(bike_page_cycle_choice.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 1:
			intent.setClass(bike_page_cycle_choice.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 2:
			intent.setClass(bike_page_cycle_choice.this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 3:
			intent.setClass(bike_page_cycle_choice.this,
					main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	public boolean onKeyDown(int keycode, KeyEvent event)
	// 覆寫此方法來處理當keycode為KEYCODE_BACK，也就是返回鍵要做的事
	{
		// Only the back key is acted on; every other key falls through.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		// Returns false even after navigating, so the event is never reported as handled here.
		return false;
	}

	/**
	 * Back goes to the activity settings page rather than simply popping the stack, using the same
	 * clear-top-and-finish pattern as the tabs.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(bike_page_cycle_choice.this,
				activity_page_setting.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void initListView() {
		cycle_listView = (ListView) findViewById(R.id.cycle_listView);
		reloadListView();
		cycle_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Position 0 is the title row, and when there are no files position 1 is
						// the "no file" placeholder, so both are ignored. Example: with 3 files,
						// position 2 selects str_fileName[1].
						if (position > 0 && i_fileCnt > 0) {
							str_select_filename = str_fileName[position - 1];
							// Saves before reloading, so the redraw compares rows against the
							// updated str_select_filename.
							save_Cycling();
							reloadListView();
						}

					}
				});

		cycle_listView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Uses the same guard as a tap, so the title and placeholder rows cannot
						// be deleted.
						if (position > 0 && i_fileCnt > 0) {
							fileIdx = position - 1;
							ShowDeleteAlertDialog();
						}

						// Returning true consumes the long press, so the tap listener does not
						// also fire and select the row being deleted.
						return true;

					}
				});
	}

	private void ShowDeleteAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);
		// The message names the file at fileIdx, the index stored by the long press just before
		// this call.
		MyAlertDialog.setMessage(getResources().getString(
				R.string.do_you_want_to_delete)
				+ " "
				+ str_fileName[fileIdx]
				+ "?");
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Deletes the file, rescans so the name array and counts shrink, then rebuilds the
				// adapter to match.
				fileDelete(str_fileName[fileIdx], operation_folder);
				listFile(operation_folder);
				reloadListView();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// The cancel label sits on the positive slot and OK on the negative slot, so the button
		// labelled OK is the one that deletes.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();

	}

	/**
	 * Builds a new adapter on every call instead of notifying the old one. That is cheap here
	 * because getCount and getView read the fields directly.
	 */
	private void reloadListView() {
		ListView cycle_listView = (ListView) findViewById(R.id.cycle_listView);

		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {
				View view;
				// Row 0 is always the title, whatever the file count.
				if (position == 0) {
					view = LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.common_listitem_title, null);
					((TextView) view.findViewById(R.id.txt_common_list_title))
							.setText(R.string.bike_set);
				} else {
					if (i_fileCnt == 0) {
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.common_listitem_nofile, null);
						((TextView) view.findViewById(R.id.txt_common_list_nofile))
								.setText(R.string.no_any_bike_set);
					} else {
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.cycle_listitem, null);
						TextView mTextView = (TextView) view
								.findViewById(R.id.ItemTitle);
						TextView mTextView2 = (TextView) view
								.findViewById(R.id.ItemText);
						ImageView img_check_mark = (ImageView) view
								.findViewById(R.id.img_check_mark);

						// Loads that file's values into the shared wheel fields before formatting
						// its title. As a side effect, after a redraw the fields hold whichever
						// row was drawn last, not the selected profile.
						readPropertiesFile(str_fileName[position - 1],
								operation_folder);
						makeFileTitle();

						mTextView.setText(str_FileTitle);
						mTextView2.setText(str_subFileTitle);
						if (str_fileName[position - 1]
								.compareTo(str_select_filename) == 0) {
							img_check_mark.setVisibility(View.VISIBLE);
						} else {
							img_check_mark.setVisibility(View.INVISIBLE);
						}
					}
				}

				// Example with 3 files: i_ListCnt is 4, row 0 gets the title background, rows 1
				// and 2 the "between" selector, and row 3 the bottom selector. The lone
				// placeholder row gets a plain bottom drawable because it cannot be pressed.
				if (position == 0) {
					view.setBackgroundResource(R.drawable.table_title);
				} else if (position == i_ListCnt - 1) {
					if (i_fileCnt == 0) {
						view.setBackgroundResource(R.drawable.table_bottom);
					} else {
						view.setBackgroundResource(R.layout.table_bottom_selector);
					}
				} else {
					view.setBackgroundResource(R.layout.table_between_selector);
				}

				return view;

			}

			@Override
			public long getItemId(int position) {
				// Item ids and objects are unused; the click handlers work only from the position.
				return 0;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public int getCount() {
				return i_ListCnt;
			}
		};

		cycle_listView.setAdapter(ba);
	}

	/**
	 * Creates one directory level under the app's files directory, and only when it is missing.
	 */
	private void makeDir(String name) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + name;
		File filex = new File(pathx);
		boolean is = filex.exists();
		if (is == false) {
			filex.mkdir();
		}
	}

	/**
	 * Refreshes str_fileName, i_fileCnt and i_ListCnt together from the folder contents, then
	 * sorts the names so list positions follow alphabetical order. Example: 0 files gives 2 rows;
	 * 5 files give 6.
	 */
	private void listFile(String folder) {
		File filepath = getFilesDir();
		String path = filepath.getAbsolutePath();
		String pathx = path + "/" + folder;
		File f = new File(pathx);
		File file[] = f.listFiles();
		str_fileName = new String[file.length];
		for (int i = 0; i < file.length; i++) {
			str_fileName[i] = file[i].getName();

		}
		i_fileCnt = file.length;

		if (i_fileCnt == 0) {
			i_ListCnt = 2;
		} else {
			i_ListCnt = i_fileCnt + 1;
		}

		Sort_file();

	}

	/**
	 * Bubble sort that compares lower-cased copies in the default locale but swaps the original
	 * names, so the ordering ignores case and the displayed names keep it. Example: [b, A, c]
	 * becomes [A, b, c] on the first pass. After each outer pass the largest remaining name is at
	 * the end, which is why the inner bound shrinks by iCnt.
	 */
	private void Sort_file() {
		String str_filename_temp = new String();
		String str_StringA = new String();
		String str_StringB = new String();

		for (int iCnt = 0; iCnt < str_fileName.length; iCnt++) {
			for (int jCnt = 0; jCnt < str_fileName.length - iCnt - 1; jCnt++) {
				str_StringA = str_fileName[jCnt].toLowerCase(Locale
						.getDefault());
				str_StringB = str_fileName[jCnt + 1].toLowerCase(Locale
						.getDefault());
				if (str_StringA.compareTo(str_StringB) > 0) {

					str_filename_temp = str_fileName[jCnt];
					str_fileName[jCnt] = str_fileName[jCnt + 1];
					str_fileName[jCnt + 1] = str_filename_temp;

				}
			}
		}

	}

	/**
	 * Chooses the helper by the decade of i_wheel_size_idx; a negative index takes the first
	 * branch and an index of 58 or more takes the last. Both fall to that helper's "unknow"
	 * default.
	 */
	private void makeFileTitle() {
		String str_wheel_size;
		if (i_wheel_size_idx < 10) {
			str_wheel_size = getWheel_size_0_9();

		} else if (10 <= i_wheel_size_idx && i_wheel_size_idx < 20) {
			str_wheel_size = getWheel_size_10_19();

		} else if (20 <= i_wheel_size_idx && i_wheel_size_idx < 30) {
			str_wheel_size = getWheel_size_20_29();

		} else if (30 <= i_wheel_size_idx && i_wheel_size_idx < 40) {
			str_wheel_size = getWheel_size_30_39();

		} else if (40 <= i_wheel_size_idx && i_wheel_size_idx < 50) {
			str_wheel_size = getWheel_size_40_49();

		} else { // 50|51|52|53|54|55|56|57
			str_wheel_size = getWheel_size_50_57();

		}

		// Example: index 23 maps to wheel_item_24 (labels are numbered one higher than the index),
		// and 2070 gives the subtitle "<label> 2070 mm".
		String str_wheel_circum = Integer.toString(i_wheel_circum) + " mm";

		str_subFileTitle = str_wheel_size + " " + str_wheel_circum;
	}

	private String getWheel_size_0_9() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 0:
			returnVar = getString(R.string.wheel_item_01);
			break;
		case 1:
			returnVar = getString(R.string.wheel_item_02);
			break;
		case 2:
			returnVar = getString(R.string.wheel_item_03);
			break;
		case 3:
			returnVar = getString(R.string.wheel_item_04);
			break;
		case 4:
			returnVar = getString(R.string.wheel_item_05);
			break;
		case 5:
			returnVar = getString(R.string.wheel_item_06);
			break;
		case 6:
			returnVar = getString(R.string.wheel_item_07);
			break;
		case 7:
			returnVar = getString(R.string.wheel_item_08);
			break;
		case 8:
			returnVar = getString(R.string.wheel_item_09);
			break;
		case 9:
			returnVar = getString(R.string.wheel_item_10);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	private String getWheel_size_10_19() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 10:
			returnVar = getString(R.string.wheel_item_11);
			break;
		case 11:
			returnVar = getString(R.string.wheel_item_12);
			break;
		case 12:
			returnVar = getString(R.string.wheel_item_13);
			break;
		case 13:
			returnVar = getString(R.string.wheel_item_14);
			break;
		case 14:
			returnVar = getString(R.string.wheel_item_15);
			break;
		case 15:
			returnVar = getString(R.string.wheel_item_16);
			break;
		case 16:
			returnVar = getString(R.string.wheel_item_17);
			break;
		case 17:
			returnVar = getString(R.string.wheel_item_18);
			break;
		case 18:
			returnVar = getString(R.string.wheel_item_19);
			break;
		case 19:
			returnVar = getString(R.string.wheel_item_20);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	private String getWheel_size_20_29() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 20:
			returnVar = getString(R.string.wheel_item_21);
			break;
		case 21:
			returnVar = getString(R.string.wheel_item_22);
			break;
		case 22:
			returnVar = getString(R.string.wheel_item_23);
			break;
		case 23:
			returnVar = getString(R.string.wheel_item_24);
			break;
		case 24:
			returnVar = getString(R.string.wheel_item_25);
			break;
		case 25:
			returnVar = getString(R.string.wheel_item_26);
			break;
		case 26:
			returnVar = getString(R.string.wheel_item_27);
			break;
		case 27:
			returnVar = getString(R.string.wheel_item_28);
			break;
		case 28:
			returnVar = getString(R.string.wheel_item_29);
			break;
		case 29:
			returnVar = getString(R.string.wheel_item_30);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	private String getWheel_size_30_39() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 30:
			returnVar = getString(R.string.wheel_item_31);
			break;
		case 31:
			returnVar = getString(R.string.wheel_item_32);
			break;
		case 32:
			returnVar = getString(R.string.wheel_item_33);
			break;
		case 33:
			returnVar = getString(R.string.wheel_item_34);
			break;
		case 34:
			returnVar = getString(R.string.wheel_item_35);
			break;
		case 35:
			returnVar = getString(R.string.wheel_item_36);
			break;
		case 36:
			returnVar = getString(R.string.wheel_item_37);
			break;
		case 37:
			returnVar = getString(R.string.wheel_item_38);
			break;
		case 38:
			returnVar = getString(R.string.wheel_item_39);
			break;
		case 39:
			returnVar = getString(R.string.wheel_item_40);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	private String getWheel_size_40_49() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 40:
			returnVar = getString(R.string.wheel_item_41);
			break;
		case 41:
			returnVar = getString(R.string.wheel_item_42);
			break;
		case 42:
			returnVar = getString(R.string.wheel_item_43);
			break;
		case 43:
			returnVar = getString(R.string.wheel_item_44);
			break;
		case 44:
			returnVar = getString(R.string.wheel_item_45);
			break;
		case 45:
			returnVar = getString(R.string.wheel_item_46);
			break;
		case 46:
			returnVar = getString(R.string.wheel_item_47);
			break;
		case 47:
			returnVar = getString(R.string.wheel_item_48);
			break;
		case 48:
			returnVar = getString(R.string.wheel_item_49);
			break;
		case 49:
			returnVar = getString(R.string.wheel_item_50);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	private String getWheel_size_50_57() {
		String returnVar;

		switch (i_wheel_size_idx) {
		case 50:
			returnVar = getString(R.string.wheel_item_51);
			break;
		case 51:
			returnVar = getString(R.string.wheel_item_52);
			break;
		case 52:
			returnVar = getString(R.string.wheel_item_53);
			break;
		case 53:
			returnVar = getString(R.string.wheel_item_54);
			break;
		case 54:
			returnVar = getString(R.string.wheel_item_55);
			break;
		case 55:
			returnVar = getString(R.string.wheel_item_56);
			break;
		case 56:
			returnVar = getString(R.string.wheel_item_57);
			break;
		case 57:
			// Index 57 is the last valid index and shows the custom label instead of a numbered
			// wheel item.
			returnVar = getString(R.string.custom);
			break;
		default:
			returnVar = "unknow";

		}

		return returnVar;
	}

	/**
	 * Both keys must be present as decimal integers, or Integer.parseInt throws. The row's main
	 * title is the bare file name.
	 */
	private void readPropertiesFile(String fileName, String folder) {

		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();
		prop = loadConfig(this, pathx);

		i_wheel_size_idx = Integer.parseInt(prop
				.getProperty("i_wheel_size_idx"));
		i_wheel_circum = Integer
				.parseInt(prop.getProperty("i_wheel_circum"));

		str_FileTitle = fileName;

	}

	private boolean fileExist(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		File filex = new File(pathx);
		return filex.exists();
	}

	/**
	 * Returns null if the file does not exist or if any exception occurs during loading; the
	 * exception is only logged. The stream is closed in finally, even when load fails.
	 */
	public Properties loadConfig(Context context, String file) {
		Properties properties = null;

		try {
			File f = new File(file);
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					properties = new Properties();
					properties.load(fis);
				} finally {
					fis.close();
				}
			}

		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage());
		}
		return properties;
	}

	private void fileDelete(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;

		File filex = new File(pathx);
		// The existence check means deleting a missing file does nothing.
		if (filex.exists()) {
			filex.delete();
		}

	}

	// 寫入偏好設定
	public void save_Cycling() {

		// Re-reads the chosen file first, because list redraws leave the shared wheel fields
		// holding the last drawn row. This makes the saved values belong to the selected profile.
		if (fileExist(str_select_filename, operation_folder)) {
			readPropertiesFile(str_select_filename, operation_folder);
		}

		para_cycling = getSharedPreferences("para_cycling", Activity.MODE_PRIVATE);
		SharedPreferences.Editor PE = para_cycling.edit(); // 取得編輯偏好設定值
		PE.putInt("i_wheel_size_idx", i_wheel_size_idx);
		PE.putInt("i_wheel_circum", i_wheel_circum);

		PE.putString("str_select_filename", str_select_filename);

		// commit writes synchronously, so the values are stored before reloadListView runs.
		PE.commit(); // 確認寫入偏好設定值
	}

	// 讀取偏好設定
	private void load_Cycling() {
		para_cycling = getSharedPreferences("para_cycling", Activity.MODE_PRIVATE);
		// The defaults 0, 2070 and "" apply when nothing has been saved yet.
		i_wheel_size_idx = para_cycling.getInt("i_wheel_size_idx", 0);
		i_wheel_circum = para_cycling.getInt("i_wheel_circum", 2070);

		str_select_filename = para_cycling.getString("str_select_filename", "");
	}

}
