/*
 * Outer layer of the service-save result. User_ServiceSave lists FuWuShenQingEnd2Entity items, and
 * each of those holds a Result list of FuWuShenQingEndEntity key/detail pairs.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class FuWuShenQingEnd1Entity {
	private ArrayList<FuWuShenQingEnd2Entity> User_ServiceSave;

	public ArrayList<FuWuShenQingEnd2Entity> getUser_ServiceSave() {
		return User_ServiceSave;
	}

	public void setUser_ServiceSave(ArrayList<FuWuShenQingEnd2Entity> user_ServiceSave) {
		User_ServiceSave = user_ServiceSave;
	}
	

}
