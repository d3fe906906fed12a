/*
 * Holds one string whose getter shows "--" for null, instead of the empty string used elsewhere.
 */
package com.dratavex.app.ketuo.entity;

public class KetuoRenewalRecordEntity {
	
	private String testStr;

	public String getTestStr() {
		return testStr == null ? "--" : testStr;
	}

	public void setTestStr(String testStr) {
		this.testStr = testStr;
	}
	
}
