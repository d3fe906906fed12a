/*
 * Write-only item of number, clothNO and price strings with no getters, so its values are read
 * back only by reflection, as when a GanXiPostEntity that lists it is serialized.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class GanXiJsonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String number;
	private String clothNO;
	private String price;

	public void setNumber(String number) {
		this.number = number;
	}

	public void setClothNO(String clothNO) {
		this.clothNO = clothNO;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
