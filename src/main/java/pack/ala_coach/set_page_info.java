/*
 * Shows an information screen with the four-tab bar used by the other setting pages, a back label,
 * and three rows that open web addresses. All wiring happens in onCreate after the layout is set,
 * and it ends by painting the tab bar with the fourth tab focused. A tab tap goes through
 * gotoPage, which starts a top-level page and finishes this one. The back label reuses the fourth
 * tab's listener, and the back key opens the same page. A row tap hands a fixed address to
 * whichever app handles ACTION_VIEW and leaves this screen open underneath.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class set_page_info extends Activity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_page_info);
		
   		// Each tab's image button and text label share one listener, so either one opens the same
   		// page; a missing id here makes setOnClickListener throw a NullPointerException.
   		findViewById(R.id.dummy_button1).setOnClickListener( dummy_button1_ClickListener );
   		findViewById(R.id.dummy_txt1).setOnClickListener( dummy_button1_ClickListener );
   		
   		findViewById(R.id.dummy_button2).setOnClickListener( dummy_button2_ClickListener );
   		findViewById(R.id.dummy_txt2).setOnClickListener( dummy_button2_ClickListener );
   		
   		findViewById(R.id.dummy_button3).setOnClickListener( dummy_button3_ClickListener );
   		findViewById(R.id.dummy_txt3).setOnClickListener( dummy_button3_ClickListener );

        findViewById(R.id.dummy_button4).setOnClickListener( dummy_button4_ClickListener );
        findViewById(R.id.dummy_txt4).setOnClickListener( dummy_button4_ClickListener );

        // The back label gets the fourth tab's listener, so it behaves exactly like tapping that
        // tab: main_page_setting opens and this screen finishes.
        findViewById( R.id.backbtn_textView).setOnClickListener( dummy_button4_ClickListener );
        			
   		// The row listener fields are set by their initializers when the object is built, before
   		// onCreate runs, so they are not null here even though they are declared further down.
   		findViewById(R.id.id_info_row1).setOnClickListener( info_row1_ClickListener );
   		findViewById(R.id.id_info_row2).setOnClickListener( info_row2_ClickListener );
   		findViewById(R.id.id_info_row3).setOnClickListener( info_row3_ClickListener );

        // Called last so that the lookups in setImasge find the views from the layout set above; 3
        // highlights the fourth tab.
        setImasge( 3 );
	}


    /**
     * Highlights one tab: the tab at imgIdx gets its _f image and the tab_bar_focus background,
     * and the rest get _o images and tab_bar_draw. With imgIdx 2, for example, the third button
     * shows tab_health_f and btnLayout3 gets the focus bar. Values outside 0 to 3 hit default and
     * leave the bar untouched.
     */
    private void setImasge( int imgIdx  )
    {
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
     * Tab listeners: the argument to gotoPage is the tab's position, from 0 for the first tab to 3
     * for the fourth.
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
     * Row listeners: each builds an ACTION_VIEW intent for its own fixed address and starts it
     * without calling finish(), so leaving the viewer returns to this screen. If no installed app
     * handles the intent, startActivity throws an ActivityNotFoundException.
     */
    View.OnClickListener info_row1_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    String strURL1 = "http://www.vendor.example/%E5%93%81%E7%89%8C%E4%BB%8B%E7%B4%B9/action-story.htm";
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
                    startActivity(intent1);
                }
            }; // handler


    View.OnClickListener info_row2_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    String strURL1 = "http://www.vendor.example/%E8%B7%91%E6%AD%A5%E7%B3%BB%E5%88%97/action-products-lid-1-cid-1.htm";
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
                    startActivity(intent1);
                }
            }; // handler


    View.OnClickListener info_row3_ClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {

                    String strURL1 = "http://www.vendor.example/FAQ/action-faq.htm";
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
                    startActivity(intent1);
                }
            }; // handler


    /**
     * Maps a tab index to its top-level page: 0 is main_page_home, 1 main_page_result, 2
     * main_page_health and 3 main_page_setting. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance of the target forward and clears what sits above it in the task. finish() keeps
     * this screen off the back stack. Any other index does nothing.
     */
    private void gotoPage( int pageIdx )
    {
        Intent intent;
        switch( pageIdx ) {
            case 0:
                intent = new Intent();
                intent.setClass(set_page_info.this, main_page_home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 1:
                intent = new Intent();
                intent.setClass(set_page_info.this, main_page_result.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 2:
                intent = new Intent();
                intent.setClass(set_page_info.this, main_page_health.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case 3:

                intent = new Intent();
                intent.setClass(set_page_info.this, main_page_setting.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;

            default:
                break;
        }
    }


    /**
     * The back key repeats inline what gotoPage(3) does: it opens main_page_setting with clear-top
     * and then calls finish(). The method returns false for every key and does not call the base
     * onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.setClass(set_page_info.this, main_page_setting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }
        return false;
    }
    
}
