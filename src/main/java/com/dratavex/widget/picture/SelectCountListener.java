/*
 * Shows the current selection count on the done button, for example 3 becomes 完成(3).
 */
package com.dratavex.widget.picture;

class SelectCountListener implements ImageGridAdapter.SelectListener {
    final ImageGridActivity activity;


    SelectCountListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.doneButton.setText("完成(" + count + ")");
    }

}
