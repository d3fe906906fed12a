/*
 * Holds a member's registered property: a balcony value and a list of entries, each wrapping one
 * address string.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员房产注册账号
 */
public class RegFloorRoomEntity implements Serializable{
	private String balcony;
	private List<Reg3Entity> address;
	
	public String getBalcony() {
		return balcony;
	}
	public void setBalcony(String balcony) {
		this.balcony = balcony;
	}
	public List<Reg3Entity> getAddress() {
		return address;
	}
	public void setAddress(List<Reg3Entity> address) {
		this.address = address;
	}


	/**
	 * Reg3Entity is a non-static inner class, so each instance is tied to an enclosing
	 * RegFloorRoomEntity and cannot be created without one.
	 */
	public class Reg3Entity implements Serializable{
		private String address;//地址
		
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		
	}
	
}
