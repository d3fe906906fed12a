/*
 * Supplies subcategory cells to a GridView and opens a subcategory screen when a cell is tapped.
 * The constructor registers the adapter as the grid's item click listener, so building it wires up
 * taps. getView reuses recycled views, loads each picture from the server image URL plus the
 * item's pic_url, and sets the name. A tap reads the item back from the grid and starts
 * TescoSmallActivity with the name and type id as extras.
 */
package com.dratavex.app.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.TescoSmallActivity;
import com.dratavex.app.shopping.entity.SmallSortEntiy;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class SmallSortAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private Context context;
    private List<SmallSortEntiy> sorts;
    private LayoutInflater inflater;

    public SmallSortAdapter(Context context, List<SmallSortEntiy> sorts,
                            GridView gv_father) {
        this.context = context;
        this.sorts = sorts;
        inflater = LayoutInflater.from(context);
        // The caller must also set this adapter on the same grid; otherwise getItemAtPosition in
        // onItemClick would return another adapter's items.
        gv_father.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when no recycled view is supplied. Because the parent is
            // null, the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.itme_gv_sort, null, false);
        }

        SmallSortEntiy entiy = sorts.get(position);
        String url = entiy.getPic_url();
        // The image and the name are set on every call, because a recycled view still shows the
        // previous item's values.
        ImageView imageView = ViewCache.findViewCached(convertView, R.id.img_sort);
        ImageLoader2.getInstance()
                .displayImage(imageView,
                        UrlData.SERVER_IMAGE_URL + url);
        TextView tv_name = ViewCache.findViewCached(convertView, R.id.tv_small_name);
        // Appending "" always yields a String; a null name would appear as the text "null".
        tv_name.setText(entiy.getType_name() + "");

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read through the parent, which returns this adapter's entry at the tapped
        // position.
        SmallSortEntiy item = (SmallSortEntiy) parent.getItemAtPosition(position);
        Intent intent = new Intent(context, TescoSmallActivity.class);
        intent.putExtra("name", item.getType_name());
        intent.putExtra("type_id", item.getId());
        context.startActivity(intent);
    }
}
