/*
 * Binds one option card: every row inflates the same layout, but only the first row shows the
 * card's title bar, icon and title. Each row shows an image, title and formatted creation time
 * from its Data item. A tap on the title bar opens moreUrl, and a tap on a row's image opens that
 * item's own url through ApplyHelper. View lookups are cached in a ViewHolder stored as the row's
 * tag.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.Data;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * Option card (home module list_d, key "1" and unknown keys): the card title opens the module's more page and each row opens its own url.
 */
public class CardOptionAdapter extends BaseAdapter {
	Context context;

	private String title;
	private String iconUrl;
	private String moreUrl;

	private ArrayList<Data> items;

	public CardOptionAdapter(Context context, String category, String title, String iconUrl, String moreUrl, ArrayList<Data> items) {
		super();
		// A null list becomes an empty list, so getCount never throws.
		if (items == null) {
			items = new ArrayList<Data>();
		}
		this.items = items;
		this.context = context;
		this.title = title;
		this.iconUrl = iconUrl;
		this.moreUrl = moreUrl;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	public Data getData(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		View titleLayout;
		ImageView iconView;
		TextView cardTitleView;
		ImageView imageView;
		TextView themeView;
		TextView dateView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first bind of a view inflates it and stores the looked-up children as its tag; later
		// binds read them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_d5_steward_module, parent, false);
			holder = new ViewHolder();
			holder.titleLayout = convertView.findViewById(R.id.relativeLayout_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.cardTitleView = (TextView) convertView.findViewById(R.id.textView_cardTitle);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_module_image);
			holder.themeView = (TextView) convertView.findViewById(R.id.textView_theme);
			holder.dateView = (TextView) convertView.findViewById(R.id.textView_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Data item = getData(position);
		// The card title shows only above the first row.
		holder.titleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.cardTitleView.setText(title);
		// The card icon is loaded into every row, including rows whose title bar is hidden, with
		// default_icon_option3 as the placeholder.
		ImageLoader2.getInstance(R.drawable.default_icon_option3).displayImage(holder.iconView, iconUrl);
		ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(holder.imageView, item.getImg1());
		holder.themeView.setText(item.getTitle());
		try {
			// createtime is parsed as a number of milliseconds; a null or non-numeric value throws
			// NumberFormatException, and the date is then left blank.
			holder.dateView.setText(DateUtils2.formatDate(Long.parseLong(item.getCreatetime())));
		} catch (NumberFormatException e) {
			holder.dateView.setText("");
		}
		// Listeners are replaced on every bind, so a recycled row always acts for its current
		// position.
		holder.titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplyHelper.openUrl(context, moreUrl);
			}
		});
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read again when tapped, so the url comes from the list as it stands
				// at click time.
				ApplyHelper.openUrl(context, getData(position).getUrl());
			}
		});
		return convertView;
	}
}
