/*
 * Read-only record of three strings, name, jijia and ispay; nothing here assigns them.
 */
package com.dratavex.entity;

public class ServiceTypeEntity {
	private String name;
	private String jijia;
	private String ispay;

	public String getName() {
		return name;
	}

	public String getJijia() {
		return jijia;
	}

	public String getIspay() {
		return ispay;
	}
}
