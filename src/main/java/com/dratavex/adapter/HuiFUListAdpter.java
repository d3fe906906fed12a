/*
 * Binds a list of PersonalHuiFuEntity entries to a ListView, one item_huifu_listview row per
 * entry. Recycled rows are reused through a ViewHolder stored as the view's tag. Each row shows
 * the entry's nickname and comment. The middle text view always shows the single gentiezheName
 * given to the constructor, so every row shows the same name there.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.PersonalHuiFuEntity;

import java.util.ArrayList;

public class HuiFUListAdpter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so later edits by the caller appear after
     * notifyDataSetChanged; it must be non-null because getCount and getItem use it directly.
     */
    private ArrayList<PersonalHuiFuEntity> huifuData;
    private String gentiezheName;
    private Context context;

    public HuiFUListAdpter(ArrayList<PersonalHuiFuEntity> huifuData, String gentiezheName,
                           Context context) {
        this.huifuData = huifuData;
        this.gentiezheName = gentiezheName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return huifuData.size();
    }

    @Override
    public PersonalHuiFuEntity getItem(int i) {
        return huifuData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no recycled row, one is inflated without attaching it to the parent, and its three
        // text views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_huifu_listview, viewGroup, false);
            holder = new ViewHolder();
            holder.textViewHuiFuZheName = (TextView) convertView.findViewById(R.id.textView_huifuzhe);
            holder.textViewBeiHuiFuZheName = (TextView) convertView.findViewById(R.id.textView_beihuifuzhe);
            holder.textViewContent = (TextView) convertView.findViewById(R.id.textView_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalHuiFuEntity item = getItem(i);
        // A null entry skips binding, so a recycled row keeps whatever text it showed before.
        if (item != null) {
            holder.textViewHuiFuZheName.setText(item.getNickname());
            holder.textViewBeiHuiFuZheName.setText(gentiezheName);
            holder.textViewContent.setText(item.getComment());
        }
        return convertView;
    }


    class ViewHolder {
        TextView textViewHuiFuZheName;
        TextView textViewBeiHuiFuZheName;
        TextView textViewContent;
    }
}
