/*
 * Wraps one list of WoDeShenQingListEntity records. WoDeShenQingEntity keeps a list of these
 * wrappers, and the list stays null until it is set.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class User_GetServiceByMonth {
	private ArrayList<WoDeShenQingListEntity> List;
	public User_GetServiceByMonth() {
	}
	public ArrayList<WoDeShenQingListEntity> getList() {
		return List;
	}
	public void setList(ArrayList<WoDeShenQingListEntity> list) {
		List = list;
	}
	
}
