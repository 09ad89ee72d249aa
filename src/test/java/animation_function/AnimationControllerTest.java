/*
 * Checks that AnimationController's fades change visibility on Robolectric's main looper, which
 * only moves when the test idles it for a given time: fadeIn must leave the view visible, and
 * fadeOut must hide it only after its timing has run.
 */
package animation_function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationControllerTest {

	@Test
	public void fadeInShowsAndFadeOutHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		// Starting invisible is what makes the fade in's switch to VISIBLE observable.
		frame.setVisibility(View.INVISIBLE);
		AnimationController ac = new AnimationController();

		ac.fadeIn(frame, 200, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, frame.getVisibility());

		ac.fadeOut(frame, 200, 300);
		// After 200 ms of the 500 that fadeOut's two numbers add to, the view must still show;
		// after a further 1000 ms it must be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, frame.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.INVISIBLE, frame.getVisibility());
	}
}
