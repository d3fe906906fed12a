/*
 * Fills item_citizenhome rows from CitizenHomeEntity records, showing each entry's picture, title
 * and formatted date. Rows are recycled through a view holder. addEntity appends to the shared
 * list and triggers a redraw.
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
import com.dratavex.entity.CitizenHomeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.List;

/**
 * 便民首页数据适配器
 */
public class CitizenHomeAdapter extends BaseAdapter{
	
	/**
	 * May be null, in which case no rows show; addEntity needs it non-null and modifiable.
	 */
	private List<CitizenHomeEntity> items;
    private LayoutInflater inflater;
    private Context context;
    
    public CitizenHomeAdapter(Context context, List<CitizenHomeEntity> list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return items == null ? 0 : position;
    }
    
    public void addEntity(CitizenHomeEntity entity){
    	// Adds to the caller's own list, so the caller sees the new entry too.
    	items.add(entity);
    	notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CitizenHomeViewHolder holder;
        
        if(convertView==null){
        	holder = new CitizenHomeViewHolder();
        	
        	view = inflater.inflate(R.layout.item_citizenhome, null);
        	
        	holder.pictureView = (ImageView) view.findViewById(R.id.citizenhome_picture);
        	holder.titleView = (TextView) view.findViewById(R.id.textView_title);
        	holder.dateView = (TextView) view.findViewById(R.id.textView_date);
        	holder.timeView = (TextView) view.findViewById(R.id.textView_time);
        	
        	view.setTag(holder);
        }else{
        	view = convertView;
        	holder = (CitizenHomeViewHolder) view.getTag();
        }
        
        CitizenHomeEntity entity = items.get(position);
       
        // A null picture path clears any image left by a recycled row and shows the default icon
        // as background. Otherwise the path is appended to the server image base URL.
        if(entity.getS_picurl() !=null)
        	ImageLoader2.getInstance().displayImage(holder.pictureView, UrlData.SERVER_IMAGE_URL+entity.getS_picurl());
        else {
        	holder.pictureView.setImageDrawable(null);
        	holder.pictureView.setBackgroundResource(R.drawable.default_icon_1);
        }
        	
        
        holder.titleView.setText(entity.getTitle());
        // datetime holds a numeric timestamp string. Null or empty clears the date so a recycled
        // row shows no old one, and a non-numeric value makes parseLong throw.
        if(entity.getDatetime() ==null || entity.getDatetime().equals("") ){
        	holder.dateView.setText("");
        }else {
        	holder.dateView.setText(DateUtils2.formatDateMinute(Long.parseLong(entity.getDatetime())));
        
        }
        
        return view;
    }
    
    
    
    class CitizenHomeViewHolder{
    	
    	private ImageView pictureView;
    	private TextView titleView;
    	private TextView dateView;
    	private TextView timeView;
    	
    }
 
}
