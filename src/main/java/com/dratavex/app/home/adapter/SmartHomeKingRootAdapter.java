/*
 * Binds each entry of a list to a padded TextView showing the name and, on the next line, the
 * phone. Views are built in code, not inflated, and a null list shows no rows.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.app.home.entity.SmartHomeKingRootManageItemEntity;

import java.util.ArrayList;

/**
 * The people who hold rights on the smart-home door, one row each: name and phone.
 */
public class SmartHomeKingRootAdapter extends RecyclerView.Adapter<SmartHomeKingRootAdapter.Holder> {

	private final ArrayList<SmartHomeKingRootManageItemEntity> items;
	private final Context context;

	public SmartHomeKingRootAdapter(ArrayList<SmartHomeKingRootManageItemEntity> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each holder wraps a TextView made in code, so no layout file or parent params are
		// involved.
		TextView textView = new TextView(context);
		textView.setPadding(30, 24, 30, 24);
		return new Holder(textView);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		SmartHomeKingRootManageItemEntity item = items.get(position);
		// Name and phone are joined with a newline, so each row shows two lines; a null field is
		// shown as the text "null".
		holder.textView.setText(item.getName() + "\n" + item.getPhone());
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView textView;

		Holder(TextView textView) {
			super(textView);
			this.textView = textView;
		}
	}
}
