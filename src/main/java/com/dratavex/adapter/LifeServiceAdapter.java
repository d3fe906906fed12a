/*
 * Shows service entries as item_service_option3 cells, each with a title, an icon and an HTML
 * description in which the service count is coloured #ff5a5f. Cell subviews are fetched through
 * SparseViewHolder instead of a holder class. A right divider line is shown on even positions and
 * hidden on odd ones.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.SparseViewHolder;

import java.util.List;

public class LifeServiceAdapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0, so the list asks for no rows.
	 */
	private List<ServiceDataEntity> entities;
	private Context context;

	public LifeServiceAdapter(List<ServiceDataEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int i) {
		return entities == null ? null : entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return entities == null ? 0 : i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final ServiceDataEntity item = entities.get(i);
		if (item != null) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_service_option3, null);
			}
			TextView textViewTitle = (TextView) SparseViewHolder.getView(view,
					R.id.textView_title);
			TextView textViewDesc = (TextView) SparseViewHolder.getView(view,
					R.id.textView_desc);
			ImageView imageViewIcon = (ImageView) SparseViewHolder.getView(view,
					R.id.imageView_icon);
			View viewRightLine = SparseViewHolder.getView(view,
					R.id.view_rightLine);

			textViewTitle.setText(item.getName());
			String fuwunum;
			// A null count is shown as "0"; without this, string concatenation would put the text
			// "null" into the HTML.
			if (item.getFuwunum()== null){
				fuwunum = "0";
			}else{
				fuwunum =	item.getFuwunum();
			}
			// Html.fromHtml turns the font tag into a colour span, so only the count differs in
			// colour from the fixed text around it.
			String s = "累计服务"+"<font color=" + "'#ff5a5f'" + ">" + fuwunum + "</font>" +  "单";
			textViewDesc.setText(Html.fromHtml(s));

			// picurl is passed as is, without the server image prefix that LifeServiceAdapter1
			// adds.
			ImageLoader2.getInstance(R.drawable.default_head_circle)
					.displayImage(
							imageViewIcon,
							item.getPicurl()
								);

			//  根据位置，给是否要右边右边线,0的时候需要
			if ((i) % 2 == 0) {
				// Example: position 0 shows the line, 1 hides it, 2 shows it and 3 hides it, with
				// the parity decided by the remainder of division by 2.
				viewRightLine.setVisibility(View.VISIBLE);
			} else {
				viewRightLine.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
