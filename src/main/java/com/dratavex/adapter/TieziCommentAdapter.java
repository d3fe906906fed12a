/*
 * Lists the comments on a post, each row showing the commenter's avatar, nickname,
 * smiley-formatted text and date. When the list is null or empty, getCount reports one row and
 * getView returns a bare TextView as a placeholder. addComment appends to the held list and
 * refreshes the view. Each avatar gets a TieziCommentClickListener, which reads this adapter's
 * context and userManager to open the commenter's profile.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.TieziCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class TieziCommentAdapter extends BaseAdapter {

	DisplayImageOptions displayOptions;

	private List<TieziCommentEntity> comments;

	/**
	 * 表情解析工具
	 */
	private SmileyParser textFormatter;
	// 上下文对象 上下文布局的填充器
	private LayoutInflater inflater;

	Context context;
	UserPreferences userManager;

	public TieziCommentAdapter(Context context,
			List<TieziCommentEntity> comments) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.userManager = UserPreferences.getInstance(context);
		this.comments = comments;
		textFormatter = new SmileyParser(context);
	}

	@Override
	public int getCount() {
		// Reporting one row when there are no comments makes room for the placeholder TextView.
		if (comments == null) {
			return 1;
		} else {
			return comments.size() == 0 ? 1 : comments.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments == null ? 0 : position;
	}

	public void addComment(TieziCommentEntity comment) {
		comments.add(comment);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView noComment = null;
		if (comments == null || comments.size() == 0) {
			// placeholder row when there are no comments
			noComment = new TextView(context);
			return noComment;
		}
		final TieziCommentEntity comment = comments.get(position);
		TieziCommentHolder holder = null;
		// The placeholder view has no tag, so a recycled placeholder is replaced by a fresh
		// comment row instead of being cast to a holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new TieziCommentHolder();
			convertView = inflater.inflate(R.layout.tiezi_detail_listview_item,
					null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_touxiang_iv);
			holder.name = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_name_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_content_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (TieziCommentHolder) convertView.getTag();
		}

		ImageLoader2.getInstance().displayImage(holder.avatar,UrlData.SERVER_IMAGE_URL + comment.getS_comface());
		holder.avatar.setTag(comment);
		// A new listener is attached on every bind, so a recycled avatar opens the profile of the
		// comment it now shows.
		holder.avatar.setOnClickListener(new TieziCommentClickListener(this,comment));
		holder.name.setText(comment.getNickname());
		holder.content.setText(this.textFormatter.replaceSmileys(comment
				.getComment()));
		// cmttime must be a numeric string of epoch seconds. It is formatted as year, month and
		// day separated by slashes.
		holder.time.setText(DateUtils2.formatEpochSeconds(Long.parseLong(comment.getCmttime()),"yyyy/MM/dd"));

		if (userManager.getMid2() == Integer.parseInt(comment.getMid())) {
		}
		return convertView;
	}

	class TieziCommentHolder {
		ImageView avatar;
		TextView name;
		TextView content;
		TextView time;
	}

}
