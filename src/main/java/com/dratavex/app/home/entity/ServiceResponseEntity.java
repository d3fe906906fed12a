/*
 * Read-only reply holder with an int status, a volist of ServiceBusinessListEntry items and one
 * nested Guanjia record.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The service list of a steward: status 0 is success, volist holds the businesses and guanjia
 * the steward's working hours.
 */
public class ServiceResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the string status of other replies, this one is an int, so it is never null and reads
	 * 0 if not filled.
	 */
	private int status;
	private ArrayList<ServiceBusinessListEntry> volist;
	private Guanjia guanjia;

	public int getStatus() {
		return status;
	}

	public ArrayList<ServiceBusinessListEntry> getVolist() {
		return volist;
	}

	public Guanjia getGuanjia() {
		return guanjia;
	}

	/**
	 * The steward: name, phone and working hours ("HH:mm" each).
	 */
	public static class Guanjia implements Serializable {
		/**
		 * Guanjia must be Serializable itself, because Java serialization of the outer object
		 * fails on a non-serializable field; its own fixed ID keeps stored copies readable.
		 */
		private static final long serialVersionUID = 1L;

		private String name;
		private String phone;
		private String stime;
		private String etime;

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getStime() {
			return stime;
		}

		public String getEtime() {
			return etime;
		}
	}
}
