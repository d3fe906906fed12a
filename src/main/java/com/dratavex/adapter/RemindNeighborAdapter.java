/*
 * Lists the neighbours on the user's remind list and lets each one be removed with a button.
 * getView binds the avatar, display name, account id, rank, grade text and icon, and an owner
 * badge. The adapter is itself the button's click listener and reads the row's
 * RemindNeighborEntity back from the button tag. cancelRemind posts the two ids and the stored
 * password to the cancel URL. CancelRemindResponseHandler later removes that same entity from
 * neighbors and calls notifyDataSetChanged, which is why context and neighbors are
 * package-visible.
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
import com.dratavex.entity.RemindNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class RemindNeighborAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	ArrayList<RemindNeighborEntity> neighbors;

	public RemindNeighborAdapter(Context context, ArrayList<RemindNeighborEntity> neighbors) {
		this.neighbors = neighbors;
		this.context = context;
	}

	@Override
	public int getCount() {
		return neighbors == null ? 0 : neighbors.size();
	}

	@Override
	public Object getItem(int position) {
		return neighbors == null ? null : neighbors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class RemindNeighborViewHolder {
		public ImageView headImage;// 头像
		public TextView nameText;// 姓名
		public TextView rankText;// 等级
		public TextView neighborNumText;// 帐号
		public TextView scoreOrderText;
		public Button handleButton;// 取消提醒
		public TextView distanceText;// 距离
		public ImageView authIcon;// 认证用户
		public ImageView grade1Icon, grade2Icon, grade3Icon;// 等级
		public LinearLayout buttonLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemindNeighborViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the row's XML layout parameters
			// while leaving the attaching to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor, parent, false);
			holder = new RemindNeighborViewHolder();
			// 头像
			holder.headImage = (ImageView) convertView.findViewById(R.id.imageView_head);
			// 姓名
			holder.nameText = (TextView) convertView.findViewById(R.id.textView_name);
			// 认证用户
			holder.authIcon = (ImageView) convertView.findViewById(R.id.imageView_autUser);
			// 等级
			holder.rankText = (TextView) convertView.findViewById(R.id.textView_rank);
			// 帐号
			holder.neighborNumText = (TextView) convertView.findViewById(R.id.textView_neighborNum);
			holder.scoreOrderText = (TextView) convertView.findViewById(R.id.textView_scoreOrder);
			// 取消提醒
			holder.handleButton = (Button) convertView.findViewById(R.id.button_handle);
			// The adapter is registered once per inflated row. Which neighbour a tap means is
			// decided by the tag set on each bind.
			holder.handleButton.setOnClickListener(this);
			// 距离
			holder.distanceText = (TextView) convertView.findViewById(R.id.textView_distance);

			holder.grade1Icon = (ImageView) convertView.findViewById(R.id.imageView_grade1);
			holder.grade2Icon = (ImageView) convertView.findViewById(R.id.imageView_grade2);
			holder.grade3Icon = (ImageView) convertView.findViewById(R.id.imageView_grade3);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutButton);
			convertView.setTag(holder);
		} else {
			holder = (RemindNeighborViewHolder) convertView.getTag();
		}

		RemindNeighborEntity neighbor = neighbors.get(position);
		ImageLoader2.getInstance().displayImage(holder.headImage, UrlData.SERVER_IMAGE_URL + neighbor.getM_comface());

		holder.nameText.setText(neighbor.getNickname());
		holder.neighborNumText.setText(neighbor.getFriend_snsid());
		holder.scoreOrderText.setText(neighbor.getRank());

		// The tag holds the entity itself, not a position, so a tap acts on the neighbour
		// currently shown in that row even after the list has shrunk.
		holder.handleButton.setTag(neighbor);
		holder.handleButton.setVisibility(View.VISIBLE);

		// A non-empty remark overrides the nickname set just above, so the name line shows the
		// remark whenever one exists.
		if (neighbor.getRemark() == null || "".equals(neighbor.getRemark())) {
			holder.nameText.setText(neighbor.getNickname());
		} else {
			holder.nameText.setText(neighbor.getRemark());
		}

		// The grade name and icon both come from GradeHelper for the same level value. Only
		// grade1Icon receives the icon, set as its background.
		final String gradename = GradeHelper.getGradeName(neighbor.getGuanjialevel());
		final int gradeicon = GradeHelper.getGradeIcon(neighbor.getGuanjialevel());
		holder.rankText.setText(gradename);
        holder.grade1Icon.setBackgroundResource(gradeicon);

		// Only the exact string "0" hides the owner badge; null or any other value shows it.
		if ("0".equals(neighbor.getIsyezhu())) {
			holder.authIcon.setVisibility(View.GONE);
		} else {
			holder.authIcon.setVisibility(View.VISIBLE);
		}

		// Set on every bind, so a recycled row always shows the button layout.
		holder.buttonLayout.setVisibility(View.VISIBLE);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		cancelRemind((RemindNeighborEntity) v.getTag());
	}

	/**
	 * 取消提醒
	 */
	private void cancelRemind(RemindNeighborEntity neighbor) {
		// Parameters start from HttpRequestHelper.getUserParams, then add both snsids and the
		// password stored in UserPreferences. The handler keeps this adapter and the neighbour so
		// it can update the list on success.
		UserPreferences user = UserPreferences.getInstance(context);
		RequestParams params = HttpRequestHelper.getUserParams(context);
		String mySnsid = neighbor.getMy_snsid();
		String friendSnsid = neighbor.getFriend_snsid();
		params.put("my_snsid", mySnsid);
		params.put("friend_snsid", friendSnsid);
		params.put("password", user.getPassword());

		HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_FROM_REMIND_LIST_URL, params, new
                CancelRemindResponseHandler(this, neighbor));
	}

}
