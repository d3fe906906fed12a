/*
 * Holds an id and a shequ string; being Serializable with a fixed serialVersionUID, instances can
 * be written and read back through Java serialization.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;

public class XiaoQuEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id, shequ;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShequ() {
		return shequ;
	}

	public void setShequ(String shequ) {
		this.shequ = shequ;
	}

}
