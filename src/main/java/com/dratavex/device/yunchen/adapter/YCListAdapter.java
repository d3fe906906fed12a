/*
 * Binds a list of BPDataEntity records to rows of the item_yc_list_data layout. Each row shows a
 * date built from say_time and one measurement, picked by displayType, which is fixed at
 * construction. getView inflates a row only when no view is passed in for reuse. It caches the
 * row's two TextViews in a ViewHolder kept as the view's tag, so recycled rows skip the lookups.
 * The list passed in is kept as given rather than copied, so changes made to it elsewhere show up
 * once the list view asks for rows again.
 */
package com.dratavex.device.yunchen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.BPDataEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;

public class YCListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<BPDataEntity> entities = null;
    private String formattedDate;
    private UserPreferences userManager;
    private String placeholder;

    /**
     * Selects the measurement for the value column: 0 bmi, 1 fat, 2 water, 3 muscle, 4 bone, 5
     * bmr, 6 visceral_fat, 7 age. Any other number leaves that column unset.
     */
    private int displayType = 0;

    public YCListAdapter(Context context, ArrayList<BPDataEntity> entities,
                         int displayType) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing on size().
        if (entities == null) {
            entities = new ArrayList<BPDataEntity>();
        }
        this.context = context;
        this.entities = entities;
        this.displayType = displayType;
        userManager = UserPreferences.getInstance(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);

    }

    public BPDataEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BPDataEntity entity = entities.get(position);
        // A null entry skips all binding and hands back convertView as it came in, or a fresh
        // empty row when none was passed.
        if (entity == null && convertView != null) {
            return convertView;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_yc_list_data, null);
            viewHolder = new ViewHolder();

            viewHolder.titleView = findView(convertView, R.id.textView_title0);
            viewHolder.valueView = findView(convertView, R.id.textView_title1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        entity = getEntity(position);
        if (entity == null) {
            return convertView;
        }
        try {

            // A say_time that is not a whole number throws here. The catch below then swallows it,
            // and neither text view is set for this row.
            long bpTimestamp = Long.parseLong(entity.getSay_time());

            formattedDate = DateUtils2.formatEpochSecondsPattern(bpTimestamp,
                    "yyyy-MM-dd");
            viewHolder.titleView.setText(formattedDate);
            if (displayType == 0) {
                viewHolder.valueView.setText(entity.getBmi());
            } else if (displayType == 1) {
                viewHolder.valueView.setText(entity.getFat());
            } else if (displayType == 2) {
                viewHolder.valueView.setText(entity.getWater());

            } else if (displayType == 3) {
                viewHolder.valueView.setText(entity.getMuscle());

            } else if (displayType == 4) {
                viewHolder.valueView.setText(entity.getBone());

            } else if (displayType == 5) {
                viewHolder.valueView.setText(entity.getBmr());

            } else if (displayType == 6) {
                viewHolder.valueView.setText(entity.getVisceral_fat());

            } else if (displayType == 7) {
                viewHolder.valueView.setText(entity.getAge());

            }
        } catch (Exception ex) {

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        BPDataEntity entity = (BPDataEntity) v.getTag();
        if (entity == null) {
            return;
        }

    }

    class ViewHolder {
        public TextView titleView;
        public TextView valueView;
    }

    /**
     * Unchecked cast: V is whatever type the caller assigns the result to, so a mismatch only
     * fails at that assignment.
     */
    public <V extends View> V findView(View v, int resId) {
        return (V) v.findViewById(resId);
    }
}
