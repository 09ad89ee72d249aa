// Stand-in of Google Maps' com.google.android.gms.maps.model.Polyline (no jar is served).
package com.google.android.gms.maps.model;

public final class Polyline {
	public final PolylineOptions options;
	/**
	 * Starts at 0 here; the real default is 10.
	 */
	public float width;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}

	public void setWidth(float width) {
		this.width = width;
	}
}
