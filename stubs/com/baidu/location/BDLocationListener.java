// Stand-in for the Baidu location SDK: receives the position fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	default void onReceivePoi(BDLocation poiLocation) {
	}
}
