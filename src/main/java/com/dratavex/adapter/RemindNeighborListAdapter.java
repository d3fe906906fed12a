/*
 * Lists neighbours on a remind list and lets the user remove one with a per-row button. getView
 * binds the avatar, the display name (remark preferred over nickname), the neighbour's snsid,
 * rank, grade text and icon, and an owner badge, then stores the row's entity in the button tag.
 * The adapter itself is every button's click listener: onClick reads the entity back from the tag
 * and posts a cancel request. On a response with status "0" it removes that entity from the shared
 * list and calls notifyDataSetChanged so the row disappears.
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
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.RemindNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NeighborGradeUtil;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class RemindNeighborListAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Held by reference and changed in place when a cancel succeeds, so the caller's list loses
	 * the entry too.
	 */
	private ArrayList<RemindNeighborEntity> neighbors;
	private Context context;

	public RemindNeighborListAdapter(Context context,
			ArrayList<RemindNeighborEntity> neighbors) {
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
		// The position serves as the id, so ids shift after a removal.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			// Inflated against the parent with attachToRoot false: the root's layout params are
			// resolved but the ListView itself adds the view.
			view = LayoutInflater.from(context).inflate(R.layout.item_neighbor,
					viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.head = (ImageView) view.findViewById(R.id.imageView_head);
			viewHolder.name = (TextView) view.findViewById(R.id.textView_name);
			viewHolder.imageViewAutUser = (ImageView) view.findViewById(R.id.imageView_autUser);
			viewHolder.textViewRank = (TextView) view.findViewById(R.id.textView_rank);
			viewHolder.neighborNum = (TextView) view
					.findViewById(R.id.textView_neighborNum);
			viewHolder.scoreOrder = (TextView) view
					.findViewById(R.id.textView_scoreOrder);
			viewHolder.button = (Button) view.findViewById(R.id.button_handle);
			// The listener is attached once per inflated button; because the entity travels in the
			// tag, a recycled button reports whichever neighbour was bound to it last.
			viewHolder.button.setOnClickListener(this);
			viewHolder.distance = (TextView) view
					.findViewById(R.id.textView_distance);
			viewHolder.imageViewGrade1 = (ImageView) view.findViewById(R.id.imageView_grade1);
			viewHolder.imageViewGrade2 = (ImageView) view.findViewById(R.id.imageView_grade2);
			viewHolder.imageViewGrade3 = (ImageView) view.findViewById(R.id.imageView_grade3);
			viewHolder.linearLayoutButton = (LinearLayout) view.findViewById(R.id.linearLayoutButton);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		RemindNeighborEntity neighbor = neighbors.get(i);
		// The avatar URL is SERVER_IMAGE_URL followed by the neighbour's m_comface value.
		ImageLoader2.getInstance().displayImage(viewHolder.head,UrlData.SERVER_IMAGE_URL + neighbor.getM_comface());

		
		viewHolder.name.setText(neighbor.getNickname());
		viewHolder.neighborNum.setText(neighbor.getFriend_snsid());
		viewHolder.scoreOrder.setText(neighbor.getRank());
		viewHolder.button.setTag(neighbor);
		viewHolder.button.setVisibility(View.VISIBLE);
		
		// The remark overrides the nickname set just above: a remark of null or "" keeps the
		// nickname, any other remark replaces it.
		if (neighbor.getRemark()==null||"".equals(neighbor.getRemark())) {
			viewHolder.name.setText(neighbor.getNickname());
		} else {
			viewHolder.name.setText(neighbor.getRemark());
		}
		
		// Grade text and drawable id both come from guanjialevel; the drawable is set as
		// imageViewGrade1's background.
		String gradeName = NeighborGradeUtil.getGradeText(neighbor.getGuanjialevel());
		int gradeId = NeighborGradeUtil.getGradeResId(neighbor.getGuanjialevel());
		viewHolder.textViewRank.setText(gradeName);
		viewHolder.imageViewGrade1.setBackgroundResource(gradeId);
				
		// Only the exact string "0" hides the badge; null or any other value, e.g. "1", shows it.
		if ("0".equals(neighbor.getIsyezhu())){
			viewHolder.imageViewAutUser.setVisibility(View.GONE);
		}else{
			viewHolder.imageViewAutUser.setVisibility(View.VISIBLE);
		}
		viewHolder.linearLayoutButton.setVisibility(View.VISIBLE);
		return view;
	}

	class ViewHolder {
		public ImageView head;
		public TextView name;
		public ImageView imageViewAutUser;
		public TextView textViewRank;
		public TextView neighborNum;
		public TextView scoreOrder;
		public Button button;
		public TextView distance;
		public ImageView imageViewGrade1;
		public ImageView imageViewGrade2;
		public ImageView imageViewGrade3;
		public LinearLayout linearLayoutButton;
	}

	@Override
	public void onClick(View view) {
		// Only button_handle gets this listener, so the tag is always the entity bound in getView.
		final RemindNeighborEntity entity = (RemindNeighborEntity) view.getTag();
		requestCancelFromRemindlist(entity);
	}
	
	private void requestCancelFromRemindlist(final RemindNeighborEntity entity) {
		MyPreference p = MyPreference.getInstance(context);
		// Base user parameters are extended with both snsids from the entity and the password
		// stored in MyPreference.
		RequestParams params = HttpRequestHelper.getUserParams(context);
		String mySnsid = entity.getMy_snsid();
		String friendSnsid = entity.getFriend_snsid();
		params.put("my_snsid", mySnsid);
		params.put("friend_snsid", friendSnsid);
		params.put("password", p.getPassword());
		HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_FROM_REMIND_LIST_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						// A response that does not yield an entity shows no message and leaves the
						// list unchanged.
						MessageResponseEntity response = MessageResponseEntity.getInstance(result);
						if (response != null) {
							if ("0".equals(response.getStatus())) {
								ToastUtil.showMessage(context, R.string.success_cancel);
								// ArrayList.remove(Object) drops the first element equal to
								// entity; notifyDataSetChanged then redraws with the shorter list.
								neighbors.remove(entity);
								notifyDataSetChanged();
							} else {
								ToastUtil.showMessage(context, R.string.error_cancel);
							}
						}
					}

					// Network failures only reach the superclass handler: no toast is shown and
					// the row stays.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

}
