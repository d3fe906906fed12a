/*
 * Adapts a SearchBillEntity that holds two parallel lists, titles and details, to list rows, one
 * row per title. The constructor replaces a null bill with a new SearchBillEntity, so later calls
 * always have an entity to read. getCount and getItem read only the title list. getView fills each
 * row from the same index of both lists, so the detail list must be at least as long as the title
 * list.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SearchBillEntity;

public class BillListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction, because a null argument is swapped for an empty entity.
     */
    private SearchBillEntity bill;

    @Override
    public Object getItem(int position) {
        return getTitleAt(position);
    }

    public BillListAdapter(Context context, SearchBillEntity bill) {
        this.inflater = LayoutInflater.from(context);
        if (bill != null) {
            this.bill = bill;
        } else {
            this.bill = new SearchBillEntity();
        }
        this.context = context;

    }

    @Override
    public int getCount() {
        return bill.getTitle().size();
    }

    public String getTitleAt(int i) {
        return bill.getTitle().get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class BillViewHolder {
        private TextView titleText;// 标题
        private TextView moneyText;// 金额
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder holder = null;

        // A holder is built only for a freshly inflated row and is stored as the view's tag.
        // Recycled rows get it back from the tag instead of repeating findViewById.
        if (convertView == null) {
            holder = new BillViewHolder();
            convertView = inflater.inflate(R.layout.item_bill_list, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.textView_title);
            holder.moneyText = (TextView) convertView.findViewById(R.id.textView_money);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }
        // Both lists are read at the same position, so detail i belongs to title i. For example,
        // with three titles, rows 0 to 2 each need a matching detail entry.
        String title = bill.getTitle().get(position);
        String detail = bill.getDetail().get(position);

        holder.titleText.setText(title);
        holder.moneyText.setText(detail);

        return convertView;
    }


}
