// Replacement of HintDesk's com.hintdesk.core.util.OSUtil (not served): the answer of the system's ConnectivityManager.
package com.hintdesk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OSUtil {
	/** True when the active network is connected. */
	public static boolean IsNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
