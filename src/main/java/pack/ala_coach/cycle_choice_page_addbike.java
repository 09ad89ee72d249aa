/*
 * Runs a screen for adding a bike. The user picks a wheel size from a radio list of 58 entries or
 * dials a circumference digit by digit, and types a name. The radio group and the four digit
 * pickers keep i_wheel_size_idx and i_wheel_circum in step: checking one of the first 57 radios
 * copies its table circumference into the pickers, and turning any picker marks the last radio as
 * a manual entry. Tapping a row header opens one of two collapsible panels, whose height is
 * measured once the window has focus. Leaving through back writes the settings to a properties
 * file named after the bike and to shared preferences, but only when a name was typed; the tab
 * icons leave for one of four main pages without saving.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import common_function.FileOper;

import java.io.File;
import java.util.Properties;

/**
 * Single activity that keeps all of the screen's state in fields; savedInstanceState is only
 * passed on to super, so each onCreate starts again from the field defaults.
 */
public class cycle_choice_page_addbike extends Activity {
	/**
	 * Opened only in save_Cycling, just before it is written.
	 */
	private SharedPreferences para_cycling;

	/**
	 * Subfolder under the app's files directory where each bike's properties file is written.
	 */
	private static final String operation_folder = "cycle_set";

	/**
	 * Created in onCreate and used only by savePropertiesFile to write the properties.
	 */
	public FileOper mFileOper;
	
	/**
	 * Height in pixels given to whichever panel changePicker opens; it stays 0 until getUISize
	 * reads a frame taller than zero, and after that it keeps the last such value.
	 */
	private int i_picker_height = 0;
	/**
	 * Chosen wheel size: 0 to 56 pick an entry of wheel_size and radio_01 to radio_57, while 57
	 * (radio_58) means the circumference was set by hand and has no table value. Each radio's
	 * number is one above its index.
	 */
	private int i_wheel_size_idx = 0;
	/**
	 * Circumference in millimetres, shown with an " mm" suffix and split over four 0-9 digit
	 * pickers; its start value equals wheel_size[0], which matches the start index 0.
	 */
	private int i_wheel_circum = 2070;
	/**
	 * Bike name used as the file name; set only when back is taken with a non-empty name field.
	 */
	private String str_select_filename = null;
	/**
	 * Text of the name field, captured each time the field goes back to read-only display; empty
	 * text is kept as an empty string, which savePropertiesFile then leaves out.
	 */
	private String str_note = null;
	
	/**
	 * Circumferences in millimetres for indexes 0 to 56. There are 57 entries, so index 57 has
	 * none, which is why the radio listener checks the index before reading. Some values repeat
	 * (2105 at 4 and 16, 2070 at 0 and 48), so a circumference cannot be mapped back to one index.
	 */
	private final int wheel_size[] = {
			2070 , 2080 , 2086 , 2096 , 2105 , 2136 , 2146 , 2155 , 2130 , 2168 , 2180 , 2200 , 1938 , 1944 ,  
			2090 , 2125 , 2105 , 935 , 1020 , 1055 , 1185 , 1195 , 1340 , 1350 , 1515 , 1615 , 1770 , 1785 , 
			1753 , 1785 , 1795 , 1905 , 1890 , 1925 , 1965 , 1920 , 1913 , 1952 , 1953 , 1970 , 2068 ,
			2100 , 2005 , 2010 , 2023 , 2050 , 2055 , 2068 , 2070 , 2083 , 2170 , 2145 , 2155 , 2161 , 2169 , 2288 , 2326
	};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View heights are only known after layout, so the radio frame is measured when the window
		// gets focus rather than in onCreate. The height is re-read on every focus change but kept
		// only while the frame is not collapsed, and changePicker uses it for both panels.
		getUISize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the init steps, because every one of them looks up views
		// by id.
		setContentView(R.layout.cycle_choice_page_addbike);

		mFileOper = new FileOper();
		
		// Order matters: initUI checks the radio and sets the picker digits before initListener
		// attaches the change listeners, so those first settings do not run the listeners'
		// updates.
		this.initValue();
		this.initUI();
		this.initListener();
	}

	private void initValue() {
	}

	private void initUI() {
		// Index 3 gives the fourth tab its focused image and bar; the other three get the plain
		// ones.
		this.setImasge(3);				// icon setting
		this.initTableData();			// data list setting
		this.initRadio_WheelSize();		// wheel size radio button select
		this.initPicker_Circum();		// set Circum number picker value
		this.noteEdit_Disable();		// disable note edit focus
	}

	private void initTableData() {

	}

	private void initRadio_WheelSize() {
		// Dispatches by tens to the helper that holds the matching case; for example, index 12
		// goes to selectRadio_10_19, which checks radio_13. Any index of 50 or more, including the
		// manual 57, lands in the last helper, and an index that no case lists checks nothing.
		if(i_wheel_size_idx < 10) {
			this.selectRadio_0_9();
		}
		else if(i_wheel_size_idx < 20) {
			this.selectRadio_10_19();
		}
		else if(i_wheel_size_idx < 30) {
			this.selectRadio_20_29();
		}
		else if(i_wheel_size_idx < 40) {
			this.selectRadio_30_39();
		}
		else if(i_wheel_size_idx < 50) {
			this.selectRadio_40_49();
		}
		else {
			this.selectRadio_50_57();
		}
	}

	/**
	 * Checks the radio numbered one above the index, for indexes 0 to 9 only.
	 */
	private void selectRadio_0_9() {
		switch(i_wheel_size_idx){
		case 0:
			RadioButton radio_01 = (RadioButton)findViewById(R.id.radio_01);
			radio_01.setChecked(true);
			break;
		case 1:
			RadioButton radio_02 = (RadioButton)findViewById(R.id.radio_02);
			radio_02.setChecked(true);
			break;
		case 2:
			RadioButton radio_03 = (RadioButton)findViewById(R.id.radio_03);
			radio_03.setChecked(true);
			break;
		case 3:
			RadioButton radio_04 = (RadioButton)findViewById(R.id.radio_04);
			radio_04.setChecked(true);
			break;
		case 4:
			RadioButton radio_05 = (RadioButton)findViewById(R.id.radio_05);
			radio_05.setChecked(true);
			break;
		case 5:
			RadioButton radio_06 = (RadioButton)findViewById(R.id.radio_06);
			radio_06.setChecked(true);
			break;
		case 6:
			RadioButton radio_07 = (RadioButton)findViewById(R.id.radio_07);
			radio_07.setChecked(true);
			break;
		case 7:
			RadioButton radio_08 = (RadioButton)findViewById(R.id.radio_08);
			radio_08.setChecked(true);
			break;
		case 8:
			RadioButton radio_09 = (RadioButton)findViewById(R.id.radio_09);
			radio_09.setChecked(true);
			break;
		case 9:
			RadioButton radio_10 = (RadioButton)findViewById(R.id.radio_10);
			radio_10.setChecked(true);
			break;
		}
	}

	private void selectRadio_10_19() {
		switch(i_wheel_size_idx){
		case 10:
			RadioButton radio_11 = (RadioButton)findViewById(R.id.radio_11);
			radio_11.setChecked(true);
			break;
		case 11:
			RadioButton radio_12 = (RadioButton)findViewById(R.id.radio_12);
			radio_12.setChecked(true);
			break;
		case 12:
			RadioButton radio_13 = (RadioButton)findViewById(R.id.radio_13);
			radio_13.setChecked(true);
			break;
		case 13:
			RadioButton radio_14 = (RadioButton)findViewById(R.id.radio_14);
			radio_14.setChecked(true);
			break;
		case 14:
			RadioButton radio_15 = (RadioButton)findViewById(R.id.radio_15);
			radio_15.setChecked(true);
			break;
		case 15:
			RadioButton radio_16 = (RadioButton)findViewById(R.id.radio_16);
			radio_16.setChecked(true);
			break;
		case 16:
			RadioButton radio_17 = (RadioButton)findViewById(R.id.radio_17);
			radio_17.setChecked(true);
			break;
		case 17:
			RadioButton radio_18 = (RadioButton)findViewById(R.id.radio_18);
			radio_18.setChecked(true);
			break;
		case 18:
			RadioButton radio_19 = (RadioButton)findViewById(R.id.radio_19);
			radio_19.setChecked(true);
			break;
		case 19:
			RadioButton radio_20 = (RadioButton)findViewById(R.id.radio_20);
			radio_20.setChecked(true);
			break;
		}
	}

	private void selectRadio_20_29() {
		switch(i_wheel_size_idx){
		case 20:
			RadioButton radio_21 = (RadioButton)findViewById(R.id.radio_21);
			radio_21.setChecked(true);
			break;
		case 21:
			RadioButton radio_22 = (RadioButton)findViewById(R.id.radio_22);
			radio_22.setChecked(true);
			break;
		case 22:
			RadioButton radio_23 = (RadioButton)findViewById(R.id.radio_23);
			radio_23.setChecked(true);
			break;
		case 23:
			RadioButton radio_24 = (RadioButton)findViewById(R.id.radio_24);
			radio_24.setChecked(true);
			break;
		case 24:
			RadioButton radio_25 = (RadioButton)findViewById(R.id.radio_25);
			radio_25.setChecked(true);
			break;
		case 25:
			RadioButton radio_26 = (RadioButton)findViewById(R.id.radio_26);
			radio_26.setChecked(true);
			break;
		case 26:
			RadioButton radio_27 = (RadioButton)findViewById(R.id.radio_27);
			radio_27.setChecked(true);
			break;
		case 27:
			RadioButton radio_28 = (RadioButton)findViewById(R.id.radio_28);
			radio_28.setChecked(true);
			break;
		case 28:
			RadioButton radio_29 = (RadioButton)findViewById(R.id.radio_29);
			radio_29.setChecked(true);
			break;
		case 29:
			RadioButton radio_30 = (RadioButton)findViewById(R.id.radio_30);
			radio_30.setChecked(true);
			break;
		}
	}

	private void selectRadio_30_39() {
		switch(i_wheel_size_idx){
		case 30:
			RadioButton radio_31 = (RadioButton)findViewById(R.id.radio_31);
			radio_31.setChecked(true);
			break;
		case 31:
			RadioButton radio_32 = (RadioButton)findViewById(R.id.radio_32);
			radio_32.setChecked(true);
			break;
		case 32:
			RadioButton radio_33 = (RadioButton)findViewById(R.id.radio_33);
			radio_33.setChecked(true);
			break;
		case 33:
			RadioButton radio_34 = (RadioButton)findViewById(R.id.radio_34);
			radio_34.setChecked(true);
			break;
		case 34:
			RadioButton radio_35 = (RadioButton)findViewById(R.id.radio_35);
			radio_35.setChecked(true);
			break;
		case 35:
			RadioButton radio_36 = (RadioButton)findViewById(R.id.radio_36);
			radio_36.setChecked(true);
			break;
		case 36:
			RadioButton radio_37 = (RadioButton)findViewById(R.id.radio_37);
			radio_37.setChecked(true);
			break;
		case 37:
			RadioButton radio_38 = (RadioButton)findViewById(R.id.radio_38);
			radio_38.setChecked(true);
			break;
		case 38:
			RadioButton radio_39 = (RadioButton)findViewById(R.id.radio_39);
			radio_39.setChecked(true);
			break;
		case 39:
			RadioButton radio_40 = (RadioButton)findViewById(R.id.radio_40);
			radio_40.setChecked(true);
			break;
		}
	}

	private void selectRadio_40_49() {
		switch(i_wheel_size_idx){
		case 40:
			RadioButton radio_41 = (RadioButton)findViewById(R.id.radio_41);
			radio_41.setChecked(true);
			break;
		case 41:
			RadioButton radio_42 = (RadioButton)findViewById(R.id.radio_42);
			radio_42.setChecked(true);
			break;
		case 42:
			RadioButton radio_43 = (RadioButton)findViewById(R.id.radio_43);
			radio_43.setChecked(true);
			break;
		case 43:
			RadioButton radio_44 = (RadioButton)findViewById(R.id.radio_44);
			radio_44.setChecked(true);
			break;
		case 44:
			RadioButton radio_45 = (RadioButton)findViewById(R.id.radio_45);
			radio_45.setChecked(true);
			break;
		case 45:
			RadioButton radio_46 = (RadioButton)findViewById(R.id.radio_46);
			radio_46.setChecked(true);
			break;
		case 46:
			RadioButton radio_47 = (RadioButton)findViewById(R.id.radio_47);
			radio_47.setChecked(true);
			break;
		case 47:
			RadioButton radio_48 = (RadioButton)findViewById(R.id.radio_48);
			radio_48.setChecked(true);
			break;
		case 48:
			RadioButton radio_49 = (RadioButton)findViewById(R.id.radio_49);
			radio_49.setChecked(true);
			break;
		case 49:
			RadioButton radio_50 = (RadioButton)findViewById(R.id.radio_50);
			radio_50.setChecked(true);
			break;
		}
	}

	/**
	 * Also serves the manual index 57 by checking radio_58, which is how update_Circum_value shows
	 * that the value came from the pickers.
	 */
	private void selectRadio_50_57() {
		switch(i_wheel_size_idx){
		case 50:
			RadioButton radio_51 = (RadioButton)findViewById(R.id.radio_51);
			radio_51.setChecked(true);
			break;
		case 51:
			RadioButton radio_52 = (RadioButton)findViewById(R.id.radio_52);
			radio_52.setChecked(true);
			break;
		case 52:
			RadioButton radio_53 = (RadioButton)findViewById(R.id.radio_53);
			radio_53.setChecked(true);
			break;
		case 53:
			RadioButton radio_54 = (RadioButton)findViewById(R.id.radio_54);
			radio_54.setChecked(true);
			break;
		case 54:
			RadioButton radio_55 = (RadioButton)findViewById(R.id.radio_55);
			radio_55.setChecked(true);
			break;
		case 55:
			RadioButton radio_56 = (RadioButton)findViewById(R.id.radio_56);
			radio_56.setChecked(true);
			break;
		case 56:
			RadioButton radio_57 = (RadioButton)findViewById(R.id.radio_57);
			radio_57.setChecked(true);
			break;
		case 57:
			RadioButton radio_58 = (RadioButton)findViewById(R.id.radio_58);
			radio_58.setChecked(true);
			break;
		}
	}
	
	/**
	 * Splits i_wheel_circum into four decimal digits, one per picker; for 2070 the pickers show 2,
	 * 0, 7 and 0, and for the smallest table value, 935, the thousands picker shows 0.
	 */
	private void initPicker_Circum() {
		NumberPicker numberPicker_circum_thousand= (NumberPicker)findViewById(R.id.numberPicker_circum_thousand);
		NumberPicker numberPicker_circum_hundred = (NumberPicker)findViewById(R.id.numberPicker_circum_hundred);
		NumberPicker numberPicker_circum_ten     = (NumberPicker)findViewById(R.id.numberPicker_circum_ten);
		NumberPicker numberPicker_circum_one     = (NumberPicker)findViewById(R.id.numberPicker_circum_one);
		// The range is set before any value, because with the default range a digit such as 7
		// could not be held.
		numberPicker_circum_thousand.setMaxValue(9);
		numberPicker_circum_hundred.setMaxValue(9);
		numberPicker_circum_ten.setMaxValue(9);
		numberPicker_circum_one.setMaxValue(9);
		// Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
		// digits change only by scrolling, not by typing.
		numberPicker_circum_thousand.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_circum_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_circum_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_circum_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_circum_thousand.setValue(i_wheel_circum/1000);
		numberPicker_circum_hundred.setValue((i_wheel_circum%1000)/100);
		numberPicker_circum_ten.setValue((i_wheel_circum%100)/10);
		numberPicker_circum_one.setValue(i_wheel_circum%10);
	}
	
	void getUISize(){
		// Only the wheel-size frame is measured; a frame that changePicker has collapsed reads as
		// 0, so the guard keeps the last real height.
		FrameLayout frame_wheel_size_radio = (FrameLayout)findViewById(R.id.frame_wheel_size_radio);
		int i_height = frame_wheel_size_radio.getHeight();
		if(i_height > 0) {
			i_picker_height = i_height;
		}
	}
	
	void initListener() {
		// Each tab icon and its caption share one listener, so tapping either opens the same page.
		findViewById(R.id.dummy_button1).setOnClickListener(this.dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(this.dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(this.dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(this.dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(this.dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(this.dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(this.dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(this.dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(this.backBtn_ClickListener);   //back button
		// The wheel and circumference rows open their panels, and the name row switches to text
		// entry.
		findViewById(R.id.bike_set_wheel).setOnClickListener(this.bike_set_wheel_ClickListener);
		findViewById(R.id.bike_set_circum).setOnClickListener(this.bike_set_circum_ClickListener);
		findViewById(R.id.bike_name_set_name).setOnClickListener(this.bike_name_set_name_ClickListener);
		// Finishing input with the keyboard's action key returns the name to read-only display.
		EditText nameEditText = (EditText) findViewById(R.id.editText_nameInput);
		nameEditText.setOnEditorActionListener(this.editText_nameInput_EditListener);
		RadioGroup radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);
		radioGroup1.setOnCheckedChangeListener(radioGroup1_CheckedChangeListener);
		// All four digit pickers lead to the same recompute step, so a change to any one of them
		// rebuilds the whole value.
		NumberPicker numberPicker_circum_thousand= (NumberPicker)findViewById(R.id.numberPicker_circum_thousand);
		NumberPicker numberPicker_circum_hundred = (NumberPicker)findViewById(R.id.numberPicker_circum_hundred);
		NumberPicker numberPicker_circum_ten     = (NumberPicker)findViewById(R.id.numberPicker_circum_ten);
		NumberPicker numberPicker_circum_one     = (NumberPicker)findViewById(R.id.numberPicker_circum_one);
		numberPicker_circum_thousand.setOnValueChangedListener(numberPicker_circum_thousand_Listener);
		numberPicker_circum_hundred.setOnValueChangedListener(numberPicker_circum_hundred_Listener);
		numberPicker_circum_ten.setOnValueChangedListener(numberPicker_circum_ten_Listener);
		numberPicker_circum_one.setOnValueChangedListener(numberPicker_circum_one_Listener);
	}
	
	/**
	 * The four tab listeners pass indexes 0 to 3, which gotoPage maps to the home, result, health
	 * and setting pages.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};

	/**
	 * Same path as the hardware back key, so both save before leaving.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};

	/**
	 * Index 0 opens the wheel-size radio panel and collapses the other panel.
	 */
	View.OnClickListener bike_set_wheel_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(0);
		}
	};

	/**
	 * Index 1 opens the circumference picker panel and collapses the radio panel.
	 */
	View.OnClickListener bike_set_circum_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(1);
		}
	};

	/**
	 * Maps the checked radio id to the index one below its number (radio_13 gives 12), copies that
	 * radio's label into the wheel-size row and, for a table index, loads its circumference.
	 */
	RadioGroup.OnCheckedChangeListener radioGroup1_CheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Whenever someone clicks a button, we look up its ID
			if(checkedId == R.id.radio_01)
				i_wheel_size_idx = 0;
			else if(checkedId == R.id.radio_02)
				i_wheel_size_idx = 1;
			else if(checkedId == R.id.radio_03)
				i_wheel_size_idx = 2;
			else if(checkedId == R.id.radio_04)
				i_wheel_size_idx = 3;
			else if(checkedId == R.id.radio_05)
				i_wheel_size_idx = 4;
			else if(checkedId == R.id.radio_06)
				i_wheel_size_idx = 5;
			else if(checkedId == R.id.radio_07)
				i_wheel_size_idx = 6;
			else if(checkedId == R.id.radio_08)
				i_wheel_size_idx = 7;
			else if(checkedId == R.id.radio_09)
				i_wheel_size_idx = 8;
			else if(checkedId == R.id.radio_10)
				i_wheel_size_idx = 9;
			else if(checkedId == R.id.radio_11)
				i_wheel_size_idx = 10;
			else if(checkedId == R.id.radio_12)
				i_wheel_size_idx = 11;
			else if(checkedId == R.id.radio_13)
				i_wheel_size_idx = 12;
			else if(checkedId == R.id.radio_14)
				i_wheel_size_idx = 13;
			else if(checkedId == R.id.radio_15)
				i_wheel_size_idx = 14;
			else if(checkedId == R.id.radio_16)
				i_wheel_size_idx = 15;
			else if(checkedId == R.id.radio_17)
				i_wheel_size_idx = 16;
			else if(checkedId == R.id.radio_18)
				i_wheel_size_idx = 17;
			else if(checkedId == R.id.radio_19)
				i_wheel_size_idx = 18;
			else if(checkedId == R.id.radio_20)
				i_wheel_size_idx = 19;
			else if(checkedId == R.id.radio_21)
				i_wheel_size_idx = 20;
			else if(checkedId == R.id.radio_22)
				i_wheel_size_idx = 21;
			else if(checkedId == R.id.radio_23)
				i_wheel_size_idx = 22;
			else if(checkedId == R.id.radio_24)
				i_wheel_size_idx = 23;
			else if(checkedId == R.id.radio_25)
				i_wheel_size_idx = 24;
			else if(checkedId == R.id.radio_26)
				i_wheel_size_idx = 25;
			else if(checkedId == R.id.radio_27)
				i_wheel_size_idx = 26;
			else if(checkedId == R.id.radio_28)
				i_wheel_size_idx = 27;
			else if(checkedId == R.id.radio_29)
				i_wheel_size_idx = 28;
			else if(checkedId == R.id.radio_30)
				i_wheel_size_idx = 29;
			else if(checkedId == R.id.radio_31)
				i_wheel_size_idx = 30;
			else if(checkedId == R.id.radio_32)
				i_wheel_size_idx = 31;
			else if(checkedId == R.id.radio_33)
				i_wheel_size_idx = 32;
			else if(checkedId == R.id.radio_34)
				i_wheel_size_idx = 33;
			else if(checkedId == R.id.radio_35)
				i_wheel_size_idx = 34;
			else if(checkedId == R.id.radio_36)
				i_wheel_size_idx = 35;
			else if(checkedId == R.id.radio_37)
				i_wheel_size_idx = 36;
			else if(checkedId == R.id.radio_38)
				i_wheel_size_idx = 37;
			else if(checkedId == R.id.radio_39)
				i_wheel_size_idx = 38;
			else if(checkedId == R.id.radio_40)
				i_wheel_size_idx = 39;
			else if(checkedId == R.id.radio_41)
				i_wheel_size_idx = 40;
			else if(checkedId == R.id.radio_42)
				i_wheel_size_idx = 41;
			else if(checkedId == R.id.radio_43)
				i_wheel_size_idx = 42;
			else if(checkedId == R.id.radio_44)
				i_wheel_size_idx = 43;
			else if(checkedId == R.id.radio_45)
				i_wheel_size_idx = 44;
			else if(checkedId == R.id.radio_46)
				i_wheel_size_idx = 45;
			else if(checkedId == R.id.radio_47)
				i_wheel_size_idx = 46;
			else if(checkedId == R.id.radio_48)
				i_wheel_size_idx = 47;
			else if(checkedId == R.id.radio_49)
				i_wheel_size_idx = 48;
			else if(checkedId == R.id.radio_50)
				i_wheel_size_idx = 49;
			else if(checkedId == R.id.radio_51)
				i_wheel_size_idx = 50;
			else if(checkedId == R.id.radio_52)
				i_wheel_size_idx = 51;
			else if(checkedId == R.id.radio_53)
				i_wheel_size_idx = 52;
			else if(checkedId == R.id.radio_54)
				i_wheel_size_idx = 53;
			else if(checkedId == R.id.radio_55)
				i_wheel_size_idx = 54;
			else if(checkedId == R.id.radio_56)
				i_wheel_size_idx = 55;
			else if(checkedId == R.id.radio_57)
				i_wheel_size_idx = 56;
			else if(checkedId == R.id.radio_58)
				i_wheel_size_idx = 57;

			// The row shows the checked button's own label, for radio_58 as well as for the table
			// entries.
			TextView txt_bike_set_wheel_data = (TextView)findViewById(R.id.txt_bike_set_wheel_data);
			RadioButton view_checkedId = (RadioButton)findViewById(checkedId);
			txt_bike_set_wheel_data.setText(view_checkedId.getText().toString());

			// Index 57 has no table entry, so the hand-set value is left alone. This guard also
			// matters when update_Circum_value checks radio_58: the circumference and pickers are
			// not overwritten with a table value. For index 0 the row reads 2070 mm and the
			// pickers read 2, 0, 7, 0.
			if(i_wheel_size_idx < 57){
				i_wheel_circum = wheel_size[i_wheel_size_idx];
				TextView txt_bike_set_circum_data = (TextView)findViewById(R.id.txt_bike_set_circum_data);
				txt_bike_set_circum_data.setText(Integer.toString(i_wheel_circum)+" mm");
				// The pickers are reset so that a later digit change starts from the chosen size.
				initPicker_Circum();
			}

		}
	};
	
	/**
	 * Each digit listener ignores newVal and recomputes from all four pickers, so no separate
	 * digit state has to be tracked.
	 */
	NumberPicker.OnValueChangeListener numberPicker_circum_thousand_Listener= new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal,int newVal) {
			//Display the newly selected number
			update_Circum_value();
		}
	};
	
	NumberPicker.OnValueChangeListener numberPicker_circum_hundred_Listener= new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal,int newVal) {
			//Display the newly selected number
			update_Circum_value();
		}
	};
	
	NumberPicker.OnValueChangeListener numberPicker_circum_ten_Listener= new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal,int newVal) {
			//Display the newly selected number
			update_Circum_value();
		}
	};
	
	NumberPicker.OnValueChangeListener numberPicker_circum_one_Listener= new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal,int newVal) {
			//Display the newly selected number
			update_Circum_value();
		}
	};
	
	/**
	 * Rebuilds the circumference from the four digits, shows it with " mm", then forces the manual
	 * index 57 and checks radio_58. For example, 2, 1, 0, 5 gives 2105. This happens even when the
	 * result equals a table entry such as 2070; a value is never mapped back to a table index.
	 */
	private void update_Circum_value() {
		NumberPicker numberPicker_circum_thousand= (NumberPicker)findViewById(R.id.numberPicker_circum_thousand);
		NumberPicker numberPicker_circum_hundred = (NumberPicker)findViewById(R.id.numberPicker_circum_hundred);
		NumberPicker numberPicker_circum_ten     = (NumberPicker)findViewById(R.id.numberPicker_circum_ten);
		NumberPicker numberPicker_circum_one     = (NumberPicker)findViewById(R.id.numberPicker_circum_one);
		int i_circum_thousand = numberPicker_circum_thousand.getValue();
		int i_circum_hundred = numberPicker_circum_hundred.getValue();
		int i_circum_ten = numberPicker_circum_ten.getValue();
		int i_circum_one = numberPicker_circum_one.getValue();
		i_wheel_circum = (i_circum_thousand*1000) + (i_circum_hundred*100) + (i_circum_ten*10) + i_circum_one;
		TextView txt_bike_set_circum_data = (TextView)findViewById(R.id.txt_bike_set_circum_data);
		txt_bike_set_circum_data.setText(Integer.toString(i_wheel_circum)+" mm");
		// Set before initRadio_WheelSize so the radio_58 case is chosen; the radio listener then
		// sets the same index and stops at its index-57 guard, leaving the pickers as the user set
		// them.
		i_wheel_size_idx = 57;
		initRadio_WheelSize();
	}
 
	/**
	 * Opens the name field for typing.
	 */
	View.OnClickListener bike_name_set_name_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			noteEdit_Enable();
		}
	};

	TextView.OnEditorActionListener editText_nameInput_EditListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// Any editor action ends editing, not only done; returning false leaves the action
			// unconsumed, so the text view's own handling of it still runs.
			noteEdit_Disable();
			return false;
		}
	};

	/**
	 * Collapses both panels to height 0, then opens the chosen one: 0 for wheel sizes, 1 for
	 * circumference; any other value, such as the -1 from noteEdit_Enable, leaves both closed. The
	 * opened panel gets i_picker_height, the radio frame's last measured height, so both panels
	 * share that size; if the height was never measured, the panel stays at 0.
	 */
	private void changePicker(int pickerIdx) {
		
		FrameLayout frame_wheel_size_radio = (FrameLayout)findViewById(R.id.frame_wheel_size_radio);
		FrameLayout frame_circum_picker = (FrameLayout)findViewById(R.id.frame_circum_picker);
		EditText editText_nameInput = (EditText)findViewById(R.id.editText_nameInput);
		
		// The keyboard is hidden and the name field returned to display first, so opening a panel
		// always ends a name edit in progress and records str_note.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText_nameInput.getWindowToken(), 0);
		this.noteEdit_Disable();
		
		
		// The params are changed in place and then set back, because setLayoutParams is what makes
		// the view lay out again at the new height.
		ViewGroup.LayoutParams params = frame_wheel_size_radio.getLayoutParams();
		params.height = 0;
		frame_wheel_size_radio.setLayoutParams(params);
		
		params = frame_circum_picker.getLayoutParams();
		params.height = 0;
		frame_circum_picker.setLayoutParams(params);
		
		switch(pickerIdx) {
		case 0:
			params = frame_wheel_size_radio.getLayoutParams();
			params.height = i_picker_height;
			frame_wheel_size_radio.setLayoutParams(params);
			break;
		case 1:
			params = frame_circum_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_circum_picker.setLayoutParams(params);
			break;
		}

	}

	private void noteEdit_Enable() {
		
		// Must run first: changePicker hides the keyboard and disables the name field, so calling
		// it afterwards would undo this edit mode.
		changePicker(-1);
		
		TextView tv_name_data = (TextView)findViewById(R.id.txt_bike_name_set_name_data);
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		
		// The display label and edit field swap places, and requestFocus puts the caret in the
		// field that is now visible.
		tv_name_data.setVisibility(View.GONE);
		et_name_data.setVisibility(View.VISIBLE);
		et_name_data.requestFocus();
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state; it shows the keyboard here because
		// changePicker has just hidden it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Returns the name row to its read-only label and copies the typed text into it; with no text
	 * the label shows the new_bike string instead. Both branches set the same text colour.
	 */
	private void noteEdit_Disable() {
		TextView tv_name_data = (TextView)findViewById(R.id.txt_bike_name_set_name_data);
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		tv_name_data.setVisibility(View.VISIBLE);
		et_name_data.setVisibility(View.GONE);
		
		//set note data to disp
		if(et_name_data.getText().length() != 0){
			tv_name_data.setText(et_name_data.getText());
			tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		else {	
			tv_name_data.setText(R.string.new_bike);
			tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		
		// Captured on every call, including from initUI and changePicker, so str_note follows the
		// field's latest text; empty text gives an empty string.
		str_note = et_name_data.getText().toString();
	}

	/**
	 * Sets the four tab icons and backgrounds so that only the tab at imgIdx shows its focused
	 * image and bar; an index outside 0 to 3 changes nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton)this.findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)this.findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)this.findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)this.findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout)this.findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)this.findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)this.findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)this.findViewById(R.id.btnLayout4);

		switch(imgIdx) {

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

	private void gotoPage(int pageIdx) {
		// Each case starts its main page with CLEAR_TOP, which closes activities above that page
		// if it is already in the task, then finishes this screen; nothing is saved on this path,
		// and an index outside 0 to 3 does nothing.
		switch(pageIdx) {
		case 0:
			Intent intent = new	Intent();
			intent.setClass(this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent = new Intent();
			intent.setClass(this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent = new Intent();
			intent.setClass(this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent = new Intent();
			intent.setClass(this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back runs the save-and-return path; every key, back included, is still reported as
		// unhandled by returning false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPage();
		}
		
		return false;
	}
	
	private void backPage(){
		// Saves only when the name field has text. That text becomes the file name, and the
		// properties file is written before the preferences record which file was chosen. With an
		// empty name nothing is stored; either way the screen returns to bike_page_cycle_choice
		// and closes.
		EditText nameEditText = (EditText) findViewById(R.id.editText_nameInput);
		
		//save setting file
		if(nameEditText.getText().length() != 0) {
			str_select_filename = nameEditText.getText().toString();
			savePropertiesFile(str_select_filename , operation_folder); //save with file name
			save_Cycling();		// save selected file name
		}
		
		Intent intent = new Intent();
		intent.setClass(this, bike_page_cycle_choice.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	//save config file to /files/folder/filename
	private void savePropertiesFile(String fileName , String folder){
		// The path is built under the app's files directory: for a bike named Road it is <files
		// dir>/cycle_set/Road, with the name used unchanged as the file name.
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		
		Properties prop = new Properties();
		// Keys match the field names, and values are stored as decimal strings, for example
		// i_wheel_circum=2070 and i_wheel_size_idx=0, or 57 for a hand-set circumference.
		prop.put("i_wheel_size_idx" ,Integer.toString(i_wheel_size_idx));
		prop.put("i_wheel_circum" ,Integer.toString(i_wheel_circum));
		// The note key is left out entirely when the note is null or empty, so code that reads the
		// file has to allow it to be absent.
		if(str_note != null && !str_note.equals("")) {
			prop.put("str_note" , str_note);
		}
		mFileOper.saveConfig(this, pathx, prop);
	}
	
	//save select file name to sharedpreference
	public void save_Cycling() {
		// Mode 0 is MODE_PRIVATE. The same index and circumference as in the properties file are
		// stored, plus the chosen file name.
		para_cycling = getSharedPreferences("para_cycling", 0);
		SharedPreferences.Editor PE = para_cycling.edit();
		PE.putInt("i_wheel_size_idx", i_wheel_size_idx);
		PE.putInt("i_wheel_circum", i_wheel_circum);
		PE.putString("str_select_filename", str_select_filename);
		
		// commit writes synchronously, so the values are stored before backPage starts the next
		// activity.
		PE.commit();
	}
	
}
