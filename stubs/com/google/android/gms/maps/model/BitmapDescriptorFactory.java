// Stand-in of Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (no jar is served).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static final float HUE_GREEN = 120.0f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
