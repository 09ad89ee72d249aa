/*
 * Passes the file name read by the base onCreate to TencentService.share and shows the answer
 * before going back to the result page.
 */
package pack.ala_coach;

import android.os.Bundle;

import share_service.TencentService;

/** Shares the workout of "str_fileName" on Tencent. */
public class TencentShareActivity extends ShareServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAnswer(TencentService.share(str_fileName));
	}
}
