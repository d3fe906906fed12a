/*
 * Fills a list where each row groups up to five news items from one HandpickEntity, laid out as
 * five fixed slots that each hold an image and an HTML-styled title, with a date shown only in the
 * first slot. getView inflates or reuses a row with its ViewHolder, then setNewsData walks the
 * entity's detail list, calling setViewVisable to hide the slots after the current index before
 * filling the current one. Each filled slot's layout carries its HandpickDetailEntity as its tag,
 * and the adapter itself is the click listener, so onClick reads that tag and opens a detail
 * screen chosen by the item's key.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.HandPickLifeContentActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.app.neighbor.CommunityNewsDetailActivity;
import com.dratavex.app.neighbor.FunTimeContentActivity;
import com.dratavex.app.neighbor.entity.HandpickDetailEntity;
import com.dratavex.app.neighbor.entity.HandpickEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 精选列表适配器
 */
public class HandpickListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private ArrayList<HandpickEntity> entities;
    private MyPreference pref;

	public HandpickListAdapter(Context context,
                               ArrayList<HandpickEntity> entities) {
		// A null list is swapped for an empty one so getCount and getItem can use entities without
		// null checks; an empty list yields zero rows.
		if (entities == null) {
			entities = new ArrayList<>();
		}

		this.context = context;
		this.entities = entities;
        pref = MyPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public HandpickEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		HandpickEntity data = entities.get(i);
		if (data != null) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered; the holder caches the child
			// views found below and travels with the row in its tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_neighbor_handpick, null);
				holder = new ViewHolder();
				holder.imageNews1 = getView(view, R.id.imageView_imageNews1);
				holder.titleNews1 = getView(view, R.id.textView_titleNews1);
				holder.imageNews2 = getView(view, R.id.imageView_imageNews2);
				holder.titleNews2 = getView(view, R.id.textView_titleNews2);
				holder.imageNews3 = getView(view, R.id.imageView_imageNews3);
				holder.titleNews3 = getView(view, R.id.textView_titleNews3);
				holder.imageNews4 = getView(view, R.id.imageView_imageNews4);
				holder.titleNews4 = getView(view, R.id.textView_titleNews4);
				holder.imageNews5 = getView(view, R.id.imageView_imageNews5);
				holder.titleNews5 = getView(view, R.id.textView_titleNews5);
				holder.timeNews1 = getView(view, R.id.textView_time);

				holder.layoutNews1 = getView(view, R.id.linearLayout_news1);
				holder.layoutNews2 = getView(view, R.id.linearLayout_news2);
				holder.layoutNews3 = getView(view, R.id.linearLayout_news3);
				holder.layoutNews4 = getView(view, R.id.linearLayout_news4);
				holder.layoutNews5 = getView(view, R.id.linearLayout_news5);

				// Listeners are attached once per inflated row and survive recycling; because
				// onClick reads the item from each slot's tag, which setNewsData rewrites on every
				// bind, a recycled row still opens the item it currently shows.
				holder.layoutNews1.setOnClickListener(this);
				holder.layoutNews2.setOnClickListener(this);
				holder.layoutNews3.setOnClickListener(this);
				holder.layoutNews4.setOnClickListener(this);
				holder.layoutNews5.setOnClickListener(this);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			HandpickEntity entity = getItem(i);
			setNewsData(entity, holder);
		}
		return view;
	}

	private void setNewsData(HandpickEntity handpickEntity, ViewHolder holder) {
		if (handpickEntity != null) {
			ArrayList<HandpickDetailEntity> newses = handpickEntity.getList();
			if (newses != null) {
				int size = newses.size();
				// On pass i, setViewVisable first hides the slots after i, then slot i is shown or
				// hidden by its own entity; e.g. with 3 items the last pass (i = 2) leaves slots 4
				// and 5 hidden. Items past the fifth fall to default and are not shown.
				for (int i = 0; i < size; i++) {
					HandpickDetailEntity entity = newses.get(i);
					setViewVisable(holder, i);
					switch (i) {
					case 0:
						if (entity == null) {
							holder.layoutNews1.setVisibility(View.GONE);
						} else {
							holder.layoutNews1.setVisibility(View.VISIBLE);
							holder.layoutNews1.setTag(entity);
							// The date comes from the group entity, not the item, and is converted
							// to a long before TimeUtil.millToDate formats it as month and day.
							long time = Long.valueOf(handpickEntity.getDate());
							holder.timeNews1.setText(TimeUtil.millToDate(time,
									"MM月dd日"));
                            // Only the first slot passes default_icon_2 as the loader's
                            // placeholder; slots 2 to 5 go through setViewData, which calls
                            // getInstance() without one.
                            ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(holder.imageNews1, entity.getPicurl());

							// Html.fromHtml renders the combined text as HTML, so markup inside
							// the column name, title or content is interpreted.
							holder.titleNews1
									.setText(Html.fromHtml("【"
											+ entity.getColumnName() + "】"
											+ entity.getTitle() + "  "
											+ getShowDetail(entity)));
						}

						break;
					case 1:
						if (entity == null) {
							holder.layoutNews2.setVisibility(View.GONE);
						} else {
							holder.layoutNews2.setVisibility(View.VISIBLE);
							holder.layoutNews2.setTag(entity);
							setViewData(holder.imageNews2, holder.titleNews2,
									entity);
						}
						break;
					case 2:
						if (entity == null) {
							holder.layoutNews3.setVisibility(View.GONE);
						} else {
							holder.layoutNews3.setVisibility(View.VISIBLE);
							holder.layoutNews3.setTag(entity);
							setViewData(holder.imageNews3, holder.titleNews3,
									entity);
						}
						break;
					case 3:
						if (entity == null) {
							holder.layoutNews4.setVisibility(View.GONE);
						} else {
							holder.layoutNews4.setVisibility(View.VISIBLE);
							holder.layoutNews4.setTag(entity);
							setViewData(holder.imageNews4, holder.titleNews4,
									entity);
						}
						break;
					case 4:
						if (entity == null) {
							holder.layoutNews5.setVisibility(View.GONE);
						} else {
							holder.layoutNews5.setVisibility(View.VISIBLE);
							holder.layoutNews5.setTag(entity);
							setViewData(holder.imageNews5, holder.titleNews5,
									entity);
						}
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Trims the content and keeps its first 25 characters plus "..."; e.g. 30 trimmed characters
	 * become 25 + 3 = 28, while 25 or fewer come back unchanged.
	 */
	private String getShowDetail(HandpickDetailEntity entity) {
		String content = entity.getContent().trim();
		int len = content.length();
		if (len > 25) {
			content = content.substring(0, 25) + "...";
		}
		return content;
	}

	/**
	 * Hides every slot after zero-based index i: i = 0 hides slots 2 to 5, i = 3 hides only slot
	 * 5, and i of 4 or more hides nothing.
	 */
	private void setViewVisable(ViewHolder holder, int i) {
		switch (i) {
		case 0:
			holder.layoutNews2.setVisibility(View.GONE);
			holder.layoutNews3.setVisibility(View.GONE);
			holder.layoutNews4.setVisibility(View.GONE);
			holder.layoutNews5.setVisibility(View.GONE);
			break;
		case 1:
			holder.layoutNews3.setVisibility(View.GONE);
			holder.layoutNews4.setVisibility(View.GONE);
			holder.layoutNews5.setVisibility(View.GONE);
			break;
		case 2:
			holder.layoutNews4.setVisibility(View.GONE);
			holder.layoutNews5.setVisibility(View.GONE);
			break;
		case 3:
			holder.layoutNews5.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Filler shared by slots 2 to 5: loads the picture URL and sets the same 【column】title plus
	 * excerpt text as the first slot; a null item leaves the views untouched.
	 */
	private void setViewData(ImageView image, TextView title,
			HandpickDetailEntity news) {
		if (news != null) {
            ImageLoader2.getInstance().displayImage(image, news.getPicurl());
			Spanned s = Html.fromHtml("【" + news.getColumnName() + "】"
					+ news.getTitle() + "  " + getShowDetail(news));
			title.setText(s);
		}
	}

	/**
	 * The unchecked cast lets the receiving field's type choose V, so an id that points at a
	 * different view type fails with ClassCastException at the assignment.
	 */
	public <V extends View> V getView(View view, int resId) {
		return (V) view.findViewById(resId);
	}

	class ViewHolder {
		public LinearLayout layoutNews1;
		public ImageView imageNews1;// 左边的图片
		public TextView titleNews1;// 右边上的内容文字
		public TextView timeNews1;// 右边下的时间文字

		public ImageView imageNews2;// 左边的图片
		public TextView titleNews2;// 右边上的内容文字
		public LinearLayout layoutNews2;

		public ImageView imageNews3;// 左边的图片
		public TextView titleNews3;// 右边上的内容文字
		public LinearLayout layoutNews3;

		public ImageView imageNews4;// 左边的图片
		public TextView titleNews4;// 右边上的内容文字
		public LinearLayout layoutNews4;

		public ImageView imageNews5;// 左边的图片
		public TextView titleNews5;// 右边上的内容文字
		public LinearLayout layoutNews5;

	}

	@Override
	public void onClick(View v) {
		// The tag is the HandpickDetailEntity stored by setNewsData; a view without one does
		// nothing.
		HandpickDetailEntity entity = (HandpickDetailEntity) v.getTag();
		if (entity != null) {
			Intent intent = new Intent();
			// Keys "2", "3", "10" and "14" each open their own detail activity with the item id
			// under "id", "3" also passing its type label; any other key opens PostDetailActivity
			// with flag "tiezi".
			switch (entity.getKey()) {
			case "2":
				intent.setClass(context, CommunityNewsDetailActivity.class);
				intent.putExtra("id", entity.getId());
				context.startActivity(intent);
				break;
			case "3":// 同城活动
				intent.setClass(context, ActivityDetailActivity.class);
				intent.putExtra("id", entity.getId());
                intent.putExtra("type", "同城活动");
				context.startActivity(intent);
				break;
			case "10":
				intent.setClass(context, FunTimeContentActivity.class);
				intent.putExtra("id", entity.getId());
				context.startActivity(intent);
				break;
			case "14":// 精选生活
				intent.setClass(context, HandPickLifeContentActivity.class);
				intent.putExtra("id", entity.getId());
				context.startActivity(intent);
				break;
			default:
				intent = new Intent(context, PostDetailActivity.class);
				intent.putExtra("flag", "tiezi");
				intent.putExtra("id", entity.getId());
				context.startActivity(intent);
				break;
			}
		}
	}
}
