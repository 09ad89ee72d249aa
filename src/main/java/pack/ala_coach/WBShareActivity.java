/*
 * Passes the file name read by the base onCreate to WeiboService.share, shows its answer, and
 * returns to the result page.
 */
package pack.ala_coach;

import android.os.Bundle;

import share_service.WeiboService;

/** Shares the workout of "str_fileName" on Weibo. */
public class WBShareActivity extends ShareServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAnswer(WeiboService.share(str_fileName));
	}
}
