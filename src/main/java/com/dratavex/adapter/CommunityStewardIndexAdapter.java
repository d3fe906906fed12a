/*
 * Feeds a three-column grid of entries, each with a name, an icon and an unread-count badge.
 * getCount, getItem and getItemId treat a null list as empty, and getView skips binding whenever
 * getItem returns null.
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

public class CommunityStewardIndexAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<CommunityStewardIndexEntity> entities;

	public CommunityStewardIndexAdapter(
			ArrayList<CommunityStewardIndexEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public CommunityStewardIndexEntity getItem(int i) {
		return entities == null ? null : entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return entities == null ? 0 : i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_grid_community_steward_index,
					null);
			viewHolder.tv_name = (TextView) view
					.findViewById(R.id.textView_name);
			viewHolder.iv_tubiao = (ImageView) view
					.findViewById(R.id.imageView_icon);

			// 未读消息
			viewHolder.textViewUnread = (TextView) view
					.findViewById(R.id.textView_unread);

			// 右分割线
			viewHolder.viewRightLine = view.findViewById(R.id.view_rightLine);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		CommunityStewardIndexEntity entity = getItem(i);
		if (null != entity) {
			viewHolder.tv_name.setText(entity.getName());

			// The badge is hidden only for the exact string "0"; any other value, including null,
			// leaves it visible.
			String num = entity.getNum();
			if ("0".equals(num)) {
				viewHolder.textViewUnread.setVisibility(View.GONE);
			} else {
				viewHolder.textViewUnread.setVisibility(View.VISIBLE);
				viewHolder.textViewUnread.setText(entity.getNum());
			}

			// 每行第三个不显示右侧分割符号
			if (i % 3 == 2) {
				// Positions 2, 5, 8 and so on end a row. For example, i = 5 gives 5 % 3 = 2, so
				// that item's right divider is hidden.
				viewHolder.viewRightLine.setVisibility(View.GONE);
			} else {
				viewHolder.viewRightLine.setVisibility(View.VISIBLE);
			}
			// id 为 6 的项不显示未读消息
			if ("6".equals(entity.getId())) {
				// This runs after the count check, so it hides a badge that step made visible.
				viewHolder.textViewUnread.setVisibility(View.GONE);
			}

			// The picture URL is used as given, with no server prefix, and this drawable is passed
			// to ImageLoader2 for the icon.
			ImageLoader2.getInstance(R.drawable.default_head_circle)
					.displayImage(viewHolder.iv_tubiao, entity.getPicurl());
		}

		return view;
	}

	public class ViewHolder {

		public TextView tv_name;
		public ImageView iv_tubiao;

		// 未读消息
		public TextView textViewUnread;
		// 右侧分割线
		View viewRightLine;
	}
}
