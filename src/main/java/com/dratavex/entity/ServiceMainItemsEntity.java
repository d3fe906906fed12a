/*
 * Groups ServiceItemsEntity entries under an id and a typename; getSub returns the stored list
 * itself.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ServiceMainItemsEntity {
	private String id;
	private String typename;
	private ArrayList<ServiceItemsEntity> sub;

	public String getId() {
		return id;
	}

	public String getTypename() {
		return typename;
	}

	public ArrayList<ServiceItemsEntity> getSub() {
		return sub;
	}
}
