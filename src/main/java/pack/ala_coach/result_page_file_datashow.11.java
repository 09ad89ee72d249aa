package pack.ala_coach;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import common_function.HorizontalScrollViewListener;

/**
 * Result screen for a stored file. The note fields below are the single state that both the
 * preview and the edit views are drawn from, so changing a field needs a matching update call to
 * show it.
 */
public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener {

	//Note edit
	private int i_sport_idx = 0;
	/**
	 * Byte is signed in Java, so a stored value from 128 to 255 reads as negative here. Every
	 * switch below then takes its default branch, and every "> n" test is false.
	 */
	private byte u8_note_overall = 0;
	/**
	 * Intensity level, 0 to 6. Both the preview image and the edit row map it.
	 */
	private byte u8_note_intensity = 0;
	/**
	 * Mood, 1 to 5 for a chosen mood. Any other value leaves every mood button in the edit view
	 * disabled.
	 */
	private byte u8_note_mood = 0;
	/**
	 * Weather, 1 to 7 for a chosen weather. Any other value leaves every weather button in the
	 * edit view disabled.
	 */
	private byte u8_note_weather = 0;
	private String str_note_comment="";
	
	/*update view*/
	private void updateNotePreView() {
		
		/* workout */
		TextView id_note_preview_workout = (TextView)this.findViewById(R.id.id_note_preview_workout);
		// findViewById returns null when the id is not in the current content view, so each block
		// is skipped rather than throwing. This lets the method run whichever layout is showing.
		if(id_note_preview_workout != null) {
			switch(i_sport_idx) {
				case 0:
					// The title is the workout label, a slash, then the sport label, for example
					// "workout" + "/" + "run".
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.run));
				break;
				case 1:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.bike));
				break;
				case 2:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
				case 3:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.walk));
				break;
				case 4:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.hike));
				break;
				case 5:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.fitness));
				break;
				// An index outside 0 to 5 is titled as cardio.
				default:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
			}
		}
		/* weather */
		ImageView id_note_preview_weather = (ImageView) this.findViewById(R.id.id_note_preview_weather);
		if(id_note_preview_weather != null) {
			switch(u8_note_weather) {
			case 0://dis
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode1_dis);
				break;
			case 1://mode1
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode1_en);
				break;
			case 2://mode2
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode2_en);
				break;
			case 3://mode3
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode3_en);
				break;
			case 4://mode4
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode4_en);
				break;
			case 5://mode5
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode5_en);
				break;
			case 6://mode6
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode6_en);
				break;
			case 7://mode7
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode7_en);
				break;
			// A value outside 0 to 7 leaves whatever image the view already had, rather than
			// clearing it.
			default:
				break;
			}
		}
		/* intensity */
		ImageView id_note_preview_intensity = (ImageView) this.findViewById(R.id.id_note_preview_intensity);
		if(id_note_preview_intensity != null) {
			switch(u8_note_intensity) {
			case 0://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv0);
				break;
			case 1://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv1);
				break;
			case 2://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv2);
				break;
			case 3://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv3);
				break;
			case 4://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv4);
				break;
			case 5://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv5);
				break;
			case 6://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv6);
				break;
			// A value outside 0 to 6 keeps the image set earlier.
			default:
				break;
			}
		}
		/* moon */
		ImageView id_note_preview_moon = (ImageView) this.findViewById(R.id.id_note_preview_moon);
		if(id_note_preview_moon != null) {
			switch(u8_note_mood) {
			case 0:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode2_dis);
				break;
			case 1:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode1_en);
				break;
			case 2:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode2_en);
				break;
			case 3:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode3_en);
				break;
			case 4:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode4_en);
				break;
			case 5:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode5_en);
				break;
			// A value outside 0 to 5 keeps the image set earlier.
			default:
				break;
			}
		}
		
		/* record */
		TextView id_note_preview_record = (TextView)this.findViewById(R.id.id_note_preview_record);
		// The comment text is copied as is, so an edited comment shows only after this method runs
		// again.
		if(id_note_preview_record != null) {
			id_note_preview_record.setText(str_note_comment);
		}
	}
	
	/**
	 * Redraws every control of the note editor. Each helper writes to its own views, so the order
	 * of these calls does not change the result.
	 */
	private void updateNoteEditView() {
		/* workout */
		updateNoteEditView_Workout();
		/* overall rating */
		updateNoteEditView_OverallRating();
		/* intensity */
		updateNoteEditView_Intensity();
		/* mood */
		updateNoteEditView_Mood();
		/* weather */
		updateNoteEditView_Weather();
	}
	
	/**
	 * Sets the sport icon and title for the editor from i_sport_idx.
	 */
	private void updateNoteEditView_Workout() {
		ImageView id_note_edit_workout_img = (ImageView)this.findViewById(R.id.id_note_edit_workout_img);
		if(id_note_edit_workout_img != null) {
			switch(i_sport_idx) {
				case 0:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_run);
				break;
				case 1:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_bike);
				break;
				case 2:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_cardio);
				break;
				case 3:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_walk);
				break;
				case 4:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_hike);
				break;
				case 5:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_fitness);
					break;
				// An index outside 0 to 5 shows the run icon here.
				default:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_run);
				break;
			}
		}
		
		TextView id_note_edit_workout_title = (TextView)this.findViewById(R.id.id_note_edit_workout_title);
		if(id_note_edit_workout_title != null){
			switch(i_sport_idx) {
				case 0:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.run));
				break;
				case 1:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.bike));
				break;
				case 2:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
				case 3:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.walk));
				break;
				case 4:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.hike));
				break;
				case 5:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.fitness));
					break;
				// An index outside 0 to 5 is titled as cardio.
				default:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
			}
		}
	}
	
	/**
	 * Draws the five-star overall rating as a fill from the left, using only two images: enabled
	 * and disabled.
	 */
	private void updateNoteEditView_OverallRating() {
		/* img1 */
		View id_note_edit_ovrall_img1 = this.findViewById(R.id.id_note_edit_ovrall_img1);
		if(id_note_edit_ovrall_img1 != null){
			// Star k is lit when the rating is at least k. For example, a rating of 3 lights img1
			// to img3 and dims img4 and img5. A rating of 0 or below dims all five, and anything
			// above 5 lights all five.
			if(u8_note_overall > 0) {
				id_note_edit_ovrall_img1.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img1.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img2 */
		View id_note_edit_ovrall_img2 = this.findViewById(R.id.id_note_edit_ovrall_img2);
		if(id_note_edit_ovrall_img2 != null){
			if(u8_note_overall > 1) {
				id_note_edit_ovrall_img2.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img2.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img3 */
		View id_note_edit_ovrall_img3 = this.findViewById(R.id.id_note_edit_ovrall_img3);
		if(id_note_edit_ovrall_img3 != null){
			if(u8_note_overall > 2) {
				id_note_edit_ovrall_img3.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img3.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img4 */
		View id_note_edit_ovrall_img4 = this.findViewById(R.id.id_note_edit_ovrall_img4);
		if(id_note_edit_ovrall_img4 != null){
			if(u8_note_overall > 3) {
				id_note_edit_ovrall_img4.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img4.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img5 */
		View id_note_edit_ovrall_img5 = this.findViewById(R.id.id_note_edit_ovrall_img5);
		if(id_note_edit_ovrall_img5 != null){
			if(u8_note_overall > 4) {
				id_note_edit_ovrall_img5.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img5.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
	}
	
	/**
	 * Draws the six intensity levels, marking the one equal to u8_note_intensity.
	 */
	private void updateNoteEditView_Intensity() {
		/* intensity */
		View id_note_edit_intensity_lv1 = (View)this.findViewById(R.id.id_note_edit_intensity_lv1);
		View id_note_edit_intensity_lv2 = (View)this.findViewById(R.id.id_note_edit_intensity_lv2);
		View id_note_edit_intensity_lv3 = (View)this.findViewById(R.id.id_note_edit_intensity_lv3);
		View id_note_edit_intensity_lv4 = (View)this.findViewById(R.id.id_note_edit_intensity_lv4);
		View id_note_edit_intensity_lv5 = (View)this.findViewById(R.id.id_note_edit_intensity_lv5);
		View id_note_edit_intensity_lv6 = (View)this.findViewById(R.id.id_note_edit_intensity_lv6);
		// Intensity is redrawn only when all six level views exist. If any one is missing, none of
		// them change, so the row never shows a partial state.
		if((id_note_edit_intensity_lv1 != null) 
			&& (id_note_edit_intensity_lv2 != null)
			&& (id_note_edit_intensity_lv3 != null)
			&& (id_note_edit_intensity_lv4 != null)
			&& (id_note_edit_intensity_lv5 != null)
			&& (id_note_edit_intensity_lv6 != null)) {
			// Unlike the overall rating, this is not a running fill: exactly one level gets its
			// _mark image and the other five keep their plain image. A value of 0, or one outside
			// 0 to 6, leaves all six plain.
			switch(u8_note_intensity) {
			case 0:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 1:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1_mark);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 2:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2_mark);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 3:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3_mark);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 4:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4_mark);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 5:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5_mark);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 6:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6_mark);
				break;
			default:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			}
		}
	}
	
	/**
	 * Draws the five mood buttons as a single choice, each with its own enabled and disabled
	 * image.
	 */
	private void updateNoteEditView_Mood() {
		/* 1 */
		View id_note_edit_moon_1 = this.findViewById(R.id.id_note_edit_mood_1);
		if(id_note_edit_moon_1 != null) {
			// Only the button whose number equals the mood is enabled, so at most one is lit. A
			// mood of 0, or any value outside 1 to 5, shows all five disabled.
			if(u8_note_mood == 1) {
				id_note_edit_moon_1.setBackgroundResource(R.drawable.result_mood_mode1_en);
			}
			else {
				id_note_edit_moon_1.setBackgroundResource(R.drawable.result_mood_mode1_dis);
			}
		}
		/* 2 */
		View id_note_edit_moon_2 = this.findViewById(R.id.id_note_edit_mood_2);
		if(id_note_edit_moon_2 != null) {
			if(u8_note_mood == 2) {
				id_note_edit_moon_2.setBackgroundResource(R.drawable.result_mood_mode2_en);
			}
			else {
				id_note_edit_moon_2.setBackgroundResource(R.drawable.result_mood_mode2_dis);
			}
		}
		/* 3 */
		View id_note_edit_moon_3 = this.findViewById(R.id.id_note_edit_mood_3);
		if(id_note_edit_moon_3 != null) {
			if(u8_note_mood == 3) {
				id_note_edit_moon_3.setBackgroundResource(R.drawable.result_mood_mode3_en);
			}
			else {
				id_note_edit_moon_3.setBackgroundResource(R.drawable.result_mood_mode3_dis);
			}
		}
		/* 4 */
		View id_note_edit_moon_4 = this.findViewById(R.id.id_note_edit_mood_4);
		if(id_note_edit_moon_4 != null) {
			if(u8_note_mood == 4) {
				id_note_edit_moon_4.setBackgroundResource(R.drawable.result_mood_mode4_en);
			}
			else {
				id_note_edit_moon_4.setBackgroundResource(R.drawable.result_mood_mode4_dis);
			}
		}
		/* 5 */
		View id_note_edit_moon_5 = this.findViewById(R.id.id_note_edit_mood_5);
		if(id_note_edit_moon_5 != null) {
			if(u8_note_mood == 5) {
				id_note_edit_moon_5.setBackgroundResource(R.drawable.result_mood_mode5_en);
			}
			else {
				id_note_edit_moon_5.setBackgroundResource(R.drawable.result_mood_mode5_dis);
			}
		}
	}
	
	/**
	 * Draws the seven weather buttons as a single choice, each with its own enabled and disabled
	 * image.
	 */
	private void updateNoteEditView_Weather() {
		/* 1 */
		View id_note_edit_weather_1 = this.findViewById(R.id.id_note_edit_weather_1);
		if(id_note_edit_weather_1 != null) {
			// Only the button whose number equals the weather is enabled. A weather of 0, or any
			// value outside 1 to 7, shows all seven disabled.
			if(u8_note_weather == 1) {
				id_note_edit_weather_1.setBackgroundResource(R.drawable.result_weather_mode1_en);
			}
			else {
				id_note_edit_weather_1.setBackgroundResource(R.drawable.result_weather_mode1_dis);
			}
		}
		/* 2 */
		View id_note_edit_weather_2 = this.findViewById(R.id.id_note_edit_weather_2);
		if(id_note_edit_weather_2 != null) {
			if(u8_note_weather == 2) {
				id_note_edit_weather_2.setBackgroundResource(R.drawable.result_weather_mode2_en);
			}
			else {
				id_note_edit_weather_2.setBackgroundResource(R.drawable.result_weather_mode2_dis);
			}
		}
		/* 3 */
		View id_note_edit_weather_3 = this.findViewById(R.id.id_note_edit_weather_3);
		if(id_note_edit_weather_3 != null) {
			if(u8_note_weather == 3) {
				id_note_edit_weather_3.setBackgroundResource(R.drawable.result_weather_mode3_en);
			}
			else {
				id_note_edit_weather_3.setBackgroundResource(R.drawable.result_weather_mode3_dis);
			}
		}
		/* 4 */
		View id_note_edit_weather_4 = this.findViewById(R.id.id_note_edit_weather_4);
		if(id_note_edit_weather_4 != null) {
			if(u8_note_weather == 4) {
				id_note_edit_weather_4.setBackgroundResource(R.drawable.result_weather_mode4_en);
			}
			else {
				id_note_edit_weather_4.setBackgroundResource(R.drawable.result_weather_mode4_dis);
			}
		}
		/* 5 */
		View id_note_edit_weather_5 = this.findViewById(R.id.id_note_edit_weather_5);
		if(id_note_edit_weather_5 != null) {
			if(u8_note_weather == 5) {
				id_note_edit_weather_5.setBackgroundResource(R.drawable.result_weather_mode5_en);
			}
			else {
				id_note_edit_weather_5.setBackgroundResource(R.drawable.result_weather_mode5_dis);
			}
		}
		/* 6 */
		View id_note_edit_weather_6 = this.findViewById(R.id.id_note_edit_weather_6);
		if(id_note_edit_weather_6 != null) {
			if(u8_note_weather == 6) {
				id_note_edit_weather_6.setBackgroundResource(R.drawable.result_weather_mode6_en);
			}
			else {
				id_note_edit_weather_6.setBackgroundResource(R.drawable.result_weather_mode6_dis);
			}
		}
		/* 7 */
		View id_note_edit_weather_7 = this.findViewById(R.id.id_note_edit_weather_7);
		if(id_note_edit_weather_7 != null) {
			if(u8_note_weather == 7) {
				id_note_edit_weather_7.setBackgroundResource(R.drawable.result_weather_mode7_en);
			}
			else {
				id_note_edit_weather_7.setBackgroundResource(R.drawable.result_weather_mode7_dis);
			}
		}
	}
}
