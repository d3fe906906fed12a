/*
 * Shows a list of reviews, one row each, with the reviewer's avatar, nickname, creation time and
 * content with smileys replaced. The reply button is hidden in every row. Rows are recycled
 * through a ViewHolder stored in the view tag, and a generic helper looks up each view with the
 * type of the field it is assigned to.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CitizenWindowReviewListEntity.ReviewListEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;
import com.dratavex.entity.UrlData;

/**
 * @Title: 顺手窗口评论列表适配器
 * @Description: 顺手窗口评论列表适配器
 * @ClassName: CitizenWindowReviewListAdapter
 */
public class CitizenWindowReviewListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null, which getCount treats as an empty list; the list is held by reference, not
	 * copied.
	 */
	private ArrayList<ReviewListEntity> reviews;

	private MyPreference preference;

	/**
	 * 构造函数
	 */
	public CitizenWindowReviewListAdapter(Context context,
			ArrayList<ReviewListEntity> reviewListEntities) {

		this.context = context;
		this.reviews = reviewListEntities;

		preference = MyPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return reviews == null ? 0 : reviews.size();
	}

	@Override
	public Object getItem(int i) {
		return reviews == null ? null : reviews.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder holder;

		if (view == null) {
			// Passing the parent with attachToRoot false lets the root take layout params from the
			// ListView without being added to it; the ListView adds the row itself.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_review_list, viewGroup, false);

			holder = new ViewHolder();

			// The generic getView helper below takes each view's type from the field it is
			// assigned to.
			holder.image = getView(view, R.id.imageView_dynamicPic);
			holder.nickname = getView(view, R.id.textView_nickname);
			holder.reviewContent = getView(view, R.id.textView_reviewContent);
			holder.reviewTime = getView(view, R.id.textView_reviewTime);
			holder.buttonReview = getView(view, R.id.button_review);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null entry is skipped, so its row's views are not set.
		ReviewListEntity reviewListEntity = reviews.get(i);
		if (reviewListEntity != null) {
			ImageLoader2.getInstance()
					.displayImage(holder.image,
							UrlData.SERVER_URL + reviewListEntity.getS_comface());
			holder.nickname.setText(reviewListEntity.getNickname());
			// createtime is parsed as a long and passed with the current time to
			// TimeUtil.millToTime with the pattern MM-dd; a non-numeric value throws
			// NumberFormatException.
			String creatTime = TimeUtil.millToTime(Long
					.valueOf(reviewListEntity.getCreatetime()), System
					.currentTimeMillis(), "MM-dd");
			holder.reviewTime.setText(creatTime);
			SmileyParser parser = new SmileyParser(context);
			holder.reviewContent.setText(parser.replaceSmileys(reviewListEntity
					.getContent()));
			
			// The reply button is hidden for every entry.
			holder.buttonReview.setVisibility(View.GONE);

		}
		return view;
	}

	class ViewHolder {

		/**
		 * 回复
		 */
		public Button buttonReview;

		/**
		 * 用户头像
		 */
		public ImageView image;

		/**
		 * 用户昵称
		 */
		public TextView nickname;

		/**
		 * 回复内容
		 */
		public TextView reviewContent;

		/**
		 * 回复时间
		 */
		public TextView reviewTime;
	}

	/**
	 * The cast is unchecked, so a mismatch between the layout's view and the target type shows up
	 * as a ClassCastException at the caller's assignment, not inside this method.
	 */
	public <V extends View> V getView(View view, int resId) {

		return (V) view.findViewById(resId);
	}
}
