/*
 * Shows decoration plans as list rows, each with a title, a picture loaded from the image server
 * and HTML-formatted content. Rows reuse views through a holder kept in the view tag, created once
 * per inflated view and read back when the view is recycled.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.home.entity.DecoratePlanEntity;
import com.dratavex.entity.UrlData;

import java.util.ArrayList;

public class DecoratePlanAdapter extends BaseAdapter {
	
	private ArrayList<DecoratePlanEntity> plans;
	private Context context;
    Resources resources = EstateApplication.getInstance().getResources();
    /**
     * Caches a row's child views so binding a recycled row skips findViewById.
     */
    class DecoratePlanViewHolder {
		TextView titleView;
		ImageView pictureView;
		TextView contentView;
		LinearLayout allReadLayout;
	}
    
	public DecoratePlanAdapter(Context context, ArrayList<DecoratePlanEntity> plans) {
		super();
		// A null list becomes empty so getCount and getItem never see null.
		if (plans == null) {
			plans = new ArrayList<DecoratePlanEntity>();
		}
		this.context = context;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DecoratePlanViewHolder hodler = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_decorate_plan, null);
			hodler = new DecoratePlanViewHolder();
			hodler.titleView = (TextView) view.findViewById(R.id.textView_title);
			hodler.pictureView = (ImageView) view.findViewById(R.id.imageView_picture);
			hodler.contentView = (TextView) view.findViewById(R.id.textView_content);
			hodler.allReadLayout = (LinearLayout) view.findViewById(R.id.linearLayout_allRead);
			view.setTag(hodler);
		} else {
			hodler = (DecoratePlanViewHolder) view.getTag();
		}
		DecoratePlanEntity plan = plans.get(position);
		hodler.titleView.setText(plan.getTitle());
		// The image address is the server image base followed by the plan's picture path; loading
		// is handed to the shared ImageLoader2 instance.
		com.dratavex.utils.ImageLoader2.getInstance().displayImage(hodler.pictureView, UrlData.SERVER_IMAGE_URL + plan.getPicture());
		// An empty content string shows the placeholder 无 instead of blank text; anything else is
		// parsed as HTML, so tags in the content render as formatting.
		if (!plan.getContent().equals("")) {
			hodler.contentView.setText(Html.fromHtml(plan.getContent()));
		} else {
			hodler.contentView.setText("无");
		}
		return view;
	}
	
}
