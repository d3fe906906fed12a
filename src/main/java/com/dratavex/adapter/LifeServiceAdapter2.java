/*
 * Binds service entries to item_service_option2 cells showing a name, an icon and a right divider
 * line, reusing cells through a tagged ViewHolder. Unlike the sibling adapters, it keeps its own
 * ArrayList. setEntities clears that list and copies the given entries in, so later changes to the
 * caller's list reach the adapter only through another setEntities call. The divider is hidden on
 * every fourth cell.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class LifeServiceAdapter2 extends BaseAdapter {
	private ArrayList<ServiceDataEntity> entities;
	private Context context;

	public LifeServiceAdapter2(ArrayList<ServiceDataEntity> entities,
			Context context) {
		// Called before context is set; setEntities does not use context, so this order is
		// harmless.
		setEntities(entities);
		this.context = context;
	}

	/**
	 * On the first call, made from the constructor, the backing list is created, so it is non-null
	 * from then on; a null argument leaves it empty. It does not call notifyDataSetChanged, so
	 * callers must do that after updating.
	 */
	public void setEntities(ArrayList<ServiceDataEntity> entities) {
		if (this.entities == null) {
			this.entities = new ArrayList<ServiceDataEntity>();
		}
		this.entities.clear();
		if (entities != null) {
			this.entities.addAll(entities);
		}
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_service_option2, null);
			holder.tv_name = (TextView) view.findViewById(R.id.textView_name);
			holder.iv_tubiao = (ImageView) view
					.findViewById(R.id.imageView_icon);
			holder.viewRightLine= view.findViewById(R.id.view_rightLine);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ServiceDataEntity item = entities.get(position);
		if (item != null) {
			holder.tv_name.setText(item.getName());
			ImageLoader2.getInstance(R.drawable.default_head_circle)
					.displayImage(holder.iv_tubiao,
							item.getPicurl());

			//  根据位置，给是否要右边右边线,  小于三的时候给， 等于3的时候不要右线
			if ((position)%4 == 3){
				// Example: positions 3, 7 and 11 leave remainder 3 and hide the line, while 0, 1,
				// 2, 4, 5 and 6 show it, so in each run of four only the last cell lacks it.
				holder.viewRightLine.setVisibility(View.GONE);
			}else{
				holder.viewRightLine.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	final class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
		/**
		 * Set in both branches below because recycled cells may carry either state.
		 */
		View viewRightLine;
	}
}
