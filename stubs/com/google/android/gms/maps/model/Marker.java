// Stand-in of Google Maps' com.google.android.gms.maps.model.Marker (no jar is served): a marker on
// the stand-in GoogleMap, taken off it by remove().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	public final MarkerOptions options;
	private final List<Marker> map;

	public Marker(MarkerOptions options, List<Marker> map) {
		this.options = options;
		this.map = map;
	}

	public void remove() {
		map.remove(this);
	}
}
