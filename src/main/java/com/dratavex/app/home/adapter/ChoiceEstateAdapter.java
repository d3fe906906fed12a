/*
 * Lists estates grouped by a group title, with a header only on the first row of each run of equal
 * titles. isShowTitle compares each entity's group title with the previous row's. Both
 * getItemViewType and getView use it, so header rows and plain rows inflate and recycle separate
 * layouts. Each row shows a name, address and picture, plus a current-estate marker when the name
 * matches the estate name stored in MyPreference.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.widget.SparseViewHolder;

import java.util.ArrayList;

public class ChoiceEstateAdapter extends BaseAdapter {

    private ArrayList<SelectEstateEntity> selectEstateList;

    private Activity activity;

    /**
     * A null list becomes empty. The given list is held by reference, and header placement depends
     * on its order, since only adjacent rows with equal titles share a header.
     */
    public ChoiceEstateAdapter(Activity activity,
                               ArrayList<SelectEstateEntity> selectEstateList) {
        if (selectEstateList == null) {
            selectEstateList = new ArrayList<SelectEstateEntity>();
        }
        this.activity = activity;
        this.selectEstateList = selectEstateList;

    }

    @Override
    public int getCount() {
        return selectEstateList.size();
    }

    @Override
    public SelectEstateEntity getItem(int position) {
        return selectEstateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 marks a header row and type 1 a plain row. Because getViewTypeCount returns 2, the
     * ListView only hands getView a recycled view of the same type, so a header layout is not
     * reused for a plain row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowTitle(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Position 0 always heads a group; any later row heads one only when its group title differs
     * from the row above. For titles A, A, B this gives true, false, true. Past position 0 the
     * current row's group title must be non-null, because equals is called on it.
     */
    private boolean isShowTitle(int position) {
        boolean title = false;
        SelectEstateEntity entity = getItem(position);
        if (entity != null) {
            if (position > 0) {
                SelectEstateEntity lastEntity = getItem(position - 1);
                String lastTitle = lastEntity.getGroupTitle();
                String groupTitle = entity.getGroupTitle();
                if (groupTitle.equals(lastTitle)) {
                    title = false;
                } else {
                    title = true;
                }
            } else if (position == 0) {
                title = true;
            }
        }

        return title;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (selectEstateList.size() == 0) {
            TextView tv = new TextView(activity);
            tv.setPadding(10, 30, 10, 30);
            tv.setText("没有搜索到结果，请输入全名再试");
            tv.setTextSize(16);
            tv.setTextColor(0xff404040);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return tv;
        }
        // Header rows get choice_estate_item2 and plain rows get choice_estate_item. A recycled
        // view is kept as it is, and the view type keeps it matching the row.
        if (convertView == null) {

            if (isShowTitle(position)) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.choice_estate_item2, null);
            } else {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.choice_estate_item, null);
            }
        }
        // Children are looked up through SparseViewHolder on every bind. The title and marker
        // views are null-checked below, so a layout without them still binds.
        TextView nameTv = SparseViewHolder.getView(convertView, R.id.name_tv);
        TextView addressTv = SparseViewHolder.getView(convertView,
                R.id.address_tv);
        ImageView imageView = SparseViewHolder.getView(convertView,
                R.id.imageView_img);
        TextView title = SparseViewHolder.getView(convertView,
                R.id.textView_title);
        View viewIsCurrEstate = SparseViewHolder.getView(convertView,
                R.id.textView_isCurrEstate);

        SelectEstateEntity entity = getItem(position);
        if (entity != null) {
            nameTv.setText(entity.getName());
            addressTv.setText(entity.getAddress());
            ImageLoader2.getInstance().displayImage(imageView, entity.getPic());
            // The title text is set only on header rows, and a plain row's title view, if present,
            // is left unchanged.
            if (title != null) {
                if (isShowTitle(position)) {
                    title.setText(entity.getGroupTitle());
                }
            }
            // The stored estate name is read on every bind. The marker shows only on an exact,
            // case-sensitive name match and is hidden otherwise, which also clears it on recycled
            // rows. entity.getName() must be non-null here.
            if(viewIsCurrEstate != null){
                MyPreference pref = MyPreference.getInstance(activity);
                String estateName = pref.getEstateName();
                if (entity.getName().equals(estateName)) {
                    viewIsCurrEstate.setVisibility(View.VISIBLE);
                } else {
                    viewIsCurrEstate.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
