/*
 * Binds a list of HouseLookPublishEntity records to the rows of a DelSlideListView. Each row shows
 * a picture, a title and a review status, with update, info and delete actions. getView reuses
 * rows through a ViewHolder stored as the view's tag and attaches new listener objects holding
 * this adapter and the row's entity or id. Deletion goes through showDeleteConfirm, a bottom sheet
 * whose confirm view gets a DeleteConfirmListener, and through deleteHouse, which posts the house
 * id to UrlData.DEL_HOUSE. The adapter keeps the caller's list itself rather than a copy.
 */
package com.dratavex.widget.deleteslide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HousePublishAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list: addEntity appends to it, and getCount treats null as empty.
	 */
	List<HouseLookPublishEntity> entities = null;
	Activity activity;
	DelSlideListView listView;
	private DeleteListener deleteListener = null;
	/**
	 * Only stored here and read back through setEditable and isEditable.
	 */
	private boolean editable = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private UserPreferences userSession = null;
	DisplayImageOptions displayOptions;

	public HousePublishAdapter(DelSlideListView listView, Activity activity,
			List<HouseLookPublishEntity> entities) {
		userSession = UserPreferences.getInstance(activity);
		this.activity = activity;
		this.entities = entities;
		this.listView = listView;
		// Loading, an empty URI and failure all show default_icon_1. Images are cached in memory
		// and on disk and decoded as RGB_565, two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						com.dratavex.R.drawable.default_icon_1)
				.showImageForEmptyUri(
						com.dratavex.R.drawable.default_icon_1)
				.showImageOnFail(
						com.dratavex.R.drawable.default_icon_1)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void addEntity(HouseLookPublishEntity entity) {
		entities.add(entity);
		// notifyDataSetChanged makes the list view rebind, so the new row appears.
		notifyDataSetChanged();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions map straight to the list; a position outside it throws
		// IndexOutOfBoundsException.
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		ViewHolder holder;
		// With no recycled row, inflate one and cache its child views in a ViewHolder tag, so
		// later binds skip findViewById.
		if (convertView == null) {
			item = LayoutInflater
					.from(activity)
					.inflate(
							com.dratavex.R.layout.item_house_publish_check,
							null);
			holder = new ViewHolder();
			holder.itemText = (TextView) item.findViewById(com.dratavex.R.id.item_text);
			holder.deleteAction = (LinearLayout) item
					.findViewById(com.dratavex.R.id.delete_action);
			holder.updateAction = (LinearLayout) item
					.findViewById(com.dratavex.R.id.linearLayout_update);
			holder.titleView = (TextView) item.findViewById(com.dratavex.R.id.textview_title);
			holder.checkView = (TextView) item.findViewById(com.dratavex.R.id.textview_isCheck);
			holder.deleteText = (TextView) item.findViewById(com.dratavex.R.id.textView_delete);
			holder.infoText = (TextView) item.findViewById(com.dratavex.R.id.textView_info);
			holder.picView = (ImageView) item.findViewById(com.dratavex.R.id.imageView1);
			holder.questionLayout = (LinearLayout) item
					.findViewById(com.dratavex.R.id.linearLayout_question);
			holder.questionLabel = (TextView) item
					.findViewById(com.dratavex.R.id.textView_question);
			holder.questionContentView = (TextView) item
					.findViewById(com.dratavex.R.id.textView_question_content);
			holder.noQuestionLayout = (LinearLayout) item
					.findViewById(com.dratavex.R.id.linearLayout_noQuestion);
			holder.noQuestionText = (TextView) item
					.findViewById(com.dratavex.R.id.textView_noQuestionContent);
			item.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
			item = convertView;

		}
		final HouseLookPublishEntity entity = entities.get(position);
		// The entity id is text and is parsed here; a non-numeric id throws NumberFormatException.
		int hid = Integer.parseInt(entity.getId());

		// Listeners are recreated on every bind; otherwise a recycled row would still act on the
		// entity and position it showed before.
		holder.updateAction.setOnClickListener(new UpdateClickListener(this,entity));
		holder.infoText.setOnClickListener(new InfoClickListener(this,entity));
		holder.deleteText.setOnClickListener(new DeleteClickListener(this,hid, position));
		// A non-empty path is appended to UrlData.SERVER_IMAGE_URL. An empty path sets the default
		// icon, which also replaces any picture a recycled row still shows.
		if (!entity.getPicurl().equals("")) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), holder.picView,
					displayOptions);
		} else {
			holder.picView.setImageResource(com.dratavex.R.drawable.default_icon_1);
		}

		holder.titleView.setText(entity.getTitle());
		// Review status: "0" is pending, "1" is approved, and any other value is rejected. The
		// first two show the notice layout and hide the problem layout.
		if (entity.getIs_check().equals("0")) {
			// 0待审核
			holder.checkView.setText("待审核");
			holder.noQuestionLayout.setVisibility(View.VISIBLE);
			holder.questionLayout.setVisibility(View.GONE);
			holder.noQuestionText.setText("为了确保房源真实性，我们会对你提交的房屋信息进行人工审核，审核通过之前不会对外显示!");
		} else if (entity.getIs_check().equals("1")) {
			holder.checkView.setText("审核通过");
			holder.noQuestionLayout.setVisibility(View.VISIBLE);
			holder.questionLayout.setVisibility(View.GONE);
			holder.noQuestionText
					.setText("您的信息已审核通过并发布成功，请保持手机畅通，便于买主快速与你联系!");
		} else {

			holder.questionLayout.setVisibility(View.VISIBLE);
			holder.noQuestionLayout.setVisibility(View.GONE);
			holder.checkView.setText("审核未通过");
			// When getCheckcom has reviewer remarks, the problem layout shows a label and the
			// remarks. When it has none, the whole problem layout is hidden again, overriding the
			// VISIBLE set just above.
			if (!entity.getCheckcom().equals("")) {
				holder.questionLayout.setVisibility(View.VISIBLE);
				holder.questionLabel.setVisibility(View.VISIBLE);
				holder.questionLabel.setText("我们在审核中发现您的房源存在以下问题：");
				holder.questionContentView.setText(entity.getCheckcom());
			} else {
				holder.questionLayout.setVisibility(View.GONE);
				holder.questionLabel.setVisibility(View.GONE);
			}

		}

		return item;
	}


	/**
	 * Sends the delete request: the user parameters from HttpRequestHelper, plus mid from the
	 * stored session and hid, both as strings. The response goes to a DeleteResponseHandler built
	 * with this adapter and the row position.
	 */
	final void deleteHouse(int hid, final int position) {

		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", "" + userSession.getMid2());
		params.put("hid", "" + hid);

		HttpRequestHelper.postRequestWithParams(activity, UrlData.DEL_HOUSE,
				params, new DeleteResponseHandler(this,position));
	}

	/**
	 * Builds by hand the same bottom-anchored sheet that ActionSheet builds, except that a touch
	 * outside cancels it. Confirm gets a DeleteConfirmListener with the id, position and dialog;
	 * cancel gets a DeleteCancelListener.
	 */
	final void showDeleteConfirm(final int finalHid, final int position) {
		Dialog dialog = new Dialog(activity, R.style.ActionSheet);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView confirmView = (TextView) layout
				.findViewById(R.id.content);
		// Only the first option stays visible; the second is hidden.
		confirmView.setVisibility(View.VISIBLE);
		
		TextView content2 = (TextView) layout
				.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);
		
		TextView cancelView = (TextView) layout.findViewById(R.id.cancel);
		confirmView.setOnClickListener(new DeleteConfirmListener(this,finalHid, position,dialog));
		cancelView.setOnClickListener(new DeleteCancelListener(this,dialog));

		WindowManager.LayoutParams wlMain = dialog.getWindow().getAttributes();
		wlMain.x = 0;
		wlMain.y = -1000;
		wlMain.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wlMain);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
	}


	/**
	 * Child views of one row, found once per inflated row and reused on every later bind.
	 */
	public static class ViewHolder {
		public TextView itemText;
		public LinearLayout deleteAction;

		public LinearLayout updateAction;

		public ImageView picView;
		public TextView titleView;
		public TextView checkView;

		public TextView deleteText;
		public TextView infoText;

		// 有审核却不通过时的问题布局
		public LinearLayout questionLayout;
		public TextView questionLabel;
		public TextView questionContentView;

		// 待审核或审核通过时的布局
		public LinearLayout noQuestionLayout;
		public TextView noQuestionText;
	}

}
