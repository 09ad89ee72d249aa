package pack.ala_coach;
import ala_ble.BluetoothLeService_nHRM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import common_function.HorizontalScrollViewListener;
import draw_view.PageCtrl_point;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements
        LocationListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener,
        HorizontalScrollViewListener, SensorEventListener {

    /**
     * Auto page swap starts on. Auto pause and voice feedback start off. Each is flipped by its
     * table-row listener.
     */
    private boolean b_app_auto_swap_sw = true;
    private boolean b_app_auto_pause = false;
    private boolean b_voice_feedback_sw = false;
    /**
     * Holds 0 or 1 and is flipped by the fitness speed button.
     */
    private byte b_profile_diisplaymode = 0;
    private int i_fitnessUpdateCnt = 0;

    private ProgressDialog pd;
    private Dialog exit_dialog;

    private int pageHeight;

    private int page_move_distance;

    private LinearLayout page_tool_page;
    private LinearLayout page_map_page;

    private boolean b_view_exist_SPORT_COMPASS = false;

    // rainbow chart
    private boolean b_rainbow_exp_chart = false;

    // speed chart
    private boolean b_speed_exp_chart = false;

    // cadence chart
    private boolean b_cadence_exp_chart = false;

    // gradient chart
    private boolean b_gradient_exp_chart = false;

    private ViewPager viewPager;

    /**
     * Drives the 250 ms QuarterSecTimer loop.
     */
    private Handler handle_triggerTimer = new Handler();
    private Handler popup_tool = new Handler();
    private Handler popdown_tool = new Handler();
    private Handler popup_map = new Handler();
    private Handler popdown_map = new Handler();

    private boolean b_KeyDownFlg = false;
    private int pre_getRawX = 0;

    String fileNameTemp = null;

    private PageCtrl_point ppoint;
    private int i_swapPageCount = 0;
    private boolean b_PauseFramebyAuto = false;
    private int i_StartFlowStatus = 0;

    // --------------------------------------------------------------------------------
    // Button Press -->> Done
    View.OnClickListener Donebtn_page_tool_page_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first collapse step is posted on popup_tool. Later steps repost on popdown_tool,
            // so cancelling only popdown_tool does not stop this first one. Saving runs
            // immediately and does not wait for the animation.
            popup_tool.postDelayed(tool_popdown, 20);
            save_app();
            save_activity();
        }
    };
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // Slider key drag
    View.OnTouchListener btn_slider_key_Listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventaction = event.getAction();
            int now_getRawX = (int) event.getRawX();

            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                    // Drag offsets are measured from the raw screen X recorded at touch-down, not
                    // from the previous move.
                    pre_getRawX = now_getRawX;
                    b_KeyDownFlg = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (b_KeyDownFlg == true) {
                        int diff_x = (now_getRawX - pre_getRawX);
                        move_sliderKey(diff_x);
                        Log.w("diff_x", "diff_x:" + diff_x);
                    }
                    break;
                // On release the key is moved with an offset of 0 and the down flag is cleared, so
                // later moves are ignored until the next ACTION_DOWN.
                case MotionEvent.ACTION_UP:
                    b_KeyDownFlg = false;
                    pre_getRawX = 0;
                    move_sliderKey(pre_getRawX);
                    break;
            }
            // Returning false leaves the event to the view's own handling.
            return false;
        }
    };

    View.OnClickListener btn_resume_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resume clears both pause flags and the swap count. The dialog is hidden, not
            // dismissed, so it can be shown again.
            exit_dialog.hide();
            b_onPause = false;
            i_swapPageCount = 0;
            b_PauseFramebyAuto = false;
        }
    };

    View.OnClickListener btn_exit_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exit clears the manual pause and swap count but leaves b_PauseFramebyAuto as it is.
            b_onPause = false;
            i_swapPageCount = 0;
            exitOperation();
        }
    };

    View.OnClickListener tableRow_voice_feedback_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_voice_feedback_sw = !b_voice_feedback_sw;
            updateToggleButton_VoiceFeedback();
        }
    };

    View.OnClickListener tableRow_swap_screen_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_app_auto_swap_sw = !b_app_auto_swap_sw;
            updateToggleButton_SwapScreen();
        }
    };

    View.OnClickListener tableRow_auto_pause_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_app_auto_pause = !b_app_auto_pause;
            updateToggleButton_AutoPause();
        }
    };

    View.OnClickListener id_sport_start_btn_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FrameLayout id_frame_start_touch = (FrameLayout) findViewById(R.id.id_frame_start_touch);
            if (id_frame_start_touch != null) {
                id_frame_start_touch.setVisibility(View.GONE);
            }
        }
    };

    View.OnClickListener id_target_completion_btn_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // If a saved file named fileNameTemp exists under "sportdata", it is opened. Otherwise
            // the user goes back.
            if (fileExist(fileNameTemp, "sportdata")) {
                gotoFileContent(fileNameTemp);
            } else {
                backPage();
            }
        }
    };

    View.OnClickListener id_sport_rainbow_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_rainbow_chart_button = (TextView) findViewById(R.id.id_sport_rainbow_chart_button);
            if (id_sport_rainbow_chart_button != null) {
                // The mode flips only when the button view is found. The line data and the x axis
                // are then redrawn in the new mode.
                b_rainbow_exp_chart = !b_rainbow_exp_chart;
                if (b_rainbow_exp_chart == true) {
                    updateHRMChartLineExp();
                    updateHRMChartX_axis_exp();
                    id_sport_rainbow_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_exp));
                } else {
                    updateHRMChartLineAll();
                    updateHRMChartX_axis_all();
                    id_sport_rainbow_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_speed_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_speed_chart_button = (TextView) findViewById(R.id.id_sport_speed_chart_button);
            if (id_sport_speed_chart_button != null) {
                b_speed_exp_chart = !b_speed_exp_chart;
                if (b_speed_exp_chart == true) {
                    updateSpeedChartLineExp();
                    updateSpeedChartX_axis_exp();
                    id_sport_speed_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_exp));
                } else {
                    updateSpeedChartLineAll();
                    updateSpeedChartX_axis_all();
                    id_sport_speed_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_cadence_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_cadence_chart_button = (TextView) findViewById(R.id.id_sport_cadence_chart_button);
            if (id_sport_cadence_chart_button != null) {
                b_cadence_exp_chart = !b_cadence_exp_chart;
                if (b_cadence_exp_chart == true) {
                    updateCadenceChartLineExp();
                    updateCadenceChartX_axis_exp();
                    id_sport_cadence_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateCadenceChartLineAll();
                    updateCadenceChartX_axis_all();
                    id_sport_cadence_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_gradient_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_gradient_chart_button = (TextView) findViewById(R.id.id_sport_gradient_chart_button);
            if (id_sport_gradient_chart_button != null) {
                b_gradient_exp_chart = !b_gradient_exp_chart;
                if (b_gradient_exp_chart == true) {
                    updateGradientChartLineExp();
                    updateGradientChartX_axis_exp();
                    id_sport_gradient_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateGradientChartLineAll();
                    updateGradientChartX_axis_all();
                    id_sport_gradient_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_incline_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_incline_chart_button = (TextView) findViewById(R.id.id_sport_incline_chart_button);
            if (id_sport_incline_chart_button != null) {
                // This toggles b_gradient_exp_chart, the same flag the gradient button uses.
                // Pressing either button changes the mode the other one will switch to next.
                b_gradient_exp_chart = !b_gradient_exp_chart;
                if (b_gradient_exp_chart == true) {
                    updateInclineChartLineExp();
                    updateInclineChartX_axis_exp();
                    id_sport_incline_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateInclineChartLineAll();
                    updateInclineChartX_axis_all();
                    id_sport_incline_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    ViewPager.OnPageChangeListener viewPager_PageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // ViewPager scroll states: 0 is idle and 2 is settling. State 1 (dragging) is ignored.
            switch (arg0) {
                case 0: // idle
                    // The adapter has an extra copy page at each end so paging wraps around. Once
                    // the pager is idle on copy 0 it jumps without animation to the real last page
                    // (count - 2). On the last copy (count - 1) it jumps to the real first page
                    // (1). For example, with count 6 the real pages are 1 to 4: item 0 becomes 4
                    // and item 5 becomes 1.
                    if (viewPager.getCurrentItem() == 0) {
                        // wrap-around page at the start
                        viewPager.setCurrentItem(
                                viewPager.getAdapter().getCount() - 2, false);
                    } else if (viewPager.getCurrentItem() == viewPager
                            .getAdapter().getCount() - 1) {
                        // wrap-around page at the end
                        viewPager.setCurrentItem(1, false);
                    }
                    updateRainbowBarView();
                    updateStatusView();
                    updateInfoView();
                    updateHRMChartView();
                    updateHRMChartLevel();
                    updateSpeedChartView();
                    updateCadenceChartView();
                    updateGradientChartView();
                    updateInclineChartView();
                    updateFitnessChartPage();
                    // Only the idle branch rebuilds the fitness chart button listeners. The
                    // settling branch refreshes views only.
                    makeFitnessChartBtnListener();
                    System.gc();

                    break;

                case 2: // settling
                    // Any page change that reaches settling restarts the swap count.
                    i_swapPageCount = 0;
                    // page indicator follows the wrap-around pages

                    if (viewPager.getCurrentItem() == 0) {
                        updateInfoView();
                        ppoint.current_idx = viewPager.getAdapter().getCount() - 2;
                        ppoint.invalidate();

                    } else if (viewPager.getCurrentItem() == viewPager
                            .getAdapter().getCount() - 1) {
                        updateInfoView();
                        ppoint.current_idx = 1;
                        ppoint.invalidate();
                    } else {
                        ppoint.current_idx = viewPager.getCurrentItem();
                        ppoint.invalidate();
                    }

                    updateRainbowBarView();
                    updateStatusView();
                    updateInfoView();
                    updateHRMChartView();
                    updateHRMChartLevel();
                    updateSpeedChartView();
                    updateCadenceChartView();
                    updateGradientChartView();
                    updateInclineChartView();
                    updateFitnessChartPage();


                    break;
            }
        }
    };

    /**
     * Runs every 250 ms on handle_triggerTimer.
     */
    private final Runnable QuarterSecTimer = new Runnable() {
        // 0.25 seconds
        @Override
        public void run() {

            RunFitness();

            // The counter runs 0, 1, 2, 3 and then resets. flowSelect therefore runs on every
            // fourth 250 ms tick, once a second, while RunFitness runs on every tick.
            if (i_fitnessUpdateCnt < 3) {
                i_fitnessUpdateCnt++;
            } else {
                i_fitnessUpdateCnt = 0; // 1 seconds to update once
                flowSelect();
            }

            // The timer reposts itself unless the flow status is 3. Once status 3 is seen the loop
            // ends, and a new post is needed to restart it.
            if (i_StartFlowStatus != 3) {
                handle_triggerTimer.postDelayed(QuarterSecTimer, 250);// 0.25
                // Second
            }
        }
    };

    private final Runnable tool_popup = new Runnable() {
        @Override
        public void run() {
            // params must already be attached to page_tool_page. The edited object is set back so
            // the new height takes effect.
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_tool_page
                    .getLayoutParams();

            // The height grows by page_move_distance every 20 ms and snaps to pageHeight within
            // one step of it. With pageHeight 100 and a step of 30, the heights are 30, 60, 90,
            // then 100. page_move_distance must be positive or the repost never stops.
            if (params.height >= (pageHeight - page_move_distance)) {
                params.height = pageHeight;
                page_tool_page.setLayoutParams(params);
            } else {
                params.height += page_move_distance;
                page_tool_page.setLayoutParams(params);
                popup_tool.postDelayed(tool_popup, 20);
            }
        }
    };

    private final Runnable tool_popdown = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_tool_page
                    .getLayoutParams();

            // The height shrinks by one step every 20 ms until less than a step remains, then it
            // is set to 0. For example, 100 with a step of 30 goes 70, 40, 10, then 0. A step of 0
            // would repost forever.
            if (params.height < page_move_distance) {
                params.height = 0;
                page_tool_page.setLayoutParams(params);
            } else {
                params.height -= page_move_distance;
                page_tool_page.setLayoutParams(params);
                popdown_tool.postDelayed(tool_popdown, 20);
            }
        }
    };

    private final Runnable map_popup = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_map_page
                    .getLayoutParams();

            // This uses the same stepping as the tool page but applies it to the map page.
            if (params.height >= (pageHeight - page_move_distance)) {
                params.height = pageHeight;
                page_map_page.setLayoutParams(params);
            } else {
                params.height += page_move_distance;
                page_map_page.setLayoutParams(params);
                popup_map.postDelayed(map_popup, 20);
            }
        }
    };

    private final Runnable map_popdown = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_map_page
                    .getLayoutParams();

            // This collapses the map page in the same steps as tool_popdown.
            if (params.height < page_move_distance) {
                params.height = 0;
                page_map_page.setLayoutParams(params);

                // The compass sensor starts only after the map page has fully collapsed, and only
                // if the compass layout is present.
                if (b_view_exist_SPORT_COMPASS == true
                        && findViewById(R.id.id_compass_pin) != null) {
                    // start sensor for angle
                    startCompass();
                }

                System.gc();

            } else {
                params.height -= page_move_distance;
                page_map_page.setLayoutParams(params);
                popdown_map.postDelayed(map_popdown, 20);
            }
        }
    };


    private boolean b_onPause = false;

    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 dismisses the progress dialog pd. Other message codes are ignored.
                case 0:
                    pd.dismiss();
                    break;

            }
        }
    };


    View.OnClickListener id_sport_fitness_speed_inc_btn_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only modes 0 and 1 are produced here. Any other value is reset to 0.
            if (b_profile_diisplaymode == 0) {
                b_profile_diisplaymode = 1;
            } else {
                b_profile_diisplaymode = 0;
            }

            updateFitnessChartPage();
        }
    };


    final String[] ListStr = {"User Profile 1", "User Profile 2",
            "User Profile 3", "User Profile 4"};

    /////////////////////////////////// HRM ///////////////////////////////////////
    private String mDeviceAddress_HRM;
    private BluetoothLeService_nHRM mBluetoothLeService_HRM;

    private BluetoothGattCharacteristic Data_characteristic_HRM = null;
    private BluetoothGattCharacteristic Batt_characteristic_HRM = null;
    private int BattValue_HRM = -1;
    private boolean mConnected_HRM = false;
    private Handler handle_reConnectTimer_HRM = new Handler();

    private final ServiceConnection mServiceConnection_HRM = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {

            mBluetoothLeService_HRM = ((BluetoothLeService_nHRM.LocalBinder) service)
                    .getService();
            // If initialisation fails, the activity is finished. connect is still called
            // afterwards with mDeviceAddress_HRM, so the address has to be set before binding.
            if (!mBluetoothLeService_HRM.initialize()) {
                finish();
            }
            // Automatically connects to the device upon successful start-up
            // initialization.
            mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The service reference becomes null when the service disconnects, so later uses must
            // check it for null.
            mBluetoothLeService_HRM = null;
        }
    };

}
