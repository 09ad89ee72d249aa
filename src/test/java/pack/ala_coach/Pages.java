/*
 * Runs the app's activities under Robolectric the way the system would, so that tests can move
 * from page to page. `start` builds a page through its whole start, keeps its controller and marks
 * it as shown. `next` lets main-thread time pass and gathers the intents the app started. It then
 * pauses and stops the shown page, destroying it if it finished, and starts the last intent.
 * Services from the manifest are bound once for each Application, and a new Application also drops
 * the controllers of earlier pages. `touch`, `backdrop` and `texts` read and drive views without
 * starting pages.
 */
package pack.ala_coach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The host's part: starts the pages that the app asks for, as Android would. */
public class Pages {

	/** The pages started and not yet left, and the one the user is on. */
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	/**
	 * The page that `next` leaves; `start` sets it, and so does `leave`, because a test may act on
	 * a page other than the last one started.
	 */
	private static Activity shown;

	/** Starts the Activity that the intent names, through its whole start (create to resume, with the window's focus). */
	public static Activity start(Intent intent) {
		try {
			// Service binding is registered before the page is created, so that a bindService call
			// in the page's own start finds its service.
			bindServices();
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start, resume and makes the page visible;
			// windowFocusChanged(true) then hands it focus as a real window would.
			ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
			shown = page.get();
			// Keyed by the instance, so that `next` can later pause and stop this very controller.
			controllers.put(shown, page);
			return shown;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Android binds a page to the manifest's services when it asks: each is created once and hands on its binder. */
	private static void bindServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh Application, so this identity check makes binding
		// run once per test.
		if (bound == app)
			return;
		bound = app;
		// Clearing here drops the controllers of a previous test's pages.
		controllers.clear();
		try {
			for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
				Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
				Intent intent = new Intent(app, type);
				// setupService runs the service's create; its onBind result is then registered, so
				// that a bindService for that intent receives this binder.
				Service service = Robolectric.setupService(type);
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Application bound;

	/** The launcher page, from the manifest. */
	public static Activity launch() {
		return start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/**
	 * Lets the given time pass on the main thread, then starts the page that the app asked for last;
	 * as Android does, the page the user leaves is paused and stopped first, and destroyed if it finished.
	 */
	public static Activity next(long millis) {
		// Runs main-thread tasks due within the given time, such as delayed posts that start the
		// next page.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		Intent intent = null, asked;
		// Every queued start is drained and only the last one is kept, so one call starts at most
		// one page.
		while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			intent = asked;
		// Nothing was asked for: the shown page stays as it is, and tests use the null to check
		// that no page started.
		if (intent == null)
			return null;
		// A shown page that was not started through `start` has no controller, and then nothing is
		// paused.
		ActivityController<? extends Activity> left = controllers.remove(shown);
		if (left != null) {
			left.pause().stop();
			// Only a page that called finish is destroyed; others stay stopped, as pages behind a
			// new one do.
			if (shown.isFinishing())
				left.destroy();
		}
		return start(intent);
	}

	/** Clicks the view of the page and starts the page that the click asks for. */
	public static Activity click(Activity page, int id) {
		page.findViewById(id).performClick();
		return leave(page);
	}

	/** A finger on the view, scrolled into sight: down and up at its middle, through the page's window. */
	public static void touch(Activity page, int id) {
		View view = page.findViewById(id);
		// immediate=true makes a scrolling parent jump at once, so that the location read next is
		// the one after the scroll.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The middle in window coordinates, for example a view at (100, 200) sized 80 by 40 gives
		// (140, 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// Sent through the decor view, so the touch takes the same hit tests and listeners as a
		// real finger, unlike performClick; up follows down after 50 ms.
		page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click that the view posts when the finger lifts.
		ShadowLooper.idleMainLooper();
	}

	/** The colour that a view is drawn on: the nearest plain background behind it. */
	public static int backdrop(View view) {
		// The walk ends at the first parent that is not a View. Only a ColorDrawable counts; any
		// other background is passed over.
		for (ViewParent up = view.getParent(); up instanceof View; up = up.getParent())
			if (((View) up).getBackground() instanceof ColorDrawable)
				return ((ColorDrawable) ((View) up).getBackground()).getColor();
		return Color.TRANSPARENT;
	}

	/** The user leaves the page for the one that it asked for, which starts. */
	public static Activity leave(Activity page) {
		shown = page;
		return next(0);
	}

	/** The texts that the page shows, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Checks only the view's own visibility, so an INVISIBLE or GONE view drops its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// Empty texts add no blank line; the order is depth-first, following the child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
