/*
 * Holds one selectable entry with name, ids, coordinates, address and picture as Strings, plus a
 * nested EstateLocation; the whole object is Java-serializable.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class SelectEstateEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * groupTitle is the only field with a setter, so callers can label entries after they exist
	 * while everything else stays as filled.
	 */
	private String groupTitle;
	private String eid;
	private String type;
	private String id;
	/**
	 * Coordinates appear twice, as lat and lng here and again inside location; the class keeps no
	 * link between the two copies.
	 */
	private String lat;
	private String lng;
	private String city;
	private EstateLocation location;
	private String address;
	private String pic;
	private String is_hezuo;

	public String getName() {
		return name;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public String getEid() {
		return eid;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getCity() {
		return city;
	}

	public EstateLocation getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public String getPic() {
		return pic;
	}

	public String getIs_hezuo() {
		return is_hezuo;
	}

	public static class EstateLocation implements Serializable {
		private static final long serialVersionUID = 1L;
		private String lat;
		private String lng;

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}
}
