/*
 * Holds an organization's ID and name, with accessors and a toString.
 */
package com.dratavex.entity;

/**
 * 物业公司返回实体
 *
 */
public class OrgInfoEntity {
	public String getOrgID() {
		return OrgID;
	}

	public void setOrgID(String orgId) {
		OrgID = orgId;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	private String OrgID;
	private String OrgName;
	
	@Override
	public String toString() {
		// Renders both fields quoted, such as OrgInfoEntity{OrgID='7', OrgName='x'}. Null values
		// appear as null.
		return "OrgInfoEntity{" +
				"OrgID='" + OrgID + '\'' +
				", OrgName='" + OrgName + '\'' +
				'}';
	}
}
