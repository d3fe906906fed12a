package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Simple list adapter that shows one title string per row from a fixed array.
 */
public class ReportItemAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Holds only the image view of the most recently built row, since each getView overwrites it.
     */
    private ImageView imageView;
    public ReportItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not reused.
        View view = View.inflate(context, R.layout.item_listview_report, null);
        //上标题
        TextView textViewTitle = (TextView) view.findViewById(R.id.textView_report);
        textViewTitle.setText(items[position]);
        //右侧图片
        imageView = (ImageView) view.findViewById(R.id.imageview_report);

        return view;
    }

}
