/*
 * Backs a list of GanXiTypeEntity groups, and each row shows the group name, an item count and a
 * nested ListView of that group's clothes entries. Because the nested list sits inside another
 * list row, getView sizes it by hand through setListViewHeight. That method estimates the height
 * from the entry count instead of measuring the rows.
 */
package com.dratavex.app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.entity.GanXiTypeEntity;

import java.util.ArrayList;

public class GanXiTypeAdapter extends BaseAdapter {

    private ArrayList<GanXiTypeEntity> types;
    private Context context;

    public GanXiTypeAdapter(Context c, ArrayList<GanXiTypeEntity> alist) {
        if (alist == null)
            alist = new ArrayList<GanXiTypeEntity>();
        this.context = c;
        types = alist;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        GanXiViewHolder viewHolder = null;
        if (v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.item_ganxi_type,
                    null);

            viewHolder = new GanXiViewHolder();

            viewHolder.nameText = (TextView) v
                    .findViewById(R.id.textView_typename);
            viewHolder.numText = (TextView) v.findViewById(R.id.textView_num);
            viewHolder.clothesList = (ListView) v
                    .findViewById(R.id.listView_clothes);

            v.setTag(viewHolder);
        } else {
            viewHolder = (GanXiViewHolder) v.getTag();
        }

        GanXiTypeEntity entity = types.get(position);
        viewHolder.nameText.setText(entity.getTypename());
        // The count is the number of clothes entries followed by 件, e.g. "3件" for three entries.
        viewHolder.numText.setText(entity.getTypes().size() + "件");
        // A new ClothesTypeAdapter is built on every bind, recycled rows included, so the nested
        // list shows the current entity's entries.
        ClothesTypeAdapter clothesAdapter = new ClothesTypeAdapter(context,
                entity.getTypes());
        viewHolder.clothesList.setAdapter(clothesAdapter);
        setListViewHeight(viewHolder.clothesList);

        return v;
    }

    class GanXiViewHolder {
        TextView nameText;
        TextView numText;
        ListView clothesList;
    }

    /**
     * Converts dp to pixels by screen density and rounds to nearest, e.g. 80dp at density 2.0
     * gives 80*2+0.5 = 160.5, cast to 160.
     */
    public int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setListViewHeight(ListView myListView) {
        /* ******计算自定义的ListView的总高度 */
        ListAdapter listAdapter = myListView.getAdapter();
        // Without an adapter the nested list's height is left unchanged.
        if (listAdapter != null) {
            // Example: 3 entries at density 2.0 with a 1px divider give totalHeight 3*(160+1) =
            // 483, and the height set is 483/2 + 50 = 241 + 50 = 291 pixels.
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                /* 每项按80dp加分隔线高度累计 */
                totalHeight += dp2px(context, 80) + myListView.getDividerHeight();
            }

            ViewGroup.LayoutParams params = myListView.getLayoutParams();

            /* params.height最后得到ListView显示的高度 */
            params.height = (totalHeight / 2) + 50;
            myListView.setLayoutParams(params);

        }

    }

}
