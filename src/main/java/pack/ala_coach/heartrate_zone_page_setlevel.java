/*
 * Lets the user pick one of five radio options for a single phase of a routine being edited:
 * warm-up, workout or cool-down, chosen by i_zone_level. onCreate first resets every routine field
 * and takes the sport index from the application object. It then overwrites any field found in the
 * launching Intent's extras, and initUI focuses the fourth tab and checks the radio button for the
 * chosen phase's stored index. Leaving through the back key or the back text writes the checked
 * button's position into that phase's field and sends all fourteen values to the routine
 * heart-rate zone page in a new Bundle. The bottom tab bar opens one of four main pages instead
 * and sends none of the routine values.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class heartrate_zone_page_setlevel extends Activity{

	//============================================================
	// Parameters
	private String str_routine_name = new String();
	private int		i_routine_sportmode = 0;
	private int		i_routine_outdoor = 0;
	private int		i_routine_zone_mode = 0;

	/**
	 * Selects the phase shown and edited: 0 warm-up, 1 workout, 2 cool-down. Any other value
	 * leaves the title and radio buttons untouched, and backPage then stores no index.
	 */
	private int		i_zone_level = 0;

	/**
	 * The three zone_idx fields hold a radio button position, 0 to 4, for their phase; the time
	 * and distance fields are only carried through.
	 */
	private int		i_routine_warmup_zone_idx = 0;
	private int		i_routine_warmup_time = 0;
	private int		i_routine_warmup_distance = 0;
	private int		i_routine_workout_zone_idx = 0;
	private int		i_routine_workout_time = 0;
	private int		i_routine_workout_distance = 0;
	private int		i_routine_cooldown_zone_idx = 0;
	private int		i_routine_cooldown_time = 0;
	private int		i_routine_cooldown_distance = 0;


    //============================================================
    // Overloads
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initListener and initUI, because both look up views by id
        // in it.
        setContentView(R.layout.heartrate_zone_page_setlevel);

        // initValue must run before initUI, because set_Nav_Title reads i_zone_level and the zone
        // indexes that it loads.
        initValue();
        initListener();
        initUI();
	}

	//============================================================
    // Initialization
	void initValue()
	{
        // Get the parameters
        initParameters();
        // Runs after initParameters, so any extra present in the Intent replaces the default and
        // any missing key keeps it.
        getParameters();
	}

	void initListener()
	{
        // Each tab's image and its label share one listener, so tapping either opens the same
        // page.
        findViewById(R.id.dummy_button1).setOnClickListener( dummy_button1_ClickListener );
        findViewById(R.id.dummy_txt1).setOnClickListener( dummy_button1_ClickListener );

        findViewById(R.id.dummy_button2).setOnClickListener( dummy_button2_ClickListener );
        findViewById(R.id.dummy_txt2).setOnClickListener( dummy_button2_ClickListener );

        findViewById(R.id.dummy_button3).setOnClickListener( dummy_button3_ClickListener );
        findViewById(R.id.dummy_txt3).setOnClickListener( dummy_button3_ClickListener );

        findViewById(R.id.dummy_button4).setOnClickListener( dummy_button4_ClickListener );
        findViewById(R.id.dummy_txt4).setOnClickListener( dummy_button4_ClickListener );

        // The on-screen back text goes through backPage, the same path as the hardware back key,
        // so the chosen zone is saved either way.
        findViewById(R.id.backbtn_textView).setOnClickListener( backBtn_ClickListener );
	}

	void initUI()
	{
        // Index 3 gives focus to the fourth tab, the one gotoPage(3) opens.
        setImasge(3);

        set_UI_Value();
	}

	//============================================================
	// Functions
    private void setImasge(int imgIdx)
    {
        // For imgIdx 0 to 3, the matching tab gets its focused image and focus background and the
        // other three get the plain ones. Any other index changes nothing.
        ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
        ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
        ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
        ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);

        LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
        LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
        LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
        LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);

        switch( imgIdx )
        {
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

	/**
	 * Starts one of four main pages with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity. No
	 * extras are attached, so a zone picked here is not passed on by this path.
	 */
	private void gotoPage( int pageIdx )
	{
	 	switch( pageIdx )
    	{
    	case 0:
            Intent intent0 = new Intent();
            intent0.setClass( heartrate_zone_page_setlevel.this, main_page_home.class );
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent0);
            heartrate_zone_page_setlevel.this.finish();
    		break;

    	case 1:
            Intent intent1 = new Intent();
            intent1.setClass( heartrate_zone_page_setlevel.this, main_page_result.class );
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            heartrate_zone_page_setlevel.this.finish();
    		break;

    	case 2:
            Intent intent2 = new Intent();
            intent2.setClass( heartrate_zone_page_setlevel.this, main_page_health.class );
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            heartrate_zone_page_setlevel.this.finish();
    		break;

    	case 3:
            Intent intent3 = new Intent();
            intent3.setClass( heartrate_zone_page_setlevel.this, main_page_setting.class );
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
            heartrate_zone_page_setlevel.this.finish();
    		break;
    	}
	}

    private void getParameters()
    {
        // With no extras at all, every field keeps the value set by initParameters.
        Bundle bundle = this.getIntent().getExtras();
        if( bundle != null )
        {
        	// Each key is tested first so that a missing key leaves the default in place instead
        	// of taking Bundle's fallback, which is null for getString and 0 for getInt.
        	if( bundle.containsKey("str_routine_name") == true )
        		str_routine_name = bundle.getString("str_routine_name");

        	if( bundle.containsKey("i_routine_sportmode") == true )
        		i_routine_sportmode = bundle.getInt("i_routine_sportmode");

        	if( bundle.containsKey("i_routine_outdoor") == true )
        		i_routine_outdoor = bundle.getInt("i_routine_outdoor");

        	if( bundle.containsKey("i_routine_zone_mode") == true )
        		i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");

        	if( bundle.containsKey("i_zone_level") == true )
        		i_zone_level = bundle.getInt("i_zone_level");

        	if( bundle.containsKey("i_routine_warmup_zone_idx") == true )
        		i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");

        	if( bundle.containsKey("i_routine_warmup_time") == true )
        		i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");

        	if( bundle.containsKey("i_routine_warmup_distance") == true )
        		i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");

        	if( bundle.containsKey("i_routine_workout_zone_idx") == true )
        		i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");

        	if( bundle.containsKey("i_routine_workout_time") == true )
        		i_routine_workout_time = bundle.getInt("i_routine_workout_time");

        	if( bundle.containsKey("i_routine_workout_distance") == true )
        		i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");

        	if( bundle.containsKey("i_routine_cooldown_zone_idx") == true )
        		i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");

        	if( bundle.containsKey("i_routine_cooldown_time") == true )
        		i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");

        	if( bundle.containsKey("i_routine_cooldown_distance") == true )
        		i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");
        }
    }

    /**
     * Writes the same fourteen keys that getParameters reads, so the receiving page can read them
     * back by the same names.
     */
    private void setParameters(Bundle bundle)
    {
        // str_routine_name may be null here if the incoming extra held a null string; putString
        // stores it as given.
        bundle.putString("str_routine_name", str_routine_name );
        bundle.putInt("i_routine_sportmode", i_routine_sportmode );
        bundle.putInt("i_routine_outdoor", i_routine_outdoor );
    	bundle.putInt("i_routine_zone_mode", i_routine_zone_mode );

    	bundle.putInt("i_zone_level", i_zone_level );

    	bundle.putInt("i_routine_warmup_zone_idx", i_routine_warmup_zone_idx );
    	bundle.putInt("i_routine_warmup_time", i_routine_warmup_time );
    	bundle.putInt("i_routine_warmup_distance", i_routine_warmup_distance );

    	bundle.putInt("i_routine_workout_zone_idx", i_routine_workout_zone_idx );
    	bundle.putInt("i_routine_workout_time", i_routine_workout_time );
    	bundle.putInt("i_routine_workout_distance", i_routine_workout_distance );

    	bundle.putInt("i_routine_cooldown_zone_idx", i_routine_cooldown_zone_idx );
    	bundle.putInt("i_routine_cooldown_time", i_routine_cooldown_time );
    	bundle.putInt("i_routine_cooldown_distance", i_routine_cooldown_distance );
    }

    private void initParameters()
    {
    	// Every field is reset here because getParameters only overwrites the keys that are
    	// present.
    	str_routine_name = "";

        // The application context must be a GlobalVariable, or this cast throws a
        // ClassCastException and onCreate fails.
        GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
        i_routine_sportmode = globalVariable.gi_sport_idx;
        i_routine_outdoor = 0;
        i_routine_zone_mode = 0;

        i_zone_level = 0;

        i_routine_warmup_zone_idx = 0;
        i_routine_warmup_time = 0;
        i_routine_warmup_distance = 0;

        i_routine_workout_zone_idx = 0;
        i_routine_workout_time = 0;
        i_routine_workout_distance = 0;

        i_routine_cooldown_zone_idx = 0;
        i_routine_cooldown_time = 0;
        i_routine_cooldown_distance = 0;
    }

    /**
     * Only the title and the radio selection depend on the loaded values, so refreshing the screen
     * means running set_Nav_Title.
     */
    private void set_UI_Value()
    {
    	set_Nav_Title();
    }

    private void set_Nav_Title()
    {
        TextView fit_level_nav_title = (TextView)findViewById(R.id.Nav_textView);

        // Picks the title string and the stored index for the same phase. For example,
        // i_zone_level 1 with i_routine_workout_zone_idx 3 shows the workout title and checks
        // radio3.
        switch( i_zone_level )
        {
        case 0:
        	fit_level_nav_title.setText( R.string.warm_up_zone );
        	set_fitness_level( i_routine_warmup_zone_idx );
        	break;

        case 1:
        	fit_level_nav_title.setText( R.string.workout_zone );
        	set_fitness_level( i_routine_workout_zone_idx );
        	break;

        case 2:
        	fit_level_nav_title.setText( R.string.cool_down_zone );
        	set_fitness_level( i_routine_cooldown_zone_idx );
        	break;
        }
    }

    private void set_fitness_level( int zone_idx )
    {
    	// Checking a button inside a RadioGroup unchecks the others in the group, so only one
    	// option stays marked. An index outside 0 to 4 leaves the layout's default selection.
    	switch( zone_idx )
    	{
        case 0:
            RadioButton radio0 = (RadioButton)findViewById(R.id.radio0);
            radio0.setChecked(true);
            break;

        case 1:
            RadioButton radio1 = (RadioButton)findViewById(R.id.radio1);
            radio1.setChecked(true);
            break;

        case 2:
            RadioButton radio2 = (RadioButton)findViewById(R.id.radio2);
            radio2.setChecked(true);
            break;

        case 3:
            RadioButton radio3 = (RadioButton)findViewById(R.id.radio3);
            radio3.setChecked(true);
            break;

        case 4:
            RadioButton radio4 = (RadioButton)findViewById(R.id.radio4);
            radio4.setChecked(true);
            break;
    	}
    }

    //============================================================
    // Listeners
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key gets handling, through backPage; the method returns false for every
        // key.
        switch(keyCode)
        {
          case KeyEvent.KEYCODE_BACK:
        	  backPage();
          	break;
        }

        return false;
    }

    private void backPage()
    {
        // The zone index is the checked button's position among the group's children, so it
        // matches set_fitness_level only while radio0 to radio4 are children 0 to 4 in that order.
        RadioGroup radioButtonGroup = (RadioGroup)findViewById(R.id.fitnessSelectRadioGroup);

        // With nothing checked this id is -1, the lookup gives null, and indexOfChild returns -1,
        // which is then stored as the zone index.
        int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
        View radioButton = radioButtonGroup.findViewById(radioButtonID);

        switch( i_zone_level )
        {
        case 0:
        	// For example, with radio2 checked and i_zone_level 0, i_routine_warmup_zone_idx
        	// becomes 2.
        	i_routine_warmup_zone_idx = radioButtonGroup.indexOfChild(radioButton);
            break;

        case 1:
        	i_routine_workout_zone_idx = radioButtonGroup.indexOfChild(radioButton);
            break;

        case 2:
        	i_routine_cooldown_zone_idx = radioButtonGroup.indexOfChild(radioButton);
            break;
        }

        Intent intent = new Intent();
        intent.setClass( heartrate_zone_page_setlevel.this, routine_set_page_heart_rate_zone.class );
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing routine page on the
        // task stack before the new Intent reaches it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();

    	// Runs after the switch so that the bundle carries the index just taken from the radio
    	// group.
    	setParameters( bundle );

        intent.putExtras( bundle );

        startActivity( intent );
        // Finishing stops this page from staying behind the routine page on the back stack.
        heartrate_zone_page_setlevel.this.finish();
    }

    //============================================================
    // Listeners
    // Page change listener
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	{
		// Each tab listener passes its zero-based tab position to gotoPage; this first tab opens
		// the home page.
		@Override
		public void onClick(View v)
		{
			gotoPage(0);
		}
	};

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	{
		// The second tab opens the result page.
		@Override
		public void onClick(View v)
		{
			gotoPage(1);
		}
	};

    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		// The third tab opens the health page.
		@Override
		public void onClick(View v)
		{
			gotoPage(2);
		}
	};

    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		// The fourth tab opens the setting page, the tab that this page shows as focused.
		@Override
		public void onClick(View v)
		{
			gotoPage(3);
		}
	};

    /**
     * Shared by the back text view; it saves the selection and returns exactly as the hardware
     * back key does.
     */
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			backPage();
		}
	};
}
