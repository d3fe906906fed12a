/*
 * Renders a list of submitted questions with the tousu_item row layout: content, creation time
 * formatted with the year, and a status badge picked from the question's state string. getView
 * recycles rows through a ViewHolder kept in the view tag and hides the reply counter and image
 * slot on every bind. A click listener field dispatches on view ids and can open
 * OnlineRepairsListActivity for a consult-online view whose tag carries index 0.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.OnlineRepairsListActivity;
import com.dratavex.entity.QuestionListEntity;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 显示图片
	DisplayImageOptions options;
	private ListView listView;
	private Context context;
	private List<QuestionListEntity> list;

	/**
	 * The list is kept by reference, so entries the caller adds or removes show after
	 * notifyDataSetChanged.
	 */
	public QuestionListAdapter(Context context, ListView listView,
			List<QuestionListEntity> list) {
		this.listView = listView;
		this.context = context;
		this.list = list;
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon_1) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon_1) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 创建配置过得DisplayImageOption对象

	}

	public void clearAdapter() {
	}

	@Override
	public int getCount() {
		// list must not be null; size() is called without a check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null here and 0 from getItemId, so callers must read rows from
		// their own list rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the root's layout_ attributes from tousu_item are not
			// applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.tousu_item, null);
			viewHolder.imgIv= (ImageView) convertView.findViewById(R.id.square_detail_item_ib);
			viewHolder.contentTv=(TextView) convertView.findViewById(R.id.square_detail_item_content);
			viewHolder.timeTv=(TextView) convertView.findViewById(R.id.square_detail_time);
			viewHolder.reviewTv=(TextView) convertView.findViewById(R.id.square_detail_review);
			viewHolder.portrait=(ImageView) convertView.findViewById(R.id.square_detail_portrait);
			viewHolder.textViewPortrait=(TextView) convertView.findViewById(R.id.square_detail_portrait_text);
			viewHolder.fl=(FrameLayout)convertView.findViewById(R.id.square_detail_item_fl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QuestionListEntity question=list.get(position);
		viewHolder.contentTv.setText(question.getContent());
		// createtime must be a decimal epoch-millisecond string; Long.parseLong throws
		// NumberFormatException otherwise.
		String time = TimeUtil.millToTime(Long.parseLong(question.getCreatetime()), System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

		viewHolder.timeTv.setText("发布时间："+time);
		// Hidden on every bind, so a recycled row never carries over a visible counter.
		viewHolder.reviewTv.setVisibility(View.GONE);
		// Badge mapping: "0" gives onlinerepairs_msg with wait_to_reply in red, "1"
		// onlinerepairs_replied with already_reply in red, "2" onlinerepairs_resolved with
		// resolved in green. getState must not be null since equals is called on it; any other
		// value leaves the badge the recycled row last showed.
		if (question.getState().equals("0")) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_msg);
			viewHolder.textViewPortrait.setText(context.getString(R.string.wait_to_reply));
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if (question.getState().equals("1")) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_replied);
			viewHolder.textViewPortrait.setText(context.getString(R.string.already_reply));
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if (question.getState().equals("2")) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_resolved);
			viewHolder.textViewPortrait.setText(context.getString(R.string.resolved));
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_green));
		}
		viewHolder.imgIv.setVisibility(View.GONE);
		return convertView;
	}
	

	/**
	 * For relativeLayout_consultOnline the tag's text must be relativeLayoutConsultOnline followed
	 * by digits: tag relativeLayoutConsultOnline0 strips to "0", position 0, the only value that
	 * starts the activity. Any other leftover text makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.relativeLayout_consultOnline) {
				int position = Integer.valueOf(v.getTag().toString().replace(
						"relativeLayoutConsultOnline", ""));
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(context,
							OnlineRepairsListActivity.class);
					// Launched without FLAG_ACTIVITY_NEW_TASK, so context needs to be an Activity;
					// Android rejects this start from a non-Activity context.
					context.startActivity(intent);
				}
			} else if (v.getId() == R.id.relativeLayout_call) {

			} else if (v.getId() == R.id.relativeLayout_rateService) {

			}

		}
	};

	/**
	 * getView fills only imgIv, contentTv, timeTv, reviewTv, portrait, textViewPortrait and fl;
	 * the other fields stay null.
	 */
	static class ViewHolder {
		ImageView imgIv;
		TextView contentTv;
		TextView timeTv;
		TextView reviewTv;
		TextView nicknameTv;
		TextView adminTv;
		RelativeLayout rl;
		Button btn;
		ImageView portrait;
		TextView textViewPortrait;
		FrameLayout fl;
	}

}
