/*
 * Lists saved businesses with a name, service hours, a rating, partner badges and a call button
 * that opens the dialer. The entities are held in one list that add and reMove change in place,
 * each followed by notifyDataSetChanged. getView recycles rows through ViewHolder and sets every
 * visibility it changes on each path, so a recycled row does not keep an earlier entity's badges.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MySaveEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MySaveBusinessAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MySaveEntity> entities;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public MySaveBusinessAdapter(Context context,
			ArrayList<MySaveEntity> entities) {
		super();

		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}

		// A null list becomes an empty one so getCount, add and reMove can work on it.
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<MySaveEntity>();
		}
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon_1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon_1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	public void add(MySaveEntity entitie) {
		entities.add(entitie);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * Removes by index, which must lie in 0..size-1, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void reMove(int index) {
		entities.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public MySaveEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_save_business_list, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_business_item_name);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_business_item_distance);
			holder.tvRenZheng = (TextView) convertView
					.findViewById(R.id.tv_business_item_renzheng);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_business_item_time);
			holder.ivKa = (ImageView) convertView.findViewById(R.id.iv_business_item_ka);
			holder.ivRenZheng = (ImageView) convertView
					.findViewById(R.id.iv_business_item_renzheng);
			holder.ivTuan = (ImageView) convertView
					.findViewById(R.id.iv_business_item_tuan);
			holder.btnCall = (Button) convertView
					.findViewById(R.id.btn_business_item_call);
			holder.rBar = (RatingBar) convertView
					.findViewById(R.id.rb_business_item_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MySaveEntity entity = entities.get(position);
		// Distance and the group-buy icon are hidden for every row.
		holder.ivTuan.setVisibility(View.GONE);
		holder.tvDistance.setVisibility(View.GONE);
		// An ishezuo of "0" hides all three partner markers. Any other value shows the
		// certification icon and text, plus the card icon when yezhuyouhui is non-null. A null
		// ishezuo throws here, because equals is called on it.
		if (entity.getIshezuo().equals("0")) {
			holder.ivKa.setVisibility(View.GONE);
			holder.ivRenZheng.setVisibility(View.GONE);
			holder.tvRenZheng.setVisibility(View.GONE);
		} else {

			if (entity.getYezhuyouhui() != null) {
				holder.ivKa.setVisibility(View.VISIBLE);
			} else {
				holder.ivKa.setVisibility(View.GONE);
			}

			holder.ivRenZheng.setVisibility(View.VISIBLE);
			holder.tvRenZheng.setVisibility(View.VISIBLE);
		}

		holder.tvName.setText(entity.getName());
		holder.tvTime.setText("服务时间    " + entity.getShophours());
		// A null or empty grade gives 0 stars. Otherwise the grade must parse as a float, so "4.5"
		// gives 4.5 stars and a non-numeric string throws NumberFormatException.
		if (entity.getGrade() != null && !entity.getGrade().equals("")) {
			holder.rBar.setRating(Float.parseFloat(entity.getGrade()));
		} else {
			holder.rBar.setRating(0);
		}

		// The call button is shown only when a non-empty phone number exists.
		if (entity.getPhone() != null && !entity.getPhone().equals("")) {
			if (holder.btnCall.getVisibility() == View.GONE) {
				holder.btnCall.setVisibility(View.VISIBLE);
			}
		} else {
			holder.btnCall.setVisibility(View.GONE);
		}

		// A new listener is set on each bind, so a recycled button dials the current row's number.
		// The final copies let the listener reach this row's holder and entity.
		final ViewHolder holder1 = holder;
		holder.btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone is checked again at click time, and the button is hidden if the number
				// is missing.
				if (entity.getPhone() != null && !entity.getPhone().equals("")) {
					holder1.btnCall.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + entity.getPhone()));
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					holder1.btnCall.setVisibility(View.GONE);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView ivKa;
		private TextView tvName;
		private TextView tvDistance;
		private TextView tvRenZheng;
		private ImageView ivRenZheng;
		private ImageView ivTuan;
		private TextView tvTime;
		private Button btnCall;
		private RatingBar rBar;
	}
}
