/*
 * Shows a settings screen with a four-tab bar and six sport rows. onCreate sets the layout, wires
 * the listeners and then paints the tab bar with the fourth tab focused. A tab tap jumps to one of
 * four top-level pages through gotoPage. A row tap stores its sport index, 0 to 5, in the shared
 * GlobalVariable application object, and then gotoActivityPage opens activity_page_setting. The
 * on-screen back label and the back key both go through backPage, which reads a GlobalVariable
 * field to pick the return page; each navigation path starts the next page and then finishes this
 * one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Apart from its listeners, this class keeps no data fields; values shared with other pages live
 * in fields of GlobalVariable.
 */
public class set_page_activity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_page_myactivity);

        // These calls must come after setContentView, because initListener and initUI look up
        // views with findViewById, which would return null before the layout is set.
        initValue();
        initListener();
        initUI();
    }


    @Override
    public void onPause()
    {
        super.onPause();

    }

    void initValue()
    {
    }

    void initUI()
    {
        // Index 3 focuses the fourth tab, the same tab whose tap opens main_page_setting through
        // gotoPage.
        setImasge( 3 );

    } // initUI


    /**
     * Tab listeners: initListener gives each one to both a tab's image button and its text label,
     * so tapping either has the same effect; the number passed to gotoPage is the tab's position,
     * from 0 for the first to 3 for the fourth.
     */
    View.OnClickListener dummy_button1_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    gotoPage( 0 );
                }
            }; // handler


    View.OnClickListener dummy_button2_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    gotoPage( 1 );
                }
            }; // handler


    View.OnClickListener dummy_button3_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    gotoPage( 2 );
                }
            }; // handler



    View.OnClickListener dummy_button4_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    gotoPage( 3 );
                }
            }; // handler


    /**
     * Used by the on-screen back label; the hardware back key reaches the same backPage through
     * onKeyDown.
     */
    View.OnClickListener backBtn_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    backPage();
                }
            }; // handler



    /**
     * Every id must exist in setting_page_myactivity; otherwise findViewById returns null and
     * setOnClickListener throws a NullPointerException inside onCreate.
     */
    void initListener()
    {
        findViewById(R.id.dummy_button1).setOnClickListener( dummy_button1_ClickListener );
        findViewById(R.id.dummy_txt1).setOnClickListener( dummy_button1_ClickListener );


        findViewById(R.id.dummy_button2).setOnClickListener( dummy_button2_ClickListener );
        findViewById(R.id.dummy_txt2).setOnClickListener( dummy_button2_ClickListener );


        findViewById(R.id.dummy_button3).setOnClickListener( dummy_button3_ClickListener );
        findViewById(R.id.dummy_txt3).setOnClickListener( dummy_button3_ClickListener );


        findViewById(R.id.dummy_button4).setOnClickListener( dummy_button4_ClickListener );
        findViewById(R.id.dummy_txt4).setOnClickListener( dummy_button4_ClickListener );

        findViewById(R.id.backbtn_textView).setOnClickListener( backBtn_ClickListener );

        // The six row listeners are declared further down, but field initializers run when the
        // object is built, before onCreate is called, so none of them is null here.
        findViewById(R.id.activity_tableRow_run).setOnClickListener( activity_row_run_ClickListener );
        findViewById(R.id.activity_tableRow_bike).setOnClickListener( activity_row_bike_ClickListener );
        findViewById(R.id.activity_tableRow_cardio).setOnClickListener( activity_row_cardio_ClickListener );
        findViewById(R.id.activity_tableRow_walk).setOnClickListener( activity_row_walk_ClickListener );
        findViewById(R.id.activity_tableRow_hike).setOnClickListener( activity_row_hike_ClickListener );
        findViewById(R.id.activity_tableRow_fitness).setOnClickListener( activity_row_fitness_ClickListener );

    }

    /**
     * Draws the tab bar with one tab highlighted: the tab at imgIdx gets its _f image and the
     * tab_bar_focus background, and the other three get _o images and tab_bar_draw. For example,
     * imgIdx 1 gives the second button tab_result_f and btnLayout2 the focus bar. Any value
     * outside 0 to 3 falls to default and changes nothing, leaving whatever the layout itself set.
     */
    private void setImasge( int imgIdx  )
    {
        // The casts require these ids to be an ImageButton and a LinearLayout in the layout; any
        // other view type throws a ClassCastException.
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

            default:
                break;
        }
    }


    /**
     * Maps a tab index to a top-level page: 0 is main_page_home, 1 main_page_result, 2
     * main_page_health and 3 main_page_setting. FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an
     * existing instance of the target in this task and drop the activities above it. finish() then
     * removes this screen, so Back cannot return to it. Any other index does nothing, and this
     * page stays open.
     */
    private void gotoPage( int pageIdx )
    {
        Intent intent;
        switch( pageIdx ) {
            case 0:
                intent = new Intent();
                intent.setClass(set_page_activity.this, main_page_home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 1:
                intent = new Intent();
                intent.setClass(set_page_activity.this, main_page_result.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 2:
                intent = new Intent();
                intent.setClass(set_page_activity.this, main_page_health.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 3:

                intent = new Intent();
                intent.setClass(set_page_activity.this, main_page_setting.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Row listeners: each writes a fixed sport index into the application object (run 0, bike 1,
     * cardio 2, walk 3, hike 4, fitness 5), then leaves through gotoActivityPage. The write must
     * come first, because this activity finishes and the value then survives only in the
     * application-wide object.
     */
    View.OnClickListener activity_row_run_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    // The cast holds only if GlobalVariable is the app's Application class;
                    // otherwise it throws a ClassCastException.
                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 0;
                    gotoActivityPage();
                }
            }; // handler



    View.OnClickListener activity_row_bike_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 1;
                    gotoActivityPage();
                }
            }; // handler


    View.OnClickListener activity_row_cardio_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 2;
                    gotoActivityPage();
                }
            }; // handler


    View.OnClickListener activity_row_walk_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 3;
                    gotoActivityPage();
                }
            }; // handler


    View.OnClickListener activity_row_hike_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 4;
                    gotoActivityPage();
                }
            }; // handler


    View.OnClickListener activity_row_fitness_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    GlobalVariable gv = ((GlobalVariable) getApplicationContext());
                    gv.gi_active_settingPage_sport_idx = 5;
                    gotoActivityPage();
                }
            }; // handler

    /**
     * Opens activity_page_setting with the same clear-top-then-finish pattern as gotoPage, so this
     * screen is not left on the back stack.
     */
    private void gotoActivityPage()
    {
        // Back from the activity page returns here; the routine page sets 1 when it opens that page.
        ((GlobalVariable) getApplicationContext()).gi_active_setting_parentPage = 0;
        Intent intent = new Intent();
        intent.setClass( set_page_activity.this, activity_page_setting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }


    /**
     * Acts only on the back key, which it routes to backPage. It returns false for every key, so
     * it reports none as consumed, and it does not call the base onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
        }
        return false;
    }

    /**
     * Picks where Back leads from gi_active_parentPage: the value 1 goes to set_page_app and any
     * other value goes to main_page_setting. This field is not the gi_active_setting_parentPage
     * that gotoActivityPage writes.
     */
    private void backPage()
    {
        Intent intent = new Intent();

        GlobalVariable gv = ((GlobalVariable) getApplicationContext());

        if( gv.gi_active_parentPage == 1 ) {
            intent.setClass( set_page_activity.this, set_page_app.class);
        }
        else
        {
            intent.setClass( set_page_activity.this, main_page_setting.class);
        }

        // As in gotoPage, clear-top plus finish() keeps this screen off the back stack after it
        // leaves.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }


}
