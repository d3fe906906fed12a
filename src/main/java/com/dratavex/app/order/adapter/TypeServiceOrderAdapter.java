/*
 * Shows the order-type entries, each with an icon and a title, plus a checkbox for entries that
 * can be removed. Checkbox state lives in checkedStates, keyed by position. The constructor seeds
 * that map through setAllChecked, getView reads it, and TypeCheckListener writes each change back.
 * addItem and removeItem re-key the map so each entry follows its item, and callers read the
 * choices through getCheckedStates.
 */
package com.dratavex.app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.entity.TypeServiceOrderEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到家服务订单界面的栏目
 * 
 * 
 */
public class TypeServiceOrderAdapter extends BaseAdapter {
    private Context context = null;
    private List<TypeServiceOrderEntity> orders = null;
    private int selectedPosition = 0; // 默认选中

    /**
     * The list must not be null, because setAllChecked calls size on it here, even though getCount
     * allows null. checkedStates already exists at this point, since field initializers run before
     * the constructor body.
     */
    public TypeServiceOrderAdapter(Context context, List<TypeServiceOrderEntity> orders, int position) {
        this.orders = orders;
        this.context = context;
        this.selectedPosition = position;

        setAllChecked(false);
    }

    /**
     * checkbox的选中状态，selectedPosition 位置选中，其它设为 isChecked
     * 
     * @param isChecked
     */
    public void setAllChecked(boolean isChecked) {
        // Example: with four items, selectedPosition 2 and setAllChecked(false), the map becomes
        // {0:false, 1:false, 2:true, 3:false}. Keys at or past the list size are left as they
        // were.
        for (int i = 0; i < orders.size(); i++) {
            if (i == selectedPosition) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, isChecked);
            }
        }
    }

    @Override
    public int getCount() {
        return (orders == null) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public static class TypeServiceOrderViewHolder {
        public TextView title = null;
        public CheckBox checkBox = null;
        public Object tag = null;
    }

    /**
     * Keyed by position. addItem and removeItem shift the keys (addItem also selectedPosition)
     * along with the items, so each recorded state stays with its item.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewGroup vg = null;

        if (convertView == null) {
            vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_type_service_order, parent,
                    false);
        } else {
            vg = (ViewGroup) convertView;
        }

        TypeServiceOrderEntity item = orders.get(position);

        boolean flag = item.isCanRemove();
        ImageView imageView_type_service_order = (ImageView) vg.findViewById(R.id.imageView_type_service_order);
        imageView_type_service_order.setBackground(context.getResources().getDrawable(item.getTypeLogo()));
        TextView textView_type_service_order = (TextView) vg.findViewById(R.id.textView_type_service_order);
        textView_type_service_order.setText(item.getTitle());
        CheckBox checkBox = (CheckBox) vg.findViewById(R.id.checkBox_type_service_order);
        // A new listener replaces the recycled one, so this view writes under the current
        // position. Because it is set before setChecked, any state change made below also goes
        // through it, and a non-removable row can store false at its position.
        checkBox.setOnCheckedChangeListener(new TypeCheckListener(this, position));

        if (!flag) {// 不能选择不能删除 不显示多选框
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // A row with no recorded state defaults to unchecked, which also keeps the unboxing in
            // setChecked away from a null.
            if (checkedStates.get(position) == null) {
                checkedStates.put(position, false);// 默认未选中
            }
            checkBox.setChecked(checkedStates.get(position));

            // A holder is tagged only on removable rows, and it is built fresh on each bind rather
            // than read back from the tag.
            TypeServiceOrderViewHolder toh = new TypeServiceOrderViewHolder();
            toh.checkBox = checkBox;
            toh.title = textView_type_service_order;
            vg.setTag(toh);
        }
        return vg;
    }

    public void addItem(TypeServiceOrderEntity item) {
        // Example: with states {0:true, 1:false} and selectedPosition 0, adding shifts them to
        // {1:true, 2:false}, moves the selection to 1, then records the new item at 0 as
        // unchecked. Neither this method nor removeItem redraws the list.
        orders.add(0, item);
        shiftCheckedStates(0, 1);
        selectedPosition++;
        checkedStates.put(0, false);
    }

    public void removeItem(int position) {
        orders.remove(position);
        // Example: from {0:false, 1:true, 2:false}, removeItem(1) drops key 1 and shifts 2 down,
        // giving {0:false, 1:false}; selectedPosition is not changed.
        checkedStates.remove(position);
        shiftCheckedStates(position + 1, -1);
    }

    private void shiftCheckedStates(int from, int delta) {
        // Shifting into a new map keeps a moved key from overwriting one not yet moved, for
        // example 1 becoming 2 before 2 becomes 3.
        Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
        for (Map.Entry<Integer, Boolean> e : checkedStates.entrySet()) {
            int key = e.getKey();
            shifted.put(key >= from ? key + delta : key, e.getValue());
        }
        checkedStates.clear();
        checkedStates.putAll(shifted);
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller reach the adapter.
     */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public List<TypeServiceOrderEntity> getOrders() {
        return orders;
    }
}
