/*
 * Lists express collection requests, one row per ExpressCollectionEntity, showing the current
 * user's name, the validity in days, the creation time, the contact and a colored status label.
 * Each bind attaches a fresh ExpressDeleteClickListener to the row's delete icon. Those listeners,
 * and the DeleteConfirmListener they open, read this adapter's package-visible context and
 * callback fields.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ExpressCollectionEntity;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.DateUtils2;

import java.util.ArrayList;

public class ExpressCollectionAdapter extends BaseAdapter {
	
	Context context;
    private ArrayList<ExpressCollectionEntity> entities;
	private UserPreferences settings;
	/**
	 * Receives the delete requests built by DeleteConfirmListener.
	 */
	com.dratavex.http.RequestManager callback;

	public ExpressCollectionAdapter(Context context,
			ArrayList<ExpressCollectionEntity> entities,
			com.dratavex.http.RequestManager callback) {
		settings = UserPreferences.getInstance(context);
		this.entities = entities;
		this.context = context;
		this.callback=callback;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null.
		return (entities == null) ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return (entities == null) ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ExpressViewHolder expressViewHolder = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_express_collection, null);
			expressViewHolder = new ExpressViewHolder();
			expressViewHolder.homeView = (TextView) view
					.findViewById(R.id.express_collection_home);
			expressViewHolder.dataView = (TextView) view
					.findViewById(R.id.express_collection_data);
			expressViewHolder.timeView = (TextView) view
					.findViewById(R.id.express_collection_time);
			expressViewHolder.nameView = (TextView) view
					.findViewById(R.id.express_collection_name);
            expressViewHolder.stateView = (TextView) view
                    .findViewById(R.id.express_collection_state);
			expressViewHolder.deleteButton = (ImageView) view
					.findViewById(R.id.express_image_delect);
			view.setTag(expressViewHolder);
		} else {
			expressViewHolder = (ExpressViewHolder) view.getTag();
		}
		final ExpressCollectionEntity collectionEntity = (ExpressCollectionEntity) getItem(position);
		// createtime must be a numeric string of epoch seconds, or Long.valueOf throws
		// NumberFormatException; it is shown as year-month-day hour:minute:second.
		long stimp = Long.valueOf(collectionEntity.getCreatetime()).longValue();
		String time = DateUtils2.formatEpochSeconds(stimp, "yyyy-MM-dd HH:mm:ss");
		// Every row shows the logged-in user's name from UserPreferences, not a value from the
		// entity.
		expressViewHolder.homeView.setText(settings.getUserName());
		// Appends 天 (days) to the entity's expir value.
		expressViewHolder.dataView.setText(collectionEntity.getExpir() + "天");
		expressViewHolder.timeView.setText(time);
		expressViewHolder.nameView.setText(collectionEntity.getContact());
        // Status codes 0 to 4 map to the labels pending property confirmation, approved, refused,
        // expired and deleted. Any other value leaves stateView as it was, so a recycled row keeps
        // the previous label and color, and a null status throws here.
        if (collectionEntity.getStatus().equals("0")) {
            expressViewHolder.stateView.setText("待物业确认");
            expressViewHolder.stateView.setTextColor(Color.parseColor("#FF5A5F"));
        } else if (collectionEntity.getStatus().equals("1")) {
            expressViewHolder.stateView.setText("物业已同意");
            expressViewHolder.stateView.setTextColor(Color.parseColor("#FF8822"));
        } else if (collectionEntity.getStatus().equals("2")) {
            expressViewHolder.stateView.setText("物业已拒绝");
            expressViewHolder.stateView.setTextColor(Color.parseColor("#FF5A5F"));
        } else if (collectionEntity.getStatus().equals("3")) {
            expressViewHolder.stateView.setText("已过期");
            expressViewHolder.stateView.setTextColor(Color.parseColor("#F0F0F0"));
        } else if (collectionEntity.getStatus().equals("4")) {
            expressViewHolder.stateView.setText("已删除");
            expressViewHolder.stateView.setTextColor(Color.parseColor("#F0F0F0"));
        }
		// The listener captures this row's entity and position, so it is replaced on each bind to
		// match the recycled row's new data.
		expressViewHolder.deleteButton.setOnClickListener(new ExpressDeleteClickListener(this, collectionEntity, position));
		return view;
	}

	class ExpressViewHolder {
		public TextView homeView;
		public TextView dataView;
		public TextView nameView;
		public TextView timeView;
        public TextView stateView; //申请状态
		public ImageView deleteButton;
	}
}
