/*
 * Lists reply entries, reusing rows through a view holder stored in each row's tag. Each row shows
 * the entry's nickname, its position number and the single content string given to the
 * constructor, so every row carries the same content text.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.PersonalHuiFuEntity;

import java.util.ArrayList;

public class PersonalHuiFuAdapter extends BaseAdapter {
	private String content;
	private Context context;
	private ArrayList<PersonalHuiFuEntity> items;

	public PersonalHuiFuAdapter(ArrayList<PersonalHuiFuEntity> items,String content,Context context){
		this.items=items;
		this.content=content;
		this.context=context;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	public PersonalHuiFuEntity getEntity(int index) {
		return items.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HuiFuViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it; the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_huifu_listview, parent, false);
			holder = new HuiFuViewHolder();
			
			
			holder.replierView=(TextView)convertView.findViewById(R.id.textView_huifuzhe);
			holder.repliedView=(TextView)convertView.findViewById(R.id.textView_beihuifuzhe);
			holder.contentView=(TextView)convertView.findViewById(R.id.textView_content);
			
			
			convertView.setTag(holder);
		} else {
			holder = (HuiFuViewHolder) convertView.getTag();
		}
		
		final PersonalHuiFuEntity entity=getEntity(position);
		// A null entry skips binding for this row.
		if (entity != null) {
			holder.replierView.setText(entity.getNickname());
			// Shows the zero-based row index as text, for example "0" for the first row.
			holder.repliedView.setText(""+position);
			holder.contentView.setText(content);
		}
		
		return convertView;
	}
	
	class HuiFuViewHolder {
		TextView replierView; 
		TextView repliedView;
		TextView contentView;
	}
}
