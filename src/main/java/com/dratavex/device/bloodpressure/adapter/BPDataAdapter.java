/*
 * Backs a list of blood pressure readings. Each row has four text views: date and time taken from
 * blood_time, then sbp, dbp and pulse. Each row view is inflated once from item_bp_list_data and
 * reused through a ViewHolder stored in the view's tag. The list given at construction is kept as
 * the same object, and a null list is replaced with an empty one.
 */
package com.dratavex.device.bloodpressure.adapter;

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

public class BPDataAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The rows shown, read by getCount, getEntry and getView; index order here is display order.
     */
    private ArrayList<BPDataEntity> entries;
    /**
     * Holds the last formatted date and time; both are overwritten on each row bound and are
     * meaningful only inside getView.
     */
    private String date;
    private String time;
    private UserPreferences store;

    /**
     * Caches the four TextViews of a row so that a recycled view skips the findViewById lookups.
     */
    class ViewHolder {
        public TextView title0;
        public TextView title1;
        public TextView title2;
        public TextView title3;

        ViewHolder() {
        }
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public BPDataAdapter(Context context, ArrayList<BPDataEntity> entries) {
        // Swapping a null list for an empty one lets getCount return 0 instead of throwing.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        this.context = context;
        this.entries = entries;
        this.store = UserPreferences.getInstance(context);
    }

    public int getCount() {
        return this.entries.size();
    }

    /**
     * A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public BPDataEntity getEntry(int position) {
        return this.entries.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        BPDataEntity item = this.entries.get(position);
        // For a null entry, the passed view is returned untouched, or a fresh empty row when none
        // was passed.
        if (item != null || view == null) {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_bp_list_data, null);
                holder = new ViewHolder();
                holder.title0 = (TextView) findView(view, R.id.textView_title0);
                holder.title1 = (TextView) findView(view, R.id.textView_title1);
                holder.title2 = (TextView) findView(view, R.id.textView_title2);
                holder.title3 = (TextView) findView(view, R.id.textView_title3);
                // The holder is stored in the tag so the else branch below can recover it when the
                // list hands this view back for reuse.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            BPDataEntity entity = getEntry(position);
            if (entity == null) {
                return view;
            }
            // The values are shown as the raw strings from the entity, with no unit or formatting
            // added.
            holder.title1.setText(entity.getSbp());
            holder.title2.setText(entity.getDbp());
            holder.title3.setText(entity.getPulse());
            try {
                // blood_time is parsed as epoch seconds. A non-numeric value, including the empty
                // default, throws here, and the time cell is left empty.
                this.date = DateUtils2.formatEpochSecondsPattern(Long.parseLong(entity.getBlood_time()), "yyyy-MM-dd");
                this.time = DateUtils2.formatEpochSecondsPattern(Long.parseLong(entity.getBlood_time()), "HH:mm:ss");
                // The newline and two spaces put the date and time on two lines inside one cell.
                holder.title0.setText(this.date + "\n  " + this.time);
            } catch (Exception e) {
                holder.title0.setText("");
            }
        }
        return view;
    }

    /**
     * The return type is inferred from the assignment target, so a view of the wrong class fails
     * with ClassCastException at the caller.
     */
    public <V extends View> V findView(View fatherView, int id) {
        return fatherView.findViewById(id);
    }

    public void onClick(View v) {
        BPDataEntity entity = (BPDataEntity) v.getTag();
        if (entity == null) {
        }
    }
}
