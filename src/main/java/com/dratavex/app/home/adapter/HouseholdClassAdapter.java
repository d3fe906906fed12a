/*
 * Shows household service categories, with each row's layout chosen by how many child entries it
 * has. Zero or one child gives one picture, two children give two pictures with captions, and
 * three or more give the first three. getItemViewType and getView branch on the same child counts,
 * so a recycled row always has the layout for its count. A holder stored in the row's tag avoids
 * repeated lookups, and a null list is treated as empty.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;

import java.util.ArrayList;

public class HouseholdClassAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<HouseholdClassEntity> householdClasses;

	Resources resources = EstateApplication.getInstance().getResources();

	public HouseholdClassAdapter(Context context, ArrayList<HouseholdClassEntity> entities) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (entities == null) {
			entities = new ArrayList<HouseholdClassEntity>();
		}
		this.context = context;
		this.householdClasses = entities;
	}

	@Override
	public int getCount() {
		return householdClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return householdClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps child counts to the three layouts: at most 1 gives 0, exactly 2 gives 1, and 3 or
		// more gives 2. This must stay in step with getViewTypeCount and the inflate branches in
		// getView. getChild() must be non-null for every entry.
		int size = householdClasses.get(position).getChild().size();
		if (size <= 1) {
			return 0;
		}
		return size == 2 ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has no recycled view of the same type; it is
		// inflated with a null parent.
		if (convertView == null) {
			LogUtils.debug("-entities.size()-", householdClasses.get(position).getChild().size() + "");
			if (householdClasses.get(position).getChild().size() <= 1) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_household1, null);

			} else if (householdClasses.get(position).getChild().size() == 2) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_household2, null);

			} else if (householdClasses.get(position).getChild().size() >= 3) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_household3, null);

			}

			HouseholdClassViewHolder viewHolder = new HouseholdClassViewHolder();
			// All three picture and caption views are looked up whatever the layout; findViewById
			// returns null for ids a layout lacks. Since every bind branch sets visibility on all
			// six, each layout must contain all of these ids.
			viewHolder.title = (TextView) convertView.findViewById(R.id.textView_title);

			viewHolder.picture1 = (ImageView) convertView.findViewById(R.id.imageView_picture1);
			viewHolder.picture2 = (ImageView) convertView.findViewById(R.id.imageView_picture2);
			viewHolder.picture3 = (ImageView) convertView.findViewById(R.id.imageView_picture3);

			viewHolder.content1 = (TextView) convertView.findViewById(R.id.textView_content1);
			viewHolder.content2 = (TextView) convertView.findViewById(R.id.textView_content2);
			viewHolder.content3 = (TextView) convertView.findViewById(R.id.textView_content3);
			convertView.setTag(viewHolder);
		}
		HouseholdClassViewHolder holder = (HouseholdClassViewHolder) convertView.getTag();

		// With zero children the category's own picture is shown; with one child (next branch) the
		// first child's picture is shown instead. Both pass default_icon_lifesteward to
		// getInstance, while the two- and three-child branches call getInstance() with no
		// argument.
		if (householdClasses.get(position).getChild().size() == 0) {
			HouseholdClassEntity entity = householdClasses.get(position);
			holder.title.setText(entity.getTitle());

			ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).display(holder.picture1, entity.getPicture());

			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.GONE);
			holder.picture3.setVisibility(View.GONE);

			holder.content1.setVisibility(View.GONE);
			holder.content2.setVisibility(View.GONE);
			holder.content3.setVisibility(View.GONE);

		}
		// This is a separate if rather than else-if, but the child counts don't overlap, so at
		// most one branch binds the row.
		if (householdClasses.get(position).getChild().size() == 1) {
			HouseholdClassEntity entity = householdClasses.get(position);
			holder.title.setText(entity.getTitle());

			ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).display(holder.picture1,
					entity.getChild().get(0).getPicture());

			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.GONE);
			holder.picture3.setVisibility(View.GONE);

			holder.content1.setVisibility(View.GONE);
			holder.content2.setVisibility(View.GONE);
			holder.content3.setVisibility(View.GONE);

		} else if (householdClasses.get(position).getChild().size() == 2) {

			HouseholdClassEntity entity = householdClasses.get(position);
			holder.title.setText(entity.getTitle());

			ImageLoader2.getInstance().display(holder.picture1, entity.getChild().get(0).getPicture());
			ImageLoader2.getInstance().display(holder.picture2, entity.getChild().get(1).getPicture());

			holder.content1.setText(entity.getChild().get(0).getTitle());
			holder.content2.setText(entity.getChild().get(1).getTitle());

			// Visibility is reset on every bind because one holder layout can be reused across
			// different entries; type 0, for example, serves both the zero- and one-child cases.
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.GONE);

			holder.content1.setVisibility(View.VISIBLE);
			holder.content2.setVisibility(View.VISIBLE);
			holder.content3.setVisibility(View.GONE);

		} else if (householdClasses.get(position).getChild().size() >= 3) {
			// With more than three children, only the first three are shown.
			HouseholdClassEntity entity = householdClasses.get(position);
			holder.title.setText(entity.getTitle());

			ImageLoader2.getInstance().display(holder.picture1, entity.getChild().get(0).getPicture());
			ImageLoader2.getInstance().display(holder.picture2, entity.getChild().get(1).getPicture());
			ImageLoader2.getInstance().display(holder.picture3, entity.getChild().get(2).getPicture());

			holder.content1.setText(entity.getChild().get(0).getTitle());
			holder.content2.setText(entity.getChild().get(1).getTitle());
			holder.content3.setText(entity.getChild().get(2).getTitle());

			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.VISIBLE);

			holder.content1.setVisibility(View.VISIBLE);
			holder.content2.setVisibility(View.VISIBLE);
			holder.content3.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	private void bindTitle(int position, TextView title) {
		title.setText(householdClasses.get(position).getTitle());
	}

	class HouseholdClassViewHolder {
		TextView title;

		ImageView picture1;
		ImageView picture2;
		ImageView picture3;

		TextView content1;
		TextView content2;
		TextView content3;

	}
}
