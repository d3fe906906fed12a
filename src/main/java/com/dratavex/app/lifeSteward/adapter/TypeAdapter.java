/*
 * Shows LifeStewardTypeEntity items, each with an image, a name and a checkbox. Checked state is
 * kept per position in checkedStates rather than in the views, so recycled rows show the right
 * state. TypeCheckListener writes user toggles into that map and getView reads from it.
 * resetChecks, addType and removeType rebuild or shift the map when the list changes, and each
 * reset forces the entry at selectedIndex to true.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeAdapter extends BaseAdapter {

    private Context context = null;
    private List<LifeStewardTypeEntity> types = null;
    private int selectedIndex = 0;
    Map<Integer, Boolean> checkedStates = new HashMap<>();

    /**
     * The types list must be non-null here, because resetChecks reads its size.
     */
    public TypeAdapter(Context context, List<LifeStewardTypeEntity> types, int index) {
        this.types = types;
        this.context = context;
        this.selectedIndex = index;
        resetChecks(false);
    }

    /**
     * Example: with 3 types, selectedIndex 1 and an argument of false, the map becomes {0:false,
     * 1:true, 2:false}; with true every entry is true.
     */
    public void resetChecks(boolean isAllSheck) {
        for (int i = 0; i < types.size(); i++) {
            if (i == selectedIndex) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, isAllSheck);
            }
        }
    }


    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_lifesteward_type_service_order, viewGroup, false);
        }
        LifeStewardTypeEntity entity = types.get(i);
        TypeViewHolder holder = new TypeViewHolder();

        ImageView logo = (ImageView) view.findViewById(R.id.imageView_type_service_order);
        ImageLoader2.getInstance().displayImage(logo, UrlData.SERVER_IMAGE_URL + entity.getPicurl());

        TextView title = (TextView) view.findViewById(R.id.textView_type_service_order);
        title.setText(entity.getName());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_type_service_order);
        // The listener is replaced before setChecked, so the change event that setChecked fires on
        // a recycled checkbox writes to this position and not to the row it showed before.
        checkBox.setOnCheckedChangeListener(new TypeCheckListener(this, i));

        checkBox.setVisibility(View.VISIBLE);
        // A position that no reset has covered defaults to unchecked.
        if (checkedStates.get(i) == null) {
            checkedStates.put(i, false);
        }
        checkBox.setChecked(checkedStates.get(i));

        holder.checkBox = checkBox;
        holder.titleView = title;
        view.setTag(holder);

        return view;
    }

    public void addType(LifeStewardTypeEntity entity) {
        // Inserting at the front shifts every position, so all states are reset instead of kept.
        types.add(0, entity);
        resetChecks(false);
    }

    public void removeType(int position) {
        types.remove(position);
        // States after the removed position move down by one. Example: types [a,b,c] with states
        // {0:T,1:F,2:T}; removeType(1) copies key 2 into key 1 and drops key 2, giving {0:T,1:T}.
        for (int j = position; j < types.size(); j++) {
            checkedStates.put(j, checkedStates.get(j + 1));
        }
        checkedStates.remove(types.size());
    }

    public Map<Integer, Boolean> getCheckedStates() {
        // Returns the adapter's own map, so callers also see later toggles.
        return checkedStates;
    }

    public List<LifeStewardTypeEntity> getTypes() {
        return types;
    }

    public static class TypeViewHolder {
        public TextView titleView = null;
        public CheckBox checkBox = null;
        public Object data = null;
    }

}
