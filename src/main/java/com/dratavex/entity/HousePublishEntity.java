/*
 * Serializable, read-only record of thirty-seven strings, including layout, price, location,
 * dates, four picture slots and contact fields. It has no setters, so it is filled only by
 * reflection-based parsing and then passes unchanged through Java serialization. Every value,
 * numeric-looking or not, reaches callers exactly as received, null when its key was absent.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class HousePublishEntity implements Serializable {
	/**
	 * Fixed at 1, so streams written before a field was added still read back, with the added
	 * field left null.
	 */
	private static final long serialVersionUID = 1L;
	private String housepic;
	private String ename;
	/**
	 * room, hall, area and price are held as text, so an empty or non-numeric value reaches
	 * callers unchanged and parsing is theirs to guard.
	 */
	private String room;
	private String hall;
	private String area;
	private String types;
	private String price;
	private String is_chanzhen;
	private String quyu;
	private String id;
	/**
	 * Exactly four catdate slots exist, catdate1 to catdate4; any further date value has no field
	 * here.
	 */
	private String catdate1;
	private String catdate2;
	private String catdate3;
	private String catdate4;
	/**
	 * lat and lng are strings; a caller placing them on a map must parse each and handle null when
	 * the key is absent.
	 */
	private String lat;
	private String lng;
	private String chanquan;
	private String chaoxiang;
	private String floor;
	/**
	 * floor and total_floor are independent strings; nothing here checks that floor does not
	 * exceed total_floor.
	 */
	private String total_floor;
	private String house_type;
	private String years;
	private String eaddress;
	private String peizhi;
	private String daylight;
	private String decorate;
	private String schooling;
	private String advantage;
	private String createtime;
	/**
	 * Picture urls sit in four fixed fields rather than a list, so callers gather them one by one
	 * and skip nulls.
	 */
	private String picurl0;
	private String picurl1;
	private String picurl2;
	private String picurl3;
	private String huilding;
	private String housenum;
	private String username;
	private String mobile;

	public String getHousepic() {
		return housepic;
	}

	public String getEname() {
		return ename;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getArea() {
		return area;
	}

	public String getTypes() {
		return types;
	}

	public String getPrice() {
		return price;
	}

	public String getIs_chanzhen() {
		return is_chanzhen;
	}

	public String getQuyu() {
		return quyu;
	}

	public String getId() {
		return id;
	}

	public String getCatdate1() {
		return catdate1;
	}

	public String getCatdate2() {
		return catdate2;
	}

	public String getCatdate3() {
		return catdate3;
	}

	public String getCatdate4() {
		return catdate4;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getChanquan() {
		return chanquan;
	}

	public String getChaoxiang() {
		return chaoxiang;
	}

	public String getFloor() {
		return floor;
	}

	public String getTotal_floor() {
		return total_floor;
	}

	public String getHouse_type() {
		return house_type;
	}

	public String getYears() {
		return years;
	}

	public String getEaddress() {
		return eaddress;
	}

	public String getPeizhi() {
		return peizhi;
	}

	public String getDaylight() {
		return daylight;
	}

	public String getDecorate() {
		return decorate;
	}

	public String getSchooling() {
		return schooling;
	}

	public String getAdvantage() {
		return advantage;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPicurl0() {
		return picurl0;
	}

	public String getPicurl1() {
		return picurl1;
	}

	public String getPicurl2() {
		return picurl2;
	}

	public String getPicurl3() {
		return picurl3;
	}

	public String getHuilding() {
		return huilding;
	}

	public String getHousenum() {
		return housenum;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}
}
