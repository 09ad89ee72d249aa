/*
 * Shows the paired foot sensors stored as property files in the "sensor_foot" folder, lets the
 * user enable one or delete one, and links to the other screens. onCreate creates a FileOper,
 * makes and lists the folder, wires the tab, back and add listeners, then highlights the setting
 * tab and builds the list. Each row, toggle and delete goes through mFileOper, whose shared fields
 * (file names, counts, enabled flag, uuid) hold whichever file was read last, so a read must come
 * before those fields are used or saved. Enabling a sensor writes false to every other file, so at
 * most one stays enabled after a tap. Each navigation starts its target with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.FileOper;

public class sensor_page_foot_setting extends Activity {

	/**
	 * Serves both as the file helper and as scratch storage for the last file read, so the order
	 * of read and save calls on it matters.
	 */
	public FileOper mFileOper;
	private static final String operation_folder = "sensor_foot";

	/**
	 * Set for each file row in getView and used there only, right after being set.
	 */
	private String str_FileTitle = null;
	private String str_subFileTitle = null;

	/**
	 * Index into str_fileName of the long-pressed row; set before the delete dialog opens and read
	 * again by its OK handler.
	 */
	private int fileIdx = 0;

	ListView sensor_listView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initListener and initUI look up views, and the folder must
		// be listed before the adapter reads the counts, so this order of calls is needed.
		super.onCreate(savedInstanceState);

		mFileOper = new FileOper();

		setContentView(R.layout.sensor_page_foot_setting);

		initFileOperation();

		initValue();

		initListener();

		initUI();

	}

	private void initFileOperation() {

		mFileOper.makeDir(this, operation_folder);

		// The literal equals operation_folder, so the same folder is created and then listed.
		listFile("sensor_foot");

	}

	void initValue() {
	}

	void initUI() {
		// tab bar: highlight the setting tab
		setImasge(3);

		// ListView create
		initListView();
	}

	// key interact for button
	void initListener() {
		// Each tab has an icon and a text label, and both go to the same listener, so tapping
		// either opens the same page.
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

		// back button
		findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);

		findViewById(R.id.addbtn_imgView).setOnClickListener(
				addbtn_imgView_ClickListener);
	}

	/**
	 * Tab listeners pass 0 to 3 to gotoPage: home, result, health, setting.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			gotoPage(0);
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			gotoPage(3);
		}
	};
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			backPage();
		}
	};
	/**
	 * Finishes this screen after opening pairing, so coming back means a new instance whose
	 * onCreate lists the folder again.
	 */
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(sensor_page_foot_setting.this,
					sensor_setting_foot_pairing.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	// highlight the selected tab icon and background
	private void setImasge(int imgIdx) {

		ImageButton ib1, ib2, ib3, ib4;
		ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ib4 = (ImageButton) findViewById(R.id.dummy_button4);

		LinearLayout ll1, ll2, ll3, ll4;
		ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		// Each case sets one tab to its _f icon and tab_bar_focus and the other three to _o icons
		// and tab_bar_draw; an index outside 0 to 3 changes nothing. initUI passes 3, the setting
		// tab.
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

	// select mode and another page
	private void gotoPage(int pageIdx) {
		// An index outside 0 to 3 falls to default, so nothing starts and this activity stays
		// open.
		switch (pageIdx) {
		case 0:

			// home page
			Intent intent1 = new Intent();
			intent1.setClass(this, main_page_home.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();

			break;

		case 1:

			// history result page
			Intent intent2 = new Intent();
			intent2.setClass(this, main_page_result.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();

			break;

		case 2:

			// health management page
			Intent intent3 = new Intent();
			intent3.setClass(this, main_page_health.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();

			break;

		case 3:

			// setting page
			Intent intent4 = new Intent();
			intent4.setClass(this, main_page_setting.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * Back leads to the same sensor settings page as the back button; false is returned for every
	 * key, Back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			backPage();

			break;
		}
		return false;
	}

	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		finish();
	}

	private void initListView() {
		sensor_listView = (ListView) findViewById(R.id.sensor_listView);

		reloadListView();

		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Row 0 is the title, so row n maps to str_fileName[n - 1]; for example row 3
				// reads the third file. With no files, row 1 is the placeholder and is skipped.
				if (position > 0) {
					if (mFileOper.i_fileCnt > 0) {
						// Loads this file's values into mFileOper's shared fields before the flag
						// is changed and saved.
						readPropertiesFile(
								mFileOper.str_fileName[position - 1],
								operation_folder);

						ToggleButton tb_sensor = (ToggleButton) view
								.findViewById(R.id.toggleButton_sensor);
						// The new state is the opposite of the row's shown toggle; the toggle is
						// set in place, so turning a sensor off needs no reload.
						mFileOper.b_sensor_enable = !tb_sensor.isChecked();
						tb_sensor.setChecked(mFileOper.b_sensor_enable);

						savePropertiesFile(
								mFileOper.str_fileName[position - 1],
								operation_folder);

						// only one sensor may stay enabled: disable all others
						if (mFileOper.b_sensor_enable == true) {
							// Loops over str_fileName.length, not i_fileCnt; each other file is
							// read, then saved with the flag false. Enabling row 2 thus leaves
							// str_fileName[1] the only file with true, and the reload redraws all
							// toggles from the files.
							for (int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
								if (iCnt != (position - 1)) {
									readPropertiesFile(
											mFileOper.str_fileName[iCnt],
											operation_folder);

									mFileOper.b_sensor_enable = false;
									savePropertiesFile(
											mFileOper.str_fileName[iCnt],
											operation_folder);
								}
							}

							reloadListView();
						}

					}
				}
			}
		});

		// Returning true consumes the long press, so the item click toggle does not also run.
		sensor_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position > 0) {
					if (mFileOper.i_fileCnt > 0) {
						fileIdx = (position - 1);

						ShowDeleteAlertDialog();
					}
				}
				return true;
			}
		});
	}

	private void ShowDeleteAlertDialog() {

		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);

		MyAlertDialog.setTitle(R.string.delete_q);

		// The message joins the do_you_want_to_delete text, a space, the file name and a question
		// mark.
		MyAlertDialog.setMessage(getResources().getString(
				R.string.do_you_want_to_delete)
				+ " " + mFileOper.str_fileName[fileIdx] + "?");

		// After deleting, the folder is listed again so names and counts drop the removed file
		// before the adapter is rebuilt.
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);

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

		// The cancel label sits on the positive button and ok on the negative, so only the
		// negative button runs the delete.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}

	private void reloadListView() {
		ListView sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		// A new adapter is built on each call; getView reads one property file per file row it
		// draws, overwriting mFileOper's shared flag and uuid each time.
		BaseAdapter ba = new BaseAdapter() {
			public View getView(int position, View convertView, ViewGroup arg2) {
				View view = null;

				// title
				if (position == 0) {
					view = LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.common_listitem_title, null);
					TextView titleTextView = (TextView) view
							.findViewById(R.id.txt_common_list_title);
					titleTextView.setText(R.string.paired_sensor);
				} else {
					// With no files every non-title row shows the no_sensor placeholder; how many
					// such rows appear depends on i_ListCnt.
					if (mFileOper.i_fileCnt == 0) {
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.common_listitem_nofile, null);
						TextView nolistTextView = (TextView) view
								.findViewById(R.id.txt_common_list_nofile);
						nolistTextView.setText(R.string.no_sensor);
					} else {
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.sensor_sw_listitem, null);
						TextView mTextView = (TextView) view
								.findViewById(R.id.ItemTitle);
						TextView mTextView2 = (TextView) view
								.findViewById(R.id.ItemText);
						ToggleButton tb_sensor = (ToggleButton) view
								.findViewById(R.id.toggleButton_sensor);

						// Must come before setChecked and the uuid lookup, since both read the
						// fields this call fills.
						readPropertiesFile(mFileOper.str_fileName[position - 1],
								operation_folder);
						tb_sensor.setChecked(mFileOper.b_sensor_enable);

						str_FileTitle = mFileOper.str_fileName[position - 1];
						str_subFileTitle = mFileOper.str_sensor_uuid;

						mTextView.setText(str_FileTitle);
						mTextView2.setText(str_subFileTitle);
					}

				}

				// Row 0 gets the title background, row i_ListCnt - 1 a bottom one and the rest a
				// between one. With i_ListCnt 4 and three files: row 0 title, rows 1 and 2
				// between, row 3 bottom selector.
				if (position == 0) {
					view.setBackgroundResource(R.drawable.table_title);
				} else {
					if (position == (mFileOper.i_ListCnt - 1)) {
						// With no files the last row is the placeholder and gets the plain bottom
						// drawable instead of a pressable selector.
						if (mFileOper.i_fileCnt == 0) {
							view.setBackgroundResource(R.drawable.table_bottom);
						} else {
							view.setBackgroundResource(R.layout.table_bottom_selector);
						}
					} else {
						view.setBackgroundResource(R.layout.table_between_selector);
					}
				}

				return view;
			}

			// The click handlers use only the position, so item ids and items are not needed here.
			public long getItemId(int position) {
				return 0;
			}

			public Object getItem(int arg0) {
				return null;
			}

			// i_ListCnt counts the title row as well as the rows below it.
			public int getCount() {
				return mFileOper.i_ListCnt; // file list + title
			}
		};
		sensor_listView.setAdapter(ba);
	}

	/**
	 * Passes this activity as context; these wrappers keep the folder calls in one place.
	 */
	private void savePropertiesFile(String fileName, String folder) {

		mFileOper.savePropertiesFile(this, fileName, folder);
	}

	private void fileDelete(String fileName, String folder) {

		mFileOper.fileDelete(this, fileName, folder);
	}

	private void listFile(String folder) {

		mFileOper.listFile(this, folder);
	}

	private void readPropertiesFile(String fileName, String folder) {

		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
