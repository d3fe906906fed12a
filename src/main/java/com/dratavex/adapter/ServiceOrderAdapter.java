/*
 * Lists service providers with avatar, nickname, an optional detail line and an optional count,
 * and acts as the click handler for three views in each row. getView tags the avatar, the detail
 * line and the select button with the row's entity. onClick reads that tag back to learn which
 * provider was tapped before opening a detail or selection screen. addEntity appends rows one at a
 * time and refreshes the list.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.app.ServiceOrderComInfoActivity;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceOrderAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ServiceOrderEntity> entities;
	private Context context;
	private LayoutInflater inflater;
	private UserPreferences session;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Holds the provider from the most recent click and is overwritten on every tap.
	 */
	ServiceOrderEntity clickedEntity;
	// the ad the list was opened from
	CommonAdsEntity commonAds;

	public ServiceOrderAdapter(Context context,
			List<ServiceOrderEntity> entities) {

		this.context = context;
		this.entities = entities;
		inflater = LayoutInflater.from(context);
		session = UserPreferences.getInstance(context);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_2)
				.showImageForEmptyUri(R.drawable.default_icon_2)
				.showImageOnFail(R.drawable.default_icon_2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	/**
	 * Appends to the list given to the constructor and redraws, so that list must be non-null and
	 * modifiable.
	 */
	public void addEntity(ServiceOrderEntity entity) {
		entities.add(entity);
		notifyDataSetChanged();
	}

	public void setCommonAds(CommonAdsEntity commonAds) {
		this.commonAds = commonAds;
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entities == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entity is fetched before view reuse is decided, because every branch below fills the
		// row from it.
		ServiceOrderEntity entity = entities.get(position);
		OrderViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_service_order1, null);

			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.imageView_service_order);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.textView_nickname);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.textView_title);
			viewHolder.num = (TextView) convertView
					.findViewById(R.id.textView_num);
			viewHolder.man = (TextView) convertView
					.findViewById(R.id.textView_man);

			viewHolder.titleInfo = (TextView) convertView
					.findViewById(R.id.TextView_titleInfo);
			viewHolder.selectButton = (Button) convertView
					.findViewById(R.id.button_onlineselectman);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}

		// No image is requested for a null or empty picurl; the empty-uri placeholder is shown
		// instead.
		if (entity.getPicurl() != null && !entity.getPicurl().equals("")) {

			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
					+ entity.getPicurl(), viewHolder.avatar, displayOptions);
		} else {
			imageLoader.displayImage(null, viewHolder.avatar, displayOptions);
		}

		viewHolder.nickname.setText(entity.getNickname());

		// A non-empty title2 gets a " [详情]" marker appended in colour #ff5a5f, rendered through
		// Html.fromHtml. Otherwise the text is cleared, so a recycled row does not keep the
		// previous provider's line.
		if (entity.getTitle2() != null && !entity.getTitle2().equals("")) {
			String title2 = entity.getTitle2()
					+ "<font color='#ff5a5f'> [详情]</font>";
			viewHolder.titleInfo.setText(Html.fromHtml(title2));
		} else {
			viewHolder.titleInfo.setText("");
		}

		// The count and its two companion labels are shown together only for a non-empty num and
		// hidden together otherwise. This resets any visibility left on a recycled row.
		if (entity.getNum() != null && !entity.getNum().equals("")) {
			viewHolder.man.setVisibility(View.VISIBLE);
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.title.setText("家政服务人员:");
			viewHolder.num.setVisibility(View.VISIBLE);
			viewHolder.num.setText(entity.getNum());
		} else {
			viewHolder.man.setVisibility(View.GONE);
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.num.setVisibility(View.GONE);
		}

		// Tags are set on every bind, not only on inflation, because a recycled row must report
		// the entity now at its position. All three views share this adapter as their listener.
		viewHolder.titleInfo.setOnClickListener(this);
		viewHolder.titleInfo.setTag(entity);

		viewHolder.selectButton.setOnClickListener(this);
		viewHolder.selectButton.setTag(entity);

		viewHolder.avatar.setOnClickListener(this);
		viewHolder.avatar.setTag(entity);

		return convertView;
	}

	final class OrderViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView title;
		TextView num;
		TextView man;
		TextView titleInfo;
		Button selectButton;
	}

	@Override
	public void onClick(View v) {
		// The tag is the entity set in getView; which screen opens depends on the id of the view
		// tapped.
		clickedEntity = (ServiceOrderEntity) v.getTag();
		switch (v.getId()) {
		// The detail line opens ServiceOrderComInfoActivity with the whole entity as the info
		// extra.
		case R.id.TextView_titleInfo:
			Intent intent = new Intent(context, ServiceOrderComInfoActivity.class);
			intent.putExtra("info", clickedEntity);
			context.startActivity(intent);
			break;
		// The select button and the avatar open JiaZhengActivity with the same extras: the
		// provider id, its nickname as shopName and its sub list.
		case R.id.button_onlineselectman:
			Intent it = new Intent(context, JiaZhengActivity.class);
			it.putExtra("companyId", clickedEntity.getId());
			it.putExtra("shopName", clickedEntity.getNickname());
			it.putStringArrayListExtra("subList", clickedEntity.getSub());
			context.startActivity(it);

			break;
		case R.id.imageView_service_order:
			Intent im = new Intent(context, JiaZhengActivity.class);
			im.putExtra("companyId", clickedEntity.getId());
			im.putExtra("shopName", clickedEntity.getNickname());
			im.putStringArrayListExtra("subList", clickedEntity.getSub());
			context.startActivity(im);
			break;
		default:
			break;
		}

	}
}
