/*
 * Binds a list of published house entries to rows of a slide-to-delete list, each row showing an
 * image, a title and a review status, with buttons to edit, view or delete the entry. Edit and
 * view start other activities and pass the entry's id. Delete opens a bottom action sheet whose
 * confirm button posts a delete request. On a success status the entry is removed from the list,
 * the list view's deleteItem is called, and when no entries remain the screen returns to the house
 * list activity and finishes. The list passed in is held by reference and changed in place.
 */
package com.dratavex.widget.deleteslide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.HousePublishActivity;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.HouseRentSellInfoActivity;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity rather than a Context because delHouse calls finish on it once the list
	 * is empty.
	 */
	private Activity mContext;
	private List<HouseLookPublishEntity> mlist = null;
	private OnDeleteListioner mOnDeleteListioner = null;
	/**
	 * The list view whose deleteItem is called after each successful delete.
	 */
	private DelSlideListView mDel;
	private boolean delete = false;
	/**
	 * Built once in the constructor and shared by every row; loading, empty-URI and failure all
	 * show the same default icon.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Supplies the member id sent as "mid" with each delete request.
	 */
	private MyPreference pref = null;

	public MyAdapter(DelSlideListView mDelSlideListView, Activity mContext, List<HouseLookPublishEntity> mlist) {
		pref = MyPreference.getInstance(mContext);
		this.mContext = mContext;
		this.mlist = mlist;
		this.mDel = mDelSlideListView;
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, so each cached
		// thumbnail takes half the memory.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon_1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon_1) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public void addData(HouseLookPublishEntity hEntity) {
		mlist.add(hEntity);
		// Appends at the end and refreshes so the new row is shown at once.
		notifyDataSetChanged();
	}

	public boolean isDelete() {
		return delete;
	}

	public void setOnDeleteListioner(OnDeleteListioner sListioner) {
		this.mOnDeleteListioner = sListioner;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return mlist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position is used as the id, so ids shift when earlier rows are removed.
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated once and their children cached in the tag; a recycled view reuses its
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house_publish_check, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.delete_action = (LinearLayout) convertView.findViewById(R.id.delete_action);
			viewHolder.linearLayoutUpdate = (LinearLayout) convertView.findViewById(R.id.linearLayout_update);
			viewHolder.title = (TextView) convertView.findViewById(R.id.textview_title);
			viewHolder.isCheck = (TextView) convertView.findViewById(R.id.textview_isCheck);
			viewHolder.textViewDelete = (TextView) convertView.findViewById(R.id.textView_delete);
			viewHolder.textViewInfo = (TextView) convertView.findViewById(R.id.textView_info);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.linearLayoutQuestion = (LinearLayout) convertView.findViewById(R.id.linearLayout_question);
			viewHolder.TextViewQuestion = (TextView) convertView.findViewById(R.id.textView_question);
			viewHolder.TextViewQuestionContent = (TextView) convertView.findViewById(R.id.textView_question_content);
			viewHolder.linearLayoutNoQuestion = (LinearLayout) convertView.findViewById(R.id.linearLayout_noQuestion);
			viewHolder.textViewNoQuestionContent = (TextView) convertView.findViewById(R.id.textView_noQuestionContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HouseLookPublishEntity  entity= mlist.get(pos);
		// Parsed on every bind, so an id that is not a number throws NumberFormatException here.
		final int id=Integer.parseInt(entity.getId());
		// Listeners are set again on every bind so a recycled row acts on the entry it shows now,
		// not on the one it showed before.
		viewHolder.linearLayoutUpdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HousePublishActivity.class);
				intent.putExtra("sign", "修改");
				intent.putExtra("hid", entity.getId());
				mContext.startActivity(intent);
			}
		});
		viewHolder.textViewInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HouseRentSellInfoActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra("flag", "查看");
				mContext.startActivity(intent);
			}
		});
		viewHolder.textViewDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog(id,pos);
			}
		});

		// Setting the default icon for an empty picurl also clears an image left over from a
		// recycled row; a non-empty path is appended to the server image base URL.
		if (!entity.getPicurl().equals("")) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), viewHolder.iv, options);
		} else {
			viewHolder.iv.setImageResource(R.drawable.default_icon_1);
		}
		viewHolder.title.setText(entity.getTitle());
		// "0" is pending, "1" is approved and any other value is rejected; each branch sets both
		// panels' visibility because recycled rows keep the previous state.
		if (entity.getIs_check().equals("0")) {
			viewHolder.isCheck.setText("待审核");
			viewHolder.linearLayoutNoQuestion.setVisibility(View.VISIBLE);
			viewHolder.linearLayoutQuestion.setVisibility(View.GONE);
			viewHolder.textViewNoQuestionContent.setText("为了确保房源真实性，我们会对你提交的房屋信息进行人工审核，审核通过之前不会对外显示!");

		} else if (entity.getIs_check().equals("1")) {
			viewHolder.isCheck.setText("审核通过");
			viewHolder.linearLayoutNoQuestion.setVisibility(View.VISIBLE);
			viewHolder.linearLayoutQuestion.setVisibility(View.GONE);
			viewHolder.textViewNoQuestionContent.setText("您的信息已审核通过并发布成功，请保持手机畅通，便于买主快速与你联系!");
		} else {
			viewHolder.linearLayoutQuestion.setVisibility(View.VISIBLE);
			viewHolder.linearLayoutNoQuestion.setVisibility(View.GONE);
			viewHolder.isCheck.setText("审核未通过");
			// A rejected entry with no reason text ends with both panels hidden.
			if (!entity.getCheckcom().equals("")) {
				viewHolder.linearLayoutQuestion.setVisibility(View.VISIBLE);
				viewHolder.TextViewQuestion.setVisibility(View.VISIBLE);
				viewHolder.TextViewQuestion.setText("我们在审核中发现您的房源存在以下问题：");
				viewHolder.TextViewQuestionContent.setText(entity.getCheckcom());
			} else {
				viewHolder.linearLayoutQuestion.setVisibility(View.GONE);
				viewHolder.TextViewQuestion.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * pos is the row position when the dialog was opened. The row at that position is taken when
	 * the request is sent and that same row is removed on success.
	 */
	private void delHouse(int id, final int pos) {
		final HouseLookPublishEntity target = mlist.get(pos);
		RequestParams params = HttpRequestHelper.getUserParams(mContext);
		params.put("mid", "" + pref.getMid());
		// The id parsed in getView is sent as "hid".
		params.put("hid", "" + id);
		HttpRequestHelper.postRequestWithParams(mContext, UrlData.DEL_HOUSE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				Gson g = new Gson();
				JsonParser jp = new JsonParser();
				JsonObject msgobj = (JsonObject) jp.parse(response);
				MsgEntity entry = g.fromJson((JsonObject) msgobj, MsgEntity.class);
				// Status "0" is success and "401" shows a failure toast; any other status shows
				// nothing and leaves the list unchanged.
				if (entry.getStatus().equals("0")) {
					// Removes by object, so rows that shifted during the request do not change
					// which entry is removed.
					mlist.remove(target);
					notifyDataSetChanged();
					mDel.deleteItem();
					ToastUtil.showMessage(mContext, "删除成功");
					// After the last entry is deleted, CLEAR_TOP returns to the house list
					// activity and drops the activities above it, and this screen is finished.
					if (mlist.size() == 0) {
						Intent intent = new Intent(mContext, HouseRentSellActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
						mContext.finish();
					}
				} else if (entry.getStatus().equals("401")) {
					ToastUtil.showMessage(mContext, "删除失败");
				}
			}
		});
	}

	/**
	 * Caches the child views of one inflated row so that getView does not look them up again on
	 * each bind.
	 */
	public static class ViewHolder {
		public LinearLayout delete_action;
		public TextView name;
		public TextView title;//主标题
		public LinearLayout linearLayoutUpdate;
		public TextView isCheck;
		public TextView textViewDelete;
		public TextView textViewInfo;
		public ImageView iv;
		public LinearLayout linearLayoutQuestion;
		public TextView TextViewQuestion;
		public TextView TextViewQuestionContent;
		public LinearLayout linearLayoutNoQuestion;
		public TextView textViewNoQuestionContent;
	}

	/**
	 * 弹出确认删除房源提示
	 */
	private void getDialog(final int id, final int pos) {
		final Dialog dlg = new Dialog(mContext, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		// A minimum width far larger than any screen makes the sheet fill the dialog's full width.
		layout.setMinimumWidth(10000);
		TextView mContent = (TextView) layout.findViewById(R.id.content);
		mContent.setVisibility(View.VISIBLE);
		TextView mContent2 = (TextView) layout.findViewById(R.id.content2);
		mContent2.setVisibility(View.GONE);
		TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
		// Starts the request and then closes the sheet; the result arrives later through the
		// response handler.
		mContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delHouse(id,pos);
				dlg.dismiss();
			}
		});
		mCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		// Bottom gravity anchors the sheet to the bottom edge, and lp.y is measured from that
		// edge.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Tapping outside the sheet closes it without deleting anything.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}

}
