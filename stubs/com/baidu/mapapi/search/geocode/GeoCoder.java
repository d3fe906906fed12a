// Stand-in for the Baidu map SDK: finds the addresses given by putAddress and the location setting, else the nearest seeded community's (the stand-in's data file), else no result.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	/** Positions closer than this in both latitude and longitude count as the same place. */
	private static final double SAME_PLACE = 1e-6;
	/** A point this near a community (metres) is at the community's address. */
	private static final double NEAR = 1000;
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
		// The address is looked up at once, and only the delivery waits for the main looper; the
		// SDK's search goes over the network.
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
		// Newest entries are checked first, so a later putAddress for the same place overrides an
		// earlier one until clearAddresses.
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
		return nearestCommunity(point);
	}

	/** The address of the community nearest the point, of those seeded in the stand-in's data file (dratavex.standin.data), within NEAR; else null. */
	private static String nearestCommunity(LatLng point) {
		String file = System.getProperty("dratavex.standin.data", "stubs/standin/data.json");
		String address = null;
		double nearest = NEAR;
		try {
			JsonObject seeds = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement element : seeds.getAsJsonArray("communities")) {
				JsonObject community = element.getAsJsonObject();
				double latitude = Double.parseDouble(community.get("lat").getAsString());
				double longitude = Double.parseDouble(community.get("lng").getAsString());
				// Flat-earth distance with a 6371 km radius: 0.009 degrees of latitude comes to
				// about 1001 m, just past NEAR, so such a community is not matched.
				double north = Math.toRadians(point.latitude - latitude) * 6371000;
				double east = Math.toRadians(point.longitude - longitude) * 6371000 * Math.cos(Math.toRadians(latitude));
				if (Math.hypot(north, east) < nearest) {
					nearest = Math.hypot(north, east);
					address = community.get("address").getAsString();
				}
			}
		} catch (IOException | RuntimeException e) {
			return null; // no data file: no place is known
		}
		return address;
	}

	private static boolean samePlace(double latitude, double longitude, LatLng point) {
		return Math.abs(latitude - point.latitude) < SAME_PLACE && Math.abs(longitude - point.longitude) < SAME_PLACE;
	}
}
