/*
 * Feeds a list view whose rows each hold a group of up to four community news items, with each
 * item shown as an image and a title in its own slot. getView recycles a ViewHolder, then
 * setNewsData maps list indexes 0–3 onto the four slots, and setViewData fills each slot's image
 * and title. Each slot's layout carries its news id as a tag. The adapter itself is the click
 * listener for every slot in every row, so onClick reads that tag to open the detail screen for
 * the tapped item.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.CommunityNewsDetailActivity;
import com.dratavex.entity.CommunityNewsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class CommunityNewsListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private ImageLoader2 imageLoader;

	/**
	 * The outer list has one entry per row; each inner list holds the news items for that row's
	 * slots, in slot order.
	 */
	private ArrayList<ArrayList<CommunityNewsEntity>> newsLists;

	public CommunityNewsListAdapter(final Context context,
			final ArrayList<ArrayList<CommunityNewsEntity>> newsLists) {
		// A null argument becomes an empty list, so getCount returns 0.
		this.newsLists = (null == newsLists ? new ArrayList<ArrayList<CommunityNewsEntity>>() : newsLists);
		this.context = context;
		imageLoader = ImageLoader2.getInstance();
	}

	@Override
	public int getCount() {
		return this.newsLists.size();
	}

	@Override
	public Object getItem(int i) {
		return this.newsLists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_community_news, viewgroup, false);

			viewHolder = new ViewHolder();
			viewHolder.imageNews1 = getView(view, R.id.imageView_imageNews1);
			viewHolder.titleNews1 = getView(view, R.id.textView_titleNews1);
			viewHolder.imageNews2 = getView(view, R.id.imageView_imageNews2);
			viewHolder.titleNews2 = getView(view, R.id.textView_titleNews2);
			viewHolder.imageNews3 = getView(view, R.id.imageView_imageNews3);
			viewHolder.titleNews3 = getView(view, R.id.textView_titleNews3);
			viewHolder.imageNews4 = getView(view, R.id.imageView_imageNews4);
			viewHolder.titleNews4 = getView(view, R.id.textView_titleNews4);

			viewHolder.timeNews1 = getView(view, R.id.textView_time);

			viewHolder.layoutNews1 = getView(view, R.id.linearLayout_news1);
			viewHolder.layoutNews2 = getView(view, R.id.linearLayout_news2);
			viewHolder.layoutNews3 = getView(view, R.id.linearLayout_news3);
			viewHolder.layoutNews4 = getView(view, R.id.linearLayout_news4);

			// One shared listener serves every slot and tells them apart only by the tag set in
			// setNewsData, not by view id.
			viewHolder.layoutNews1.setOnClickListener(this);
			viewHolder.layoutNews2.setOnClickListener(this);
			viewHolder.layoutNews3.setOnClickListener(this);
			viewHolder.layoutNews4.setOnClickListener(this);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The row's inner list may be null, in which case setNewsData changes nothing in the row.
		ArrayList<CommunityNewsEntity> entityList = this.newsLists.get(i);
		setNewsData(entityList, viewHolder);
		return view;
	}

	private void setNewsData(final ArrayList<CommunityNewsEntity> entityList,
			ViewHolder viewHolder) {

		if (null != entityList) {

			int size = entityList.size();
			// Only indexes 0 to 3 have a case, so items past the fourth are ignored; a null item
			// hides its slot instead of filling it.
			for (int i = 0; i < size; i++) {
				CommunityNewsEntity entity = entityList.get(i);
				switch (i) {
				case 0:
					if (null == entity) {
						viewHolder.layoutNews1.setVisibility(View.GONE);
					} else {
						viewHolder.layoutNews1.setVisibility(View.VISIBLE);
						// onClick reads this tag back as the id of the news item to open.
						viewHolder.layoutNews1.setTag(entity.getId());
						// 设置日期
						long time = Long.valueOf(entity.getUpdatetime());
						// Only the first slot shows a date. The line above requires updatetime to
						// be a numeric string, otherwise Long.valueOf throws
						// NumberFormatException.
						viewHolder.timeNews1.setText(TimeUtil.millToDate(time,
								"MM月dd日"));
						setViewData(viewHolder.imageNews1,
								viewHolder.titleNews1, entity);
					}
					break;
				case 1:
					if (null == entity) {
						viewHolder.layoutNews2.setVisibility(View.GONE);
					} else {
						viewHolder.layoutNews2.setVisibility(View.VISIBLE);
						viewHolder.layoutNews2.setTag(entity.getId());
						setViewData(viewHolder.imageNews2,
								viewHolder.titleNews2, entity);
					}
					break;
				case 2:
					if (null == entity) {
						viewHolder.layoutNews3.setVisibility(View.GONE);
					} else {
						viewHolder.layoutNews3.setVisibility(View.VISIBLE);
						viewHolder.layoutNews3.setTag(entity.getId());
						setViewData(viewHolder.imageNews3,
								viewHolder.titleNews3, entity);
					}
					break;
				case 3:
					if (null == entity) {
						viewHolder.layoutNews4.setVisibility(View.GONE);
					} else {
						viewHolder.layoutNews4.setVisibility(View.VISIBLE);
						viewHolder.layoutNews4.setTag(entity.getId());
						setViewData(viewHolder.imageNews4,
								viewHolder.titleNews4, entity);
					}
					break;
				}

			}
		}
	}

	private void setViewData(final ImageView imageView,
			final TextView textTitle, CommunityNewsEntity entityNews) {
		if (null != entityNews) {
			// The image URL is the server image base joined to the item's picture path.
			imageLoader.displayImage(imageView, UrlData.SERVER_IMAGE_URL
					+ entityNews.getM_picurl());
			textTitle.setText(entityNews.getTitle());
		}
	}

	/**
	 * The unchecked cast lets the caller's target type choose the view type, as when the result is
	 * assigned to an ImageView field. If the layout element has a different type, a
	 * ClassCastException is thrown at that assignment.
	 */
	public <V extends View> V getView(View viewParent, int id) {
		return (V) viewParent.findViewById(id);
	}

	/**
	 * The tag must be the String id stored by setNewsData; it is passed to the detail activity
	 * under the extra key "id".
	 */
	@Override
	public void onClick(View v) {
		// 跳转详情页
		String id = (String) v.getTag();
		Intent intent = new Intent(context, CommunityNewsDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	class ViewHolder {

		public ImageView imageNews1;
		public ImageView imageNews2;
		public ImageView imageNews3;
		public ImageView imageNews4;

		public TextView timeNews1;
		public TextView titleNews1;
		public TextView titleNews2;
		public TextView titleNews3;
		public TextView titleNews4;

		public LinearLayout layoutNews1;
		public LinearLayout layoutNews2;
		public LinearLayout layoutNews3;
		public LinearLayout layoutNews4;
	}
}
