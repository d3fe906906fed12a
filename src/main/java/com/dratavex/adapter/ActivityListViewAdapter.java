/*
 * Binds a list of MyActivityEntity objects to rows built from R.layout.item_activity. Each row's
 * child views are looked up once and cached in a ViewHolder stored as the row's tag, so recycled
 * rows skip findViewById. getView loads the row image through the shared ImageLoader2 instance and
 * fills date and address by putting values into string resources with getNewString. Remaining days
 * and the interest and apply counts are built by redString, which shows the number in red ahead of
 * the resource text. A null list is treated as empty by getCount and getItem.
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

/**
 * 活动的适配器
 */
public class ActivityListViewAdapter extends BaseAdapter
{
    /**
     * May be null; getCount then reports zero rows, so the list never asks getView for one.
     */
    private ArrayList<MyActivityEntity> mActivities;
    private Context                     mContext;

    public ActivityListViewAdapter(Context context, ArrayList<MyActivityEntity> activities)
    {
        mActivities = activities;
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return mActivities == null ? 0 : mActivities.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mActivities == null ? null : mActivities.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its children looked up; a recycled row gets its
        // cached holder back from the tag. attachToRoot is false because the ListView adds the row
        // itself.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_activity, viewGroup, false);

            viewHolder.image = (ImageView) view.findViewById(R.id.image_activity);
            viewHolder.title = (TextView) view.findViewById(R.id.title_activity);
            viewHolder.date = (TextView) view.findViewById(R.id.date_activity);
            viewHolder.address = (TextView) view.findViewById(R.id.address_activity);
            viewHolder.dayEnd = (TextView) view.findViewById(R.id.day_end);
            viewHolder.peopleInterest = (TextView) view.findViewById(R.id.people_interest);
            viewHolder.peopleApply = (TextView) view.findViewById(R.id.people_apply);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        MyActivityEntity activity = mActivities.get(i);

        ImageLoader2.getInstance().displayImage(viewHolder.image, activity.getImageUrl01());
        viewHolder.title.setText(activity.getTitle());
        viewHolder.date.setText(getNewString(R.string.activity_time, activity.getDate()));
        viewHolder.address.setText(getNewString(R.string.activity_address, activity.getAddress()));

        // 判断是否已经结束
        if ("0".equals(activity.getDayEnd()))
        {
            // A day count of "0" means the activity has ended, so the ended text is shown in red
            // instead of a count.
            viewHolder.dayEnd.setText(mContext.getString(R.string.activity_had_end));

            viewHolder.dayEnd.setTextColor(mContext.getResources().getColor(R.color.red));
        } else
        {
            viewHolder.dayEnd.setText(redString(activity.getDayEnd(), R.string.activity_end_day));
            // The color is set on every bind because a recycled row may still be red from an ended
            // activity.
            viewHolder.dayEnd.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        }

        // 感兴趣人数
        viewHolder.peopleInterest.setText(redString(activity.getPeopleInterest(),
                                                    R.string.activity_interest));
        // 报名人数
        viewHolder.peopleApply.setText(redString(activity.getPeopleApply(), R.string.activity_apply));
        return view;
    }

    public class ViewHolder
    {
        public ImageView image;
        public TextView  title;
        public TextView  date;
        public TextView  address;
        public TextView  dayEnd;
        public TextView  peopleInterest;
        public TextView  peopleApply;
    }

    /**
     * Puts str in front of the resource text and wraps every occurrence of str in a red font tag
     * before parsing it as HTML. For example, str "12" with resource text " people" gives "<font
     * color='red'>12</font> people". If the resource text itself contains str, that part turns red
     * too.
     */
    public Spanned redString(String str, int strId)
    {
        String fromStr = mContext.getResources().getString(strId);
        fromStr = str + fromStr;
        return Html.fromHtml(fromStr.replace(str, "<font color='red'>" + str + "</font>"));
    }

    /**
     * 获得活动文本
     */
    public String getNewString(int strId, String str)
    {
        // Replaces every "*" in the resource string with str. For example, "Time: *" with "Sat"
        // gives "Time: Sat".
        return mContext.getString(strId).replace("*", str);
    }
}
