/*
 * Lists point-auction items with a title, top score, picture and countdown, reusing rows through a
 * view holder. getView stores the row's item in currentItem, fills the holder, and resets the
 * countdown to a gray "......" placeholder. It then calls startCountdown with the item's start
 * time in seconds, which becomes hours, minutes and seconds or a sentinel array. The caller's list
 * is kept by reference, so later changes to it show up in getCount.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.IntegralAuctionEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.TimeTextView;

import java.util.ArrayList;

/**
 * 
 * 积分拍卖信息适配器
 * 
 */

public class IntegralAuctionAdapter extends BaseAdapter {
	boolean enabled = true;
	private LayoutInflater inflater;
	private ArrayList<IntegralAuctionEntity> items;
	private IntegralAuctionEntity currentItem;
	private Context context;
	private ListView listView;
	private UserPreferences screen;

	/**
	 * 积分拍卖信息适配构造器
	 * 
	 * @param ctx
	 *            上下文
	 * @param list
	 *            积分拍卖数据
	 * @param listView
	 *            列表视图
	 */
	public IntegralAuctionAdapter(Context ctx, ArrayList<IntegralAuctionEntity> list, ListView listView) {
		// 获得LayoutInflater实例
		inflater = LayoutInflater.from(ctx);
		// UserPreferences supplies the display width and density that applyAspectRatio uses.
		screen = UserPreferences.getInstance(ctx);
		context = ctx;
		this.items = list;
		this.listView = listView;

	}

	@Override
	public int getCount() {
		// items is used as passed to the constructor, with no null replacement, so it must be
		// non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取积分拍卖的子项
		currentItem = items.get(position);
		IntegralAuctionViewHolder holder;
		if (convertView == null) {
			holder = new IntegralAuctionViewHolder();
			convertView = inflater.inflate(R.layout.item_integral_auction_list, parent, false);
			holder.picture = (ImageView) convertView.findViewById(R.id.imageView_img);
			holder.title = (TextView) convertView.findViewById(R.id.integral_auction_lv_item_title);
			holder.score = (TextView) convertView.findViewById(R.id.integral_auction_lv_item_jifen);
			holder.countdown = (TimeTextView) convertView.findViewById(R.id.textView_time);
			convertView.setTag(holder);
		} else {
			holder = (IntegralAuctionViewHolder) convertView.getTag();

		}
		// 设置积分拍卖标题
		holder.title.setText(currentItem.getTitle());
		// 设置积分拍卖积分
		holder.score.setText(currentItem.getTopScore() + " ");

		// The tag holds the raw m_picurl, while the image itself loads from SERVER_IMAGE_URL plus
		// that path.
		holder.picture.setTag(currentItem.getM_picurl());
		// 设置时间倒计时样式
		holder.countdown.setTextColor(context.getResources().getColor(R.color.common_text_gray_dark));
		// The color and placeholder are reset before startCountdown, so a recycled row never keeps
		// the previous item's time. For start times below -1, no branch runs and "......" stays.
		holder.countdown.setText("......");

		// 设置倒计时
		startCountdown(currentItem.getStartTime(), holder.countdown);

		// 加载积分拍卖图片
		ImageLoader2.getInstance().display(holder.picture, UrlData.SERVER_IMAGE_URL + currentItem.getM_picurl());
		// 返回成功条目
		return convertView;
	}

	/**
	 * 应用长宽比
	 * 
	 * @param view
	 *            需要设置参考长宽比的视图
	 * @param padding
	 *            实际视图缩进的像素点值
	 * @param ratio
	 *            应该按长宽比，小于1为按高，大于1为按宽
	 */
	private void applyAspectRatio(View view, int padding, double ratio) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Width is the screen width minus padding scaled by density, and height is width divided
		// by ratio. For example, width 1080, density 3, padding 20 and ratio 2 give 1080 - 60 =
		// 1020 wide and 510 high.
		layoutParams.width = screen.getDisplayWidth() - (int) (screen.getDisplayDensity() * padding);
		layoutParams.height = (int) (layoutParams.width / ratio);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 
	 * 积分拍卖Item界面
	 * 
	 */

	class IntegralAuctionViewHolder {
		ImageView picture;
		TextView title;
		TextView score;
		TimeTextView countdown;
	}

	/**
	 * 设置倒计时
	 * 
	 * @param timediff
	 *            时间 秒
	 * @param countdownTextView
	 *            控件
	 */
	private void startCountdown(long timediff, TimeTextView countdownTextView) {
		// timediff is in seconds. 90061 splits into 1 day, 1 h, 1 min and 1 s, and the times
		// passed are {0, 25, 1, 1}: the view shows no days, so whole days are folded into the
		// hours. A value of 0 sets every slot to -1, and -1 sets every slot to -2.
		long time = timediff;
		if (time > 0) {
			long day = time / (60 * 60 * 24); // 天
			long hour = time / (60 * 60) - day * 24; // 小时
			long min = time / (60) - day * 24 * 60 - hour * 60; // 分钟
			long s = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;// 秒

			countdownTextView.setTimes(new int[] { 0, Integer.parseInt(DateUtils2.padLeadingZero(String.valueOf(day * 24 + hour))),
					Integer.parseInt(DateUtils2.padLeadingZero(String.valueOf(min))),
					Integer.parseInt(DateUtils2.padLeadingZero(String.valueOf(s))) });
			// 开始动画
			if (!countdownTextView.isRunning()) {
				// setTimes is always called, but run() happens only when isRunning() is false, so
				// a recycled row whose countdown is already running is not started a second time.
				countdownTextView.run();
			}
		} else if (time == 0) {
			countdownTextView.setTimes(new int[] { -1, -1, -1, -1 });
			// 开始动画
			if (!countdownTextView.isRunning()) {
				countdownTextView.run();
			}
		} else if (time == -1) {
			countdownTextView.setTimes(new int[] { -2, -2, -2, -2 });
			// 开始动画
			if (!countdownTextView.isRunning()) {
				countdownTextView.run();
			}
		}

	}

}
