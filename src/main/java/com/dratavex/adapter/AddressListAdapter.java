/*
 * Shows shipping addresses and tracks the single default row with a flags array that runs parallel
 * to the list, plus currentDefaultPosition. The constructor seeds both from entries whose is_use
 * is "1". setDefault moves the flag, switches the check images found in the ListView by the tag
 * "imageViewDefaultAddress"+position, then calls saveDefault to write the chosen entry into
 * MyPreference. refresh rebuilds the flags after the list changes and shifts the default index.
 * isGetToStore hides the address line and limits which preference fields are written.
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
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;

import java.util.List;

/**
 * 收货地址的AddressAdapter
 * 
 */
public class AddressListAdapter extends BaseAdapter {
	private Context context;
	private List<ShippingAddressEntity> shippingAddressEntityList;
	/**
	 * Must have the same length as the list, because getView indexes it by row position.
	 */
	private boolean[] flags;
	/**
	 * -1 means no default. If several entries have is_use "1", each stays flagged but this field
	 * keeps the last index.
	 */
	private int currentDefaultPosition = -1;
	private ListView listView;
	private boolean isGetToStore;
	private MyPreference preference;
	private CommonLog commonLog = LogFactory.createLog();

	/**
	 * @param listView
	 *            ，为了获得某item的View对象
	 * @param isGetToStore
	 *            ,用于区分是否为到店自取
	 */
	public AddressListAdapter(Context context, ListView listView,
			List<ShippingAddressEntity> shippingAddressEntityList,
			boolean isGetToStore) {
		this.listView = listView;
		this.context = context;
		this.isGetToStore = isGetToStore;
		this.shippingAddressEntityList = shippingAddressEntityList;
		preference = MyPreference.getInstance(context);
		flags = new boolean[shippingAddressEntityList.size()];// 记录所有item的选中状态
		for (int i = 0; i < flags.length; i++) {
			if (shippingAddressEntityList.get(i).getIs_use().equals("1")) {
				currentDefaultPosition = i;
				flags[i] = true;
			} else {
				flags[i] = false;
			}

		}
	}

	/**
	 * 编辑或者添加地址后刷新页面
	 */
	public void refresh(int position, List<ShippingAddressEntity> list) {
		// Rebuilds the flags for the new list and moves the default according to position, where
		// -1 keeps the current default. With default 3 and position 1 the default becomes 2 and
		// flags[2] is set. If position equals the default, the default is cleared and no row is
		// flagged.
		this.shippingAddressEntityList = list;
		flags = new boolean[list.size()];
		for (int i = 0; i < flags.length; i++) {
			flags[i] = false;
		}
		// 是否之前已存在默认地址
		if (currentDefaultPosition == -1) {
			// 不存在，且position为-1，且列表中只有一条数据
			if (position == -1 && getCount() == 1) {
				// currentDefaultPosition stays -1 here; getView records the row as default when it
				// draws this flagged row.
				flags[0] = true;
			}
			notifyDataSetChanged();
		} else {
			// 存在默认地址的情况
			if (position == -1) {
				flags[currentDefaultPosition] = true;
			} else if (position == currentDefaultPosition) {
				currentDefaultPosition = -1;
			} else if (position < currentDefaultPosition) {
				currentDefaultPosition--;
				flags[currentDefaultPosition] = true;
			} else if (position > currentDefaultPosition) {
				flags[currentDefaultPosition] = true;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * @param isGetToStore 为了选中到店自取后回到前面页面，修改默认地址
	 */
	public void setDefault(int position, boolean isGetToStore) {
		// The new flag is set before the old one is cleared, and the old check image may be off
		// screen, in which case findViewWithTag returns null and hiding it is skipped.
		flags[position] = true;
		if (currentDefaultPosition != -1) {
			flags[currentDefaultPosition] = false;
		}
		if (currentDefaultPosition != -1) {
			ImageView imageView = (ImageView) listView
					.findViewWithTag("imageViewDefaultAddress"
							+ currentDefaultPosition);
			if (imageView != null) {
				imageView.setVisibility(View.INVISIBLE);
			}
			ImageView image = (ImageView) listView
					.findViewWithTag("imageViewDefaultAddress" + position);
			image.setVisibility(View.VISIBLE);
			currentDefaultPosition = position;
		} else {
			ImageView imageView = (ImageView) listView
					.findViewWithTag("imageViewDefaultAddress" + position);
			imageView.setVisibility(View.VISIBLE);
			currentDefaultPosition = position;
		}
		// Runs after currentDefaultPosition is updated, because saveDefault reads the entry at
		// that index.
		saveDefault(isGetToStore);
	}

	/**
	 * 设置为默认地址的时候，把对应的数据保存起来
	 */
	public void saveDefault(boolean isGetToStore) {
		// Requires a current default, since a -1 index would make get throw.
		ShippingAddressEntity shippingAddressEntity = shippingAddressEntityList
				.get(currentDefaultPosition);
		if (shippingAddressEntity != null) {
			// In to-store mode only the name and phone are saved. Otherwise the street address and
			// the province, city and area keys are saved as well.
			if (isGetToStore) {
				preference.setToStoreConsignee(shippingAddressEntity
						.getName());
				preference.setToStorePhone(shippingAddressEntity.getPhone());
			} else {
				preference.setConsignee(shippingAddressEntity.getName());
				preference.setPhone(shippingAddressEntity.getPhone());
				preference.setAddress(shippingAddressEntity
						.getAddress());
				preference.setPreferenceString("shopping_province",shippingAddressEntity.getSheng());
				preference.setPreferenceString("shopping_city",shippingAddressEntity.getShi());
				preference.setPreferenceString("shopping_area",shippingAddressEntity.getQu());
			}
		}
	}

	@Override
	public int getCount() {
		// The list must be non-null; the constructor already calls size on it.
		return shippingAddressEntityList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shipping_address, null);
			holder.textViewName = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.textViewPhoneNum = (TextView) convertView
					.findViewById(R.id.textView_phoneNum);
			holder.textViewAddress = (TextView) convertView
					.findViewById(R.id.textView_address);
			holder.imageViewDefaultAddress = (ImageView) convertView
					.findViewById(R.id.imageView_defaultAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textViewAddress.setVisibility(isGetToStore ? View.GONE
				: View.VISIBLE);
		// The tag is rewritten on every bind, so a recycled row's image is found under its current
		// position and not the old one.
		holder.imageViewDefaultAddress.setTag("imageViewDefaultAddress"
				+ position);
		ShippingAddressEntity shippingAddressEntity = shippingAddressEntityList
				.get(position);
		if (flags[position]) {
			holder.imageViewDefaultAddress.setVisibility(View.VISIBLE);
			// Drawing a flagged row also makes it the tracked default, which completes the
			// flag-only change made by refresh.
			currentDefaultPosition = position;
		} else {
			holder.imageViewDefaultAddress.setVisibility(View.INVISIBLE);
		}
		// 设置收货人名字
		holder.textViewName.setText(shippingAddressEntity.getName());
		// 设置收货人电话
		holder.textViewPhoneNum.setText(shippingAddressEntity.getPhone());
		// 设置收货人具体地址
		String province = shippingAddressEntity.getSheng();
		String city = shippingAddressEntity.getShi();
		String area = shippingAddressEntity.getQu();
		// When province equals city, the province is left out so it is not shown twice. For
		// example, sheng "A", shi "A", qu "B" and address "C" give "ABC" instead of "AABC".
		if (province!=null&&city!=null&&province.equals(city)) {
			holder.textViewAddress.setText(city + area
					+ shippingAddressEntity.getAddress());
		} else {
			holder.textViewAddress.setText(province + city + area
					+ shippingAddressEntity.getAddress());
		}
		return convertView;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	static class ViewHolder {
		TextView textViewName;
		TextView textViewPhoneNum;
		TextView textViewAddress;
		ImageView imageViewDefaultAddress;
	}
}
