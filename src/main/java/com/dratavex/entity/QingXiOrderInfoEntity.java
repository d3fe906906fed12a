/*
 * Holds a name plus two lists that start empty rather than null.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QingXiOrderInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * No setters exist for the lists, so getEntities and getCount hand out the live lists and
	 * callers fill them in place.
	 */
	private ArrayList<QingXiItemEntity> entities = new ArrayList<QingXiItemEntity>();
	private ArrayList<String> count = new ArrayList<String>();
	private String name;

	public ArrayList<QingXiItemEntity> getEntities() {
		return entities;
	}

	public ArrayList<String> getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
