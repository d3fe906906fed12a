/*
 * A garment category of a dry-cleaning order, grouping the ClothesTypesEntity items that
 * ServiceOrderEntity.ganxitype lists under it.
 */
package com.dratavex.app.order.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 干洗订单里的一类衣物：类名和其下的衣物 */
public class GanXiTypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typename;
	private ArrayList<ClothesTypesEntity> types;

	public String getTypename() {
		return typename;
	}

	public ArrayList<ClothesTypesEntity> getTypes() {
		return types;
	}

}
