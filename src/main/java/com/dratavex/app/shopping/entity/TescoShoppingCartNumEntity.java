/*
 * Wraps a count response whose data getter never returns null; when data is absent it builds a
 * fresh empty TescoNumEntity on every call.
 */
package com.dratavex.app.shopping.entity;

public class TescoShoppingCartNumEntity extends InfoResponseEntity {

	private TescoNumEntity data;

	public TescoNumEntity getData() {
		return data == null?new TescoNumEntity():this.data;
	}
}
