/*
 * Single-method callback that hands the chosen value to its implementer as a string.
 */
package com.dratavex.widget;

public interface SelectionCallback {
	public void onSelect(String value);
}
