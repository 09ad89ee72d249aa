// Stand-in of Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (no jar is served): a marker icon of one hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
