/*
 * Lists service entries as item_service_option1 rows of a name and an icon, reusing recycled rows
 * through a ViewHolder kept in the view's tag. Each icon loads through an ImageLoader2 obtained
 * with default_head_circle, from the server image prefix joined directly to the item's picurl. A
 * null list reports zero rows.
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
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.List;

/**
 * 生活服务界面的适配器
 * 
 */

public class LifeServiceAdapter1 extends BaseAdapter {
	private List<ServiceDataEntity> entities;
	private Context context;
	
	public LifeServiceAdapter1(List<ServiceDataEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int i) {
		return entities == null ? null : entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return entities == null ? 0 : i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's XML layout params are not resolved
			// against the list.
			view = inflater.inflate(R.layout.item_service_option1, null);
			holder.tv_name = (TextView) view.findViewById(R.id.textView_name);
			holder.iv_tubiao = (ImageView) view
					.findViewById(R.id.imageView_icon);
			// The tag lets a later call with this recycled view skip both findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ServiceDataEntity item = entities.get(i);
		// A null entry skips binding, leaving a recycled row's previous name and icon on screen.
		if (item != null) {
			holder.tv_name.setText(item.getName());
			ImageLoader2.getInstance(R.drawable.default_head_circle)
					.displayImage(holder.iv_tubiao,
							UrlData.SERVER_IMAGE_URL + item.getPicurl());
		}
		return view;
	}

	final class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
	}
}
