/*
 * Binds integral auction comments to rows showing an avatar, nickname, smiley-formatted content
 * and a relative update time, recycling rows through a ViewHolder tag. Avatars load asynchronously
 * through Universal Image Loader, with a portrait placeholder. Unless the adapter is read-only,
 * each row gets a reply button whose ReplyClickListener reads this adapter's comments, logger and
 * activity to open the review screen. The button is hidden on the current user's own comments.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.IntegralAuctionCommentData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IntegralCommentAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Package-visible so ReplyClickListener can read it; the list is held, not copied, so changes
	 * to it appear after notifyDataSetChanged.
	 */
	ArrayList<IntegralAuctionCommentData> comments;
	private DisplayImageOptions displayOptions;
	private UserPreferences userManager;
	private SmileyParser textFormatter;
	private LayoutInflater inflater;
	private boolean readOnly;
	Activity activity;

	public IntegralCommentAdapter(Activity activity, ArrayList<IntegralAuctionCommentData> comments, boolean readOnly) {
		inflater = LayoutInflater.from(activity);
		userManager = UserPreferences.getInstance(activity);
		textFormatter = new SmileyParser(activity);
		this.activity = activity;
		this.comments = comments;
		this.readOnly = readOnly;
		// The same portrait drawable is used while loading, for an empty URI and on failure.
		// RGB_565 uses two bytes per pixel instead of four, and EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait)
				.showImageOnFail(R.drawable.portrait)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        IntegralAuctionCommentData item = comments.get(position);

        if (convertView == null) {
			holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout attributes are not applied by a
            // parent.
            convertView = inflater.inflate(R.layout.integral_auction_comment_lv_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.commment_protrait_iv);
			holder.title = (TextView) convertView.findViewById(R.id.commment_title);
			holder.content = (TextView) convertView.findViewById(R.id.commment_content);
			holder.time = (TextView) convertView.findViewById(R.id.commment_time);
			holder.replyButton = (Button) convertView.findViewById(R.id.commment_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String nickname = item.getNickname();
        holder.title.setText(nickname);
        holder.content.setText(textFormatter.replaceSmileys(item.getContent()));
		// The text is computed against the clock at bind time, so it only changes when the row is
		// bound again.
		String time = DateUtils2.formatRelativeTime(item.getUpdatetime(), System.currentTimeMillis(), "MM-dd");
		holder.time.setText(time);
        // The comment's picture path is relative and gets the server image base URL prepended.
        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + item.getPicurl(), holder.avatar, displayOptions);

        if (!readOnly) {
	        // Compares the comment's mid with the signed-in user's mid2 from UserPreferences; a
	        // match hides the reply button on the user's own comment.
	        if (item.getMid() == userManager.getMid2()) {
	        	holder.replyButton.setVisibility(View.GONE);
	        } else {
	        	holder.replyButton.setVisibility(View.VISIBLE);
	        }
	        
	        // A new listener is set on every bind so a recycled row does not keep the previous
	        // row's nickname.
	        holder.replyButton.setOnClickListener(new ReplyClickListener(this, nickname));
        } else {
        	// Read-only lists never show the button, whatever the comment's author.
        	holder.replyButton.setVisibility(View.GONE);
        }

        return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView content;
		TextView time;
		Button replyButton;
	}
}
