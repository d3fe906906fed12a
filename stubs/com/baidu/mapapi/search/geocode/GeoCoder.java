// Stand-in for the Baidu map SDK: finds addresses only among those given by putAddress and the location setting, else no result.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	/** Positions closer than this in both latitude and longitude count as the same place. */
	private static final double SAME_PLACE = 1e-6;
	private static final List<LatLng> knownPoints = new ArrayList<LatLng>();
	private static final List<String> knownAddresses = new ArrayList<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** Gives the address that reverse searches report for this position. */
	public static void putAddress(LatLng point, String address) {
		knownPoints.add(point);
		knownAddresses.add(address);
	}

	public static void clearAddresses() {
		knownPoints.clear();
		knownAddresses.clear();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Reports the result to the listener on the main looper. */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(findAddress(option.location));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}

	private static String findAddress(LatLng point) {
		if (point == null) {
			return null;
		}
		for (int i = knownPoints.size() - 1; i >= 0; i--) {
			LatLng known = knownPoints.get(i);
			if (samePlace(known.latitude, known.longitude, point)) {
				return knownAddresses.get(i);
			}
		}
		BDLocation location = LocationClient.getSimulatedLocation();
		if (location != null && samePlace(location.getLatitude(), location.getLongitude(), point)) {
			return location.getAddrStr();
		}
		return null;
	}

	private static boolean samePlace(double latitude, double longitude, LatLng point) {
		return Math.abs(latitude - point.latitude) < SAME_PLACE && Math.abs(longitude - point.longitude) < SAME_PLACE;
	}
}
