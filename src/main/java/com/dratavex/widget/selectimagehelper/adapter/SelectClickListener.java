/*
 * Sends a tap on a cell's selection marker to the adapter's toggleSelection, passing the image and
 * marker views so both are restyled; the marker's tag carries the path.
 */
package com.dratavex.widget.selectimagehelper.adapter;

import android.view.View;
import android.widget.ImageView;

class SelectClickListener implements View.OnClickListener {
    private final SelectImageAdapter adapter;
    private final ImageView imageView;
    private final ImageView selectImageView;

    SelectClickListener(SelectImageAdapter adapter, ImageView imageView, ImageView selectImageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.selectImageView = selectImageView;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(imageView, selectImageView);
    }
}
