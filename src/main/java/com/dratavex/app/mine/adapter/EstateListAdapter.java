/*
 * Binds a list of MyEstateEntity rows to item_my_estate views, each showing an image loaded by
 * ImageLoader from the server image base plus the s_comface path, the name and the address. The
 * list passed in is kept, not copied, so the caller changes rows by editing that list and calling
 * notifyDataSetChanged. A null list becomes an empty one, and the adapter then shows no rows.
 */
package com.dratavex.app.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mine.entity.MyEstateEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小区列表：每行显示小区图片、名称和地址
 */
public class EstateListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<MyEstateEntity> estates;

	public EstateListAdapter(Context context, List<MyEstateEntity> estates) {
		this.inflater = LayoutInflater.from(context);
		this.estates = estates != null ? estates : new ArrayList<MyEstateEntity>();
	}

	@Override
	public int getCount() {
		return estates.size();
	}

	@Override
	public MyEstateEntity getItem(int position) {
		return estates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when the ListView offers none to recycle; the holder stored as
		// the tag saves repeated findViewById calls when a row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_estate, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_estate);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_estate_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.textView_estate_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyEstateEntity entity = estates.get(position);
		// The image is requested again on every bind, so a recycled row is pointed at this
		// estate's picture rather than keeping the last one.
		ImageLoader.getInstance().displayImage(UrlData.SERVER_IMAGE_URL + entity.getS_comface(), holder.imageView);
		holder.nameView.setText(entity.getName());
		holder.addressView.setText(entity.getAddress());
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView addressView;
	}
}
