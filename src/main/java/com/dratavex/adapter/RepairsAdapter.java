/*
 * Renders SquareDetailData entries with the tousu_item row layout: content, creation time
 * formatted with the year, a reply count drawn in red through Html, and a status badge chosen from
 * the integer isreply. getView recycles rows through a ViewHolder kept in the view tag and hides
 * the image slot on every bind. A click listener field can open OnlineRepairsListActivity for a
 * consult-online view tagged with index 0. A nested image-loading listener fades an image in the
 * first time each URI completes.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.OnlineRepairsListActivity;
import com.dratavex.entity.SquareDetailData;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RepairsAdapter extends BaseAdapter {

	private ListView listView;
	private Context context;
	private List<SquareDetailData> list;

	/**
	 * The list is kept by reference and must not be null, since getCount calls size() on it
	 * directly.
	 */
	public RepairsAdapter(Context context, ListView listView,List<SquareDetailData> list) {
		this.listView = listView;
		this.context = context;
		this.list = list;
	}

	public void clearAdapter() {
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every position, so callers must index their
		// own list.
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
			// Inflated without a parent, so the root's layout_ attributes are not applied against
			// the list.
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
		SquareDetailData question=list.get(position);
		viewHolder.contentTv.setText(question.getContent());
		// createtime is passed straight to millToTime, so no string parsing is needed here.
		String time = TimeUtil.millToTime(question.getCreatetime(), System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

		viewHolder.timeTv.setText("发布时间："+time);
		// Html.fromHtml turns the font tag into a red span around the count: a review value of 3
		// renders as 回复(3) with the 3 in red.
		viewHolder.reviewTv.setText(Html.fromHtml("回复(<font color=red >" + question.getReview()+ "</font>)"));

		// 0 gives onlinerepairs_msg with wait_to_reply in red, 1 onlinerepairs_replied with
		// already_reply in red, 2 onlinerepairs_resolved with resolved in green. Any other value
		// leaves the badge the recycled row last showed.
		if (question.getIsreply() == 0) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_msg);;
			viewHolder.textViewPortrait.setText(context.getString(R.string.wait_to_reply));;
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if (question.getIsreply()== 1) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_replied);
			viewHolder.textViewPortrait.setText(context.getString(R.string.already_reply));
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_red));
		} else if (question.getIsreply() == 2) {
			viewHolder.portrait.setImageResource(R.drawable.onlinerepairs_resolved);
			viewHolder.textViewPortrait.setText(context.getString(R.string.resolved));
			viewHolder.textViewPortrait.setTextColor(context.getResources().getColor(R.color.common_green));
		}
		// Hidden on every bind, so a recycled row never shows a stale image slot.
		viewHolder.imgIv.setVisibility(View.GONE);
		return convertView;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.relativeLayout_consultOnline) {
				// The tag's text must be relativeLayoutConsultOnline followed by digits:
				// relativeLayoutConsultOnline0 becomes 0, the only position that starts the
				// activity, and any other leftover text makes Integer.valueOf throw
				// NumberFormatException.
				int position = Integer.valueOf(v.getTag().toString().replace("relativeLayoutConsultOnline", ""));
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(context,
							OnlineRepairsListActivity.class);
					// Started without FLAG_ACTIVITY_NEW_TASK, so context needs to be an Activity
					// for Android to accept this launch.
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

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so all listener instances share it for the life of the process; entries are
		 * never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips both the animation and the record, so a URI whose load failed
			// can still fade in on a later success. The first completion of a URI fades over 500
			// ms and records it; later completions of that URI show without animation.
			if (loadedImage != null) {
				// The target view must be an ImageView, otherwise this cast throws
				// ClassCastException.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
