/*
 * Binds SearchNeighborEntity records to rows inflated from item_neighbor for a neighbor search
 * list. getView reuses recycled rows through a view holder kept in each row's tag. It then fills
 * the avatar, nickname, neighbor number, order text, grade name and icon, and the verification
 * badge from the entity at that position. A null list behaves as an empty one.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SearchNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 查找邻居的适配器
 * 
 */
public class NeighborAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<SearchNeighborEntity> neighbors;

	public NeighborAdapter2(Context context,
			ArrayList<SearchNeighborEntity> neighbors) {
		super();
		this.neighbors = neighbors;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
		return neighbors == null ? 0 : neighbors.size();
	}

	@Override
	public Object getItem(int position) {
		return neighbors == null ? null : neighbors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they don't stay attached to an entity when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		NeighborViewHolder holder = null;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
		// its holder back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor,
					parentView, false);
			holder = new NeighborViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.imageView_head);
			holder.name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.authIcon = (ImageView) convertView
					.findViewById(R.id.imageView_autUser);
			holder.rank = (TextView) convertView.findViewById(R.id.textView_rank);
			holder.neighborNum = (TextView) convertView
					.findViewById(R.id.textView_neighborNum);
			holder.scoreOrder = (TextView) convertView
					.findViewById(R.id.textView_scoreOrder);
			holder.button = (Button) convertView.findViewById(R.id.button_handle);
			holder.grade1 = (ImageView) convertView.findViewById(R.id.imageView_grade1);
			holder.grade2 = (ImageView) convertView.findViewById(R.id.imageView_grade2);
			holder.grade3 = (ImageView) convertView.findViewById(R.id.imageView_grade3);
			
			// Storing the holder in the tag is what lets the else branch skip the lookups for
			// recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (NeighborViewHolder) convertView.getTag();
		}

		SearchNeighborEntity item = neighbors.get(position);
		// The avatar path from the entity is appended to SERVER_IMAGE_URL. Every bind sets every
		// shown field, so a recycled row never keeps the previous entity's values.
		ImageLoader2.getInstance().displayImage(holder.avatar,
				(UrlData.SERVER_IMAGE_URL + item.getM_comface()));
		holder.name.setText(item.getNickname());		
		holder.neighborNum.setText((item.getSnsid()));
		holder.scoreOrder.setText((item.getRank()));
		
		// Both the display name and the icon resource come from GradeHelper, keyed by the same
		// guanjialevel value.
		String grade_name = GradeHelper.getGradeName(item.getGuanjialevel());
		int grade_icon = 0; 
		grade_icon = GradeHelper.getGradeIcon(item.getGuanjialevel());
		
		holder.rank.setText(grade_name);
		holder.grade1.setBackgroundResource(grade_icon);
		
		String isYezhu = item.getIsyezhu();
		// Only the exact string "0" hides the badge. A null or any other value shows it, and
		// equals on the literal keeps a null from throwing.
		if ("0".equals(isYezhu)) {
			holder.authIcon.setVisibility(View.GONE);
		} else {
			holder.authIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class NeighborViewHolder {
		public Button button;
		public TextView rank;
		public TextView name;
		public TextView neighborNum;
		public TextView scoreOrder;
		public ImageView avatar;
		public ImageView grade1;
		public ImageView grade2;
		public ImageView grade3;
		public ImageView authIcon;
	}
}
