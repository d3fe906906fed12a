/*
 * Shows a control group's buttons as plain text cells, colours each by its selector flag, and
 * reports taps with the group index given at construction. The list's last entry is not displayed,
 * so the view has one row fewer than the list.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;

import java.util.ArrayList;

/**
 * 智能家居的适配器
 */
public class SmartHomeButtonAdapter extends RecyclerView.Adapter {
    private ArrayList<OhhSmartHomebutonlistEntity> items;
    private Context context;
    /**
     * Index of the owning group, passed back by ButtonClickListener; the bind method's position
     * parameter shadows it and means the row.
     */
    int position;
    ItemClickListener listener;

    public SmartHomeButtonAdapter(Context context, ArrayList<OhhSmartHomebutonlistEntity> items,
                                  int position) {
        this.position = position;
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ohh_main_defult, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder itemHolder = (ButtonViewHolder) holder;
        itemHolder.nameView.setText(items.get(position).getName());
        if (listener != null) {
            // A new click listener is attached on each bind, only when a listener has been set,
            // and on the text view rather than the whole item.
            itemHolder.nameView.setOnClickListener(new ButtonClickListener(this, itemHolder));
        }
        // Both branches set background and text colour, so a recycled cell never keeps the other
        // state: unselected is gray with black text, selected is red with the top bar colour.
        if (!items.get(position).getSelector()) {
            itemHolder.nameView
                    .setBackgroundResource(R.drawable.ooh_item_select_big_gray_background);
            itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            itemHolder.nameView.setBackgroundResource(R.drawable.ooh_item_select_big_red_background);
            itemHolder.nameView.setTextColor(context.getResources()
                    .getColor(R.color.public_top_bar_bg));
        }
    }

    // 设置列表行数量
    @Override
    public int getItemCount() {
        // One less than the list size hides the trailing entry; a list of 5 shows 4 rows, and the
        // list needs at least one entry for the count not to be negative.
        return items.size() - 1;
    }

    // 按钮项的视图持有者
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final LinearLayout itemLayout;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ButtonViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.text);
            itemLayout = (LinearLayout) view.findViewById(R.id.item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position, int positionInt,
                         SmartHomeButtonAdapter buttonListAdapter);
    }
}
