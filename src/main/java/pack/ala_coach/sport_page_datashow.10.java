package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import animation_function.AnimationController;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class sport_page_datashow  extends Activity
		implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener {

	private		List<String>	list;
	private		MediaPlayer		mp;
	private		ProgressDialog	pd;
	
	private		int				int_unit = 0;
	private		int				int_max_heart_rate = 190;

	/**
	 * Zone thresholds are set as percentages of int_max_heart_rate 190, rounded down: 90% is 171,
	 * 80% is 152, 70% is 133, 60% is 114 and 50% is 95. If the maximum changes, these five must be
	 * recomputed with it.
	 */
	private		int				i_heart_rate_90p = 171;
	private		int				i_heart_rate_80p = 152;
	private		int				i_heart_rate_70p = 133;
	private		int				i_heart_rate_60p = 114;
	private		int				i_heart_rate_50p = 95;

	private		boolean			b_zone_visual_alert = false;
	private		int				zone_show_PreZone = 0;
	
	private		int				i_sport_idx = 2;
	
	private		boolean			sensorDetectFrameOn = false;

	private		long			i64_duration = 0;

	private		int				i_sport_data_HRM = 0;
    private		int				i_sport_data_KCAL = 0;
    private		int				i_sport_data_DISTANCE = 0;
    private		int				i_sport_data_STEPS = 0;
    
    private		int				i_routine_mode = -1;				/** 0 => music album, 1 => time, 2 => distance, 3 => kcal, 4 => zone, 5 => steps */
    
	public 		String			str_routine_music_album = null;		/** 選擇快取音樂 */

    private 	int				i_routine_time_secs = 0;			/** 時間 (秒) */
    private 	int				i_routine_distance = 0;				/** 距離 */
    private 	int				i_routine_kcal = 0;
    private 	int				i_routine_zone_mode = 0;			/** 0: time, 1: Distance */
    private 	int				i_routine_warmup_zone_idx = 0;		/** WarmUp zone index */
    private 	int				i_routine_warmup_time = 0;			/** WarmUp time (s) */
    private 	int				i_routine_warmup_distance = 0;		/** WarmUp distance */
    private 	int				i_routine_workout_zone_idx = 0;		/** Workout zone index */
    private 	int				i_routine_workout_time = 0;			/** Workout time (s) */
    private 	int				i_routine_workout_distance = 0;		/** Workout distance */
    private 	int				i_routine_cooldown_zone_idx = 0;	/** CoolDown zone index */
    private 	int				i_routine_cooldown_time = 0;		/** CoolDown time (s) */
    private 	int				i_routine_cooldown_distance = 0;	/** CoolDown distance */
    private 	int				i_routine_step = 0;					/** 步數 */

    private		int				i_status_for_routine = 0;

    private 	int				i_voiceCnt = 0;

	private		boolean			b_target_completion = false;

	private		int				currIndex = 0;
	private		int				currState = 0; 		//0：Stop 1：Play 2：Pause

	public class MyThread implements Runnable {
		String pathName = "/0/Music";
		String[] ext = {".mp3"}; // 要查詢的文件類型
		File rootPath = Environment.getExternalStorageDirectory();
		File file;

		public MyThread(Object i_str_routine_music_album) {
			// A non-null album that is not a String throws ClassCastException here.
			if(null != i_str_routine_music_album)
				pathName += "/" + (String)i_str_routine_music_album;
			
			// The search root is the parent of external storage plus "/0/Music" and the optional
			// album. With storage at /storage/emulated/0, this gives
			// /storage/emulated/0/Music/<album>.
			file = new File(rootPath.getParent() + pathName);
		}

		@Override
		public void run() {

			// Runs off the UI thread. Message 0 to hander is sent only after the whole tree has
			// been walked.
			search(file, ext);
			hander.sendEmptyMessage(0);
		}

	}
	private void backPage() {
		
		Intent intent = new Intent(); 
		intent.setClass(sport_page_datashow.this, main_page_home.class); 
		// CLEAR_TOP reuses an existing home activity and drops everything above it. This page then
		// finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		sport_page_datashow.this.startActivity(intent); 
		this.finish();		
	}
	
	/** Start new Page */
	private void gotoFileContent(String str_fileName)
	{	
		Intent intent = new Intent(); 
		intent.setClass(this, result_page_file_datashow.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		
		Bundle bundle = new Bundle();
		// The result page reads the file name under the key "str_fileName".
		bundle.putString("str_fileName", str_fileName);
		intent.putExtras(bundle); 		
		
		this.startActivity(intent); 
		this.finish();
	}
	
    // 音樂撥放
	private void initMusic() {
		list = new ArrayList<String>();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this); // 完成時調用的方法
		mp.setOnErrorListener(this); // 當錯誤時調用的方法
		make_playlist();

	}
	
	private void releaseMusic()
	{
		if (mp != null) {
			// stop() is only called while playing. release() always runs, after which mp must not
			// be used again.
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}		
	}

	private void make_playlist() {
		// The playlist is emptied before each search, so tracks from an earlier album do not
		// linger.
		list.clear();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// This dialog stays up until something dismisses it after the search finishes.
			pd = ProgressDialog.show(this, "", "Searching Music", true);
			
			Runnable r = new MyThread(str_routine_music_album);
			new Thread(r).start();
			
		} else
			Toast.makeText(this, "Please insert extern storage", 1).show();
	}

	// 音樂搜索
	private void search(File file, String[] ext) {
		if (file != null) {
			if (file.isDirectory()) {
				File[] listFile = file.listFiles();
				if (listFile != null) {
					for (int i = 0; i < listFile.length; i++) {
						search(listFile[i], ext);
					}
				}
			} else {
				String filename = file.getAbsolutePath();
				// Matching is case-sensitive, so ".MP3" files are skipped. The break stops a file
				// from being added twice when several extensions match.
				for (int i = 0; i < ext.length; i++) {
					if (filename.endsWith(ext[i])) {
						list.add(filename);
						break;
					}
				}
			}
		}
	}

	// 撥放音樂
	private void play() {
		// currState follows the comment on its field: 0 stop, 1 play, 2 pause. A press in state 0
		// loads the track at currIndex, and later presses toggle between pause and resume.
		switch (currState) {
		case 0:
			start();
			ImageButton btn_play = (ImageButton) findViewById(R.id.btn_play);
			btn_play.setBackgroundResource(R.layout.selector_sport_bar_pause);
			break;
		case 1:
			mp.pause();
			((ImageButton) findViewById(R.id.btn_play))
					.setBackgroundResource(R.layout.selector_sport_bar_play);
			currState = 2;
			break;
		case 2:
			mp.start();
			ImageButton btn_play2 = (ImageButton) findViewById(R.id.btn_play);
			btn_play2.setBackgroundResource(R.layout.selector_sport_bar_pause);
			currState = 1;
			break;
		default:
			break;
		}
	}

	// 切換歌曲文件
	private void next() {
		// Past the last track, playback wraps round to the first.
		if (currIndex + 1 < list.size()) {
			currIndex++;
			start();
		} else{
			currIndex = 0;
			start();
		}
	}

	// 播放
	private void start() {
		
		if (list.size() > 0 && currIndex < list.size()) { // 歌單不為空
			String SongPath = list.get(currIndex);
			// setDataSource is only accepted in the idle state, so the player is reset first, even
			// when switching tracks mid-song.
			mp.reset();
			try {
				mp.setDataSource(SongPath);
				mp.prepare();
				mp.start();
				currState = 1;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else
			Toast.makeText(this, "playlist empty", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (list.size() > 0) {
			next(); // 自動播放下首歌
		} else {
			Toast.makeText(this, "Playlist is empty", 0).show();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so playback moves on
		// to the next track.
		mp.reset(); // 錯誤時，復位處理狀態
		return false;
	}

	//-------------------------------------------------------------------
	
	private		void getParameters()
	{
		Bundle bundle = this.getIntent().getExtras();		
		
		if(null != bundle)
		{				
			/** routine mode info */
			if(bundle.containsKey("i_routine_mode")) i_routine_mode = bundle.getInt("i_routine_mode");				

			switch(i_routine_mode)
			{
			case 0:
				if(bundle.containsKey("str_routine_music_album")) str_routine_music_album = bundle.getString("str_routine_music_album");				
				break;
			case 1:								
				if(bundle.containsKey("i_routine_time_secs")) i_routine_time_secs = bundle.getInt("i_routine_time_secs");				
				break;
			case 2:								
				if(bundle.containsKey("i_routine_distance")) i_routine_distance = bundle.getInt("i_routine_distance");				
				break;
			case 3:								
				if(bundle.containsKey("i_routine_kcal")) i_routine_kcal = bundle.getInt("i_routine_kcal");				
				break;
			case 4: /** zone */								
				if(bundle.containsKey("i_routine_zone_mode")) i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");				
				
				if(bundle.containsKey("i_routine_warmup_zone_idx")) i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");				
				if(bundle.containsKey("i_routine_warmup_time")) i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");				
				if(bundle.containsKey("i_routine_warmup_distance")) i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");				
				
				if(bundle.containsKey("i_routine_workout_zone_idx")) i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");				
				if(bundle.containsKey("i_routine_workout_time")) i_routine_workout_time = bundle.getInt("i_routine_workout_time");
				if(bundle.containsKey("i_routine_workout_distance")) i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");				
				
				if(bundle.containsKey("i_routine_cooldown_zone_idx")) i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");				
				if(bundle.containsKey("i_routine_cooldown_time")) i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");				
				if(bundle.containsKey("i_routine_cooldown_distance")) i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");				
				break;
			case 5:
				if(bundle.containsKey("i_routine_step")) i_routine_step = bundle.getInt("i_routine_step");				
				break;
			}
			
			/** general info */ 
			if(bundle.containsKey("i_routine_distance")) i_routine_distance = bundle.getInt("i_routine_distance");
		}
		
	}
	
	/**
	 * Always returns false. Completion is signalled through b_target_completion and exitOperation,
	 * not through the return value.
	 */
	private		boolean checkTarget()
	{		
		if(i_routine_mode != -1)
		{
			switch(i_routine_mode)
			{
			case 1: /** time */
				// The test is strictly greater than, so a 600 s target completes at 601 s. The
				// zone phases use greater-or-equal.
				if(i64_duration > i_routine_time_secs)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			case 2: /** Distance */
			{
				// Distance is divided by 10 first. For unit 0, when i_sport_idx is not 5, it is
				// scaled by the kilometre-to-mile factor and truncated. For example, 12345 becomes
				// 1234, and then 766.
				int i_distTemp = i_sport_data_DISTANCE/10;
				if(int_unit == 0 && i_sport_idx != 5)
					i_distTemp = (int)((float)i_distTemp * 0.6213712f);
				
				if(i_distTemp >= i_routine_distance)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			}
			case 3: /** kcal */
				if(i_sport_data_KCAL >= i_routine_kcal)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			case 4: /** HR Zone */				
				if(i_routine_zone_mode == 1)
					checkTargetHRZ_distance();
				else
					checkTargetHRZ_time();

				updateZoneLabel();
				showZoneTips();
				break;
			case 5: 
				if(i_sport_data_STEPS >= i_routine_step)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			}
		}
		
		return false;
	}
	
	private	void	checkTargetHRZ_distance()
	{		
		// This uses the same scaling as the distance target. Keep the two in step, or the phase
		// changes will disagree with mode 2.
		int i_distTemp = i_sport_data_DISTANCE/10;
		if(int_unit == 0 && i_sport_idx != 5)
			i_distTemp = (int)((float)i_distTemp * 0.6213712f);				
		
		switch(i_status_for_routine)
		{
		case 0: /** Warm-Up */
			if(i_distTemp >= i_routine_warmup_distance)
			{
				i_status_for_routine = 1;
				speechTTS("workout");
			}
			break;
		case 1: /** Workout */
			// Phase limits are cumulative. With warm-up 300, workout 1200 and cool-down 300, the
			// workout starts at 300, the cool-down at 1500, and the routine ends at 1800.
			if(i_distTemp >= i_routine_warmup_distance + i_routine_workout_distance)
			{
				i_status_for_routine = 2;
				speechTTS("cool down");
			}
			break;
		case 2: /** CoolDown */
			if(i_distTemp >= i_routine_warmup_distance + i_routine_workout_distance + i_routine_cooldown_distance)
			{
				b_target_completion = true;
				exitOperation();
				
				// Resetting to warm-up after completion means that any further calls start the
				// phase sequence again from zero distance.
				i_status_for_routine = 0;
			}			
			break;
		}
	}
	
	private	void	checkTargetHRZ_time()
	{
		switch(i_status_for_routine)
		{
		case 0: /** Warm-Up */
			if(i64_duration >= i_routine_warmup_time)
			{
				// Setting 5 here silences tips for this call and the next four, because
				// showZoneTips runs later in the same checkTarget pass and decrements the count at
				// once. The spoken phase name is therefore not talked over.
				i_voiceCnt = 5;
				i_status_for_routine = 1;
				speechTTS("workout");
			}
			break;
		case 1: /** Workout */
			if(i64_duration >= i_routine_warmup_time + i_routine_workout_time)
			{
				i_voiceCnt = 5;
				i_status_for_routine = 2;
				speechTTS("cool down");
			}
			break;
		case 2: /** CoolDown */
			if(i64_duration >= i_routine_warmup_time + i_routine_workout_time + i_routine_cooldown_time)
			{
				b_target_completion = true;
				exitOperation();
				
				i_status_for_routine = 0;
			}			
			break;
		}
	}
	
	private	void	updateZoneLabel()
	{
		TextView	id_fitness_state_lab = (TextView) findViewById(R.id.id_fitness_state_lab);
		
		if(id_fitness_state_lab != null)
		{
			id_fitness_state_lab.setVisibility(View.VISIBLE);
			
			switch(i_status_for_routine)
			{
			case 0: /** Warm-up */
				id_fitness_state_lab.setText(getResources().getString(R.string.warm_up));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_orange));
				break;
			case 1: /** Workout */
				id_fitness_state_lab.setText(getResources().getString(R.string.workout));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_green));
				break;
			case 2: /** CoolDown */
				id_fitness_state_lab.setText(getResources().getString(R.string.cool_down));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_blue));
				break;
			}
		}		
	}
	
	private	void	showZoneTips()
	{		
		if(i_voiceCnt > 0) i_voiceCnt--;
		else
		{
			int i_routine_zone_idx = i_routine_warmup_zone_idx;
			
			switch(i_status_for_routine)
			{
			case 0: /** Warm-up */
				i_routine_zone_idx = i_routine_warmup_zone_idx;
				break;
			case 1: /** Workout */
				i_routine_zone_idx = i_routine_workout_zone_idx;
				break;
			case 2: /** CoolDown */
				i_routine_zone_idx = i_routine_cooldown_zone_idx;				
				break;
			}
			
			// Each zone index N accepts the band between two adjacent thresholds, with both edges
			// included. For zone 0, a rate from 95 to 114 gives no tip. Zone 4 tops out at
			// int_max_heart_rate. An index outside 0 to 4 never tips.
			switch(i_routine_zone_idx)
			{
			case 0:
				if(i_sport_data_HRM < i_heart_rate_50p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_60p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 1:
				if(i_sport_data_HRM < i_heart_rate_60p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_70p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 2:
				if(i_sport_data_HRM < i_heart_rate_70p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_80p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 3:
				if(i_sport_data_HRM < i_heart_rate_80p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_90p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 4:
				if(i_sport_data_HRM < i_heart_rate_90p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > int_max_heart_rate)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			}
			
			// After a tip, the next three calls stay silent, so tips come at most every fourth
			// call.
			i_voiceCnt = 3;
		}
		
	}		
	
	private	void	hrz_tips_Frame(int i_updown) /** 0:up, 1:down */
	{
		FrameLayout frame_hrz_tips = (FrameLayout) findViewById(R.id.id_frame_hrz_tips);	
		TextView id_hrz_tips_text = (TextView) findViewById(R.id.id_hrz_tips_text);
		
		if(frame_hrz_tips != null && id_hrz_tips_text != null)
		{
			
			if(i_updown == 0)
				id_hrz_tips_text.setBackground(getResources().getDrawable(R.drawable.arrow_up));
			else
				id_hrz_tips_text.setBackground(getResources().getDrawable(R.drawable.arrow_down));			
			
			if(frame_hrz_tips != null)
			{
				AnimationController	ac = new AnimationController();
				ac.fadeIn(frame_hrz_tips, 200, 0);
				ac.fadeOut(frame_hrz_tips, 200, 800);
			}
		}
	}
	
	private	void	hrz_zone_show_Frame()		
	{
		if(b_zone_visual_alert)
		{
			FrameLayout frame_hrz_show_zone = (FrameLayout) findViewById(R.id.id_frame_hrz_show_zone);	
			TextView id_show_zone_name_text = (TextView) findViewById(R.id.id_show_zone_name_text);
			TextView id_show_zone_range_text = (TextView) findViewById(R.id.id_show_zone_range_text);
		
			int		zone_show_NowZone;
			String	str_zoneName;
			String	str_zoneRange;
			
			// Comparisons are strict, so a rate equal to a threshold belongs to the lower zone.
			// For example, 171 is zone 4 and 172 is zone 5.
			if(i_sport_data_HRM > int_max_heart_rate)
			{
				zone_show_NowZone = 6;
				str_zoneName = getResources().getString(R.string.fitness_lv6);
				str_zoneRange = getResources().getString(R.string.over) + " " + int_max_heart_rate + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_90p)
			{
				zone_show_NowZone = 5;
				str_zoneName = getResources().getString(R.string.fitness_lv5);
				str_zoneRange = i_heart_rate_90p + " " + getResources().getString(R.string.to)  + " " + int_max_heart_rate + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_80p)
			{
				zone_show_NowZone = 4;
				str_zoneName = getResources().getString(R.string.fitness_lv4);
				str_zoneRange = i_heart_rate_80p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_90p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_70p)
			{
				zone_show_NowZone = 3;
				str_zoneName = getResources().getString(R.string.fitness_lv3);
				str_zoneRange = i_heart_rate_70p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_80p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_60p)
			{
				zone_show_NowZone = 2;
				str_zoneName = getResources().getString(R.string.fitness_lv2);
				str_zoneRange = i_heart_rate_60p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_70p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_50p)
			{
				zone_show_NowZone = 1;
				str_zoneName = getResources().getString(R.string.fitness_lv1);
				str_zoneRange = i_heart_rate_50p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_60p + " BPM";
			}
			else
			{
				zone_show_NowZone = 0;
				str_zoneName = getResources().getString(R.string.fitness_lv0);
				str_zoneRange = getResources().getString(R.string.below) + " " + i_heart_rate_50p + " BPM";
			}
			
			// The popup only appears when the zone changes. zone_show_PreZone starts at 0, so a
			// first reading in zone 0 shows nothing.
			if(zone_show_PreZone != zone_show_NowZone)
			{
				if(id_show_zone_name_text != null)
					id_show_zone_name_text.setText(str_zoneName);
				if(id_show_zone_range_text != null)
					id_show_zone_range_text.setText(str_zoneRange);
				
				if(frame_hrz_show_zone != null)
				{
					AnimationController	ac = new AnimationController();
					ac.fadeIn(frame_hrz_show_zone, 200, 0);
					ac.fadeOut(frame_hrz_show_zone, 200, 2000);
				}
				zone_show_PreZone = zone_show_NowZone;
			}
		}
	}
	
	private	void	sensorDetectFrame(boolean b_show)
	{
		// The flag is recorded before the view is touched. Sensors are set up before the frame
		// becomes visible.
		sensorDetectFrameOn	= b_show;
		
		final FrameLayout	frame_sensor_detect = (FrameLayout) findViewById(R.id.id_frame_sensor_detect);	
		
		if(b_show)
		{
			sensorDetectFrameSetSensors();
			frame_sensor_detect.setVisibility(View.VISIBLE);
		}
		else
		{
			frame_sensor_detect.setVisibility(View.INVISIBLE);
		}
	}	
	
}
