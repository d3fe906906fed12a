// Stand-in for the Baidu location SDK: one position fix, as a setting or a test gives it.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;
	private String district;
	private String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + " " + city + " " + district + " " + addrStr + "]";
	}
}
