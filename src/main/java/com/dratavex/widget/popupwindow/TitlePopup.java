/*
 * Popup offering three actions on one post item (like, collect and share), shown beside an anchor
 * view. Clicks on the three layouts go through one listener. Like sends a request and plays the
 * like frame animation, and the popup is dismissed after the animation's total duration; collect
 * and share dismiss at once. Request results arrive asynchronously and are reported through
 * toasts. A successful like also updates the count, name list and background views the caller
 * passed in, and stores the new count in preferences.
 */
package com.dratavex.widget.popupwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.CutJsonHead;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.ShareHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 定义一个公用的PopupWindow
 */
public class TitlePopup extends PopupWindow {

	/**
	 * Set from imageView_zan's background on each like click; listenerAnimStop reads it, so it
	 * must be assigned first.
	 */
	AnimationDrawable anim = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private boolean mIsDirty;

	protected final int LIST_PADDING = 0;

	/**
	 * 弹窗 位置信息
	 */
	private Rect mRect = new Rect();

	/**
	 * Buffer filled by getLocationOnScreen: index 0 is x and index 1 is y.
	 */
	private final int[] mLocation = new int[2];

	/**
	 * 弹窗间距
	 */
	private int popupGravity = 0;
	/**
	 * 上下文
	 */
	private Activity activity;
	/**
	 * Like keeps the popup open for its animation, while collect and share dismiss at once and
	 * their requests finish in the background.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.ll_zan:
					dianZan(data);
					// The image's background must be an AnimationDrawable, or this cast throws
					// ClassCastException.
					anim = (AnimationDrawable) imageView_zan.getBackground();
					// A tap while the animation is running stops it, but a dismiss is still
					// scheduled either way.
					if (anim.isRunning()) {
						anim.stop();
					} else {
						anim.start();
					}
					listenerAnimStop();
					break;
				case R.id.ll_shouchang:
					shouchangTiezi();
					dismiss();
					break;
				case R.id.ll_fenxian:
					Share(data);
					dismiss();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Tiezi
	 */
	private LinearLayout shouchang;
	private LinearLayout zan;
	private LinearLayout fenxian;
	private ImageView imageView_zan;
	/**
	 * Tiezi
	 */
	TextView tvTotalNum;
	TextView tvMan;
	LinearLayout llBg;
	private TieziListItemData data;

	/**
	 * width and height are fixed here; show reads them back through getWidth and getHeight to
	 * place the window.
	 */
	public TitlePopup(TextView tvTotalNum, TextView tvMan, LinearLayout llBg, TieziListItemData data, Activity activity,
			int width, int height) {
		// The preferences supply the user id and nickname for requests and store the liked counts.
		pref = MyPreference.getInstance(activity);
        this.tvTotalNum = tvTotalNum;
        this.tvMan = tvMan;
        this.llBg = llBg;

		this.activity = activity;
		this.data = data;
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setWidth(width);
		this.setHeight(height);
		this.setBackgroundDrawable(new BitmapDrawable());

		View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_tiezi_item, null);
		setContentView(view);
		shouchang = (LinearLayout) view.findViewById(R.id.ll_shouchang);
		zan = (LinearLayout) view.findViewById(R.id.ll_zan);
		fenxian = (LinearLayout) view.findViewById(R.id.ll_fenxian);
		imageView_zan = (ImageView) view.findViewById(R.id.imageView_zan);
		zan.setOnClickListener(onclick);
		shouchang.setOnClickListener(onclick);
		fenxian.setOnClickListener(onclick);

	}

	/**
	 * 打开PopupWindow
	 * 
	 * @param c
	 */
	public void show(View c) {

		c.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + c.getWidth(), mLocation[1] + c.getHeight());
		if (mIsDirty) {
        }
		// Gravity 0 makes the offsets the screen position of the window's top-left corner. An
		// anchor at x 500, y 300 and 60 high, with a popup 200 by 100, gives x 290 and y 280: the
		// window ends 10 pixels left of the anchor and is centred on it vertically.
		showAtLocation(c, 0, (mLocation[0] - getWidth() - 10),
				mLocation[1] - (getHeight() - c.getHeight()) / 2);
	}

    /**
     * 黄金圈 分享
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    int tag=0;
    /**
     * Bitmap from the last image load, set by the callbacks below.
     */
    private Bitmap shareBitmap=null;
    /**
     * 图文分享
     */
    private void Share(final TieziListItemData itemData){

        // An image is fetched only when img1 is non-null and non-empty. loadImage fetches it in the
        // background and the share follows from its callback.
        if(itemData.getImg1()!=null&&!itemData.getImg1().equals("")){
            imageLoader.loadImage(UrlData.SERVER_IMAGE_URL + itemData.getImg1(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    shareBitmap = loadedImage;
                    ShareHelper.shareToAllPlatforms(mController, activity, itemData.getContent(),itemData.getTitle(),shareBitmap,null);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the share still goes out, only without a picture.
                    shareBitmap = null;
                    ShareHelper.shareToAllPlatforms(mController, activity, itemData.getContent(),itemData.getTitle(),shareBitmap,null);
                }
            });
            // Returns so the share is sent once, from the load callback.
            return;
        }
        ShareHelper.shareToAllPlatforms(mController, activity, itemData.getContent(),itemData.getTitle(),shareBitmap,null);
    }

	/**
	 * Dismisses the popup once the like animation has played through all its frames.
	 */
	private void listenerAnimStop() {
		// Sums every frame's duration, so five frames of 80 ms give 400 ms, and posts the dismiss
		// that far ahead. The Handler binds to the calling thread's looper, which is the main
		// thread for click calls.
		int duration = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration += anim.getDuration(i);
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TitlePopup.this.dismiss();

			}
		}, duration);
	}

	/**
	 * 以下是Tiezi
	 */
	private MyPreference pref;
	/**
	 * Posts the collect request with the user params, the stored user id as mid and the post id.
	 * The server's msg is toasted whatever the status, and a parse failure, a non-object reply or
	 * a null status shows get_data_error.
	 */
	private void shouchangTiezi() {
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", String.valueOf(pref.getMid()));
		params.put("id", data.getId());
		HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_SHOUCHANG, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The reply passes through cutJsonHead before it is parsed.
				String string = CutJsonHead.cutJsonHead(content);
				try {
					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
					JsonObject obj = (JsonObject) parser.parse(string);
					MsgEntity m = gson.fromJson(obj, MsgEntity.class);
					if (m.getStatus().equals("0")) {
					}
					ToastUtil.showMessage(activity, m.getMsg());
				} catch (Exception e) {
					ToastUtil.showMessage(activity, R.string.get_data_error);
				}

			}

		});

	}

	/**
	 * TieziList点赞
	 *
	 * @param data
	 */
	private void dianZan(final TieziListItemData data) {
		// Sends the like with the post id as qid, the stored user id as mid and the post type.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("qid", data.getId());
		params.put("mid", String.valueOf(pref.getMid()));
		params.put("type", data.getType());
		CommonLog.d(params.toString());
		HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_LIST_ZAN_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				String string = CutJsonHead.cutJsonHead(content);

				// Any parse failure, or a null status, shows get_data_error instead.
				try {
					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
					JsonObject obj = (JsonObject) parser.parse(string);
					MsgEntity m = gson.fromJson(obj, MsgEntity.class);
					// Only status 0 updates the views; any other status just toasts the server
					// message.
					if (m.getStatus().equals("0")) {
						llBg.setVisibility(View.VISIBLE);
						// Counts from the item's zan string, so 4 gives 5, shown as (5) and saved
						// under the item's createtime key. A non-numeric zan throws into the catch
						// after llBg is already shown.
						int num = Integer.parseInt(data.getZan()) + 1;
						pref.setPreferenceString(data.getCreatetime(), num + "");

						String zanMan = tvMan.getText().toString();

						// Appends the nickname after a comma separator, or sets it alone when no
						// names are listed yet.
						if (zanMan.length() > 0) {
							zanMan = zanMan + " , " + pref.getNickName();
							tvMan.setText(zanMan);
						} else {
							tvMan.setText(pref.getNickName());
						}
						tvTotalNum.setText("(" + num + ")");

					}
					ToastUtil.showMessage(activity, m.getMsg());
				} catch (Exception e) {
					ToastUtil.showMessage(activity, R.string.get_data_error);
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

}
