/*
 * A single-method callback that gives its implementer one boolean, isSelectAll.
 */
package com.dratavex.interfaces;

public interface LeGouListener {

	
	public void isSelectAll(boolean isSelectAll);
}
