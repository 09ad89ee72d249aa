/*
 * Shows a list whose first row is a fixed choice and whose other rows are the names of the sub
 * folders of the Music folder on external storage, lets the user check one row, and sends the
 * choice back to routine_set_page_music together with three values it received. onCreate builds
 * the list with its first entry, starts a worker thread that collects the folder names, reads the
 * incoming extras, wires the tab bar and back button, and sets the adapter. The worker's result
 * later replaces list through the handler, which refreshes the adapter. The checked row is kept in
 * str_routine_music_album, with the first row kept as an empty string, and all four values travel
 * in and out under the same bundle keys.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class routine_music_page_playlist extends Activity{
    /**
     * Rows of the album list in display order; entry 0 is the fixed first choice added by
     * make_playlist, and the handler swaps in a new list once the folder search ends.
     */
    private List<String> list;
    /**
     * Row that getView draws with a checked box; the worker thread sets it to the position of the
     * incoming album, or 0 when none of rows 1 and up matches.
     */
    private int i_check_idx;
    private ProgressDialog pd;
    /**
     * Message code the worker sends to hander when the search is done; handleMessage acts on no
     * other code.
     */
    protected static final int SEARCH_MUSIC_SUCCESS = 0;
    
    /**
     * Kept as a field so that hander can reach the adapter set in loadMusicAlbum.
     */
    ListView routine_music_album_list;
    
    // parameter
    private String       str_routine_name = new String();
    /**
     * The routine name, sport mode and outdoor values are only carried here: read from the
     * incoming extras and written back unchanged by backPage.
     */
    private int          i_routine_sportmode = 0;
    private int          i_routine_outdoor = 0;
    
    /**
     * Album checked in the list, or an empty string for the first row; the only one of the four
     * values this activity changes.
     */
    private String       str_routine_music_album = new String();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.routine_music_page_playlist);
        
        // initValue must run before initUI, since loadMusicAlbum reads list, which initValue
        // creates and fills with its first entry.
        initValue();
        initListener();
        initUI();
    }
    
    private void initValue() {
        list = new ArrayList<String>();
        
        make_playlist();
        
        // Defaults are set first, so any key missing from the extras leaves its field at zero or
        // an empty string.
        initParameters();
        getParameters();
    }
    
    void initUI() {
        // Index 0 marks the first tab as focused and the other three as plain.
        setImasge(0);
        initListView();
    }
    
    void initListener() {
        // Each tab's image and its label open the same page, so both get the same listener.
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    }
    
    private void initListView() {
        // At this point list holds only the first entry, so the adapter starts with one row; the
        // folder names arrive later through hander, which runs on this same main thread only after
        // onCreate returns.
        loadMusicAlbum();
        
        ListView   album_list;
        
        album_list = (ListView) findViewById(R.id.routine_music_album_list);
        album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                View       subview;
                ImageView  tmp_iv;
                
                ListView   album_list;
                
                album_list = (ListView) findViewById(R.id.routine_music_album_list);
                
                // only the visible rows exist as child views
                for(int iIdx=0;iIdx<album_list.getChildCount();iIdx++) {
                    subview = album_list.getChildAt(iIdx);
                    tmp_iv = (ImageView) subview.findViewById(R.id.img_checkbox);
                    tmp_iv.setImageResource(android.R.drawable.checkbox_off_background); 
                }

                // The clicked row is checked after all visible rows are cleared, so only one
                // visible box shows as checked.
                tmp_iv = (ImageView) view.findViewById(R.id.img_checkbox); 
                tmp_iv.setImageResource(android.R.drawable.checkbox_on_background); 
                
                // Row 0 is stored as an empty string rather than its label; for example clicking
                // row 2 of [first, Jazz, Rock] stores Rock, while clicking row 0 stores an empty
                // string, which the worker's loop from index 1 never matches, so the next visit
                // checks row 0 again.
                if(position==0) {
                    str_routine_music_album = "";
                }
                else {
                    str_routine_music_album = list.get(position);
                }
            }
        });
    }
    
    private void loadMusicAlbum() {
        routine_music_album_list = (ListView) findViewById(R.id.routine_music_album_list);
        // During onCreate list already holds the first entry from make_playlist, so the else
        // branch runs and the adapter is set.
        if(list.size()==0) {
            routine_music_album_list.setVisibility(View.GONE);
        }
        else {
            BaseAdapter ba = new BaseAdapter(){
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public Object getItem(int position) {
                    // Rows are built straight from list in getView, so item lookups return null
                    // and every id is 0.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View     view;
                    TextView mTitleView;
                    ImageView img_checkbox;
                    
                    // A new row view is inflated on every call instead of reusing convertView, so
                    // a row never carries a checked box over from another position.
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_playlist_listitem, null);
                    mTitleView = (TextView)view.findViewById(R.id.ItemTitle);
                    mTitleView.setText((String) list.get(position));
                    
                    img_checkbox = (ImageView)view.findViewById(R.id.img_checkbox);
                    
                    // The background depends on where the row sits: with three rows, position 0
                    // gets the top selector, 1 the between selector and 2 the bottom one; a single
                    // row gets the one-item selector.
                    if(position==0) {
                        if(list.size()==1)
                            view.setBackgroundResource(R.layout.table_one_item_selector);
                        else
                            view.setBackgroundResource(R.layout.table_top_selector);
                    }
                    else if(position==list.size()-1)
                        view.setBackgroundResource(R.layout.table_bottom_selector);
                    else
                        view.setBackgroundResource(R.layout.table_between_selector);
                    
                    // Only the checked row has its image set here; every other row keeps the image
                    // from the row layout.
                    if(i_check_idx==position) {
                        img_checkbox.setImageResource(android.R.drawable.checkbox_on_background);
                    }
                    return view;
                }
                
            };
            routine_music_album_list.setAdapter(ba);
        }
    }
    
    private void setImasge(int imgIdx) {
        ImageButton ib1,ib2,ib3,ib4;
        LinearLayout ll1,ll2,ll3,ll4;
        
        ib1 = (ImageButton) findViewById(R.id.dummy_button1);
        ib2 = (ImageButton) findViewById(R.id.dummy_button2);
        ib3 = (ImageButton) findViewById(R.id.dummy_button3);
        ib4 = (ImageButton) findViewById(R.id.dummy_button4);
        ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
        ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
        ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
        ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
        // Index 0 to 3 focuses one tab image and its bar background and unfocuses the other three;
        // any other index changes nothing.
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
    
    private void gotoPage(int pageIdx) {
        Intent   intent;
        
        // Each case opens one main page and finishes this activity; an index outside 0 to 3 does
        // nothing.
        switch(pageIdx) {
        case 0:
            intent = new Intent();
            intent.setClass(this,
                    main_page_home.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the target page is already in the task, the
            // activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        case 1:
            intent = new Intent();
            intent.setClass(this,
                    main_page_result.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        case 2:
            intent = new Intent();
            intent.setClass(this,
                    main_page_health.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        case 3:
            intent = new Intent();
            intent.setClass(this,
                    main_page_setting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        }
    }
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backPage();
        }
    };
    
    private void getParameters() {
        Bundle bundle = getIntent().getExtras();
        // Each key is read only when present, so a missing one keeps the default from
        // initParameters.
        if(bundle.containsKey("str_routine_name"))
            str_routine_name = bundle.getString("str_routine_name");
        if(bundle.containsKey("i_routine_sportmode"))
            i_routine_sportmode = bundle.getInt("i_routine_sportmode");
        if(bundle.containsKey("i_routine_outdoor"))
            i_routine_outdoor = bundle.getInt("i_routine_outdoor");
        if(bundle.containsKey("str_routine_music_album"))
            str_routine_music_album = bundle.getString("str_routine_music_album");
    }
    
    private void setParameters(Bundle bundle) {
        // Writes the same four keys that getParameters reads.
        bundle.putString("str_routine_name", str_routine_name);
        bundle.putInt("i_routine_sportmode", i_routine_sportmode); 
        bundle.putInt("i_routine_outdoor", i_routine_outdoor); 
        bundle.putString("str_routine_music_album", str_routine_music_album); 
    }
    
    private void initParameters() {
        str_routine_name = "";
        i_routine_sportmode = 0; 
        i_routine_outdoor = 0; 
        str_routine_music_album = ""; 
    }
    
    private void make_playlist() {
        list.clear();
        
        list.add(getString(R.string.song_by_song));
        
        // Without mounted external storage no thread starts, no dialog is shown and hander never
        // runs, so list keeps only its first entry.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The dialog is indeterminate and stays up until hander dismisses it.
            pd = ProgressDialog.show(this, "", "Searching Music", true);
            
            new Thread(new Runnable(){
                String ext[] = { ".mp3" };
                File rootPath = Environment.getExternalStorageDirectory();
                // The Music folder of the external storage directory. Example: /storage/emulated/0
                // gives /storage/emulated/0/Music.
                File file = new File(rootPath, "Music");
                // The albums are added to a copy of list, which the handler puts in its place on
                // the main thread, where the adapter reads it.
                List<String> albums = new ArrayList<String>(list);
                
                @Override
                public void run() {
                    int iCnt;
                    // albums starts with the first entry, so folder names land at index 1 and up.
                    search(file,ext,albums);
                    
                    i_check_idx = 0;
                    // The loop starts at 1 so only folder rows can match, the first match wins and
                    // no match leaves row 0; for example albums [first, Jazz, Rock] with
                    // str_routine_music_album Rock gives i_check_idx 2.
                    for(iCnt = 1; iCnt < albums.size();iCnt++) {
                        if( ((String)albums.get(iCnt)).equals(str_routine_music_album) ) {
                            i_check_idx = iCnt;
                            break;
                        }
                    }
                    // The dialog is dismissed and the albums handed on through the handler so that
                    // this runs on the thread that owns the handler, not on this worker thread.
                    hander.obtainMessage(SEARCH_MUSIC_SUCCESS, albums).sendToTarget();
                }
            }).start();
            
        } else {
            Toast.makeText(this, "Please insert extern storage", Toast.LENGTH_LONG).show();
        }
    }
    
    // adds the names of the sub folders of the given folder to albums
    private void search(File file, String[] ext, List<String> albums) {
        // Only the direct sub folders are added, not files or deeper levels; for example a Music
        // folder holding Rock and a.mp3 adds just Rock. Names come in the order listFiles returns
        // them, which the File API does not fix, and a null result adds nothing.
        if (file != null && file.isDirectory()) {
            File[] listFile = file.listFiles();
            int i;
            if (listFile != null) {
                for (i = 0; i < listFile.length; i++) {
                    if (listFile[i].isDirectory()) {
                        String filename = listFile[i].getName();
                        
                        albums.add(filename);
                    }
                }
            }
        }
    }
    
    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper and handleMessage runs there.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SEARCH_MUSIC_SUCCESS:
                // Swapping the reference is enough, since each adapter method reads the list field
                // afresh on every call.
                list = (List<String>) msg.obj;
                ((BaseAdapter) routine_music_album_list.getAdapter()).notifyDataSetChanged();
                pd.dismiss();
                break;
            default:
                break;
            }
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the on-screen back button; every key returns false and the
        // superclass method is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return false;
        }
        return false;
    }
    
    private void backPage() {
        Intent   intent;

        intent = new Intent();
        // Opens routine_set_page_music with FLAG_ACTIVITY_CLEAR_TOP and all four values, including
        // the album chosen here, then finishes this activity.
        intent.setClass(this,
                routine_set_page_music.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        setParameters(bundle);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        
    }
    
}
