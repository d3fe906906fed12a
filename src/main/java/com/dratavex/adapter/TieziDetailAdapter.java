/*
 * Fills the comment list of a post: each TieziCommentEntity row shows the commenter's avatar,
 * nickname, comment text with smileys replaced by SmileyParser, and a date formatted as
 * yyyy/MM/dd. Clicking an avatar opens PersonalIndexActivity and passes the commenter's mid only
 * when it differs from the mid stored in MyPreference. addData appends one comment and notifies
 * the list so the new row is drawn at the end.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.entity.TieziCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 贴子详情页评论列表适配器
 */
public class TieziDetailAdapter extends BaseAdapter {
	DisplayImageOptions options;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Held by reference, so addData appends to the same list object the caller passed in.
	 */
	private List<TieziCommentEntity> list = null;
	private MyPreference pref;
	private SmileyParser parser;

	public TieziDetailAdapter(Context context, List<TieziCommentEntity> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Supplies the current user's mid, which is compared with each comment's mid.
		pref = MyPreference.getInstance(context);
		this.list = list;
		parser = new SmileyParser(context);
	}

	@Override
	public int getCount() {
		return list == null ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	/**
	 * Needs the adapter to have been built with a non-null list; the notify call makes the list
	 * view redraw with the new comment as its last row.
	 */
	public void addData(TieziCommentEntity data) {
		list.add(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TieziCommentEntity data = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tiezi_detail_listview_item,
					null);
			holder.headPicTv = (ImageView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_touxiang_iv);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_name_tv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_content_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.tiezi_detail_listview_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader2.getInstance().displayImage(holder.headPicTv,
				UrlData.SERVER_IMAGE_URL + data.getS_comface());
		// The tag and listener are set again on every bind, so a recycled avatar opens the profile
		// for the comment it now shows, not the one it showed before.
		holder.headPicTv.setTag(data);
		holder.headPicTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentt = new Intent(context,
						PersonalIndexActivity.class);
				// The stored int mid is turned into a string to compare with the comment's string
				// mid; for the current user no extra is added, so the activity starts with no mid.
				if (!(pref.getMid() + "").equals(data.getMid())) {
					intentt.putExtra("mid", data.getMid());
				}
				context.startActivity(intentt);

			}
		});
		holder.nameTv.setText(data.getNickname());
		holder.contentTv.setText(parser.replaceSmileys(data.getComment()));
		// Cmttime holds milliseconds as a string; parseLong throws NumberFormatException if it is
		// null or not numeric.
		holder.timeTv.setText(TimeUtil.millToTime(
				Long.parseLong(data.getCmttime()), "yyyy/MM/dd"));

		if(pref.getMid()==Integer.parseInt(data.getMid())){
		}

		return convertView;
	}

	class ViewHolder {
		ImageView headPicTv;
		TextView nameTv;
		TextView contentTv;
		TextView timeTv;
	}


}
