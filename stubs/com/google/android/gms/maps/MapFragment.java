// Stand-in of Google Maps' com.google.android.gms.maps.MapFragment (no jar is served): a framework
// Fragment, inflatable from a layout, whose view is a blank frame that stands for the map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/**
	 * Never null here; the real one returns null when the map is not ready.
	 */
	public GoogleMap getMap() {
		if (map == null) map = new GoogleMap(this);
		return map;
	}
}
