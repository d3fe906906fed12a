/*
 * Grid adapter showing one photo per HouseholdEntity. The photo URL is SERVER_IMAGE_URL followed
 * by the entity's picture path, and it is loaded into an ImageView cached in a holder on the
 * recycled cell. A null list is treated as empty.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class HouseholdPhotoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HouseholdEntity> entities;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	/**
	 * 构造家政服务活动信息适配器
	 * 
	 * @param ctx
	 *            上下文
	 * @param activityInfoEntities
	 *            家政服务活动信息
	 */
	public HouseholdPhotoAdapter(Context ctx, ArrayList<HouseholdEntity> activityInfoEntities) {

		// A null list becomes empty, so the grid shows nothing instead of failing.
		if (activityInfoEntities == null) {
			activityInfoEntities = new ArrayList<HouseholdEntity>();
		}
		this.entities = activityInfoEntities;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * Gets the Data entity.
	 * 
	 * @param position
	 *            The position.
	 * @return The Data.
	 */
	public HouseholdEntity getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// For a null entity, convertView is returned as it came in and nothing is bound.
		final HouseholdEntity entity = getEntity(position);
		if (entity != null) {
			if (convertView == null) {
				// Passing the parent with attachToRoot false applies the grid's layout params to
				// the cell without adding it to the parent.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_hoursehold_photo, parent,
						false);
				HouseholdPhotoViewHolder viewHolder = new HouseholdPhotoViewHolder();

				viewHolder.photo = findView(convertView, R.id.imageView_photo);
				convertView.setTag(viewHolder);

			}
			HouseholdPhotoViewHolder holder = (HouseholdPhotoViewHolder) convertView.getTag();
			// The two strings are joined with no separator added: a picture path "a/b.jpg" is
			// appended directly after SERVER_IMAGE_URL.
			ImageLoader2.getInstance().display(holder.photo, UrlData.SERVER_IMAGE_URL + entity.getPicture());

		}
		return convertView;
	}

	/**
	 * Find the sub View by id.
	 * 
	 * @param view
	 *            The root view.
	 * @param id
	 *            The sub view id.
	 * @return The sub view.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(View view, int id) {
		// The cast is unchecked: V is taken from the caller's assignment, and a view of a
		// different type throws ClassCastException there.
		return (V) view.findViewById(id);
	}

	class HouseholdPhotoViewHolder {
		ImageView photo;
	}
}
