/*
 * Feeds auction comment rows to a ListView. Each row shows the commenter's avatar, nickname,
 * comment text with smileys replaced by the parser, and the update time formatted as "MM-dd". The
 * historyFlag fixed at construction decides whether rows offer a reply button. When it is false,
 * the button is hidden on comments whose mid matches the mid stored in preferences. On other
 * comments a click can start IntegralAuctionReviewActivity, with the hosting Activity receiving
 * the result under request code 1.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.IntegralAuctionReviewActivity;
import com.dratavex.entity.IntegralAuctionCommentData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IntegralAuctionCommentAdapter extends BaseAdapter {
	/**
	 * Shared ImageLoader instance obtained from the library's getInstance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CommonLog commonLog = LogFactory.createLog();

	private Activity context;
	private ArrayList<IntegralAuctionCommentData> list;
	private LayoutInflater inflater;
	private SmileyParser parser;
	private DisplayImageOptions options;
	private MyPreference pref;

	/**
	 * When true, every row hides its reply button and gets no click listener.
	 */
	private boolean historyFlag;

	public IntegralAuctionCommentAdapter(Activity context, ArrayList<IntegralAuctionCommentData> list,
			boolean historyFlag) {
		inflater = LayoutInflater.from(context);
		pref = MyPreference.getInstance(context);
		parser = new SmileyParser(context);
		this.context = context;
		this.list = list;
		this.historyFlag = historyFlag;

		// The portrait drawable is shown while loading, for an empty URI and on failure. Images
		// are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel
		// instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Read before the recycle check and captured as final so the click listener below uses
		// this position's data.
		final IntegralAuctionCommentData data = list.get(position);

		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the layout params on the row's root in XML are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.integral_auction_comment_lv_item, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.commment_protrait_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.commment_title);
			holder.contentTv = (TextView) convertView.findViewById(R.id.commment_content);
			holder.timeTv = (TextView) convertView.findViewById(R.id.commment_time);
			holder.replyBtn = (Button) convertView.findViewById(R.id.commment_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String nickName = data.getNickname();
		holder.nameTv.setText(nickName);
		holder.contentTv.setText(parser.replaceSmileys(data.getContent()));
		holder.timeTv.setText(TimeUtil.millToTime(data.getUpdatetime(), System.currentTimeMillis(), "MM-dd"));

		// The server prefix and picurl are joined directly, with no separator added here.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+data.getPicurl(), holder.iconIv, options);

		if (!historyFlag) {
			// Both branches set visibility because rows are recycled; a button hidden for the
			// user's own comment would otherwise stay hidden on a reused row.
			if (data.getMid() == pref.getMid())
				holder.replyBtn.setVisibility(View.GONE);
			else
				holder.replyBtn.setVisibility(View.VISIBLE);

			// Each bind installs a new listener, replacing the old one, so a recycled button never
			// sends an earlier row's f_id.
			holder.replyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String f_id = data.getF_id();
					commonLog.i("send id:" + f_id);
					// Launches only when f_id is non-null and ensureLoggedIn returns false. The
					// extras carry the comment id, the nickname and reviewOrReply set to 1.
					if (f_id != null && !LoginUtil.ensureLoggedIn(context)) {
						Intent intent = new Intent(context, IntegralAuctionReviewActivity.class);
						intent.putExtra("id", f_id);
						intent.putExtra("nickname", nickName);
						intent.putExtra("reviewOrReply", 1);
						context.startActivityForResult(intent, 1);
					}
				}
			});
		} else {
			// In history mode the button is hidden, but any listener set on the recycled button by
			// an earlier bind remains.
			holder.replyBtn.setVisibility(View.GONE);
		}

		return convertView;
	}



	class ViewHolder {

		ImageView iconIv;
		TextView nameTv;
		TextView contentTv;
		TextView timeTv;
		Button replyBtn;
	}
}
