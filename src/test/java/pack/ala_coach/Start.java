/*
 * Asserts nothing and only prints, so it passes whenever launching and the 2500 ms wait finish
 * without throwing.
 */
package pack.ala_coach;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start with Robolectric as its host: launches the manifest's launcher page, lets the
 * splash's delay pass, and prints the page that shows and its texts. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Activity splash = Pages.launch();
		System.out.println("Started: " + splash.getClass().getSimpleName());
		// The same 2500 ms the other tests let pass to get from the splash to the home tab.
		Activity page = Pages.next(2500);
		System.out.println("Showing: " + page.getClass().getSimpleName());
		System.out.print(Pages.texts(page.getWindow().getDecorView()));
	}
}
