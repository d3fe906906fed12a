// Stand-in for the Baidu map SDK: the map of a MapView; it draws nothing and never moves.
package com.baidu.mapapi.map;

public class BaiduMap {
	public interface OnMapClickListener {
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	/**
	 * Dropped here, so it is never called; the SDK's map reports each pan and zoom to it.
	 */
	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
	}

	public void addOverlay(MarkerOptions options) {
	}
}
