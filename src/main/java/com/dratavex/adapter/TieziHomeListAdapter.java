/*
 * Binds a list of PostEntity posts to feed rows, filling avatar, nickname, date, type tag, text,
 * like count and an image grid, and starting the profile, post detail or photo viewer screens on
 * taps. The like button opens a TitlePopups popup beside it, whose like, save and share actions
 * send HTTP posts or call ShareHelper. A successful like or delete changes the shared list or its
 * entities and then calls notifyDataSetChanged so getView redraws the rows. The mData field holds
 * the post most recently acted on; each request method overwrites it, and the response callbacks
 * read it when the reply arrives.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.UserInformationActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.CutJsonHead;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.ShareHelper;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.popupwindow.Util;
import com.dratavex.widget.MyGridView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The adapter keeps the caller's List reference rather than a copy, so any outside change to that
 * list must be followed by notifyDataSetChanged.
 */
public class TieziHomeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PostEntity> list;
	/**
	 * When this equals "官方", getView hides the per-row type tag whatever the post's type is.
	 */
	private String typeStr;// 类型
	private Activity activity;
	private MyPreference pref;
	/**
	 * Written by deleteItem, Share, shouchangTiezi and dianZan; the deleteItem and dianZan
	 * callbacks use whatever it holds when the response comes back, not the argument captured at
	 * call time.
	 */
	private PostEntity mData;// 被操作的数据
	private DialogBuilder builder;
	private int flag;

	public TieziHomeListAdapter(String typeStr, Activity activity, List<PostEntity> list, int flag) {
		this.typeStr = typeStr;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.list = list;
		pref = MyPreference.getInstance(activity);
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView, which assumes a non-null list, is never asked
		// for a row in that case.
		return (list == null) ? 0 : list.size();
	}

	/**
	 * Needs a non-null list; it appends at the end and redraws at once.
	 */
	public void addData(PostEntity houseEntry) {
		list.add(houseEntry);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift when earlier items are removed.
		return (list == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PostEntity data = list.get(position);
		// A new holder is made on every call but is thrown away and replaced by the tagged one
		// when a recycled view comes in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tiezi_home_list_item, null);
			holder.imageViewhHeadPic = (ImageView) convertView.findViewById(R.id.tiezi_item_touxiang_iv);
			holder.circularImageHeadPortrait = (CircularImage) convertView.findViewById(R.id.circularImage_headPortrait);
			holder.textViewName = (TextView) convertView.findViewById(R.id.tiezi_item_name_tv);
			holder.textViewTime = (TextView) convertView.findViewById(R.id.tiezi_item_time_tv);
			holder.textViewType = (TextView) convertView.findViewById(R.id.tiezi_item_type_tv);
			holder.textViewContent = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);
			holder.gridviewImage = (MyGridView) convertView.findViewById(R.id.tiezi_item_image_gridview);
			holder.buttonDianzan = (Button) convertView.findViewById(R.id.tiezi_item_dianzan_btn);
			holder.textViewZanMan = (TextView) convertView.findViewById(R.id.tv_zanMan);
			holder.textViewZanTotalNum = (TextView) convertView.findViewById(R.id.tv_zanTotalNum);
			holder.linearLayoutZanBg = (LinearLayout) convertView.findViewById(R.id.ll_zanBg);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		CommonLog.d("类型-------------------" + typeStr);
		// Etc/GMT-8 is UTC+8 (POSIX zone names invert the sign); setDefault changes the JVM-wide
		// default zone on every row bind, which affects all date formatting in the process.
		TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
		TimeZone.setDefault(tz);
		ImageLoader2.getInstance().displayImage(holder.imageViewhHeadPic, UrlData.SERVER_IMAGE_URL + data.getS_comface());
		ImageLoader2.getInstance().displayImage(holder.circularImageHeadPortrait, UrlData.SERVER_IMAGE_URL + data.getS_comface());
		// All listeners are rebuilt on every bind so a recycled row always acts on the post it now
		// shows, not the one it showed before.
		holder.buttonDianzan.setOnClickListener(new TitlePopupOnClick(data, holder.linearLayoutZanBg, holder.textViewZanTotalNum, holder.textViewZanMan));
		holder.linearLayoutZanBg.setOnClickListener(new DianZanBgOnClick(holder.textViewZanMan));
		holder.circularImageHeadPortrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, UserInformationActivity.class);
				intent.putExtra("mid", data.getMid());
				activity.startActivity(intent);
			}
		});
		holder.textViewName.setText(data.getNickname());
		// createtime must be a numeric string of milliseconds; anything else makes Long.parseLong
		// throw while the row is drawn.
		holder.textViewTime.setText(TimeUtil.millToTime(Long.parseLong(data.getCreatetime()), System.currentTimeMillis(), "MM-dd"));
		if (typeStr.equals("官方")) {
			holder.textViewType.setVisibility(View.GONE);
		} else {
			// A non-empty type is shown as a red tag; an empty type hides the tag so a recycled
			// row does not keep an old label.
			if (data.getType().length() > 0) {
				holder.textViewType.setVisibility(View.VISIBLE);
				holder.textViewType.setText(data.getType());
				holder.textViewType.setBackgroundColor(Color.parseColor("#ff5a5f"));
			} else {
				holder.textViewType.setVisibility(View.GONE);
			}
		}
		holder.textViewContent.setText(data.getContent());
		holder.textViewZanTotalNum.setText(data.getZan());
		// The like strip shows only for a real non-zero count, e.g. "3" shows it while null, "" or
		// "0" hide it.
		holder.linearLayoutZanBg.setVisibility(data.getZan() != null && !"".equals(data.getZan()) && !"0".equals(data.getZan()) ? View.VISIBLE : View.GONE);
		final ArrayList<String> imagePath_List = getImagePathList(data);
		if (imagePath_List.size() > 0) {
			holder.gridviewImage.setVisibility(View.VISIBLE);
			// The grid adapter is built from the same list passed to imageBrower, so a grid
			// position is a valid index into the URLs given to the viewer.
			holder.gridviewImage.setAdapter(new ImageGridAdapter3(imagePath_List, activity));
			holder.gridviewImage.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
					imageBrower(pos, imagePath_List);
				}
			});
		} else {
			holder.gridviewImage.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PostDetailActivity.class);
				intent.putExtra("flag", "tiezi");
				intent.putExtra("id", data.getId());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Checks the eight image slots in order and keeps only non-null, non-empty ones, each prefixed
	 * with the server image URL; null data gives null. With img1 "a.jpg", img2 "" and img3 "b.jpg"
	 * the result has two entries, so grid position 1 is img3, not img2.
	 */
	private ArrayList<String> getImagePathList(PostEntity data) {
		ArrayList<String> imagePath_List;
		if (data == null)
			return imagePath_List = null;
		else
			imagePath_List = new ArrayList<String>();
		if (data.getImg1() != null && !"".equals(data.getImg1()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg1());
		if (data.getImg2() != null && !"".equals(data.getImg2()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg2());
		if (data.getImg3() != null && !"".equals(data.getImg3()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg3());
		if (data.getImg4() != null && !"".equals(data.getImg4()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg4());
		if (data.getImg5() != null && !"".equals(data.getImg5()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg5());
		if (data.getImg6() != null && !"".equals(data.getImg6()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg6());
		if (data.getImg7() != null && !"".equals(data.getImg7()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg7());
		if (data.getImg8() != null && !"".equals(data.getImg8()))
			imagePath_List.add(UrlData.SERVER_IMAGE_URL + data.getImg8());
		return imagePath_List;
	}

	/**
	 * 浏览图片
	 * 
	 * @param position
	 *            点中图片位置
	 * @param urls
	 *            图片URL
	 */
	private void imageBrower(int position, ArrayList<String> urls) {
		// The URL list goes as a serializable ArrayList extra, with the tapped index as the
		// viewer's starting image.
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}

	/**
	 * Opens the detail screen for a TieziListItemData using the same "flag" and "id" extras as the
	 * row click in getView.
	 */
	class TieziOnclick implements OnClickListener {
		TieziListItemData data;

		public TieziOnclick(TieziListItemData data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, PostDetailActivity.class);
			CommonLog.d(data.getNickname() + "--------nickname");
			intent.putExtra("flag", "tiezi");
			intent.putExtra("id", data.getId());
			activity.startActivity(intent);
		}

	}

	/**
	 * Asks for confirmation before deleting; only a whichButton value of 2 starts deleteItem, any
	 * other value does nothing.
	 */
	class TiezionLongClick implements OnLongClickListener {
		PostEntity data;

		public TiezionLongClick(PostEntity data) {
			this.data = data;
		}

		@Override
		public boolean onLongClick(View v) {
			builder = new DialogBuilder(activity);
			builder.setTitle("提示");
			builder.setMessage("确定要删除此贴吗？");
			builder.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					switch (whichButton) {
					case 2:
						deleteItem(data.getId(), data.getType(), data);
						break;
					}
				}
			});
			builder.create().show();
			// Returning false leaves the long press unconsumed, so the view's normal click
			// handling may still run when the finger lifts.
			return false;
		}
	}

	/**
	 * Sends the user params plus qid and type; on status "0" the post held in mData is removed
	 * from the list and the rows redraw, and the server message is toasted in every case.
	 */
	private void deleteItem(String qid, String type, final PostEntity data) {
		mData = data;
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("qid", qid);
		params.put("type", type);
		HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_LIST_DELETE_ITEM_URL, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				super.onSuccess(response);
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				JsonObject obj = (JsonObject) parser.parse(response);
				MsgEntity m = gson.fromJson(obj, MsgEntity.class);
				if (m.getStatus().equals("0")) {
					list.remove(mData);
					notifyDataSetChanged();
				}
				ToastUtil.showMessage(activity, m.getMsg());
			}
		});
	}

	/**
	 * Each tap builds a fresh popup of 195 by 35 dp converted to pixels, so no popup state carries
	 * over between taps.
	 */
	class TitlePopupOnClick implements OnClickListener {
		PostEntity data;
		LinearLayout llBg;
		TextView tvMan;
		TextView tvTotalNum;

		public TitlePopupOnClick(PostEntity data, LinearLayout llBg, TextView tvTotalNum, TextView tvMan) {
			this.data = data;
			this.llBg = llBg;
			this.tvTotalNum = tvTotalNum;
			this.tvMan = tvMan;
		}

		@Override
		public void onClick(View v) {
			TitlePopups titlePopup = new TitlePopups(tvTotalNum, tvMan, llBg, data, activity, Util.dip2px(activity, 195), Util.dip2px(activity, 35));
			titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
			titlePopup.show(v);
		}

	}

	/**
	 * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView imageViewhHeadPic;
		CircularImage circularImageHeadPortrait;
		TextView textViewName, textViewTime, textViewType, textViewContent, textViewZanMan, textViewZanTotalNum;
		MyGridView gridviewImage;
		Button buttonDianzan;
		LinearLayout linearLayoutZanBg;
	}

	class ViewHolder2 {
		TextView tvDate, tvMonth;
		TextView tvTitle;
		TextView contentTv;
		MyGridView imageGridView;
		TextView tvZanTotalNum, tvReplaceTotalNum;
		LinearLayout llMyTiezi;
	}

	/**
	 * Popup with like, save and share actions for one post; it writes to the row's like views and
	 * to the adapter's mData.
	 */
	class TitlePopups extends PopupWindow {
		AnimationDrawable anim = null;
		private MyPreference pref;
		LinearLayout llBg;
		private Activity activity;
		PostEntity data;
		DisplayImageOptions options;
		private LinearLayout shouchang, zan, fenxian;
		TextView tvTotalNum;
		TextView tvMan;
		private ImageView imageView_zan;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		private Bitmap shareBitmap = null;// 分享里的图片

		public TitlePopups(TextView tvTotalNum, TextView tvMan, LinearLayout llBg, PostEntity data, Activity activity, int width, int height) {
			pref = MyPreference.getInstance(activity);
			this.tvTotalNum = tvTotalNum;
			this.tvMan = tvMan;
			this.llBg = llBg;
			this.activity = activity;
			this.data = data;
			// A non-null background drawable together with outside-touchable lets a tap outside
			// close the popup on older Android versions, where a null background blocks that.
			setFocusable(true);
			setTouchable(true);
			setOutsideTouchable(true);
			setWidth(width);
			setHeight(height);
			setBackgroundDrawable(new BitmapDrawable());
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
		 * Reused by every show call to avoid allocating on each display.
		 */
		private Rect mRect = new Rect();
		private final int[] mLocation = new int[2];

		public void show(View c) {
			c.getLocationOnScreen(mLocation);
			mRect.set(mLocation[0], mLocation[1], mLocation[0] + c.getWidth(), mLocation[1] + c.getHeight());
			// Places the popup left of the anchor with a 10 px gap and centres it vertically.
			// Anchor at (900, 400) with height 60 and popup 585 by 105 gives x = 900 - 585 - 10 =
			// 305 and y = 400 - (105 - 60) / 2 = 400 - 22 = 378, using integer division.
			showAtLocation(c, Gravity.NO_GRAVITY, mLocation[0] - getWidth() - 10, mLocation[1] - (getHeight() - c.getHeight()) / 2);
		}

		/**
		 * Save and share close the popup right away, while like keeps it open until the like
		 * animation has played.
		 */
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.ll_zan:
					dianZan(data);
					// The like icon's background must be an AnimationDrawable or this cast throws;
					// a tap while it runs stops it, yet a timed dismiss is still scheduled.
					anim = (AnimationDrawable) imageView_zan.getBackground();
					if (anim.isRunning())
						anim.stop();
					else
						anim.start();
					listenerAnimStop();
					break;
				case R.id.ll_shouchang:
					shouchangTiezi(data);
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
		 * When img1 exists it is loaded first, and both success and failure go on to
		 * shareWithBitmap; on failure shareBitmap keeps its earlier value, which is null in a
		 * fresh popup. The popup is dismissed as soon as this returns, before the load finishes,
		 * but the callback still runs.
		 */
		private void Share(PostEntity itemData) {
			mData = itemData;
			final PostEntity shareData = itemData;
			if (mData.getImg1() != null && !mData.getImg1().equals(""))
				imageLoader.loadImage(UrlData.SERVER_IMAGE_URL + mData.getImg1(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						shareBitmap = loadedImage;
						shareWithBitmap(shareData);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						shareWithBitmap(shareData);
					}
				});
			else
				shareWithBitmap(shareData);
		}

		private void shareWithBitmap(PostEntity itemData) {
			// The share text is the title followed by a detail label and the post's share URL, and
			// the same URL is passed separately as the link target.
			String str = " 详情" + UrlData.TIEZI_CONTENT_SHARE_URL + itemData.getId();
			String contentUrl = UrlData.TIEZI_CONTENT_SHARE_URL + itemData.getId();
			ShareHelper.shareToAllPlatforms(mController, activity, itemData.getTitle() + str, "邻里圈", shareBitmap, contentUrl);
		}

		/**
		 * Dismisses after the whole animation has played once, e.g. five frames of 100 ms give a
		 * 500 ms delay; the Handler posts to the looper of the thread that calls this, here the UI
		 * thread.
		 */
		private void listenerAnimStop() {
			int mint = 0;
			for (int i = 0; i < anim.getNumberOfFrames(); i++) {
				mint = mint + anim.getDuration(i);
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					dismiss();
				}
			}, mint);
		}

		/**
		 * Saves the post for the current member; the response head is trimmed before parsing, and
		 * any parse or cast failure shows a generic data error toast.
		 */
		private void shouchangTiezi(PostEntity data) {
			mData = data;
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("mid", String.valueOf(pref.getMid()));
			params.put("id", mData.getId());
			HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_SHOUCHANG, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					String string = CutJsonHead.cutJsonHead(response);
					try {
						Gson gson = new Gson();
						JsonParser parser = new JsonParser();
						JsonObject obj = (JsonObject) parser.parse(string);
						MsgEntity m = gson.fromJson(obj, MsgEntity.class);
						// Success and failure are handled the same way here: only the server's
						// message is shown.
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
		 * Sends qid, the member id and the post type; on status "0" the like strip is shown and
		 * the entity's count string goes up by one, e.g. "4" becomes "5", then
		 * notifyDataSetChanged rebinds the row to show it.
		 */
		private void dianZan(PostEntity data) {
			mData = data;
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("qid", mData.getId());
			params.put("mid", String.valueOf(pref.getMid()));
			params.put("type", mData.getType());
			CommonLog.d(params.toString());
			HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_LIST_ZAN_URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					try {
						String string = CutJsonHead.cutJsonHead(response);
						Gson gson = new Gson();
						JsonParser parser = new JsonParser();
						JsonObject obj = (JsonObject) parser.parse(string);
						MsgEntity m = gson.fromJson(obj, MsgEntity.class);
						if (m.getStatus().equals("0")) {
							llBg.setVisibility(View.VISIBLE);
							// A non-numeric zan value throws here and is swallowed by the empty
							// catch below, so no toast or count change appears.
							int num = Integer.parseInt(mData.getZan());
							num += 1;
							mData.setZan(num + "");
							notifyDataSetChanged();
						}
						ToastUtil.showMessage(activity, m.getMsg());
					} catch (Exception e) {
					}

				}
			});
		}

	}

	/**
	 * Toggles the liker-name line between one line and full wrap; bo starts true, so the first tap
	 * expands it. getView installs a new instance on each bind, so the toggle resets to true after
	 * every rebind.
	 */
	class DianZanBgOnClick implements OnClickListener {
		boolean bo = true;
		TextView tvMan;

		public DianZanBgOnClick(TextView tvMan) {
			this.tvMan = tvMan;
		}

		@Override
		public void onClick(View v) {
			if (bo) {
				bo = false;
				tvMan.setSingleLine(false);
			} else {
				tvMan.setSingleLine(true);
				bo = true;
			}
		}

	}
}
