/*
 * Checks the bottom tab bar. The launcher page is FullscreenActivity and gives way to the home tab
 * after 2500 ms. From home, each of the four tab buttons opens its own page.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

	@Test
	public void startOpensHomeTab() {
		assertTrue(Pages.launch() instanceof FullscreenActivity);
		assertEquals(main_page_home.class, Pages.next(2500).getClass());
	}

	@Test
	public void eachTabOpensItsPageFromHome() {
		Pages.launch();
		Activity home = Pages.next(2500);
		// Clicking the home button on the home page itself is expected to give null from
		// Pages.click, while from the result tab the same button leads back to home.
		assertEquals(null, Pages.click(home, R.id.dummy_button1));
		Activity result = Pages.click(home, R.id.dummy_button2);
		assertEquals(main_page_result.class, result.getClass());
		assertEquals(main_page_home.class, Pages.click(result, R.id.dummy_button1).getClass());
		assertEquals(main_page_health.class, Pages.click(home, R.id.dummy_button3).getClass());
		assertEquals(main_page_setting.class, Pages.click(home, R.id.dummy_button4).getClass());
	}
}
