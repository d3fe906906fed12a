/*
 * Serializable, read-only item of price, clothName and clothNO strings, which lets it sit in the
 * list of the serializable GanXiOrderInfoEntity.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class GanXiChildEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String price;
	private String clothName;
	private String clothNO;

	public String getPrice() {
		return price;
	}

	public String getClothName() {
		return clothName;
	}

	public String getClothNO() {
		return clothNO;
	}
}
