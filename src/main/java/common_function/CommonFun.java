/*
 * Formatting and date helpers that share no state. They turn seconds into clock strings in four
 * layouts, a pace in seconds into mm:ss, a birth year into an age, and year, month and day into a
 * weekday number.
 */
package common_function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonFun {

    /**
     * 計算時間字串，Output：字串
     * @param i_sec    時間數值
     * @param u8_mode   控制輸出模式：0：HH:mm:ss ; 1：HH:mm ; 2：無小時時為 :mm:ss ; 3：無小時時為 mm:ss
     * @return		時間字串
     */
    public String makeTimeString(long i_sec, byte u8_mode) {
        String str_temp = "Error";
        int i_hour, i_minute;
        long i_sec_temp;

        // Negative input skips all formatting, so the result stays "Error". Any mode other than
        // 0–3 also leaves it as "Error".
        if (i_sec >= 0) {
            i_sec_temp = i_sec;
            // Splits the total seconds: 3725 gives 62 minutes and 5 seconds, then 1 hour, and the
            // minutes reduce to 2, so mode 0 yields 01:02:05.
            i_minute = (int) i_sec_temp / 60;			//TotalMinute
            i_sec_temp = i_sec - i_minute * 60;			//return second
            i_hour = (int) i_minute / 60;				//TotalHour

            i_minute -= i_hour * 60;					//return Minute

            if (u8_mode == 0) {
                str_temp = String.format("%02d:%02d:%02d", i_hour, i_minute, i_sec_temp);
            }else if(u8_mode == 1){
                str_temp = String.format("%02d:%02d", i_hour, i_minute);
            }else if(u8_mode == 2) {
                if(i_hour==0){
                    // With no hours, 125 seconds gives ":02:05", keeping the leading colon.
                    str_temp = String.format(":%02d:%02d", i_minute, i_sec_temp);
                } else {
                    str_temp = String.format("%02d:%02d:%02d", i_hour, i_minute, i_sec_temp);
                }
            }else if(u8_mode == 3) {
                if(i_hour==0){
                    str_temp = String.format("%02d:%02d", i_minute, i_sec_temp);
                } else {
                    str_temp = String.format("%02d:%02d:%02d", i_hour, i_minute, i_sec_temp);
                }
            }
        }

        return str_temp;
    }

    public String getPaceString(int i_PACE){
        String str_temp = "";
        String pace_min;
        String pace_sec;

        pace_min = String.format("%02d", i_PACE /60);
        pace_sec = String.format("%02d", i_PACE %60);

        // Paces up to 3600 seconds show as minutes:seconds, so 3600 gives 60:00 and 3601 gives
        // --:--.
        if(i_PACE<=3600) {
            str_temp = pace_min + ":" + pace_sec;
        }else {
            str_temp = "--:--";
        }

        return str_temp;
    }

    /**計算年齡
     * INPUT
     * @param i_birthday_year 出生年
     * @return 年齡
     */
    public int getAge(int i_birthday_year){
        // Counts whole calendar years only, so a birthday still to come this year is counted as
        // already passed.
        int i_thisYearTemp = Calendar.getInstance().get(java.util.Calendar.YEAR);
        int i_age = i_thisYearTemp-i_birthday_year;

        return  i_age;
    }


    public int getWeekday(int i_year, int i_month, int i_day){
        int weekday = 0;    //Sunday==1,Monday==2...
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over into
        // a later date instead of failing.
        String str_date = String.format("%04d%02d%02d", i_year, i_month, i_day);

        try {
            Date dt = sdf.parse(str_date);
            c.setTime(dt);
            weekday = c.get(Calendar.DAY_OF_WEEK);       //Sunday==1,Monday==2...
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Stays 0 only if parsing throws; otherwise it is 1 for Sunday through 7 for Saturday.
        return  weekday;
    }
}
