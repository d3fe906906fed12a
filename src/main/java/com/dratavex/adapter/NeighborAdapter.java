/*
 * Adapts a list of nearby-neighbor entities to ListView rows, inflating each row once and caching
 * its child views in a holder stored as the row tag. Binding fills in the nickname, neighbor
 * number, rank, a grade name and icon derived from the level through GradeHelper, the avatar and
 * the distance. The verified icon is shown only when is_yezhu equals "1". The adapter itself is
 * the click listener for every row's handle button, and its onClick shows a "button" toast
 * whichever row was tapped.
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
import com.dratavex.entity.NearNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

public class NeighborAdapter extends BaseAdapter implements  View.OnClickListener{
	//当前适配器此时适配的数据源
	private ArrayList<NearNeighborEntity> neighbors;
	//应用程序的Context类
	private Context context;

	public NeighborAdapter(Context context, ArrayList<NearNeighborEntity> neighbors) {
		this.neighbors = neighbors;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem likewise returns null rather than indexing.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NeighborViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor, parent, false);
			if(convertView == null) {
				return null;
			}
			holder = new NeighborViewHolder();
			holder.headView = (ImageView) convertView.findViewById(R.id.imageView_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
			holder.authIcon = (ImageView) convertView.findViewById(R.id.imageView_autUser);
			holder.rankView = (TextView) convertView.findViewById(R.id.textView_rank);
			holder.neighborNumView = (TextView) convertView.findViewById(R.id.textView_neighborNum);
			holder.scoreOrderView = (TextView) convertView.findViewById(R.id.textView_scoreOrder);
			holder.handleButton = (Button) convertView.findViewById(R.id.button_handle);
			// The listener is set only once per inflated row. Because it is the adapter itself and
			// ignores the clicked view, a reused row needs no rebinding.
			holder.handleButton.setOnClickListener(this); 
			holder.distanceView = (TextView) convertView.findViewById(R.id.textView_distance);
			holder.gradeIcon1 = (ImageView) convertView.findViewById(R.id.imageView_grade1);
			holder.gradeIcon2 = (ImageView) convertView.findViewById(R.id.imageView_grade2);
			holder.gradeIcon3 = (ImageView) convertView.findViewById(R.id.imageView_grade3);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutButton);
			convertView.setTag(holder);
		} else {
			holder = (NeighborViewHolder) convertView.getTag();
		}
		NearNeighborEntity entity = neighbors.get(position);
		// A null entry skips binding, so a recycled row keeps whatever it displayed before.
		if(entity != null) {
			holder.nameView.setText(entity.getNickname());
			holder.neighborNumView.setText(entity.getSnsid());
			holder.scoreOrderView.setText(entity.getRank());
			// The name and the icon are both looked up from the same level value, so the text and
			// the first grade icon describe one grade.
			String gradeName = GradeHelper.getGradeName(entity.getGuanjialevel());
			int resId = GradeHelper.getGradeIcon(entity.getGuanjialevel());
			holder.rankView.setText(gradeName);
			holder.gradeIcon1.setBackgroundResource(resId);
			ImageLoader2.getInstance().display(holder.headView, UrlData.SERVER_IMAGE_URL + entity.getM_comface());
			// Calling equals on the "1" literal avoids a NullPointerException when the flag is
			// null; a null flag hides the icon.
			if("1".equals(entity.getIs_yezhu())) {
				holder.authIcon.setVisibility(View.VISIBLE);
			} else {
				holder.authIcon.setVisibility(View.GONE);
			}
			// Set on every bind, so a reused row shows the distance and the button layout whatever
			// state it was left in.
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.distanceView.setText(entity.getDistance());

		}
		return convertView;
	}


	class NeighborViewHolder {


		/**
		 *头像
		 */
		public ImageView headView;
		/**
		 *名字
		 */
		public TextView nameView;
		/**
		 * 是否认证
		 */
		public ImageView authIcon;
		/**
		 * 等级名称
		 */
		public TextView rankView;
		/**
		 * 邻居号
		 */
		public TextView neighborNumView;
		/**
		 * 排名
		 */
		public TextView scoreOrderView;
		/**
		 * 是否是同小区屋里人
		 */
		public Button handleButton;
		/**
		 * 距离
		 */
		public TextView distanceView;
		/**
		 * 等级图标1
		 */
		public ImageView gradeIcon1;
		/**
		 * 等级图标2
		 */
		public ImageView gradeIcon2;
		/**
		 *等级图标3
		 */
		public ImageView gradeIcon3;
		/**
		 * 按钮布局
		 */
		public LinearLayout buttonLayout;
	}

	/**
	 * Shared by all handle buttons. The clicked view is not inspected, so every row produces the
	 * same toast.
	 */
	@Override
	public void onClick(View v) {
		ToastUtils.showToast(context, "button");
	}

}
