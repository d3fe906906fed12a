/*
 * Callbacks for deleting a row, going back, and checking delete permission.
 */
package com.dratavex.widget.deleteslide;

public interface OnDeleteListioner {
    void onDelete(int position);
    void onBack();
    boolean isCandelete(int position);
}
