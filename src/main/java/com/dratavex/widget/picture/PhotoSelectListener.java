/*
 * Click handler for one grid cell that toggles the picture's selection within a limit on how many
 * pictures may be selected. It updates the cell's check mark, the adapter's count and its
 * selectedMap, and reports each count change to the adapter's listener. At the limit it only
 * allows unselecting and otherwise sends message 0 to the adapter's handler.
 */
package com.dratavex.widget.picture;

import android.os.Message;
import android.view.View;

import com.dratavex.R;

class PhotoSelectListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;
    final PhotoItem item;
    final ImageGridAdapter.GridViewHolder holder;

    PhotoSelectListener(ImageGridAdapter adapter, int position,
                        PhotoItem item, ImageGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String path = adapter.images.get(position).url;
        // The limit defaults to 4: the flag "evaluate" raises it to 5 and "publishinfo" to 6,
        // while "TESCO_GOOD_EVALUATE" lowers it to 3.
        int maxCount = 4;

        if (adapter.flag.equals("evaluate")) {
            maxCount = 5;
        } else if (adapter.flag.equals("publishinfo")) {
            maxCount = 6;
        } else if (adapter.flag.equals("TESCO_GOOD_EVALUATE")) {
            maxCount = 3;
        }

        // Both pictures already published in ImageSelection and pictures picked here count toward
        // the limit. For example, with a limit of 4, 2 published and 1 picked, 3 < 4, so the cell
        // toggles freely.
        if (ImageSelection.selectedPaths.size() + adapter.selectedCount < maxCount) {
            item.selected = !item.selected;
            if (item.selected) {
                holder.selectedView.setImageResource(R.drawable.icon_data_select);
                holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount++;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                // selectedMap is keyed by the item's url, which is the value taken as path above.
                adapter.selectedMap.put(path, path);
            } else if (!item.selected) {
                holder.selectedView.setImageResource(-1);
                holder.textView.setBackgroundColor(0x00000000);
                adapter.selectedCount--;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selectedMap.remove(path);
            }
        } else if (ImageSelection.selectedPaths.size() + adapter.selectedCount >= maxCount) {
            // With the limit reached, a selected item can still be unselected so the user can free
            // a slot.
            if (item.selected) {
                item.selected = item.selected ? false : true;
                holder.selectedView.setImageResource(-1);
                adapter.selectedCount--;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selectedMap.remove(path);
            } else {
                // Adding a new picture at the limit is refused; message 0 lets the adapter's
                // handler react, for example by showing a notice.
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }
    }
}
