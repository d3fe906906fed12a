/*
 * Binds nearby neighbors into rows built from one layout, showing a name, an id, a rank, grade
 * text and icon, an owner badge, a distance and an action button. Rows are recycled through
 * ViewHolder tags. The adapter itself is the button's click listener and only shows a toast. The
 * list is kept as given and may be null, which yields zero rows.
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
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NeighborGradeUtil;
import com.dratavex.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 附近邻居的列表的适配器
 */

public class NearNeighborListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private ArrayList<NearNeighborEntity> neighbors;

	public NearNeighborListAdapter(Context context,
			ArrayList<NearNeighborEntity> neighbors) {
		// The list is stored by reference, so changes the caller makes appear after the next
		// notifyDataSetChanged.
		this.neighbors = neighbors;
		this.context = context;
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
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder ;
		if (convertView == null) {
			// The parent is passed with attachToRoot false, so the row gets layout params from the
			// list without being added to it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_neighbor, viewGroup, false);
			if (convertView == null) {
				return null;
			}else {
				holder = new ViewHolder();
				holder.head = (ImageView) convertView.findViewById(R.id.imageView_head);
				holder.name = (TextView) convertView.findViewById(R.id.textView_name);
				holder.imageViewAutUser = (ImageView) convertView.findViewById(R.id.imageView_autUser);
				holder.textViewRank = (TextView) convertView.findViewById(R.id.textView_rank);
				holder.neighborNum = (TextView) convertView.findViewById(R.id.textView_neighborNum);
				holder.scoreOrder = (TextView) convertView.findViewById(R.id.textView_scoreOrder);
				holder.button = (Button) convertView.findViewById(R.id.button_handle);
				// The listener is registered once per inflated row rather than on every bind,
				// since the same adapter handles all buttons.
				holder.button.setOnClickListener(this);
				holder.distance = (TextView) convertView.findViewById(R.id.textView_distance);
				holder.imageViewGrade1 = (ImageView) convertView.findViewById(R.id.imageView_grade1);
				holder.imageViewGrade2 = (ImageView) convertView.findViewById(R.id.imageView_grade2);
				holder.imageViewGrade3 = (ImageView) convertView.findViewById(R.id.imageView_grade3);
				holder.linearLayoutButton = (LinearLayout) convertView.findViewById(R.id.linearLayoutButton);
				convertView.setTag(holder);
			}
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final NearNeighborEntity neighbor = neighbors.get(i);
		// A null entry returns the view without binding any data into it.
		if (neighbor == null) {
			return convertView;
		}
		holder.name.setText(neighbor.getNickname());
		holder.neighborNum.setText(neighbor.getSnsid());
		holder.scoreOrder.setText(neighbor.getRank());
		// Both the grade text and the icon come from guanjialevel via NeighborGradeUtil, and the
		// icon is set as imageViewGrade1's background.
		final String string = NeighborGradeUtil.getGradeText(neighbor.getGuanjialevel());
		final int resId = NeighborGradeUtil.getGradeResId(neighbor.getGuanjialevel());

		holder.textViewRank.setText(string);
		holder.imageViewGrade1.setBackgroundResource(resId);
		// The avatar URL is the server image base followed by m_comface.
		ImageLoader2.getInstance().displayImage(holder.head, UrlData.SERVER_IMAGE_URL+neighbor.getM_comface());

		// The owner badge is shown only when is_yezhu is exactly "1". A null or any other value
		// hides it.
		if (("1".equals(neighbor.getIs_yezhu()))) {
			holder.imageViewAutUser.setVisibility(View.VISIBLE);
		}else {
			holder.imageViewAutUser.setVisibility(View.GONE);
		}

		// Distance and the button row are made visible on every bind, so a recycled row always
		// shows them.
		holder.distance.setVisibility(View.VISIBLE);
		holder.linearLayoutButton.setVisibility(View.VISIBLE);
		holder.distance.setText(neighbor.getDistance());
		return convertView;
	}
	

	@Override
	public void onClick(View view) {
		ToastUtil.showMessage(context, "button");
	}
	      
}
