/*
 * Binds a list of ServicePublicEntity records to rows of item_service_zhongdiangong, each showing
 * a head image, place, age, name, price, service count, years of service and a rating bar. The
 * constructor fixes the price suffix and the image options once, and they are shared by every row.
 * getView reuses rows through a ViewHolder kept in the view tag and sets every field on each call,
 * so a recycled row keeps no text from its earlier position. add appends to the list but does not
 * notify, so the caller must trigger a refresh for new items to appear.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 服务中点工列表适配器
 */
public class ServiceZhongDianGongAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ServicePublicEntity> entities;
	private Context context;
	/**
	 * Suffix appended to a non-empty salary in the price field; when null, the salary is shown
	 * unchanged.
	 */
	private String jijia;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all rows: loading, an empty URL and a failure all show default_icon_1, and bitmaps
	 * are cached in memory and on disc and decoded as RGB_565.
	 */
	DisplayImageOptions options;

	public ServiceZhongDianGongAdapter(Context context,
			ArrayList<ServicePublicEntity> enties, String jijiabell) {
		this.inflater = LayoutInflater.from(context);
		jijia = jijiabell;

		// A null list is replaced by an empty one so getCount, getItem and add never see null; a
		// non-null list is kept by reference, so the caller's later changes to it show up here.
		if (enties != null) {
			entities = enties;
		} else {
			entities = new ArrayList<ServicePublicEntity>();
		}

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1)
		.showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1)
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void add(ServicePublicEntity entity) {
		entities.add(entity);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public ServicePublicEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	class ViewHolder {
		private TextView tvAddress, tvAge, tvName, tvPrice, tvService, tvYear;
		private ImageView ivHead;
		private RatingBar rBar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a new row is inflated; a recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_service_zhongdiangong,
					null);
			viewHolder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_address);
			viewHolder.tvAge = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_age);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_name);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_price);
			viewHolder.tvService = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_service);
			viewHolder.tvYear = (TextView) convertView
					.findViewById(R.id.tv_service_zhongdiangong_item_year);

			viewHolder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_service_zhongdiangong_item_head);
			viewHolder.rBar = (RatingBar) convertView
					.findViewById(R.id.rb_service_zhongdiangong_item_rb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ServicePublicEntity entity = entities.get(position);
		// The URL is the server image base followed by the entity's picurl; a null picurl is
		// joined as the text "null".
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), viewHolder.ivHead, options);
		viewHolder.tvAddress.setText(entity.getJiguan());
		viewHolder.tvAge.setText(entity.getOld() + "岁");
		viewHolder.tvName.setText(entity.getName());
		// Price rules: the literal "面议" is shown as is; otherwise, with a suffix set, a non-empty
		// salary gets the suffix appended ("80" with suffix X gives "80X"), and a null or empty
		// salary clears the field; with no suffix the raw salary is shown.
		if ("面议".equals(entity.getSalary())) {
			viewHolder.tvPrice.setText("面议");
		} else {
			if (jijia != null) {
				if (entity.getSalary() != null
						&& !entity.getSalary().equals("")) {
					viewHolder.tvPrice.setText(entity.getSalary() + jijia);
				} else
					viewHolder.tvPrice.setText("");
			} else
				viewHolder.tvPrice.setText(entity.getSalary());
		}
		viewHolder.tvService.setText("服务:" + entity.getFuwunum() + "次");
		viewHolder.tvYear.setText("  服务年限:" + entity.getYear());
		// Pingfen is a numeric string; null resets the bar to 0 so a recycled row does not keep an
		// old rating, and a non-numeric string makes parseFloat throw NumberFormatException.
		if (entity.getPingfen() != null) {
			viewHolder.rBar.setRating(Float.parseFloat(entity.getPingfen()));
		} else {
			viewHolder.rBar.setRating(0);
		}
		return convertView;
	}

}
