/*
 * Renders a list of vouchers, each row showing price, name, id, end date, usage range and optional
 * text. Its background is chosen by status code, and the price font is sized by where its decimal
 * point falls. Rows are recycled through a ViewHolder kept as the row's tag, and the optional
 * click listener is attached to the state view once, at inflation. On every bind the state view's
 * tag is set to that row's info layout.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.CommonUtils;

import java.util.List;

public class VoucherListAdapter extends BaseAdapter {

    private Activity activity;
    private List<VoucherEntity> voucherEntityList;
    View.OnClickListener listener;

    static class ViewHolder {
        TextView textViewPrice;
        TextView textViewStoreName;
        TextView textViewVoucherNum;
        TextView textViewValidityHeight;
        TextView textViewState, textViewValidity, textViewInfo1;
        LinearLayout linearLayoutVoucherImage, linearLayoutUseInfo;
    }

    public VoucherListAdapter(Activity activity,List<VoucherEntity> voucherEntityList,View.OnClickListener listener) {
        this.activity = activity;
        // The caller's list is stored as is, not copied, and must be non-null, since getCount and
        // addData use it directly.
        this.voucherEntityList = voucherEntityList;
        this.listener=listener;
    }

    /**
     * Appends to the shared list and calls notifyDataSetChanged so the attached list view redraws
     * with the new row.
     */
    public void addData(VoucherEntity entry){
        voucherEntityList.add(entry);
        notifyDataSetChanged();
    }


    public void clearAdapter() {

    }


    public int getCount() {
        return voucherEntityList.size();
    }


    public Object getItem(int position) {
        return null;
    }


    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated. Recycled rows take their holder
        // from the tag and keep the listener set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_voucher, null);
            viewHolder.textViewPrice = (TextView) convertView.findViewById(R.id.textView_voucherPrice);
            viewHolder.textViewStoreName = (TextView) convertView.findViewById(R.id.textView_storeName);
            viewHolder.textViewVoucherNum = (TextView) convertView.findViewById(R.id.textView_voucherNum);
            viewHolder.textViewValidityHeight = (TextView) convertView.findViewById(R.id.textView_validityHeight);
            viewHolder.textViewState = (TextView) convertView.findViewById(R.id.textView_voucherState);
            viewHolder.textViewValidity = (TextView) convertView.findViewById(R.id.textView_validityTo);
            viewHolder.linearLayoutVoucherImage = (LinearLayout) convertView.findViewById(R.id.linearLayout_voucherImage);
            viewHolder.linearLayoutUseInfo = (LinearLayout) convertView.findViewById(R.id.linearLayout_info);
            if(listener!=null){
            	viewHolder.textViewState.setOnClickListener(listener);
            }
            viewHolder.textViewInfo1 = (TextView) convertView.findViewById(R.id.textView_info1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VoucherEntity voucherEntity = voucherEntityList.get(position);
        // getStatus must be non-null, since equals is called on it. Status 1 selects the
        // daijijuan_unused background, 2 and 3 share daijijuan_expired, and 4 uses daijijuan_used.
        if (voucherEntity.getStatus().equals("1")) {
            viewHolder.linearLayoutVoucherImage.setBackgroundResource(R.drawable.daijijuan_unused);
        } else if ("2".equals(voucherEntity.getStatus())) {
            viewHolder.linearLayoutVoucherImage.setBackgroundResource(R.drawable.daijijuan_expired);
        } else if ("3".equals(voucherEntity.getStatus())) {
            viewHolder.linearLayoutVoucherImage.setBackgroundResource(R.drawable.daijijuan_expired);
        } else if ("4".equals(voucherEntity.getStatus())) {
            viewHolder.linearLayoutVoucherImage.setBackgroundResource(R.drawable.daijijuan_used);
        }
        viewHolder.textViewPrice.setText(voucherEntity.getPrice());
        // The price string sets both the text and its size, so "9.50" gets 20 and "120" gets 12.
        viewHolder.textViewPrice.setTextSize(getTextSize(voucherEntity.getPrice()));

        viewHolder.textViewStoreName.setText(voucherEntity.getName());

        viewHolder.textViewVoucherNum.setText(voucherEntity.getVid());

        viewHolder.textViewValidity.setText(activity.getString(R.string.voucher_validity_to) + CommonUtils.timestampToDate(voucherEntity.getEdate()));

        String.format(activity.getResources().getString(R.string.voucher_limit), voucherEntityList.get(position).getStart_price());
        viewHolder.textViewValidityHeight.setText("使用范围："+getUseRange(voucherEntity.getType()));

        // Null or blank text clears the info view.
        if (voucherEntity.getText() != null && !"".equals(voucherEntity.getText().trim())) {
        	viewHolder.textViewInfo1.setText(voucherEntity.getText());
        } else {
        	viewHolder.textViewInfo1.setText("");
        }

        // This is re-set on each bind because a recycled row shows a different item. A click
        // handler given the state view can then reach this row's info layout through getTag.
        viewHolder.textViewState.setTag(viewHolder.linearLayoutUseInfo);
        return convertView;
    }
    
    /**
     * Maps type codes 1 and 2 to their own fixed labels. Type 0, null and any other value all give
     * the initial default label.
     */
    private String getUseRange(String type){
    	String range = "通用";
    	if("0".equals(type)){
    		range = "通用";
    	}else if("1".equals(type)){
    		range = "指定商家";
    	}else if("2".equals(type)){
    		range = "指定商品";
    	}else{
    		range = "通用";
    	}
    	
    	return range;
    }


    /**
     * 根据小数点位置返回字体大小
     */
    public float getTextSize(String str) {
        float size = 12;
        if (str != null && str.contains(".")) {
            // lastIndexOf gives the count of characters before the last dot: 1 gives 20, 2 gives
            // 18 and 3 gives 14. Null, no dot, or an index of 0 or 4 and above keeps 12. For
            // example, "100.00" has its dot at index 3 and gets 14.
            int length = str.lastIndexOf(".");
            switch (length) {
                case 1:
                    size = 20;
                    break;
                case 2:
                    size = 18;
                    break;
                case 3:
                    size = 14;
                    break;
            }
        }

        return size;
    }

    /**
     * Returns the state label for statuses 1 to 4 and an empty string for any other. Only status 1
     * turns the text red; other statuses leave the color unchanged. A null status throws
     * NullPointerException.
     */
    public String getState(TextView textViewState, String status) {
        String state = "";
        if (status.equals("1")) {
            textViewState.setTextColor(activity.getResources().getColor(R.color.common_red));
            state = activity.getString(R.string.voucher_available);
        } else {
            if (status.equals("2")) {
                state = activity.getString(R.string.voucher_disabled2);
            } else if (status.equals("3")) {
                state = activity.getString(R.string.voucher_out_of_date2);
            } else if (status.equals("4")) {
                state = activity.getString(R.string.voucher_used2);
            }
        }
        return state;
    }
}
