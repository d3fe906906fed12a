/*
 * Feeds a list of ReviewData items to a ListView and runs the delete flow for the current user's
 * own reviews. A null list reports one row, and getView returns a placeholder TextView that is
 * tappable unless viewMode is 1. Otherwise rows come from review_item with nickname, smiley-parsed
 * text, relative time and avatar. Each row's button carries a Bundle that ReplyButtonClickListener
 * uses to open a reply or delete dialog. Choosing delete calls deleteReview, which sends the
 * request with this adapter's Handler. ReviewHandlerCallback then uses the shared position,
 * progressDialog and reviews fields to drop the deleted row.
 */
package com.dratavex.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ReviewData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Map;

/**
 * 评论列表的适配器
 * 
 */
public class ReviewAdapter2 extends BaseAdapter {
	/**
	 * Shared with ReviewHandlerCallback, which removes a row from it after a successful delete.
	 * Null, not empty, is what produces the placeholder row.
	 */
	ArrayList<ReviewData> reviews;
	Context context;
	/**
	 * Supplies the current user's id that decides reply versus delete, and the login parameters
	 * for the delete request.
	 */
	UserPreferences userManager;
	private LayoutInflater inflater;

	BitmapCache imageLoader = null;
	/**
	 * Invalidated by ReviewHandlerCallback after a row is removed.
	 */
	ListView listView;
	/**
	 * Sent as "cid" in the delete request. It stays 0 when the three-argument constructor is used,
	 * as reviewType stays null.
	 */
	private int categoryId;
	private String reviewType;
	/** 1:空视图不可点击 */
	protected int viewMode = 0;
	/**
	 * A value of 1 hides the reply/delete button on every row this adapter inflates.
	 */
	private int hideReplyButton = 0;

	/**
	 * Empty视图的点击回调
	 */
	EmptyClickListener emptyClickListener;

	/** 删除评论的进度条 */
	ProgressDialog progressDialog;

	private Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * initHandler is called here too, so delete responses are handled by this adapter.
	 */
	public ReviewAdapter2(Context context, ArrayList<ReviewData> reviews,
			ListView listView) {
		this.context = context;
		userManager = UserPreferences.getInstance(context);
		this.reviews = reviews;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		initHandler();
		imageLoader = BitmapCache.getInstance(context);
	}

	/**
	 * 构造函数要添加删除评论的处理
	 * 
	 * @param context
	 * @param reviews
	 * @param listView
	 * @param categoryId
	 * @param reviewType
	 */
	public ReviewAdapter2(Context context, ArrayList<ReviewData> reviews,
			ListView listView, int categoryId, String reviewType) {
		this.context = context;
		this.reviews = reviews;
		userManager = UserPreferences.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.categoryId = categoryId;
		this.reviewType = reviewType;
		initHandler();
		imageLoader = BitmapCache.getInstance(context);
	}

	/**
	 * Same as the five-argument constructor plus viewMode. A mode of 1 turns the empty placeholder
	 * into a zero-height view with no click listener.
	 */
	public ReviewAdapter2(Context context, ArrayList<ReviewData> reviews,
			ListView listView, int categoryId, String reviewType, int mode) {
		this.context = context;
		this.reviews = reviews;
		userManager = UserPreferences.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.categoryId = categoryId;
		this.reviewType = reviewType;
		this.viewMode = mode;
		initHandler();
		imageLoader = BitmapCache.getInstance(context);
	}

	/**
	 * 构造函数要添加删除评论的处理
	 * 
	 * @param context
	 * @param reviews
	 * @param listView
	 * @param categoryId
	 * @param reviewType
	 */
	public ReviewAdapter2(Context context, ArrayList<ReviewData> reviews,
			ListView listView, int categoryId, String reviewType, int mode,
			int hideReplyButton) {
		// Adds hideReplyButton to the mode variant. Passing 1 removes the per-row button, so
		// neither the reply nor the delete dialog can be reached.
		this.context = context;
		this.reviews = reviews;
		userManager = UserPreferences.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.categoryId = categoryId;
		this.reviewType = reviewType;
		this.viewMode = mode;
		this.hideReplyButton = hideReplyButton;
		initHandler();
		imageLoader = BitmapCache.getInstance(context);
	}

	/**
	 * 针对空视图的点击监听
	 * 
	 * @param context
	 * @param reviews
	 * @param listView
	 * @param categoryId
	 * @param reviewType
	 */
	public ReviewAdapter2(Context context, ArrayList<ReviewData> reviews,
			ListView listView, int categoryId, String reviewType,
			EmptyClickListener emptyClickListener) {
		// Sets emptyClickListener, the target EmptyViewClickListener calls. viewMode stays 0 here,
		// so the placeholder is clickable.
		this.context = context;
		this.reviews = reviews;
		userManager = UserPreferences.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.categoryId = categoryId;
		this.reviewType = reviewType;
		this.emptyClickListener = emptyClickListener;
		initHandler();
		imageLoader = BitmapCache.getInstance(context);
	}

	private Handler handler;

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// Handler(Callback) binds to the Looper of the constructing thread, so delete responses
		// are delivered there to ReviewHandlerCallback.
		handler = new Handler(new ReviewHandlerCallback(this));
	}

	/**
	 * Row index of the review being deleted. DeleteDialogClickListener sets it from the bundle,
	 * and ReviewHandlerCallback removes that index when the server reports success.
	 */
	protected int position;

	@Override
	public int getCount() {
		// Null gives one row for the placeholder, while an empty list gives zero rows and so no
		// placeholder.
		return reviews == null ? 1 : reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews == null ? null : reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The placeholder reports -1; real rows use the review's own id.
		return reviews == null ? -1 : reviews.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The getCount check adds nothing once reviews is null, since getCount then always returns
		// 1.
		if (reviews == null && getCount() == 1) {
			TextView textView = new TextView(context);

			// Zero height keeps the placeholder row in the list while showing nothing and taking
			// no taps.
			if (viewMode == 1) {// 空视图不可点击
				textView.setHeight(0);
			} else {
				textView.setPadding(10, 15, 10, 50);
				textView.setText("还没有人评论，快来抢沙发吧~");
				textView.setTextSize(16);
				textView.setTextColor(0xff404040);
				textView.setGravity(Gravity.CENTER);
				// Placeholder text is padded, centered, 16sp dark grey, and any tap goes through
				// EmptyViewClickListener to emptyClickListener.
				textView.setOnClickListener(new EmptyViewClickListener(this));
			}

			return textView;
		} else {// 正常列表项
			ReviewData review = reviews.get(position);
			// Real rows are inflated only when no recycled view is given; the holder is then read
			// back from the tag for both cases.
			if (convertView == null) {
				// A null parent means the layout's root layout params are not applied against the
				// ListView.
				convertView = inflater.inflate(R.layout.review_item, null);

				ReviewViewHolder holder = new ReviewViewHolder();
				holder.avatarContainer = (FrameLayout) convertView
						.findViewById(R.id.review_protrait_iv);

				holder.avatar = (ImageView) convertView
						.findViewById(R.id.review_protrait);

				holder.content = (TextView) convertView
						.findViewById(R.id.review_content);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.review_title);

				if (viewMode == 1 && review.getMid() != userManager.getMid2()) {
				}

				holder.time = (TextView) convertView
						.findViewById(R.id.review_time);
				holder.replyButton = (Button) convertView
						.findViewById(R.id.review_btn);
				// hideReplyButton is fixed per adapter, so hiding the button at inflation is
				// enough for every later reuse of this row.
				if (hideReplyButton == 1) {
					holder.replyButton.setVisibility(View.GONE);
				}
				// The listener reads the bundle from the button's tag at click time, so a recycled
				// row acts on the review it currently shows.
				holder.replyButton.setOnClickListener(new ReplyButtonClickListener(this));
				convertView.setTag(holder);
			}
			ReviewViewHolder holder = (ReviewViewHolder) convertView.getTag();

			holder.nickname.setText(review.getNickname());

			SmileyParser p = new SmileyParser(context);
			holder.content.setText(p.replaceSmileys(review.getContent()));
			String dateString = DateUtils2.formatRelativeTime(review
					.getCreatetime(), System.currentTimeMillis(), "MM-dd");
			holder.time.setText(dateString);

			// 设置Bundle绑定删除或者回复按钮
			Bundle bundle = new Bundle();
			bundle.putInt("id", review.getId());
			bundle.putInt("position", position);
			bundle.putInt("mid", review.getMid());
			bundle.putString("nickname", review.getNickname());
			holder.replyButton.setTag(bundle);
			// The avatar container's tag holds the whole ReviewData for this row.
			holder.avatarContainer.setTag(review);

			if (review.getType() == 1) {
			}
			// The avatar path from the review is appended to SERVER_IMAGE_URL.
			ImageLoader2.getInstance().displayImage(
					holder.avatar,
					UrlData.SERVER_IMAGE_URL + review.getsComface());
			
		}

		return convertView;
	}

	class ReviewViewHolder {
		FrameLayout avatarContainer;
		ImageView avatar;
		TextView content;
		TextView nickname;
		TextView time;
		Button replyButton;
	}

	/**
	 * 显示回复评论的对话框
	 * 
	 * @param bundl
	 */
	protected void showReplyDialog(Bundle bundl) {
		// Builds a one-item list dialog; tapping the item goes to ReplyDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("小区管家");
		builder.setItems(new String[] { "回复评论" },
				new ReplyDialogClickListener(this));
		builder.create().show();
	}

	/**
	 * 显示删除评论的对话框
	 * 
	 * @param bundl
	 */
	protected void showDeleteDialog(Bundle bundl) {
		// The bundle reaches DeleteDialogClickListener, whose item 0 calls deleteReview with the
		// bundled id.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("小区管家");
		builder.setItems(new String[] { "删除评论" },
				new DeleteDialogClickListener(this, bundl));
		builder.create().show();
	}

	/**
	 * 请求网络删除评论信息
	 * 
	 * @param id
	 */
	protected void deleteReview(int id) {
		// Login parameters from the user preferences are extended with the target review. For
		// example, review 17 in category 3 sends id=17, cid=3 and rvtype set to reviewType.
		Map<String, String> map = HttpRequestHelper
				.getLoginParams(userManager);
		map.put("id", "" + id);
		map.put("rvtype", reviewType);
		map.put("cid", "" + categoryId);
		// The response arrives as messages on handler, handled by ReviewHandlerCallback.
		RequestManager.getInstance().request(context, UrlData.DELETE_REVIEW_URL, map,
				handler, 2, 0);
		// The spinner is shown after the request is issued, and ReviewHandlerCallback dismisses it
		// on success, failure or any of its error codes.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在删除，请稍候...");
		progressDialog.show();
	}

	/**
	 * Callback for taps on the empty placeholder row.
	 */
	public interface EmptyClickListener {
		public void onEmptyClick();
	}

	/**
	 * 将图片裁剪为圆角
	 * 
	 * @param bitmap
	 * @param pixels
	 * @return
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
		// A null bitmap yields null instead of a new image.
		if (bitmap != null) {

			// Output has the source's size and an alpha channel so the clipped corners can be
			// transparent.
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
					.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
					.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = pixels;

			paint.setAntiAlias(true);
			// Starts the canvas fully transparent; only the rounded rectangle drawn next becomes
			// opaque.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The rounded rectangle is a mask. Its grey colour only matters for being fully
			// opaque, and the radius is the pixels argument, e.g. 10 on a 100x100 bitmap rounds
			// each corner with a 10px radius.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the mask is opaque, so the bitmap drawn next
			// loses its corners.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

			return output;
		} else {
			return null;
		}

	}

}
