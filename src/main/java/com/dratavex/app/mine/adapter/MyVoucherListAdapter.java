/*
 * Binds voucher entities into recycled rows, each showing price, store name, number, expiry date
 * and use range. The row's status label, background and colors are chosen from the voucher's
 * status code. A row is built once per recycled view and cached in a ViewHolder through the view
 * tag, and every bind then rewrites the fields from the current item. A click listener passed in
 * is attached to each row's state view, whose tag is set to that row's info layout so the listener
 * can reach it. Helper methods map use-range codes, price strings and status codes to labels and
 * text sizes.
 */
package com.dratavex.app.mine.adapter;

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

public class MyVoucherListAdapter extends BaseAdapter{

	private Activity activity;
	private List<VoucherEntity> voucherEntityList;
    View.OnClickListener listener;
    
	/**
	 * data is stored by reference, so addData appends to the caller's own list; that list must
	 * therefore accept add calls.
	 */
	public MyVoucherListAdapter(Activity activity,
			List<VoucherEntity> data, View.OnClickListener listener) {
		super();
		this.activity = activity;
		this.voucherEntityList = data;
		this.listener = listener;
	}
	public void addData(VoucherEntity data) {
		this.voucherEntityList.add(data);
		notifyDataSetChanged();
	}
	public void clearAdapter() {

	}

	@Override
	public int getCount() {
		return voucherEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();

			convertView=LayoutInflater.from(activity).inflate(R.layout.item_my_voucher, null);
			viewHolder.linearLayoutState = (LinearLayout)convertView.findViewById(R.id.linearLayout_state);
            //状态(待使用，已失效，已过期，已消费)
			viewHolder.textViewState = (TextView)convertView.findViewById(R.id.textView_state);
			//面值描述（如:面值）
			viewHolder.textViewVoucherPriceDesc = (TextView)convertView.findViewById(R.id.textView_voucherPrice_desc);
			//代金券金额
			viewHolder.textViewPrice = (TextView)convertView.findViewById(R.id.textView_voucherPrice);
			//代金券所属商家名
			viewHolder.textViewStoreName = (TextView)convertView.findViewById(R.id.textView_storeName);
			//代金券编号
			viewHolder.textViewVoucherNum = (TextView)convertView.findViewById(R.id.textView_voucherNum);
			viewHolder.textViewValidityHeight = (TextView)convertView.findViewById(R.id.textView_validityHeight);
			viewHolder.textViewVoucherState = (TextView)convertView.findViewById(R.id.textView_voucherState);
			//有效期（如：有效期至2016.01.01）
			viewHolder.textViewValidity = (TextView)convertView.findViewById(R.id.textView_validityTo);
			viewHolder.linearLayoutVoucherImage = (LinearLayout)convertView.findViewById(R.id.linearLayout_voucherImage);
			viewHolder.linearLayoutUseInfo= (LinearLayout)convertView.findViewById(R.id.linearLayout_info);
			// The listener is attached only when the row view is first inflated; a recycled view
			// keeps it, so it is set once per view rather than on every bind.
			if( listener != null ){
				viewHolder.textViewVoucherState.setOnClickListener(this.listener);
			}
			viewHolder.textViewInfo1 = (TextView)convertView.findViewById(R.id.textView_info1);
			convertView.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		VoucherEntity item = voucherEntityList.get(position);

		viewHolder.textViewPrice.setText(item.getPrice());
		viewHolder.textViewStoreName.setText(item.getName());
		// getStatus is called on the item directly here, so a null status throws, while the later
		// branches compare from the literal side. A status outside "1" to "4" changes nothing, so
		// a recycled row keeps the state text, background and colors it last had.
		if(item.getStatus().equals("1")){//待使用
			viewHolder.linearLayoutState.setBackgroundResource(R.drawable.state_voucher_1);
			viewHolder.textViewState.setText("待使用");
			viewHolder.textViewState.setTextColor(activity.getResources().getColor(R.color.common_red));
			viewHolder.textViewVoucherPriceDesc.setTextColor(activity.getResources().getColor(R.color.common_red));
			viewHolder.textViewPrice.setTextColor(activity.getResources().getColor(R.color.common_red));
			viewHolder.textViewStoreName.setTextColor(activity.getResources().getColor(R.color.common_red));
		}else if("2".equals(item.getStatus())){//已失效
			viewHolder.linearLayoutState.setBackgroundResource(R.drawable.state_voucher_2);
			viewHolder.textViewState.setText("已失效");
			viewHolder.textViewState.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewVoucherPriceDesc.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewPrice.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewStoreName.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
		}else if("3".equals(item.getStatus())){//已过期
			viewHolder.linearLayoutState.setBackgroundResource(R.drawable.state_voucher_2);
			viewHolder.textViewState.setText("已过期");
			viewHolder.textViewState.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewVoucherPriceDesc.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewPrice.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewStoreName.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
		}else if("4".equals(item.getStatus())){//已消费
			viewHolder.linearLayoutState.setBackgroundResource(R.drawable.state_voucher_2);
			viewHolder.textViewState.setText("已消费");
			viewHolder.textViewState.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewVoucherPriceDesc.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewPrice.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
			viewHolder.textViewStoreName.setTextColor(activity.getResources().getColor(R.color.common_text_gray_thin));
		}
		//代金券编号
		viewHolder.textViewVoucherNum.setText(item.getVid());
		//使用有效期至
		viewHolder.textViewValidity.setText(activity.getString(R.string.voucher_validity_to)+ CommonUtils.timestampToDate(item.getEdate()));

		//代金券使用限制
		String valityHight = String.format(activity.getResources().getString(R.string.voucher_limit),
				voucherEntityList.get(position).getStart_price());
		// The label comes from getUseRange; for example a type of "2" shows the third label, and
		// an unknown type shows the same label as "0".
		viewHolder.textViewValidityHeight.setText("使用范围："+ getUseRange(item.getType()));

		// Blank or all-space text clears the two views.
		if( item.getText() != null && !"".equals(item.getText().trim())){
			viewHolder.textViewInfo1.setText(item.getText());
			viewHolder.textViewVoucherState.setText(item.getText());
		}else{
			viewHolder.textViewInfo1.setText("");
			viewHolder.textViewVoucherState.setText("");
		}
		// Text of at most 12 characters, or no text at all, shows the inline info layout and hides
		// the clickable state view; longer text shows the state view.
		if(item.getText() == null || item.getText().length()<=12){
			viewHolder.linearLayoutUseInfo.setVisibility(View.VISIBLE);
			viewHolder.textViewVoucherState.setVisibility(View.GONE);
		}else{
			viewHolder.textViewVoucherState.setVisibility(View.VISIBLE);
		}
		//发送tag去响应点击监听事件
		viewHolder.textViewVoucherState.setTag( viewHolder.linearLayoutUseInfo );
		return convertView;
	}


	/**
	 * Maps type codes "0", "1" and "2" to their labels; null or any other code falls back to the
	 * same label as "0", so the range text is never empty.
	 */
	private String getUseRange( String num ){
		//使用范围（0=通用1=指定商家2=指定商品）
		return ( "0".equals(num) ? "通用" : "1".equals(num) ?"指定商家" : "2".equals(num) ? "指定商品" :"通用"  );
	}

	/**
	 * 获取字体大小
	 */
	public float getTextSize( String msg ){
		// 12 is used when msg is null, has no dot, or its last dot is at index 0 or beyond 3. The
		// last dot's index is the count of characters before it: "5.00" gives 1 and size 20,
		// "50.00" gives 2 and size 18, and "500.00" gives 3 and size 14.
		float size = 12;
		if( msg != null && msg.contains(".")){
			int index = msg .lastIndexOf(".");
			switch (index) {
				case 1:
					size = 20.0f;
					break;
				case 2:
					size = 18.0f;
					break;
				case 3:
					size = 14.0f;
					break;
				default:

			}
		}
		return size;
	}

	/**
	 * 状态文字(1=可用 2=已失效 3=已过期 4=已使用)
	 */
	public String getState( TextView textViewState ,String state ){
		// Only state "1" changes the view's text color, to red; the other states return their
		// label and leave the color as it was. An unknown state returns an empty string, and a
		// null state throws on the first equals call.
		String msg = "";
		if( state.equals("1")){
			//可用
			textViewState.setTextColor(activity.getResources().getColor(R.color.common_red));
			msg = activity.getString(R.string.voucher_available);
		}else{
			msg = state.equals("2") ? activity.getString(R.string.voucher_disabled2): state.equals("3") ? activity.getString(R.string.voucher_out_of_date2) :state.equals("4") ? "已使用":"";
		}
		return msg;
	}


	static class ViewHolder {
		TextView textViewState;
		TextView textViewVoucherPriceDesc;
		TextView textViewPrice;
		TextView textViewStoreName;
		TextView textViewVoucherNum;
		TextView textViewValidityHeight;
		TextView textViewVoucherState;
		TextView textViewValidity;
		LinearLayout linearLayoutVoucherImage;
		LinearLayout linearLayoutState;
		LinearLayout linearLayoutUseInfo;
		TextView textViewInfo1;
	}
}
