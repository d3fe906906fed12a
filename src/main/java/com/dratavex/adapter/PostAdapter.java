/*
 * Binds a list of PostEntity rows for a post feed and routes every action on a row. getView fills
 * each row and attaches new listeners that capture its post: tapping the row opens details, the
 * avatar opens the author's profile, images open a photo viewer, and the like button opens a
 * PostPopupWindow whose like, collect and share actions send requests through HttpRequestHelper.
 * deletePost, share, collect and zan first store their post in selectedPost, the shared field that
 * DeletePostResponseHandler2 and ZanResponseHandler read when the reply arrives, so a reply acts
 * on whichever post was stored last.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.picker.DensityUtil;
import com.dratavex.widget.MyGridView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 贴子列表
 * 
 */
public class PostAdapter extends BaseAdapter {
	/**
	 * A null list reads as empty: getCount returns 0, so getView is never asked for rows.
	 */
	List<PostEntity> posts;
	private LayoutInflater inflater;
	Activity activity;
	private String category;
	private UserPreferences session;
	private int mode;
	/**
	 * Holds the post of the most recent delete, share, collect or like; response handlers read it
	 * later, when their reply arrives.
	 */
	PostEntity selectedPost;
	
	/**
	 * 
	 * @param posts 列表数据
	 */
	public PostAdapter(String category, Activity activity, List<PostEntity> posts, int mode) {
		this.category = category;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.posts = posts;
		session = UserPreferences.getInstance(activity);
		this.mode = mode;
	}
	
	
	@Override
	public int getCount() {
		return posts==null ? 0 : posts.size();
	}

	public void addPost(PostEntity post){
		posts.add(post);
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		return posts==null ? null : posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are list positions, so they change when posts are added or removed.
		return posts==null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostEntity post = posts.get(position);
		// This holder is only needed for a fresh view; for a recycled view it is replaced by the
		// holder kept in the tag.
		PostViewHolder holder = new PostViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tiezi_home_list_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.tiezi_item_touxiang_iv);
			holder.headView = (CircularImage) convertView.findViewById(R.id.circularImage_headPortrait);
			holder.nameView = (TextView) convertView.findViewById(R.id.tiezi_item_name_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.tiezi_item_time_tv);
			holder.typeView = (TextView) convertView.findViewById(R.id.tiezi_item_type_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);
			holder.imageGrid = (MyGridView) convertView.findViewById(R.id.tiezi_item_image_gridview);
			holder.zanButton = (Button) convertView.findViewById(R.id.tiezi_item_dianzan_btn);
			
			holder.zanManView=(TextView) convertView.findViewById(R.id.tv_zanMan); 
			holder.zanCountView=(TextView) convertView.findViewById(R.id.tv_zanTotalNum); 
			holder.zanBgLayout=(LinearLayout) convertView.findViewById(R.id.ll_zanBg);
			
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}

		Logger2.debugLog(("类型-------------------" + category));
		// Sets the process-wide default time zone on every bind; "Etc/GMT-8" is UTC+8, because the
		// sign in Etc zone names is inverted.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-8"));

		ImageLoader2.getInstance().displayImage(holder.avatarView, UrlData.SERVER_IMAGE_URL + post.getS_comface());
		ImageLoader2.getInstance().displayImage(holder.headView, UrlData.SERVER_IMAGE_URL + post.getS_comface());
		// Listeners are rebuilt on each bind because rows are recycled, and each one must capture
		// the post this row now shows.
		holder.zanButton.setOnClickListener(new PopupOpenListener(post,holder.zanBgLayout,holder.zanManView,holder.zanCountView));
		holder.zanBgLayout.setOnClickListener(new ExpandTextListener(holder.zanManView));
		holder.headView.setOnClickListener(new UserInfoClickListener(this,post));
		holder.nameView.setText(post.getNickname());
		// createtime must hold a decimal long; otherwise Long.parseLong throws
		// NumberFormatException.
		holder.timeView.setText(DateUtils2.formatRelativeTime(Long.parseLong(post.getCreatetime()),
				System.currentTimeMillis(), "MM-dd"));

		// Lists in the official category hide the type tag; other lists show it only when the post
		// has a non-empty type.
		if (category.equals("官方")) {
			holder.typeView.setVisibility(View.GONE);
		} else {
			if (post.getType().length() > 0) {
				holder.typeView.setVisibility(View.VISIBLE);
				holder.typeView.setText(post.getType());
				holder.typeView.setBackgroundColor(Color.parseColor("#ff5a5f"));
			} else {
				holder.typeView.setVisibility(View.GONE);
			}		
		}

		holder.contentView.setText(post.getContent());
		ArrayList<String> imageUrls = getImageUrls(post);
		// Hiding the grid matters for recycled rows, whose grid may still hold the previous post's
		// images.
		if (imageUrls.size() > 0) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setAdapter(new ImageGridAdapter3(imageUrls, activity));
			holder.imageGrid.setOnItemClickListener(new ImageItemClickListener(this, imageUrls));
		} else {
			holder.imageGrid.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new PostClickListener2(this, post));
		return convertView;
	}

	/**
	 * Gathers img1 to img8 in order, skipping null or empty ones and prefixing SERVER_IMAGE_URL.
	 * With img1 "a.jpg", img2 "" and img3 "b.jpg", the list holds two URLs and position 1 is img3.
	 * A null post gives null.
	 */
	private ArrayList<String> getImageUrls(PostEntity post) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		if(post == null)
			imageUrls = null;
		else {
			if (post.getImg1() != null && !"".equals(post.getImg1())) {
					imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg1());
			}
			if (post.getImg2() != null && !"".equals(post.getImg2())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg2());
			}
			if (post.getImg3() != null && !"".equals(post.getImg3())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg3());
			}
			if (post.getImg4() != null && !"".equals(post.getImg4())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg4());
			}
			if (post.getImg5() != null && !"".equals(post.getImg5())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg5());
			}
			if (post.getImg6() != null && !"".equals(post.getImg6())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg6());
			}
			if (post.getImg7() != null && !"".equals(post.getImg7())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg7());
			}
			if (post.getImg8() != null && !"".equals(post.getImg8())) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg8());
			}
		}
		return imageUrls;
	}

	/**
	 * Starts the viewer at index, a position in the list built by getImageUrls rather than an img
	 * slot number.
	 */
	final void openPhotoViewer(int index, ArrayList<String> imageUrls) {
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", index);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开贴子详情的点击事件
	 */
	class PostClickListener implements View.OnClickListener {
		
		TieziListItemData post;
		
		public PostClickListener(TieziListItemData post) {
			
			this.post=post;
		}
		
		@Override
		public void onClick(View v) {
			// Performs the same launch as PostClickListener2, but built from a TieziListItemData.
			Intent intent = new Intent(activity,PostDetailActivity.class);
			Logger2.debugLog(post.getNickname()+"--------nickname");
			intent.putExtra("flag", "tiezi");
			intent.putExtra("id", post.getId());
			
			activity.startActivity(intent);
		}
		
	}
	
	/**
	 * 删除帖子
	 * 
	 * @param id 贴子编号
	 * @param type 贴子类型
	 * @param post 要删除的贴子
	 */
	final void deletePost(String id, String type, PostEntity post) {
		// Stored before the request so that DeletePostResponseHandler2 knows which entry to remove
		// on success.
		selectedPost = post;
		
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("qid", id);
		params.put("type", type);

		HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_LIST_DELETE_ITEM_URL,
				params, new DeletePostResponseHandler2(this));
	}
	
	/**
	 * Toggles a TextView between wrapping and single-line text on each tap; getView wires it to
	 * zanManView. The flag starts true, so the first tap turns single-line off, whatever the
	 * view's current mode.
	 */
	class ExpandTextListener implements View.OnClickListener {

		TextView contentView;
		boolean expanded=true;
		
		public ExpandTextListener(TextView contentView) {
			this.contentView = contentView;
		}

		@Override
		public void onClick(View view) {
			if(expanded){
				expanded=false;
				contentView.setSingleLine(false);
			}else{
				contentView.setSingleLine(true);
				expanded=true;
			}
		}
	}

	class ListViewHolder {
		TextView nameView, timeView, typeView, contentView;
		MyGridView imageGrid;
		TextView zanManView, zanCountView;
		LinearLayout zanLayout;
	}
	
	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	class PostViewHolder {
		ImageView avatarView;
		CircularImage headView;
		TextView nameView;
		TextView timeView;
		TextView typeView;
		TextView contentView;
		MyGridView imageGrid;
		Button zanButton;
		TextView zanManView,zanCountView;
		LinearLayout zanBgLayout;
	}
	
	/**
	 * Asks for confirmation before deleting its post; a press on the dialog's right button reaches
	 * DeleteConfirmListener, which calls deletePost.
	 */
	class LongClickDeleteListener implements View.OnLongClickListener {

		PostEntity post;

		public LongClickDeleteListener(PostEntity post) {
			this.post = post;
		}

		@Override
		public boolean onLongClick(View v) {
			confirmDialog = new MessageDialog(activity);
			confirmDialog.setTitle("提示");
			confirmDialog.setMessage("确定要删除此贴吗？");
			confirmDialog.setButtons(R.string.cancel, R.string.sure, new DeleteConfirmListener(this,PostAdapter.this));
			confirmDialog.create().show();
			
			// Returning false reports the long click as not consumed.
			return false;
		}
	}
	
	/**
	 * Holds the most recently shown confirmation dialog; each long click replaces it.
	 */
	private MessageDialog confirmDialog;
	
	/**
	 * On every click, opens a new PostPopupWindow beside the tapped like button, sized 195 by 35
	 * dp converted to pixels for the device's density.
	 */
	class PopupOpenListener implements View.OnClickListener{

		LinearLayout zanBgLayout;
		TextView zanManView,zanCountView;
		
		PostEntity post;
		
		public PopupOpenListener(PostEntity post,LinearLayout zanBgLayout,TextView zanManView,TextView zanCountView) {
			this.post=post;
			this.zanBgLayout=zanBgLayout;
			this.zanManView=zanManView;
			this.zanCountView=zanCountView;
		}
		
		@Override
		public void onClick(View v) {
			// Passes the row's like-area views so that ZanResponseHandler can reveal zanBgLayout
			// after a successful like.
			PostPopupWindow popupWindow=new PostPopupWindow(zanManView,zanCountView,zanBgLayout,post,activity,DensityUtil.dip2px(activity, 195.0F),DensityUtil.dip2px(activity, 35.0F));
			popupWindow.setAnimationStyle(R.style.cricleBottomAnimation);
			popupWindow.showAt(v);
		}
		
	}
	
	/**
	 * Small popup with like, collect and share actions for one post. Taps reach clickListener, and
	 * each action sends a request whose handler receives this popup and reads selectedPost from
	 * the outer adapter.
	 */
	class PostPopupWindow extends PopupWindow{
		
		 Activity activity;
		 PostEntity post;
		 LinearLayout zanBgLayout;
		 TextView nameView, timeView;
		 ImageView zanIcon;
		 /**
		  * PopupClickListener assigns this from zanIcon's background before playZanAnimation reads
		  * it.
		  */
		 AnimationDrawable  zanAnimation=null;
		 
		 private UserPreferences session;
		 
		 private ImageLoader imageLoader = ImageLoader.getInstance();
		 DisplayImageOptions displayOptions;	
		 
		 private LinearLayout collectLayout, zanLayout, shareLayout;

		final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		/**
		 * Last image loaded for sharing; null means the share goes out without a picture.
		 */
		private Bitmap shareBitmap = null;
		
		private Rect anchorRect = new Rect();
		private final int[] location = new int[2];
		
		@SuppressWarnings("deprecation")
		public PostPopupWindow(TextView nameView,TextView timeView,LinearLayout zanBgLayout,PostEntity post,final Activity activity,int width,int height){
			session = UserPreferences.getInstance(activity);
			
			this.nameView=nameView;
			this.timeView=timeView;
			this.zanBgLayout=zanBgLayout;
			this.activity=activity;
			this.post=post;
			
			// Focusable plus outside-touchable lets a tap outside the popup close it; on older
			// Android versions that only works when a background is set, hence the empty
			// BitmapDrawable.
			setFocusable(true);

			setTouchable(true); 
			setOutsideTouchable(true);
			setWidth(width);
			setHeight(height);
            this.setBackgroundDrawable(new BitmapDrawable());
            
            View view=LayoutInflater.from(activity).inflate(R.layout.popupwindow_tiezi_item, null);
            setContentView(view);
            collectLayout = (LinearLayout) view.findViewById(R.id.ll_shouchang);
    		zanLayout=(LinearLayout) view.findViewById(R.id.ll_zan);
    		shareLayout=(LinearLayout) view.findViewById(R.id.ll_fenxian);
    		zanIcon=(ImageView) view.findViewById(R.id.imageView_zan);
            
			// clickListener is already set at this point because field initializers run before the
			// constructor body.
			zanLayout.setOnClickListener(clickListener);
			collectLayout.setOnClickListener(clickListener);
			shareLayout.setOnClickListener(clickListener);
		}
		
		/**
		 * Places the popup to the left of anchor with a 10 px gap, centred on the anchor
		 * vertically. Example: an anchor with top 500 and height 40 and a popup of height 105 give
		 * y = 500 - (105 - 40) / 2 = 468.
		 */
		public void showAt(View anchor) {
			anchor.getLocationOnScreen(location);

			anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(),
					location[1] + anchor.getHeight());

			// Center vertically
			this.showAtLocation(anchor, 0, location[0]-getWidth()-10, location[1]-(getHeight()-anchor.getHeight())/2);
		}
		
		/**
		 * 弹出框的监听
		 */
		 View.OnClickListener clickListener=new PopupClickListener(this);
		 
		/**
		 * 分享方法
		 * 
		 * @param post 要分享的贴子
		 */
		void share(PostEntity post) {
			selectedPost = post;
			// The share text is the title, the literal " 详情" and the share URL ending in the post
			// id; target_url is that URL alone.
			final String content = selectedPost.getTitle() + " 详情" + UrlData.TIEZI_CONTENT_SHARE_URL + selectedPost.getId();
			final String target_url = UrlData.TIEZI_CONTENT_SHARE_URL + selectedPost.getId();
			// Only img1 is attached. loadImage fetches it in the background and the share follows
			// from its callback; without img1 the share carries no image.
			if (selectedPost.getImg1() != null
					&& !selectedPost.getImg1().equals("")) {
				imageLoader.loadImage(UrlData.SERVER_IMAGE_URL
						+ selectedPost.getImg1(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						shareBitmap = loadedImage;
						ShareHelper.shareToAllPlatforms(shareService, activity, content, "邻里圈", shareBitmap, target_url);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						shareBitmap = null;
						ShareHelper.shareToAllPlatforms(shareService, activity, content, "邻里圈", shareBitmap, target_url);
					}
				});
				return;
			}
			// Without img1 the share goes out at once with shareBitmap, which is still null on a
			// newly created popup.
			ShareHelper.shareToAllPlatforms(shareService, activity, content, "邻里圈", shareBitmap, target_url);
		}
		
		/**
		 * 动画所有帧播完后关闭弹出框
		 */
		final void playZanAnimation(){
			// Sums every frame's duration (for example, five 80 ms frames give 400) and dismisses
			// the popup once that much time has passed on the calling thread's Looper.
			int duration=0;
			for(int i=0;i<zanAnimation.getNumberOfFrames();i++){
				duration=duration+zanAnimation.getDuration(i);
			}
			new Handler().postDelayed(new DismissRunnable(this), duration);
		}
		
		/**
		 * 收藏帖子
		 * 
		 * @param post
		 *            要收藏的贴子
		 */
		final void collect(PostEntity post) {
			// Stores the post in the adapter's selectedPost, then sends mid from the session and
			// the post id; CollectResponseHandler toasts the reply.
			selectedPost =post;
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("mid", String.valueOf(session.getMid2()));
			params.put("id", selectedPost.getId());
			
			HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_SHOUCHANG,
					params, new CollectResponseHandler(this));
		}
		
		/**
		 * 点赞帖子
		 * 
		 * @param post
		 *            要点赞的贴子
		 */
		final void zan(PostEntity post) {
			// Stores the post before sending qid, mid and type, so that ZanResponseHandler raises
			// this post's like count on success.
			selectedPost=post;
			RequestParams params  = HttpRequestHelper.getUserParams(activity);
			params.put("qid", selectedPost.getId());
			params.put("mid", String.valueOf(session.getMid2()));
			params.put("type", selectedPost.getType());
			Logger2.debugLog(params.toString());
			HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_LIST_ZAN_URL,
					params, new ZanResponseHandler(this,PostAdapter.this));
		}
		
	}
}
