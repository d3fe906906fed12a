/*
 * Feeds a list of KetuoMineEntity records to an Android list widget, showing each record's card
 * string in one TextView of the ketuo_item_parking_home layout. The constructor swaps a null list
 * for an empty one, so getCount and getItem never dereference null. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.dratavex.app.ketuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoMineEntity;

import java.util.ArrayList;

public class CarNumberAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<KetuoMineEntity>  entities;
	
	
	public CarNumberAdapter(Context context, ArrayList<KetuoMineEntity> entities) {
		
		if(entities == null){
			entities = new ArrayList<>();
		}
		
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ketuo_item_parking_home, null);
			holder = new ViewHolder();

			holder.carNumberView = (TextView) convertView.findViewById(R.id.textViewCarNumber);
			
			convertView.setTag(holder);
		}else{
			// Recycled row: reuse the holder stored on first inflation instead of calling
			// findViewById again.
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			KetuoMineEntity entity = entities.get(position);
			
			// set the first two characters of the plate apart
			StringBuffer sb = new StringBuffer(entity.getCard());
			sb.insert(2, "  ");
			
			holder.carNumberView.setText(sb.toString());
		} catch (Exception e) {
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView carNumberView;
	}

}
