/*
 * Carries the single is_bill integer from a bill JSON object; the field starts at 0.
 */
package com.dratavex.entity;

public class MainEstate_BillData {
	private int is_bill;

	public int getIs_bill() {
		return is_bill;
	}

	public void setIs_bill(int is_bill) {
		this.is_bill = is_bill;
	}

}
