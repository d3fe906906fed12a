/*
 * Middle layer holding only the Result list of FuWuShenQingEndEntity. The getter returns the
 * stored list itself, so changes to it show here.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class FuWuShenQingEnd2Entity {
	private ArrayList<FuWuShenQingEndEntity> Result;

	public ArrayList<FuWuShenQingEndEntity> getResult() {
		return Result;
	}

	public void setResult(ArrayList<FuWuShenQingEndEntity> result) {
		Result = result;
	}
	

}
