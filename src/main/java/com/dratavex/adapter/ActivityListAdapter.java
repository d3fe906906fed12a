/*
 * Fills a list with activity entries, each row showing a picture, title, date, address, a
 * days-left or ended label and interest and apply counts from one MyActivityEntity. getView
 * inflates a row once, caches its child views in an ActivityHolder stored as the row's tag, and
 * rebinds that holder whenever the list hands the row back. The two format helpers combine string
 * resources with entity values to build the displayed text.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows so getView is never asked for one, and getItem
     * returns null.
     */
    private ArrayList<MyActivityEntity> activities;
    private Context context;

    public ActivityListAdapter(Context context, ArrayList<MyActivityEntity> activities) {
        this.activities = activities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities == null ? null : activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityHolder holder = null;
        // A null convertView means there is no row to recycle: inflate with the parent for layout
        // params but without attaching, look each child up once and keep them in the tag so later
        // binds skip findViewById.
        if (convertView == null) {
            holder = new ActivityHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image_activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_activity);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_activity);
            holder.addressView = (TextView) convertView.findViewById(R.id.address_activity);
            holder.dayEndView = (TextView) convertView.findViewById(R.id.day_end);
            holder.interestView = (TextView) convertView.findViewById(R.id.people_interest);
            holder.applyView = (TextView) convertView.findViewById(R.id.people_apply);
            convertView.setTag(holder);
        } else {
            holder = (ActivityHolder) convertView.getTag();
        }
        // Every field is set on each call, since a recycled row still shows the previous entry's
        // data.
        MyActivityEntity entity = activities.get(position);
        ImageLoader2.getInstance().displayImage(holder.image, entity.getImageUrl01());
        holder.titleView.setText(entity.getTitle());
        holder.dateView.setText(formatString(R.string.activity_time, entity.getDate()));
        holder.addressView.setText(formatString(R.string.activity_address, entity.getAddress()));
        // A day-end value of "0" marks the activity as over, so the ended text is shown in red
        // instead of a count.
        if ("0".equals(entity.getDayEnd())) {
            holder.dayEndView.setText(context.getString(R.string.activity_had_end));
            holder.dayEndView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.dayEndView.setText(formatHighlighted(entity.getDayEnd(), R.string.activity_end_day));
            holder.dayEndView.setTextColor(context.getResources().getColor(R.color.gray_text));
        }

        holder.interestView.setText(formatHighlighted(entity.getPeopleInterest(), R.string.activity_interest));
        holder.applyView.setText(formatHighlighted(entity.getPeopleApply(), R.string.activity_apply));
        return convertView;
    }

    /**
     * Builds the value followed by the resource text, wraps the value in a red font tag and parses
     * the result as HTML; for value "3" and resource " left", "3 left" becomes "<font
     * color='red'>3</font> left". String.replace swaps every occurrence, so the value is wrapped
     * wherever it appears in the combined text.
     */
    public Spanned formatHighlighted(String value, int res) {
        String data = context.getResources().getString(res);
        data = value + data;
        data = data.replace(value, "<font color='red'>" + value + "</font>");
        return Html.fromHtml(data);
    }

    /**
     * Substitutes the value for each "*" in the resource string; for a resource "at *" and value
     * "abc" the result is "at abc". A null value makes replace throw NullPointerException.
     */
    public String formatString(int res, String value) {
        String data = context.getString(res);
        return data.replace("*", value);
    }

    /**
     * Views of one row, looked up once at inflation and reused on every rebind.
     */
    public class ActivityHolder {
        public ImageView image;
        public TextView titleView;
        public TextView dateView;
        public TextView addressView;
        public TextView dayEndView;
        public TextView interestView;
        public TextView applyView;
    }
}
