/*
 * Shows one row per BlacklistEntity and lets the user remove an entry from the blacklist. getView
 * binds avatar, nickname, snsid, rank and grade into a recycled row, and stores the row's entity
 * as the tag of its handle button. The adapter itself is that button's click listener, so onClick
 * reads the tag and calls cancelBlacklist. That method posts a cancel request, and its
 * CancelBlacklistHandler removes the entity from the shared entities list and refreshes the view
 * when the server replies with status "0".
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BlacklistEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Shared with CancelBlacklistHandler, which removes entries from it directly. It may be null,
	 * in which case getCount reports zero rows and getItem returns null.
	 */
	ArrayList<BlacklistEntity> entities;

	/**
	 * Used for inflation, preferences, toasts and the HTTP request, and read by
	 * CancelBlacklistHandler for its toasts.
	 */
	Context context;

	public BlacklistAdapter(Context aContext, ArrayList<BlacklistEntity> aEntities) {
		entities = aEntities;
		context = aContext;
	}

	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BlacklistViewHolder viewHolder = null;

		// Views are looked up only when a new row is inflated, and recycled rows get their holder
		// back from the tag. The click listener can be wired once here because it reads the entity
		// from the button tag at click time.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor, parent, false);
			viewHolder = new BlacklistViewHolder();
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.imageView_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.authUserIcon = (ImageView) convertView.findViewById(R.id.imageView_autUser);
			viewHolder.rankView = (TextView) convertView.findViewById(R.id.textView_rank);
			viewHolder.neighborNumView = (TextView) convertView.findViewById(R.id.textView_neighborNum);
			viewHolder.scoreOrderView = (TextView) convertView.findViewById(R.id.textView_scoreOrder);
			viewHolder.handleButton = (Button) convertView.findViewById(R.id.button_handle);
			viewHolder.handleButton.setOnClickListener(this);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.textView_distance);
			viewHolder.gradeIcon1 = (ImageView) convertView.findViewById(R.id.imageView_grade1);
			viewHolder.gradeIcon2 = (ImageView) convertView.findViewById(R.id.imageView_grade2);
			viewHolder.gradeIcon3 = (ImageView) convertView.findViewById(R.id.imageView_grade3);
			viewHolder.buttonContainer = (LinearLayout) convertView.findViewById(R.id.linearLayoutButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BlacklistViewHolder) convertView.getTag();
		}

		BlacklistEntity entity = entities.get(position);

		ImageLoader2.getInstance().displayImage(viewHolder.avatar, UrlData.SERVER_IMAGE_URL + entity.getM_comface());

		viewHolder.nameView.setText(entity.getNickname());

		viewHolder.neighborNumView.setText(entity.getBlack_snsid());

		viewHolder.scoreOrderView.setText(entity.getRank());

		String gradeName = GradeHelper.getGradeName(entity.getGuanjialevel());
		int gradeIcon = GradeHelper.getGradeIcon(entity.getGuanjialevel());
		viewHolder.rankView.setText(gradeName);
		viewHolder.gradeIcon1.setBackgroundResource(gradeIcon);

		// The icon is hidden only for the exact string "0"; null or any other value shows it.
		if ("0".equals(entity.getIsyezhu())) {
			viewHolder.authUserIcon.setVisibility(View.GONE);
		} else {
			viewHolder.authUserIcon.setVisibility(View.VISIBLE);
		}

		// The tag is set again on every bind so a recycled button points at the entity now shown
		// in this row, not the one it showed before.
		viewHolder.handleButton.setTag(entity);
		viewHolder.handleButton.setVisibility(View.VISIBLE);
		viewHolder.buttonContainer.setVisibility(View.VISIBLE);

		return convertView;
	}

	public void onClick(View v) {
		BlacklistEntity entity = (BlacklistEntity) v.getTag();
		cancelBlacklist(entity);
	}

	private void cancelBlacklist(final BlacklistEntity entity) {
		Context aContext = context;
		UserPreferences up = UserPreferences.getInstance(aContext);

		// A mid2 of 0 is treated as logged out: only a toast is shown and no request is sent.
		if (up.getMid2() == 0) {
			ToastUtils.showToast(aContext, R.string.tip_not_login);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(aContext);
			String my_snsid = entity.getMy_snsid();
			String black_snsid = entity.getBlack_snsid();

			params.put("my_snsid", my_snsid);
			params.put("black_snsid", black_snsid);

			// The stored password is passed through CryptoUtils.encrypt before it is added to the
			// request.
			params.put("password", CryptoUtils.encrypt(up.getPassword()));

			// The handler keeps the entity so that the same object can be removed from the list
			// once the reply arrives.
			HttpRequestHelper.postRequestWithParams(aContext, UrlData.CANCEL_FROM_BLACKLIST_URL, params,
					new CancelBlacklistHandler(this, entity));
		}
	}

	class BlacklistViewHolder {
		public  ImageView avatar;
		public  TextView nameView;
		public  TextView rankView;
		public  ImageView authUserIcon;
		public  TextView neighborNumView;
		public  TextView scoreOrderView;
		public  TextView distanceView;
		public  Button handleButton;
		public  ImageView gradeIcon1;
		public  ImageView gradeIcon2;
		public  ImageView gradeIcon3;
		public LinearLayout buttonContainer;

	}
}
