/*
 * Adapts a list of household categories to three row layouts, chosen by how many children each
 * category has. getItemViewType and getView use the same split: 0 or 1 child, 2 children, 3 or
 * more. Because of that, a recycled row always has the layout its data needs. Each row caches its
 * views in a ViewHolder stored as the view's tag. Every bind sets the visibility of all six
 * picture and text views, so none keeps state from an earlier row.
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
import com.dratavex.utils.StoreLog;

import java.util.ArrayList;

public class HouseholdAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HouseholdClassEntity> entities;
    Resources resources = EstateApplication.getApplicationInstance().getResources();

    public HouseholdAdapter(Context context, ArrayList<HouseholdClassEntity> entities) {
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (entities == null) {
            entities = new ArrayList<HouseholdClassEntity>();
        }
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 0, 1 or 2, and each type must stay below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Example: 0 or 1 child gives type 0, 2 children give type 1, and 5 children give type 2.
        // getChild() must return a non-null list for every entity.
        int size = entities.get(i).getChild().size();
        return size <= 1 ? 0 : (size == 2 ? 1 : 2);
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The layout is chosen only on inflation. A recycled contentView already has the layout
        // of its view type.
        if (contentView == null) {
            // Logs the child count each time a new row is inflated.
            StoreLog.e("-entities.size()-", entities.get(i).getChild().size() + "");
            // Uses the same thresholds as getItemViewType, so the inflated layout matches the type
            // the list will later recycle it under.
            if (entities.get(i).getChild().size() == 0 || entities.get(i).getChild().size() == 1) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_household1, null);
            } else if (entities.get(i).getChild().size() == 2) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_household2, null);
            } else if (entities.get(i).getChild().size() >= 3) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_household3, null);
            }
            // All seven ids are looked up in whichever layout was inflated. The binding below
            // calls setVisibility on all six picture and text views for every child count, so each
            // of the three layouts must contain them all.
            viewHolder = new ViewHolder();
            viewHolder.textViewTitle = (TextView) contentView.findViewById(R.id.textView_title);
            viewHolder.imageViewPicture1 = (ImageView) contentView.findViewById(R.id.imageView_picture1);
            viewHolder.imageViewPicture2 = (ImageView) contentView.findViewById(R.id.imageView_picture2);
            viewHolder.imageViewPicture3 = (ImageView) contentView.findViewById(R.id.imageView_picture3);
            viewHolder.textViewContent1 = (TextView) contentView.findViewById(R.id.textView_content1);
            viewHolder.textViewContent2 = (TextView) contentView.findViewById(R.id.textView_content2);
            viewHolder.textViewContent3 = (TextView) contentView.findViewById(R.id.textView_content3);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // With no children the row shows the category's own picture; with one child it shows that
        // child's picture instead.
        if (entities.get(i).getChild().size() == 0) {
            HouseholdClassEntity entity = entities.get(i);
            viewHolder.textViewTitle.setText(entity.getTitle());
            // Rows with zero or one child pass default_icon_lifesteward to getInstance; the two-
            // and three-picture rows use the no-argument instance.
            ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).displayImage(viewHolder.imageViewPicture1, entity.getPicture());
            viewHolder.imageViewPicture1.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture2.setVisibility(View.GONE);
            viewHolder.imageViewPicture3.setVisibility(View.GONE);
            viewHolder.textViewContent1.setVisibility(View.GONE);
            viewHolder.textViewContent2.setVisibility(View.GONE);
            viewHolder.textViewContent3.setVisibility(View.GONE);
        } else if (entities.get(i).getChild().size() == 1) {
            HouseholdClassEntity entity = entities.get(i);
            viewHolder.textViewTitle.setText(entity.getTitle());
            ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).displayImage(viewHolder.imageViewPicture1, entity.getChild().get(0).getPicture());
            viewHolder.imageViewPicture1.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture2.setVisibility(View.GONE);
            viewHolder.imageViewPicture3.setVisibility(View.GONE);
            viewHolder.textViewContent1.setVisibility(View.GONE);
            viewHolder.textViewContent2.setVisibility(View.GONE);
            viewHolder.textViewContent3.setVisibility(View.GONE);
        } else if (entities.get(i).getChild().size() == 2) {
            HouseholdClassEntity entity = entities.get(i);
            viewHolder.textViewTitle.setText(entity.getTitle());
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPicture1, entity.getChild().get(0).getPicture());
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPicture2, entity.getChild().get(1).getPicture());
            viewHolder.textViewContent1.setText(entity.getChild().get(0).getTitle());
            viewHolder.textViewContent2.setText(entity.getChild().get(1).getTitle());
            viewHolder.imageViewPicture1.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture2.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture3.setVisibility(View.GONE);
            viewHolder.textViewContent1.setVisibility(View.VISIBLE);
            viewHolder.textViewContent2.setVisibility(View.VISIBLE);
            viewHolder.textViewContent3.setVisibility(View.GONE);
        } else if (entities.get(i).getChild().size() >= 3) {
            HouseholdClassEntity entity = entities.get(i);
            viewHolder.textViewTitle.setText(entity.getTitle());
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPicture1, entity.getChild().get(0).getPicture());
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPicture2, entity.getChild().get(1).getPicture());
            ImageLoader2.getInstance().displayImage(viewHolder.imageViewPicture3, entity.getChild().get(2).getPicture());
            viewHolder.textViewContent1.setText(entity.getChild().get(0).getTitle());
            viewHolder.textViewContent2.setText(entity.getChild().get(1).getTitle());
            viewHolder.textViewContent3.setText(entity.getChild().get(2).getTitle());
            viewHolder.imageViewPicture1.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture2.setVisibility(View.VISIBLE);
            viewHolder.imageViewPicture3.setVisibility(View.VISIBLE);
            viewHolder.textViewContent1.setVisibility(View.VISIBLE);
            viewHolder.textViewContent2.setVisibility(View.VISIBLE);
            viewHolder.textViewContent3.setVisibility(View.VISIBLE);
        }

        return contentView;
    }


    private void setTitle(int position, TextView titleView) {
        HouseholdClassEntity entity = entities.get(position);
        String branchName = entity.getTitle();
        titleView.setText(branchName);
    }

    /**
     * Holds the seven looked-up views for one row, so a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView imageViewPicture1;
        ImageView imageViewPicture2;
        ImageView imageViewPicture3;
        TextView textViewContent1;
        TextView textViewContent2;
        TextView textViewContent3;
        TextView textViewTitle;

    }
}
