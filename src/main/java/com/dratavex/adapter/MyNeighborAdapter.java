/*
 * Lists neighbor entries grouped by title. A row counts as a group header when its title differs
 * from the row above it, and row 0 is always a header. Header rows and plain rows inflate
 * different layouts and report different view types, so a recycled view always has the right
 * layout. Each bind fills name, ids, rank, grade icon and owner badge, then loads the avatar
 * through the shared ImageLoader.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MyNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ViewCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的邻居列表项信息
 */
public class MyNeighborAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * The constructor swaps a null list for an empty one, so the null checks in getCount and
	 * getItem never trigger after construction.
	 */
	private ArrayList<MyNeighborEntity> entities; // 我的邻居列表项
	private Context context; // 上下文
	public ImageLoader imageLoader;
	/**
	 * Uses the same default icon while loading, for an empty URI and on failure, with memory and
	 * disk caching and RGB_565 bitmaps.
	 */
	private DisplayImageOptions displayOptions;


	public void notifyPositionChanged(int from, int to) {

	}

	public MyNeighborAdapter(Context context, ArrayList<MyNeighborEntity> entities) {
		this.entities = entities == null ? new ArrayList<MyNeighborEntity>() : entities;
		this.context = context;

		initImageLoader();
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 uses item_my_neighbor and type 1 uses item_my_neighbor2; getViewTypeCount must stay 2
	 * to match.
	 */
	@Override
	public int getItemViewType(int position) {
		return this.isGroupHeader(position) ? 0 : 1;
	}

	public int getViewTypeCount() {
		return 2;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyNeighborEntity entity = entities.get(position);
		if (convertView == null) {
			if (this.isGroupHeader(position)) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_my_neighbor, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_my_neighbor2, parent, false);
			}
		}
		// The same lookups run for both row types, so both layouts must contain every one of these
		// ids.
		ImageView headImageView = ViewCache.findViewCached(convertView,
				R.id.imageView_head);
		TextView nameTextView = ViewCache.findViewCached(convertView,
				R.id.textView_name);
		ImageView userImageView = ViewCache.findViewCached(convertView,
				R.id.imageView_autUser);
		TextView rankTextView = ViewCache.findViewCached(convertView,
				R.id.textView_rank);

		TextView numTextView = ViewCache.findViewCached(convertView,
				R.id.textView_neighborNum);

		TextView scoreOrderTextView = ViewCache.findViewCached(convertView,
				R.id.textView_scoreOrder);

		RelativeLayout relative = ViewCache.findViewCached(convertView,
				R.id.relativeLayoutGuide);
		TextView textViewTitle = ViewCache.findViewCached(convertView,
				R.id.textViewTitle);
		ImageView get_image1 = ViewCache.findViewCached(convertView,
				R.id.imageView_grade1);
		ImageView get_image2 = ViewCache.findViewCached(convertView,
				R.id.imageView_grade2);
		ImageView get_image3 = ViewCache.findViewCached(convertView,
				R.id.imageView_grade3);

		// The header section's visibility is set on every bind, because a recycled view keeps
		// whatever state it had before.
		if (this.isGroupHeader(position)) {
			relative.setVisibility(View.VISIBLE);
			textViewTitle.setText(entity.getTitle());
		} else {
			relative.setVisibility(View.GONE);
		}

		nameTextView.setText(entity.getNickname());
		numTextView.setText(entity.getSnsid());
		scoreOrderTextView.setText(entity.rank);

		// 设置数据
		String level_name = GradeHelper.getGradeName(entity.getGuanjialevel());
		int res_id = GradeHelper.getGradeIcon(entity.getGuanjialevel());
		rankTextView.setText(level_name);
		get_image1.setBackgroundResource(res_id);

		// Only the exact value "0" hides the owner badge; any other value, including null, shows
		// it.
		if ("0".equals(entity.isyezhu)) {
			userImageView.setVisibility(View.GONE);
		} else {
			userImageView.setVisibility(View.VISIBLE);
		}

		if (position < 3) {

			imageLoader.displayImage(
					UrlData.SERVER_IMAGE_URL + entity.getM_comface(),
					headImageView);
		}

		// The avatar URL is the server image prefix joined with the entity's face path.
		imageLoader
				.displayImage(UrlData.SERVER_IMAGE_URL + entity.getM_comface(),
						headImageView, displayOptions);

		return convertView;
	}

	/**
	 * Fades an image in over 500 ms only the first time each URI finishes loading. The record of
	 * seen URIs is a static synchronized list shared by all instances; it only grows and is
	 * searched linearly.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * 判断是否为组头
	 */
	private boolean isGroupHeader(int position) {
		// Compares titles with the previous row; for example, titles A, A, B make positions 0 and
		// 2 headers.
		MyNeighborEntity horselb = this.entities.get(position);
		boolean flag = false;
		String top = null;
		if (position > 0) {
			MyNeighborEntity topHorselb = this.entities.get(position - 1);
			top = topHorselb.getTitle();
			flag = !horselb.getTitle().equals(top);
		} else {
			if (position == 0) {
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		// Only the button_handle id reacts, with a toast; every other view id is ignored.
		switch (v.getId()) {
			case R.id.button_handle:
				ToastUtils.showToast(context, "button");
				break;

			default:
				break;
		}
	}
}
