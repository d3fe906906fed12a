/*
 * Lists blacklisted neighbors in item_neighbor rows, each with a button that removes that entry
 * from the blacklist. The adapter is the click listener for every button. getView stores the row's
 * BlacklistEntity in the button tag, and onClick reads it back and passes it to
 * requestCancelFromBlacklist. That method posts the user params, my_snsid, black_snsid and the
 * encrypted password to CANCEL_FROM_BLACKLIST_URL. On status "0" the entity is removed from the
 * list and the rows are redrawn; any other status shows an error toast, and without a login no
 * request is sent.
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
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NeighborGradeUtil;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BlacklistNeighborAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * The caller's list itself is kept and changed in place on a successful cancel, so the caller
	 * sees the removal too.
	 */
	private ArrayList<BlacklistEntity> neighbors;
	private Context                    context;

	public BlacklistNeighborAdapter(Context context, ArrayList<BlacklistEntity> neighbors) {
		this.neighbors = neighbors;
		this.context = context;
	}

	@Override
	public int getCount() {
		return neighbors == null ? 0 : neighbors.size();
	}

	@Override
	public Object getItem(int i) {
		return neighbors == null ? null : neighbors.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The holder and the button listener are set up only when a row is inflated; the shared
		// lookup below serves both new and reused rows.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_neighbor, viewGroup, false);
			ViewHolder holder = new ViewHolder();

			holder.head = (ImageView) view.findViewById(R.id.imageView_head);
			holder.name = (TextView) view.findViewById(R.id.textView_name);
			holder.imageViewAutUser = (ImageView) view.findViewById(R.id.imageView_autUser);
			holder.textViewRank = (TextView) view.findViewById(R.id.textView_rank);
			holder.neighborNum = (TextView) view.findViewById(R.id.textView_neighborNum);
			holder.scoreOrder = (TextView) view.findViewById(R.id.textView_scoreOrder);
			holder.button = (Button) view.findViewById(R.id.button_handle);
			// One listener serves every row; the clicked row is found from the button's tag, not
			// from its position.
			holder.button.setOnClickListener(this);
			holder.distance = (TextView) view.findViewById(R.id.textView_distance);
			holder.imageViewGrade1 = (ImageView) view.findViewById(R.id.imageView_grade1);
			holder.imageViewGrade2 = (ImageView) view.findViewById(R.id.imageView_grade2);
			holder.imageViewGrade3 = (ImageView) view.findViewById(R.id.imageView_grade3);
			holder.linearLayoutButton = (LinearLayout) view
					.findViewById(R.id.linearLayoutButton);
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		final BlacklistEntity entity = neighbors.get(i);
		ImageLoader2.getInstance().displayImage(holder.head,
				UrlData.SERVER_IMAGE_URL + entity.getM_comface());
		holder.name.setText(entity.getNickname());
		holder.neighborNum.setText(entity.getBlack_snsid());
		holder.scoreOrder.setText(entity.getRank());
		// The grade text and the grade image both come from guanjialevel; only the first grade
		// image is set.
		String gradeText = NeighborGradeUtil.getGradeText(entity.getGuanjialevel());
		int resId = NeighborGradeUtil.getGradeResId(entity.getGuanjialevel());
		holder.textViewRank.setText(gradeText);
		holder.imageViewGrade1.setBackgroundResource(resId);

		// Only "0" hides the owner badge; any other value, including null, shows it.
		if ("0".equals(entity.getIsyezhu())) {
			holder.imageViewAutUser.setVisibility(View.GONE);
		} else {
			holder.imageViewAutUser.setVisibility(View.VISIBLE);
		}

		// The tag is reset on every bind because a recycled button may still hold the previous
		// row's entity.
		holder.button.setTag(entity);
		holder.button.setVisibility(View.VISIBLE);
		holder.linearLayoutButton.setVisibility(View.VISIBLE);

		return view;
	}

	class ViewHolder
	{
		public ImageView           head;
		public TextView            name;
		public ImageView           imageViewAutUser;  // 是否是业主
		public TextView            textViewRank;  // 等级
		public TextView            neighborNum;
		public TextView            scoreOrder;
		public Button              button;
		public TextView            distance;
		public ImageView           imageViewGrade1;  // 积分等级
		public ImageView           imageViewGrade2;  // 积分等级
		public ImageView           imageViewGrade3;  // 积分等级
		public LinearLayout        linearLayoutButton;

	}

	@Override
	public void onClick(View v) {
		final BlacklistEntity entity = (BlacklistEntity) v.getTag();
		requestCancelFromBlacklist(entity);
	}

	private void requestCancelFromBlacklist(final BlacklistEntity entity) {
		MyPreference p = MyPreference.getInstance(context);
		// A mid of 0 counts as not logged in, so only a tip is shown and nothing is sent.
		if (p.getMid() == 0) {
			ToastUtil.showMessage(context, R.string.tip_not_login);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(context);
			final String mySnsid = entity.getMy_snsid();
			String blackSnsid = entity.getBlack_snsid();
			params.put("my_snsid", mySnsid);
			params.put("black_snsid", blackSnsid);
			// The stored password is encrypted with CryptoUtils before it joins the user params
			// from HttpRequestHelper.
			params.put("password", CryptoUtils.encrypt(p.getPassword()));
			HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_FROM_BLACKLIST_URL, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							MessageResponseEntity response = MessageResponseEntity
									.getInstance(content);
							// If the response cannot be parsed into an entity, nothing is shown
							// and the list is left unchanged.
							if (response != null) {
								if ("0".equals(response.getStatus())) {
									ToastUtil.showMessage(context, R.string.success_cancel);
									// Removes the entity captured at click time from the shared
									// list, then redraws the rows so they no longer include it.
									neighbors.remove(entity);
									notifyDataSetChanged();
								} else {
									ToastUtil.showMessage(context, R.string.error_cancel);
								}
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							// A network failure only calls super, so no toast is shown and the row
							// stays.
							super.onFailure(error, content);
						}
					});
		}

	}

}
