/*
 * Adapter for choosing a report reason from six fixed labels. Tapping a row records that label as
 * the selected reason, which callers read through getSelectedReason.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;

/**
 * Description：举报选择举报原因Adapter
 **/
public class ReportReasonAdapter extends BaseAdapter {

    private Context context;

    /**
     * Stays "" until a row is tapped. The last tap wins.
     */
    String selectedReason = "";

    String reportReasons[] = {"色情", "广告", "反动", "暴力", "侵犯版权", "其他"};

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns "" if the user has not tapped any reason.
     */
    public String getSelectedReason() {
        return selectedReason;
    }

    @Override
    public int getCount() {
        return reportReasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reportReasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportReasonViewHolder reportReasonViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_jubao, parent, false);

            reportReasonViewHolder = new ReportReasonViewHolder();

            reportReasonViewHolder.titleView = (TextView) convertView.findViewById(R.id.textView_jubao);
            reportReasonViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.TextView_jubao2);
            convertView.setTag(reportReasonViewHolder);
        } else
            reportReasonViewHolder = (ReportReasonViewHolder) convertView.getTag();

        reportReasonViewHolder.titleView.setText(reportReasons[position]);
        // A new listener is set on every bind so that a recycled row records the reason for its
        // current position.
        convertView.setOnClickListener(new ReportReasonClickListener(this, position));

        return convertView;
    }

    class ReportReasonViewHolder {
        //标题
        TextView titleView;
        //副标题
        TextView subtitleView;
    }
}
