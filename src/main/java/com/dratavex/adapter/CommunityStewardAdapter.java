/*
 * Feeds the community steward home grid: each cell shows an entry's name, icon and an unread
 * badge, plus a divider on its right. The list may be null, in which case the grid has no cells.
 * getView recycles cells through a StewardHolder kept in the view's tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.CommunityStewardIndexEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/** 小区管家首页的适配器 */
public class CommunityStewardAdapter extends BaseAdapter {

	private ArrayList<CommunityStewardIndexEntity> stewards;
	private Context context;

	public CommunityStewardAdapter(
			ArrayList<CommunityStewardIndexEntity> stewards, Context context) {
		this.stewards = stewards;
		this.context = context;
	}

	@Override
	public int getCount() {
		return stewards == null ? 0 : stewards.size();
	}

	@Override
	public Object getItem(int index) {
		return getSteward(index);
	}

	public CommunityStewardIndexEntity getSteward(int index) {
		return (stewards == null ? null : stewards.get(index));
	}

	@Override
	public long getItemId(int position) {
		// With no list the id is 0; otherwise the position serves as the id.
		return stewards == null ? 0 : position;
	}

	@Override
	public View getView(int position, View recycled, ViewGroup parent) {
		LayoutInflater context_infl = LayoutInflater.from(context);

		StewardHolder holder;
		if (recycled == null) {
			holder = new StewardHolder();
			recycled = context_infl.inflate(
					R.layout.item_grid_community_steward_index, null);
			holder.name = (TextView) recycled.findViewById(R.id.textView_name);
			holder.icon = (ImageView) recycled.findViewById(R.id.imageView_icon);
			holder.unreadView = (TextView) recycled.findViewById(R.id.textView_unread);
			holder.rightLine = recycled.findViewById(R.id.view_rightLine);
			recycled.setTag(holder);
		} else {
			holder = (StewardHolder) recycled.getTag();
		}
		CommunityStewardIndexEntity d_block = getSteward(position);
		if (d_block != null) {
			holder.name.setText(d_block.getName());
			// The red-point value is shown as the badge text, and "0" hides the badge.
			if ("0".equals(d_block.getRedpoint())) {
				holder.unreadView.setVisibility(View.GONE);
			} else {
				holder.unreadView.setVisibility(View.VISIBLE);
				holder.unreadView.setText(d_block.getRedpoint());
			}
			// Positions 2, 5, 8 and so on (index modulo 3 equal to 2) get no right divider; every
			// other cell shows it.
			if (position % 3 == 2) { // 最后一个不需要分割线
				holder.rightLine.setVisibility(View.GONE);
			} else {
				holder.rightLine.setVisibility(View.VISIBLE);
			}
			//id为6的未读消息永远隐藏
			if("6".equals(d_block.getId())){
				// Runs after the red-point check, so it overrides a badge that was just made
				// visible.
				holder.unreadView.setVisibility(View.GONE);
			}
			
			// The picurl is passed to the loader as it is, with no server prefix.
			ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.icon, d_block.getPicurl());
			
		}
		return recycled;
	}

	public class StewardHolder {
		public TextView name;
		public ImageView icon;
		public TextView unreadView;
		View rightLine;
	}
}
