// Stand-in of Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (no jar is served).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
	public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	/**
	 * SUCCESS only when the package manager knows the Play services package, else SERVICE_MISSING
	 * (as on this machine, where only a test that installs the package makes it known).
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		// Checks only package presence, unlike the real one, which flags outdated installs.
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}
}
