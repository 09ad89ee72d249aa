// Stand-in of Google Maps' com.google.android.gms.maps.model.MarkerOptions (no jar is served).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	/**
	 * Fields are public in this stub, unlike Google Maps, which offers getters such as
	 * getPosition().
	 */
	public LatLng position;
	public String title;
	public boolean visible = true;
	public BitmapDescriptor icon;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}

	public MarkerOptions visible(boolean show) {
		visible = show;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}
}
