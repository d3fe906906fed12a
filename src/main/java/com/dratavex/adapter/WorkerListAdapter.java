/*
 * Lists service workers, each row showing a photo, place, age, name, price, service years and a
 * masked shenfenzheng value. The constructor's suffix is appended to prices other than "面议". A
 * null list becomes an empty one, and addEntity appends rows and refreshes. getView fills a
 * recycled row through its holder and sets every text or visibility on each bind, so no row shows
 * another worker's data.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.Logger2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WorkerListAdapter extends BaseAdapter {

	private ArrayList<ServicePublicEntity> entities;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	private Context context;

	/**
	 * Appended to the salary for display; when null, the salary is shown bare.
	 */
	private String suffix;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	DisplayImageOptions displayOptions;

	public WorkerListAdapter(Context context,
			ArrayList<ServicePublicEntity> entities, String suffix) {
		inflater = LayoutInflater.from(context);
		this.suffix = suffix;

		// A null list is swapped for an empty one, so getCount and addEntity never see null.
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<ServicePublicEntity>();
		}

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void addEntity(ServicePublicEntity entity) {
		entities.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return entities.size();
	}

	public ServicePublicEntity getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new WorkerViewHolder();
			convertView = inflater.inflate(R.layout.item_service_baomu, null);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_address);
			viewHolder.age = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_age);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_name);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_price);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_time);
			viewHolder.card = (TextView) convertView
					.findViewById(R.id.tv_service_baomu_card);
			viewHolder.head = (ImageView) convertView
					.findViewById(R.id.iv_service_baomu_head);
			viewHolder.verifiedIcon = (ImageView) convertView
					.findViewById(R.id.iv_service_baomu_isyan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WorkerViewHolder) convertView.getTag();
		}

		ServicePublicEntity entity = entities.get(position);
		// The photo path is the server base followed by the entity's picurl.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(),
				viewHolder.head, displayOptions);
		viewHolder.address.setText(entity.getJiguan());
		// Age is shown with "岁" appended, so an old value of 35 shows as "35岁".
		viewHolder.age.setText(entity.getOld() + "岁");
		viewHolder.name.setText(entity.getName());

		// Salary must be non-null here. "面议" is shown as it is and never gets the suffix.
		// Otherwise a set suffix is appended: salary "3000" with suffix "/h" shows "3000/h", while
		// a blank salary shows nothing.
		if (entity.getSalary().equals("面议")) {
			viewHolder.price.setText("面议");
		} else {
			if (suffix != null) {
				Logger2.debugLog(entity.getSalary()
						+ "--------------------------ddddd");

				if (entity.getSalary().trim() == null
						|| entity.getSalary().trim().equals("")) {
					viewHolder.price.setText("");
				} else {
					viewHolder.price.setText(entity.getSalary() + suffix);
				}
			} else {
				viewHolder.price.setText(entity.getSalary());
			}
		}

		// The card line and the check icon are hidden together for an empty value and shown
		// together otherwise. The value must be non-null and, when non-empty, at least six
		// characters long.
		if (entity.getShenfenzheng().length() == 0
				|| entity.getShenfenzheng().equals("")) {
			viewHolder.card.setVisibility(View.GONE);
			viewHolder.verifiedIcon.setVisibility(View.GONE);
		} else {
			String str = entity.getShenfenzheng();
			// Keeps the first six and the last four characters around eight asterisks. An
			// 18-character value therefore stays 18 long, with its middle eight characters
			// replaced.
			str = str.substring(0, 6)
					+ "********"
					+ str.substring(str.length() - 4, str.length());
			viewHolder.card.setText(str);
			viewHolder.card.setVisibility(View.VISIBLE);
			viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
		}

		// Year must be non-null. A non-empty year such as "5" shows "服务年限:5年", and an empty one
		// clears the text.
		if (!entity.getYear().equals("")) {
			viewHolder.time.setText("服务年限:" + entity.getYear() + "年");
		} else {
			viewHolder.time.setText("");
		}

		return convertView;
	}

	class WorkerViewHolder {
		private TextView address;
		private TextView age;
		private TextView name;
		private TextView price;
		private TextView time;
		private TextView card;
		private ImageView head;
		private ImageView verifiedIcon;
	}
}
