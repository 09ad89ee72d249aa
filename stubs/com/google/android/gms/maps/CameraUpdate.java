// Stand-in of Google Maps' com.google.android.gms.maps.CameraUpdate (no jar is served): where the camera goes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	/**
	 * The real CameraUpdate exposes no target or zoom.
	 */
	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
