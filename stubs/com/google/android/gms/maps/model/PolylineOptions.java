// Stand-in of Google Maps' com.google.android.gms.maps.model.PolylineOptions (no jar is served).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	public final List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Defaults to 0, which is transparent, unlike the real default of opaque black.
	 */
	public int color;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions color(int argb) {
		color = argb;
		return this;
	}
}
