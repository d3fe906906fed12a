/*
 * Holds a read-only list of IndexPostEntity under hdlist, which stays null until filled.
 */
package com.dratavex.entity;

import com.dratavex.app.neighbor.entity.IndexPostEntity;

import java.util.ArrayList;

public class IndexTieZiResponEntity {
	
	private ArrayList<IndexPostEntity> hdlist;

	public ArrayList<IndexPostEntity> getHdlist() {
		return hdlist;
	}

}
