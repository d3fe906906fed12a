/*
 * Callbacks DelSlideListView makes as rows are long-pressed, open and close; the positions are
 * adapter positions from pointToPosition.
 */
package com.dratavex.widget.deleteslide;

/**
 * Events of DelSlideListView rows: whether a row may slide open, a long press on a row, and a
 * slid row closing again.
 */
public interface DeleteListener {

	boolean canDelete(int position);

	void onItemOptions(int position);

	void onSlideBack();
}
