/*
 * Binds voucher entities to list rows showing face value, store, number, expiry date, usage scope
 * and a note, with a background chosen by status. One click listener passed in by the caller is
 * attached to each row's state text when the row is first inflated. On every bind that text view's
 * tag is set to the row's info layout, so the listener can reach the layout of the row that was
 * tapped. Rows are filled from vouchers by position, because getItem returns null and getItemId
 * returns 0 for every position.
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

/**
 * 代金券列表的适配器
 */
public class VoucherAdapter extends BaseAdapter {

    private Activity activity;

    private List<VoucherEntity> vouchers;

    View.OnClickListener useClickListener;

    public VoucherAdapter(Activity mActivity, List<VoucherEntity> vouchers, View.OnClickListener useVoucherListener) {
        super();
        this.activity = mActivity;
        // Kept by reference; addVoucher appends to this same list and redraws.
        this.vouchers = vouchers;
        this.useClickListener = useVoucherListener;
    }

    public void addVoucher(VoucherEntity voucher) {
        vouchers.add(voucher);
        notifyDataSetChanged();
    }

    public void reset() {
    }

    public int getCount() {

        return vouchers.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VoucherViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_voucher, null);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.textView_voucherPrice);
            viewHolder.storeNameText = (TextView) convertView.findViewById(R.id.textView_storeName);
            viewHolder.voucherNumText = (TextView) convertView.findViewById(R.id.textView_voucherNum);
            viewHolder.validityHeightText = (TextView) convertView.findViewById(R.id.textView_validityHeight);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.textView_voucherState);
            viewHolder.validityToText = (TextView) convertView.findViewById(R.id.textView_validityTo);
            viewHolder.voucherImageLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_voucherImage);
            viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_info);

            // Set once per inflated row; recycled rows keep the listener, so bind does not set it
            // again.
            if (useClickListener != null)
                viewHolder.stateText.setOnClickListener(useClickListener);

            viewHolder.info1Text = (TextView) convertView.findViewById(R.id.textView_info1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoucherViewHolder) convertView.getTag();
        }
        VoucherEntity voucher = vouchers.get(position);

        //设定背景图
        if (voucher.getStatus().equals("1")) {
            viewHolder.voucherImageLayout.setBackgroundResource(R.drawable.daijijuan_unused);
        } else if ("2".equals(voucher.getStatus())) {
            viewHolder.voucherImageLayout.setBackgroundResource(R.drawable.daijijuan_expired);
        } else if ("3".equals(voucher.getStatus())) {
            viewHolder.voucherImageLayout.setBackgroundResource(R.drawable.daijijuan_expired);
        } else if ("4".equals(voucher.getStatus())) {
            viewHolder.voucherImageLayout.setBackgroundResource(R.drawable.daijijuan_used);
        }

        //优惠券金额
        viewHolder.priceText.setText(voucher.getPrice());
        viewHolder.priceText.setTextSize(getPriceTextSize(voucher.getPrice()));

        //商店名称
        viewHolder.storeNameText.setText(voucher.getName());
        //优惠券编号
        viewHolder.voucherNumText.setText(voucher.getVid());
        //优惠券截止时间
        viewHolder.validityToText.setText(activity.getString(R.string.voucher_validity_to) + CommonUtils.timestampToDate(voucher.getEdate()));

        //优惠券最低消费限制
        String limit = String.format(activity.getResources().getString(R.string.voucher_limit), vouchers.get(position).getStart_price());
        viewHolder.validityHeightText.setText("使用范围：" + getUsageScope(voucher.getType()));
        // 补充说明
        if (voucher.getText() != null && !"".equals(voucher.getText().trim())) {
            viewHolder.info1Text.setText(voucher.getText());
        } else {
            viewHolder.info1Text.setText("");
        }
        // Set again on every bind because a recycled row now stands for a different voucher.
        viewHolder.stateText.setTag(viewHolder.infoLayout);
        return convertView;
    }

    /**
     * 0 and any unknown or null type fall back to 通用; 1 and 2 name a shop or product scope.
     */
    private String getUsageScope(String type) {
        String str = "通用";
        if ("0".equals(type)) {
            str = "通用";
        } else if ("1".equals(type)) {
            str = "指定商家";
        } else if ("2".equals(type)) {
            str = "指定商品";
        }
        return str;
    }

    /**
     * Picks a smaller font as the integer part grows, using the index of the last dot: "5.00"
     * gives 20, "50.00" 18 and "500.00" 14, while "5000.00", a price with no dot or null gives 12.
     */
    public float getPriceTextSize(String orignalPrice) {
        float textSize = 12;
        if (orignalPrice!=null && orignalPrice.contains(".")) {
            switch (orignalPrice.lastIndexOf(".")){
                case 1:
                    textSize = 20;
                    break;
                case 2:
                    textSize = 18;
                    break;
                case 3:
                    textSize = 14;
                    break;
            }
        }
        return textSize;
    }

    /**
     * Only status 1 changes the text color, to red, and the other statuses leave the color as it
     * was; an unknown status returns an empty string, and inStatus must be non-null.
     */
    public String getStatusText(TextView statusTextView, String inStatus) {
        String status = "";
        if (inStatus.equals("1")) {
            statusTextView.setTextColor(activity.getResources().getColor(R.color.common_red));
            status = activity.getString(R.string.voucher_available);
        } else {
            if (inStatus.equals("2")) {
                status = activity.getString(R.string.voucher_disabled2);
            } else if (inStatus.equals("3")) {
                status = activity.getString(R.string.voucher_out_of_date2);
            } else if (inStatus.equals("4")) {
                status = activity.getString(R.string.voucher_used2);
            }
        }
        return status;
    }

    static class VoucherViewHolder {
        TextView priceText;
        //卡券金额(面额)
        TextView storeNameText;//店名
        TextView voucherNumText;//卡券编号
        TextView validityHeightText;//使用范围
        TextView stateText;//卡券状态
        TextView validityToText;//卡券有效期

        LinearLayout voucherImageLayout;
        LinearLayout infoLayout;
        TextView info1Text;
    }
}
