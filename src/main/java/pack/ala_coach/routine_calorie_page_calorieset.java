/*
 * Lets the user set a routine's calorie target as four decimal digits, one per NumberPicker, and
 * hands the result back to the routine calorie screen. On create it first fills the routine fields
 * with defaults, taking the sport mode from the application-wide GlobalVariable, and then
 * overwrites any field the launching intent supplies. Only after that does it highlight the fourth
 * tab and split the kcal value across the pickers. The tab buttons jump to one of four main pages
 * and drop the routine values, while the back label or back key rebuilds kcal from the digits and
 * returns all four fields.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class routine_calorie_page_calorieset extends Activity {

	/**
	 * Routine state received from the calling screen and sent back unchanged except for
	 * i_routine_kcal; each bundle key equals its field name.
	 */
	private String str_routine_name = new String() ;
	private int i_routine_sportmode = 0;
	private int i_routine_outdoor = 0;
	private int i_routine_kcal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.routine_calorie_page_calorieset);

		// initValue must run before initUI, because setNumberPicker reads i_routine_kcal to seed
		// the pickers.
		initValue() ;
		initListener() ;
		initUI(); 
	}
	void initValue() {
		// Defaults are set first so that intent extras override them; any key missing from the
		// extras keeps its default.
		initParameters() ;
		getParameters(); 
	}

	void initListener() {
		// Each tab's image button and its text label share one listener, so tapping either opens
		// the same page.
		findViewById( R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById( R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById( R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById( R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById( R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById( R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById( R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById( R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById( R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}

	void initUI() {
		// Index 3 gives the fourth tab the focused icon and bar, matching gotoPage(3).
		setImasge(3) ;
		set_UI_Value();
	}

	/**
	 * Gives the tab at imgIdx (0 to 3) its focused icon and the tab_bar_focus background, and the
	 * other three their normal icon and tab_bar_draw; any other index leaves the tabs as they are.
	 */
	private void setImasge(int imgIdx) {

		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);

		switch (imgIdx) {
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f) ;
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1:
			ib1.setImageResource(R.drawable.tab_home_o) ;
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2:
			ib1.setImageResource(R.drawable.tab_home_o) ;
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			
			break;
		case 3:
			ib1.setImageResource(R.drawable.tab_home_o) ;
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default:
			break;
		} 
	}

	/**
	 * Opens the main page for the tab index with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
	 * above that page if it is already in the task, then finishes this screen. No routine values
	 * are passed, and an index outside 0 to 3 does nothing.
	 */
	private void gotoPage(int pageIdx) 
	{
		switch(pageIdx)
		{
		case 0:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);   
				finish() ;
			}
			break ;
		case 1:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);   
				finish() ;
			}
			break ;
		case 2:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);   
				finish() ;
			}
			break ;
		case 3:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);
				finish() ;
			}
			break ;
		default:
			break ;
		}
	}

	/**
	 * The four tab listeners differ only in the index given to gotoPage, in the same 0 to 3 order
	 * used by setImasge.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(0) ;
		}
	} ;
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	{
		public void onClick( View v)
		{
			gotoPage(1) ;
		} 
	} ;

	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(2) ;
		} 
	} ;

	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		public void onClick( View v)
		{
			gotoPage(3) ;
		} 
	} ;

	private void set_UI_Value() {
		setNumberPicker() ;
	}

	private void setNumberPicker() {

		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1) ;
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2) ;
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3) ;
		NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4) ;

		// Blocking descendant focus stops the picker's text field from taking focus, so digits are
		// chosen by scrolling rather than typing.
		num1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS) ;
		num2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS) ;
		num3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS) ;
		num4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS) ;

		// The minimum stays at its default of 0, so each picker holds a single digit from 0 to 9
		// and the four together cover 0 to 9999.
		num1.setMaxValue(9) ;
		num2.setMaxValue(9) ;
		num3.setMaxValue(9) ;
		num4.setMaxValue(9) ;

		// Splits kcal into digits, e.g. 2375 gives 2375/1000 = 2, 375/100 = 3, 75/10 = 7 and 5.
		int i_thousand = i_routine_kcal / 1000 ;
		int i_hundred = (i_routine_kcal % 1000) / 100 ;
		int i_ten = (i_routine_kcal % 100) / 10 ;
		int i_one = i_routine_kcal % 10 ;

		num1.setValue(i_thousand) ;
		num2.setValue(i_hundred) ;
		num3.setValue(i_ten) ;
		num4.setValue(i_one) ;

	}

	private void getParameters() {

		// Extras are null when the screen is started without a bundle; the defaults from
		// initParameters then stay.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {

			if (bundle.containsKey("str_routine_name")) {
				str_routine_name = bundle.getString("str_routine_name") ;
			}

			if (bundle.containsKey("i_routine_sportmode")) {
				i_routine_sportmode = bundle.getInt("i_routine_sportmode");
			}

			if (bundle.containsKey("i_routine_outdoor")) {
				i_routine_outdoor = bundle.getInt("i_routine_outdoor");
			}

			if (bundle.containsKey("i_routine_kcal")) {
				i_routine_kcal = bundle.getInt("i_routine_kcal");
			}
		}
	}

	/**
	 * Writes the same four keys that getParameters reads, so the receiving screen can read them
	 * back the same way.
	 */
	private void setParameters(Bundle bundle) {
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putInt("i_routine_kcal", i_routine_kcal) ;
	}

	private void initParameters() {

		str_routine_name = "" ;
		// The application object is cast to GlobalVariable, and its gi_sport_idx becomes the
		// default sport mode.
		GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0 ;
		i_routine_kcal = 0 ;
	}

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			backPage() ;
		} 
	} ;

	/**
	 * The back key is routed through backPage so the chosen value is saved. Both branches return
	 * false, and super is not called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if( keyCode == KeyEvent.KEYCODE_BACK ) { 
			backPage() ;
			return false; 
		} 
		return false; 
	}

	private void backPage() {

		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1) ;
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2) ;
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3) ;
		NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4) ;
		
	// Rebuilds kcal from the digits, e.g. 2, 3, 7, 5 gives 2000 + 300 + 70 + 5 = 2375, with 9999
	// as the largest value.
	i_routine_kcal = num1.getValue() * 1000 + num2.getValue() * 100 + num3.getValue() * 10 + num4.getValue() ; 

		Intent intent = new Intent();
		// Returns to routine_set_page_calories with CLEAR_TOP, carrying back the name, sport mode
		// and outdoor flag it received plus the new kcal.
		intent.setClass(this, routine_set_page_calories.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle();
		setParameters(bundle);
		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}

}
