/*
 * A list adapter for favourite stores that mirrors the goods adapter on the same item layout. The
 * editMode flag toggles each row's checkbox, and each item's checked field sets its state. The
 * name, the address as description and the logo come from the item at that position.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShopsCollectItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 收藏的商家（商店）列表；编辑状态下每行显示选择框，选中状态取自条目的 checked
 */
public class StoreCollectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NearStoreShopsCollectItemEntity> items;
	/**
	 * A single flag for all rows. It takes effect only as rows are redrawn.
	 */
	private boolean editMode;

	public StoreCollectAdapter(Context context, ArrayList<NearStoreShopsCollectItemEntity> items) {
		this.context = context;
		this.items = items;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * This does not refresh the list, so the caller must request a redraw for the checkboxes to
	 * appear or vanish.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		// This reads the caller's list directly. Items added or removed there show up after the
		// next redraw.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so a row's id shifts when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use the layout is inflated and its views are cached in a ViewHolder tag.
		// Recycled rows reuse those cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_near_store_collect, parent, false);
			holder = new ViewHolder();
			holder.check = (CheckBox) convertView.findViewById(R.id.cb_selecte);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_shops_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_shops_name);
			holder.des = (TextView) convertView.findViewById(R.id.tv_des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearStoreShopsCollectItemEntity item = items.get(position);
		// Both checkbox properties are reset on every bind, so a recycled row never shows the
		// previous item's selection.
		holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.check.setChecked(item.getChecked());
		holder.name.setText(item.getName());
		// The description line carries the store's address.
		holder.des.setText(item.getAddress());
		// The logo path is appended to UrlData.SERVER_IMAGE_URL to form the full URL.
		ImageLoader2.getInstance(R.drawable.ic_launcher).displayImage(holder.logo, UrlData.SERVER_IMAGE_URL + item.getLogo());
		return convertView;
	}

	static class ViewHolder {
		CheckBox check;
		ImageView logo;
		TextView name;
		TextView des;
	}
}
