/*
 * Top-level holder whose one field keeps a list of User_GetServiceByMonth wrappers, each carrying
 * its own list of WoDeShenQingListEntity records.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class WoDeShenQingEntity {

	private ArrayList<User_GetServiceByMonth> User_GetServiceByMonth;

	public ArrayList<User_GetServiceByMonth> getUser_GetServiceByMonth() {
		return User_GetServiceByMonth;
	}

	public void setUser_GetServiceByMonth(ArrayList<User_GetServiceByMonth> user_GetServiceByMonth) {
		User_GetServiceByMonth = user_GetServiceByMonth;
	}

}
