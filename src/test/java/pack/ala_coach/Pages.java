package pack.ala_coach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The host's part: starts the pages that the app asks for, as Android would. */
public class Pages {

	/** Starts the Activity that the intent names, through its whole start (create to resume). */
	public static Activity start(Intent intent) {
		try {
			bindServices();
			Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(page, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Android binds a page to the manifest's services when it asks: each is created once and hands on its binder. */
	private static void bindServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		if (bound == app)
			return;
		bound = app;
		try {
			for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
				Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
				Intent intent = new Intent(app, type);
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

	/** Lets the given time pass on the main thread, then starts the page that the app asked for last. */
	public static Activity next(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		Intent intent = null, asked;
		while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			intent = asked;
		return intent == null ? null : start(intent);
	}

	/** Clicks the view and starts the page that the click asks for. */
	public static Activity click(Activity page, int id) {
		page.findViewById(id).performClick();
		return next(0);
	}

	/** The texts that the page shows, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
