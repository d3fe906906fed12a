/*
 * Renders one row per ActivityCategoryEntity with a type heading, a featured first activity, up to
 * two more activity slots and a More button. Each slot has an image, title, date, address,
 * days-left text and people counts. The adapter itself is the click listener for the featured
 * image, both slots and the button. Each of those views carries its row's category entity as a
 * tag, so onClick reads the category from the tapped view and switches on the view id. More starts
 * MoreActivitysActivity with request code 1. An activity click starts ActivityDetailActivity with
 * request code 2 and records that activity for getClickItem.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.MoreActivitysActivity;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.entity.ActivityCategoryEntity;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * @desc: 本地活动列表的适配器
 */
public class LocalActivityListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;

    private static final int CODE_MORE = 0x01;

    private static final int CODE_DETAIL = 0x02;

    /**
     * Held by reference; a null list gives zero rows.
     */
    private ArrayList<ActivityCategoryEntity> mActivityCategories;

    public LocalActivityListViewAdapter(Activity activity, ArrayList<ActivityCategoryEntity> activityCategory) {
        this.activity = activity;
        this.mActivityCategories = activityCategory;
    }

    @Override
    public int getCount() {
        return mActivityCategories == null ? 0 : mActivityCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return mActivityCategories == null ? null : mActivityCategories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(
                    R.layout.item_local_city_activity, viewGroup, false);
            // Listeners are attached here, once per inflated row, rather than on every bind.
            holder = initViewHolder(convertView);

            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ActivityCategoryEntity entity = mActivityCategories.get(position);
        // 设置种类
        holder.typeTitle.setText(entity.getType());
        // The category's activity list must be non-null. Only indexes 0 to 2 are bound, and any
        // later entries fall through the switch untouched.
        ArrayList<MyActivityEntity> activitys = entity.getActivitys();
        int size = activitys.size();
        for (int i = 0; i < size; i++) {
            MyActivityEntity activityEntity = activitys.get(i);
            // Index 0 fills the featured title and image, while 1 and 2 fill slot one and slot two
            // and make them visible.
            switch (i) {
                case 0:
                    holder.textViewTitle.setText(activityEntity.getTitle());
                    ImageLoader2.getInstance().displayImage(holder.introImage,
                            activityEntity.getImageUrl01());
                    break;
                case 1:
                    setViewData(holder.holder1, activityEntity);
                    holder.activityOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setViewData(holder.holder2, activityEntity);
                    holder.activityTwo.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Tags are reset on every bind so that a click on a recycled row opens the category it now
        // shows.
        holder.buttonMore.setTag(entity);
        holder.introImage.setTag(entity);
        holder.activityOne.setTag(entity);
        holder.activityTwo.setTag(entity);

        // if the activitys is 0 or 1---it's all gone
        if (size <= 1) {
            // These hides matter for recycled rows, which may still show slots made visible for an
            // earlier, larger category. Example: size 2 leaves slot one visible from the loop and
            // hides slot two.
            holder.activityOne.setVisibility(View.GONE);
            holder.activityTwo.setVisibility(View.GONE);
        }

        // if the activitys is 2 , it's activity two gone
        if (size == 2) {
            holder.activityTwo.setVisibility(View.GONE);
        }

        // only when the activitys is 3 is more visible
        if (size == 3) {
            holder.buttonMore.setVisibility(View.VISIBLE);
        } else {
            // Any size other than exactly 3 hides the button, including sizes above three.
            holder.buttonMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fills one secondary slot. The time and address labels come from string resources and are
     * placed directly before the date and address, and the third description block is always made
     * visible.
     */
    private void setViewData(Holder h, MyActivityEntity activityEntity) {
        ImageLoader2.getInstance().displayImage(h.image, activityEntity.getImageUrl01());

        h.title.setText(activityEntity.getTitle());
        Resources resources = activity.getResources();
        String time = resources.getString(R.string.activity_time1);
        String address = resources.getString(R.string.activity_address1);
        h.desc1.setText(time + activityEntity.getDate());
        h.desc2.setText(address + activityEntity.getAddress());
        h.desc3.setVisibility(View.VISIBLE);

        // A dayEnd of "0" shows a fixed one-character label and the activity_end_day1 text in red.
        // Any other value shows the value itself with activity_end_day in gray. Both colours are
        // set on every bind because slots are recycled.
        if ("0".equals(activityEntity.getDayEnd())) {
            h.dayEnd.setText("已");
            h.dayEndDesc.setTextColor(activity.getResources().getColor(R.color.red));
            h.dayEndDesc.setText(R.string.activity_end_day1);
        } else {
            h.dayEnd.setText(activityEntity.getDayEnd());
            h.dayEndDesc.setTextColor(activity.getResources()
                    .getColor(R.color.gray_text));
            h.dayEndDesc.setText(R.string.activity_end_day);
        }
        h.peopleInterest.setText(activityEntity.getPeopleInterest());
        h.peopleApply.setText(activityEntity.getPeopleApply());
    }

    /**
     * The activity most recently opened through this adapter. It stays null until the featured
     * image or a slot is clicked, and More clicks leave it unchanged.
     */
    MyActivityEntity entity;

    @Override
    public void onClick(View v) {
        // The tag is set by getView, so this relies on the row having been bound before the click.
        ActivityCategoryEntity categoryEntity = (ActivityCategoryEntity) v.getTag();
        ArrayList<MyActivityEntity> activitys = categoryEntity.getActivitys();
        String type = categoryEntity.getType();
        switch (v.getId()) {
            case R.id.buttonMore:
                Intent moreIntent = new Intent(activity, MoreActivitysActivity.class);
                String codeId = categoryEntity.getId();
                moreIntent.putExtra("id", codeId);
                moreIntent.putExtra("type", type);
                activity.startActivityForResult(moreIntent, 1);
                break;
            case R.id.imageIntroduce:
                // Each case picks its activity by a fixed index, 0, 1 or 2, matching the order in
                // which getView filled the featured image and the two slots.
                MyActivityEntity myActivityEntity = activitys.get(0);
                if (myActivityEntity != null) {
                    entity = myActivityEntity;
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    String id = myActivityEntity.getId();
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    // isEnd is true exactly when dayEnd equals "0", the same test setViewData uses
                    // to show the ended label.
                    if ("0".equals(myActivityEntity.getDayEnd())) {
                        intent.putExtra("isEnd", true);
                    } else {
                        intent.putExtra("isEnd", false);
                    }
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case R.id.oneActivity:
                MyActivityEntity myActivityEntity11 = activitys.get(1);
                if (myActivityEntity11 != null) {
                    entity = myActivityEntity11;
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    String idd = myActivityEntity11.getId();
                    intent.putExtra("id", idd);
                    intent.putExtra("type", type);
                    if ("0".equals(myActivityEntity11.getDayEnd())) {
                        intent.putExtra("isEnd", true);
                    } else {
                        intent.putExtra("isEnd", false);
                    }
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case R.id.twoActivity:
                MyActivityEntity myActivityEntity2 = activitys.get(2);
                if (myActivityEntity2 != null) {
                    entity = myActivityEntity2;
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    String id2 = myActivityEntity2.getId();
                    intent.putExtra("id", id2);
                    intent.putExtra("type", type);
                    if ("0".equals(myActivityEntity2.getDayEnd())) {
                        intent.putExtra("isEnd", true);
                    } else {
                        intent.putExtra("isEnd", false);
                    }
                    activity.startActivityForResult(intent, 2);
                }
                break;
        }
    }

    /**
     * Returns the activity recorded by the last detail click, or null if none has been clicked.
     */
    public MyActivityEntity getClickItem() {
        return entity;
    }

    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.typeTitle = (TextView) convertView.findViewById(R.id.typeActivity);
        holder.textViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
        holder.introImage = (ImageView) convertView.findViewById(R.id.imageIntroduce);
        holder.activityOne = (RelativeLayout) convertView.findViewById(R.id.oneActivity);
        holder.activityTwo = (RelativeLayout) convertView.findViewById(R.id.twoActivity);
        holder.buttonMore = (Button) convertView.findViewById(R.id.buttonMore);
        holder.introImage.setOnClickListener(this);
        holder.activityOne.setOnClickListener(this);
        holder.activityTwo.setOnClickListener(this);
        holder.buttonMore.setOnClickListener(this);
        // Both slots contain the same child ids, so each Holder searches only inside its own slot
        // layout; a row-wide findViewById would return the first slot's views both times.
        holder.holder1 = initHolder(holder.activityOne);
        holder.holder2 = initHolder(holder.activityTwo);
        return holder;
    }

    private Holder initHolder(View slot) {
        Holder holder = new Holder();
        holder.image = (ImageView) slot.findViewById(R.id.image_activity);
        holder.title = (TextView) slot.findViewById(R.id.title);
        holder.desc1 = (TextView) slot.findViewById(R.id.descriptionOne);
        holder.desc2 = (TextView) slot.findViewById(R.id.descriptionTwo);
        holder.desc3 = (LinearLayout) slot.findViewById(R.id.descriptionThree);
        holder.dayEnd = (TextView) slot.findViewById(R.id.day_end);
        holder.dayEndDesc = (TextView) slot.findViewById(R.id.textView_dayEndDesc);
        holder.peopleInterest = (TextView) slot.findViewById(R.id.people_interest);
        holder.peopleApply = (TextView) slot.findViewById(R.id.people_apply);
        return holder;
    }

    class ViewHolder{
        public TextView typeTitle;
        public TextView textViewTitle;
        public ImageView introImage;
        public RelativeLayout activityOne;
        public RelativeLayout activityTwo;
        public Button buttonMore;
        public Holder holder1;
        public Holder holder2;
    }

    class Holder{
        public ImageView image;
        public TextView title;
        public TextView desc1;
        public TextView desc2;
        public LinearLayout desc3;
        public TextView dayEnd;
        public TextView dayEndDesc;
        public TextView peopleInterest;
        public TextView peopleApply;
    }
}
