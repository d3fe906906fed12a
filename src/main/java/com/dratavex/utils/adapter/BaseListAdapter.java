/*
 * Adapts a list to rows built from one layout, reusing recycled rows and their ListViewHolder, so
 * subclasses only fill in data in convert. The list is held by reference, so a caller that changes
 * it must call notifyDataSetChanged.
 */
package com.dratavex.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 的通用适配器：每行用同一个布局，子类在 convert 中把数据填到行上。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final List<T> data;
	private final int layoutId;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
	}

	/**
	 * 把 item 的数据填到该行
	 */
	public abstract void convert(ListViewHolder holder, T item);

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for a position.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		// A new row is inflated with parent for its layout params but not attached. Its holder is
		// kept in the view tag, so a recycled row reuses the same holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new ListViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		convert(holder, getItem(position));
		return convertView;
	}
}
