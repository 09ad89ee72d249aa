// Stand-in of Google Play services' com.google.android.gms.common.ConnectionResult (no jar is served): the codes that isGooglePlayServicesAvailable answers.
package com.google.android.gms.common;

/**
 * Only two of the real class's many result codes exist here.
 */
public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
