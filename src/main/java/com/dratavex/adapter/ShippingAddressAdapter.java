/*
 * Shows the user's shipping addresses and tracks which one is the default. defaultFlags holds one
 * flag per address, and selectedPosition holds the default's index or -1. The constructor seeds
 * both from is_use, and setAddresses shifts them after a list change. setDefaultAddress moves the
 * mark and persists the choice through saveSelectedAddress. getView draws the icon from the flags
 * and also writes selectedPosition back whenever it draws a flagged row.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ShippingAddressEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;

import java.util.List;

public class ShippingAddressAdapter extends BaseAdapter {
	private Context context;
	private List<ShippingAddressEntity> addresses;
	private ListView listView;
	private UserPreferences prefs;
	/**
	 * Parallel to addresses by index, so it must be rebuilt whenever the list is replaced, as
	 * setAddresses does.
	 */
	private boolean[] defaultFlags;
	private int selectedPosition = -1;
	private boolean hideAddress;
	private Logger2 logger = LoggerFactory.getDefaultLogger();
	View.OnClickListener itemClickListener = new NoOpClickListener(this);

	/**
	 * 
	 * @param context
	 * @param listView
	 * @param addresses
	 * @param hideAddress
	 *            是否隐藏地址，true隐藏，false不隐藏
	 */
	public ShippingAddressAdapter(Context context, ListView listView,
			List<ShippingAddressEntity> addresses,
			boolean hideAddress) {
		this.listView = listView;
		this.context = context;
		this.hideAddress = hideAddress;
		this.addresses = addresses;
		this.prefs = UserPreferences.getInstance( context );
		
		// Every address with is_use "1" is flagged; if several are, selectedPosition ends at the
		// last of them.
		this.defaultFlags = new boolean[ addresses.size() ];
		for (int i = 0; i < defaultFlags.length; i++) {
			if (addresses.get(i).getIs_use().equals("1")) {//读取默认地址
				this.selectedPosition = i;
				this.defaultFlags[i] = true;
			} else {
				this.defaultFlags[i] = false;
			}
		}
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;

	}
	
	/**
	 * 根据返回结果设置地址列表
	 * @param position   删除之前的位置
	 * @param addresses  删除之后的地址列表
	 */
	public  void  setAddresses( int position,List<ShippingAddressEntity> addresses ){
		// The new list must already reflect the change. For example, with the default at 3:
		// removing position 1 moves the default to 2 and flags it, removing 5 leaves it at 3,
		// removing 3 clears it, and position -1 keeps 3 flagged.
		this.addresses = addresses;
		defaultFlags = new boolean[ addresses.size() ];
		for (int i = 0; i < defaultFlags.length; i++) {

			defaultFlags[i] = false;
		}
		if (selectedPosition != -1) {//之前的布局中默认地址项已经被选定
			if( position == -1)
			{
				defaultFlags[selectedPosition] = true;//保留原来默认地址的选定
			}
			else if (position == selectedPosition) {
				selectedPosition = -1;//删除的项恰好是之前的默认地址，清空
			} else if (position < selectedPosition) {
				selectedPosition--;//删除项在默认地址项之前，默认地址项向前移
				defaultFlags[selectedPosition] = true;//保持选中状态
			} else if (position > selectedPosition) {
				defaultFlags[selectedPosition] = true;//默认地址项后面有项删除，默认地址项未移动，仍然保持选中
			}
			this.notifyDataSetChanged();
		}
		else
		{//之前的默认地址项为空
			// With no earlier default, a list that has just grown to one item gets that item
			// flagged. selectedPosition stays -1 until getView draws the row.
			if( position == -1 && getCount() == 1 )
			{//选项添加，但默认地址项为空，  
				defaultFlags[0] = true;
			}
			this.notifyDataSetChanged();
		}
		
	}

	/**
	 * The old flag is cleared before the new one is set, so choosing the current default again
	 * leaves it flagged.
	 */
	public void setDefaultAddress(int selectedPosition, boolean isEstate) {
		if (this.selectedPosition != -1) {
			defaultFlags[this.selectedPosition] = false;
		}
		defaultFlags[selectedPosition] = true;
		if (this.selectedPosition != -1) {
			// Icons are changed directly through the tags getView set rather than by redrawing the
			// list; the old icon may not be in the list's view tree, hence the null check.
			ImageView imageView = (ImageView) listView
					.findViewWithTag("imageViewDefaultAddress"
							+ this.selectedPosition);
			if (imageView != null) {
				imageView.setVisibility(View.INVISIBLE);
			}
			
			( (ImageView) listView.findViewWithTag("imageViewDefaultAddress"
					+  selectedPosition)).setVisibility(View.VISIBLE);
			
			this.selectedPosition = selectedPosition;
		} else {
			( (ImageView) listView.findViewWithTag("imageViewDefaultAddress"
					+  selectedPosition)).setVisibility(View.VISIBLE);
			this.selectedPosition = selectedPosition;

		}
		saveSelectedAddress( isEstate );
	}
	
	/**
	 * 设置选中的地址
	 */
	public void saveSelectedAddress( boolean isEstate ) {
		// selectedPosition must index into addresses here; with -1, List.get throws.
		ShippingAddressEntity selectedAddress = addresses.get(selectedPosition);
		if( selectedAddress != null ){
			// For isEstate, only name and phone go to the to-store keys. Otherwise name, phone,
			// street address and the three region parts are saved.
			if(isEstate){
				prefs.setToStoreConsignee(selectedAddress.getName());
				prefs.setToStorePhone(selectedAddress.getPhone());
			}
			else{
				prefs.setConsignee(selectedAddress.getName());
			prefs.setPhone(selectedAddress.getPhone());
			prefs.setAddress(selectedAddress.getAddress());
			prefs.setPreferenceString("shopping_province", selectedAddress.getSheng());
			prefs.setPreferenceString("shopping_city", selectedAddress.getShi());
			prefs.setPreferenceString("shopping_area", selectedAddress.getQu());
			}
		}
	}

	/**
	 * 每一项的显示布局 包括有：收货人姓名，手机号码，地址，默认地址标记
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shipping_address, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.textView_name);
			viewHolder.phone = (TextView) convertView
					.findViewById(R.id.textView_phoneNum);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.textView_address);

			viewHolder.defaultIcon = (ImageView) convertView
					.findViewById(R.id.imageView_defaultAddress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (hideAddress) {
			viewHolder.address.setVisibility(View.GONE);
		} else {
			viewHolder.address.setVisibility(View.VISIBLE);
		}
		// The tag carries the current position, so setDefaultAddress finds this icon even after
		// the row is recycled for another position.
		viewHolder.defaultIcon.setTag("imageViewDefaultAddress" + position);
		ShippingAddressEntity address = addresses.get(position);
		if( defaultFlags[position] ){
			viewHolder.defaultIcon.setVisibility(View.VISIBLE);
			// Drawing a flagged row also makes it the selected position.
			selectedPosition = position;
		}
		else{
			viewHolder.defaultIcon.setVisibility(View.INVISIBLE);
		}
		viewHolder.name.setText(address.getName());
		viewHolder.phone.setText(address.getPhone());
		String sheng = address.getSheng();
		String shi = address.getShi();
		String qu = address.getQu();
		// When province and city are equal the province is left out; for example, A, A, B and
		// street S give "ABS" instead of "AABS".
		if (sheng != null && shi != null && sheng.equals(shi)) {

			viewHolder.address.setText(shi + qu+ address.getAddress());
		} else {
			viewHolder.address.setText(sheng + shi +qu+  address.getAddress());
		}

		return convertView;

	}

	static class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		ImageView defaultIcon;
	}
}
