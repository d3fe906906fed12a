/*
 * Lists consultable service contacts from CitizenConsultPerson records. Each item_property row
 * shows the contact's photo, name, service hours and star rating. All areas of every row share one
 * ConsultPersonClickListener. getView tags those areas with the row position so the listener can
 * find the matching entry in persons. The rate area is hidden on each bind.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CitizenConsultPerson;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.StarsLine;

import java.util.List;

public class ConsultPersonAdapter extends BaseAdapter {
	/**
	 * Read directly by ConsultPersonClickListener; must be non-null because getCount calls size()
	 * on it.
	 */
	List<CitizenConsultPerson> persons;

	Context context;
	UserPreferences userSession;
	private ListView listView;
	private Logger2 logger = LoggerFactory.getDefaultLogger();

	public ConsultPersonAdapter(Context context, ListView listView, List<CitizenConsultPerson> persons) {
		this.listView = listView;
		this.context = context;

		this.persons = persons;
		userSession = UserPreferences.getInstance(context);

	}

	public void refresh() {

	}


	@Override
	public int getCount() {
		return persons.size();
	}

	/**
	 * Rows expose no item object, so callers look up persons by position instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ConsultPersonViewHolder holder;

		if (convertView == null) {

			holder = new ConsultPersonViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_property, null);
			holder.consultLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_consultOnline);
			// All three areas share the adapter's single clickListener, which tells them apart by
			// view id.
			holder.consultLayout.setOnClickListener(clickListener);
			holder.callLayout  = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_call);
			holder.callLayout.setOnClickListener(clickListener);
			holder.rateLayout  = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_rateService);
			holder.rateLayout.setOnClickListener(clickListener);
			holder.propertyImage = (CircularImage) convertView.findViewById(R.id.imageView_property);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_property_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.textView_msg);
			holder.messageView.setVisibility(View.GONE);
			holder.timeView = (TextView) convertView.findViewById(R.id.textView_time);
			holder.ratingBar = (StarsLine) convertView.findViewById(R.id.starLine);
			convertView.setTag(holder);

		} else {
			holder = (ConsultPersonViewHolder) convertView.getTag();
		}
		holder.rateLayout.setVisibility(View.GONE);
		CitizenConsultPerson ser = persons.get(position);
		
		// Tags are rewritten on every bind because a recycled row would otherwise keep the
		// position of the person it showed before; row 3's call area, for example, gets
		// "relativeLayoutCall3".
		holder.consultLayout.setTag("relativeLayoutConsultOnline"+position);
		holder.callLayout.setTag("relativeLayoutCall" + position);
		holder.rateLayout.setTag("relativeLayoutRateService" + position);

		ImageLoader2.getInstance().displayImage(holder.propertyImage, UrlData.SERVER_IMAGE_URL + ser.getPicurl());
		holder.nameView.setText(ser.getName());
		holder.messageView.setText(ser.getDetail());
		try{
		// A colon is inserted after the second character of stime and endtime, so "0830" and
		// "1730" read "08:30-17:30". A null or one-character value throws, the exception is
		// printed, and the text stays as it was.
		holder.timeView.setText(context.getString(R.string.servicing_time) + "  "+new StringBuffer(ser.getStime()).insert(2, ":") +"-"+new StringBuffer(ser.getEndtime()).insert(2, ":"));
		}catch(Exception e){
			e.printStackTrace();
		}
		// The score is truncated: "4.7" gives 4. Anything below 1, and a missing or non-numeric
		// score, shows 4 stars.
		int ds = 0;
		try{
			ds = (int) Float.valueOf(ser.getPingfen()).floatValue();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(ds == 0){
			holder.ratingBar.setRate(4);
		}else{
			holder.ratingBar.setRate(ds);
		}
		return convertView;

	}
	
	/**
	 * Created once when the adapter is constructed, before any row is bound.
	 */
	View.OnClickListener clickListener = new ConsultPersonClickListener(this);
	static class ConsultPersonViewHolder {
		CircularImage propertyImage;
		TextView nameView;
		TextView messageView;
		TextView timeView;
		StarsLine ratingBar;
		RelativeLayout consultLayout;
		RelativeLayout callLayout;
		RelativeLayout rateLayout;
		
	}

	public void clear() {

	}

	public void release() {

	}
}
