/*
 * Fills a list of neighbor search results, one row per SearchNeighborEntity with an avatar,
 * nickname, number, rank, grade and an owner badge. getView inflates a row only when no recycled
 * view is given and caches its child views in a ViewHolder tag. It then binds the entity at that
 * position. The grade label and icon come from NeighborGradeUtil, and the avatar is loaded through
 * the shared ImageLoader2 instance. The list is held by reference, so changes the caller makes
 * show up on the next redraw.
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
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NeighborGradeUtil;

import java.util.ArrayList;

/**
 * 搜索邻居结果
 */
public class SearchNeighborListAdapter extends BaseAdapter
{
	private ArrayList<SearchNeighborEntity> neighbors;
	private Context context;

	public SearchNeighborListAdapter(Context context, ArrayList<SearchNeighborEntity> neighbors)
	{
		this.neighbors = neighbors;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return neighbors == null ? 0 : neighbors.size();
	}

	@Override
	public Object getItem(int position)
	{
		return neighbors == null ? null : neighbors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			// Passing the parent with false gives the row the list's layout parameters without
			// attaching it, since the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head = (ImageView) convertView.findViewById(R.id.imageView_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.imageViewAutUser = (ImageView) convertView.findViewById(R.id.imageView_autUser);
			viewHolder.textViewRank = (TextView) convertView.findViewById(R.id.textView_rank);// 等级
			viewHolder.neighborNum = (TextView) convertView.findViewById(R.id.textView_neighborNum);
			viewHolder.scoreOrder = (TextView) convertView.findViewById(R.id.textView_scoreOrder);
			viewHolder.button = (Button) convertView.findViewById(R.id.button_handle);
			viewHolder.imageViewGrade1 = (ImageView) convertView.findViewById(R.id.imageView_grade1);
			viewHolder.imageViewGrade2 = (ImageView) convertView.findViewById(R.id.imageView_grade2);
			viewHolder.imageViewGrade3 = (ImageView) convertView.findViewById(R.id.imageView_grade3);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchNeighborEntity neighbor = neighbors.get(position);
		// The avatar URL is the server image base joined to the entity's face path by plain
		// concatenation.
		String picPath = UrlData.SERVER_IMAGE_URL + neighbor.getM_comface();
		ImageLoader2.getInstance().displayImage(viewHolder.head, picPath);
		viewHolder.name.setText(neighbor.getNickname());
		viewHolder.neighborNum.setText(neighbor.getSnsid());
		viewHolder.scoreOrder.setText(neighbor.getRank());
		// Both lookups take the same guanjialevel value, so the label and the icon always match;
		// only the first grade image receives the icon.
		String gradeText = NeighborGradeUtil.getGradeText(neighbor.getGuanjialevel());
		int gradeResId = NeighborGradeUtil.getGradeResId(neighbor.getGuanjialevel());
		viewHolder.textViewRank.setText(gradeText);
		viewHolder.imageViewGrade1.setBackgroundResource(gradeResId);

		String isyezhu = neighbor.getIsyezhu();
		// Only the exact string "0" hides the owner badge; any other value, null included, shows
		// it. Both branches are needed because a recycled row may still carry the other
		// visibility.
		if ("0".equals(isyezhu))
		{
			viewHolder.imageViewAutUser.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.imageViewAutUser.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder
	{
		public ImageView head;
		public ImageView imageViewAutUser;
		public TextView name;
		public TextView textViewRank;
		public TextView neighborNum;
		public TextView scoreOrder;
		public Button button;
		public ImageView imageViewGrade1;
		public ImageView imageViewGrade2;
		public ImageView imageViewGrade3;
	}
}
