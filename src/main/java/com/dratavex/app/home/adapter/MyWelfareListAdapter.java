/*
 * Fills welfare item rows of the item_welfare_detail layout with a picture, title, price, expiry
 * date, used or overdue badge, delivery method and supplier. A null list given to the constructor
 * is replaced by an empty one, so getCount, getItem and getView can use the list without null
 * checks. Rows are recycled through a ViewHolder kept in each row's tag, and each bind writes the
 * row's views from the entity at that position.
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
import com.dratavex.app.home.entity.MyWelfaresEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.StoreLog;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class MyWelfareListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyWelfaresEntity> entities;
	Resources r = EstateApplication.getApplicationInstance().getResources();

	public MyWelfareListAdapter(Context context,
			ArrayList<MyWelfaresEntity> entities) {
		// Only the local parameter is swapped here, before the assignment, so the field below
		// receives the empty list.
		if (entities == null) {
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
		// The position doubles as the id, so an id follows the list order rather than the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare_detail, null);
			holder = new ViewHolder();
			holder.imageActivity = (ImageView) convertView.findViewById(R.id.image_activity);
			holder.textViewGoodsName = (TextView) convertView.findViewById(R.id.textView_goodsName);
			holder.textViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
			holder.textViewDeadline = (TextView) convertView.findViewById(R.id.textView_deadline);
			holder.textViewIsUsed = (TextView) convertView.findViewById(R.id.textView_is_used);
			holder.imageViewIsUsed=  (ImageView) convertView.findViewById(R.id.imageView_is_used);
			holder.textViewSupplier = (TextView) convertView.findViewById(R.id.textView_supplier);
			holder.textViewGid = (TextView) convertView.findViewById(R.id.textView_gid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyWelfaresEntity entity = entities.get(position);
		// The entity's relative picture path is appended to the server image base URL.
		ImageLoader2.getInstance().displayImage(holder.imageActivity, UrlData.SERVER_IMAGE_URL + entity.getMypic());
		holder.textViewGoodsName.setText(entity.getTitle());
		// The price gets a yuan sign prefix, so a value of 12.5 is shown as ￥12.5.
		holder.textViewPrice.setText("￥"+entity.getPrince());
		// Without an end date the deadline view is cleared.
		if(!"".equals(entity.getP_enddate())){
			// A non-empty end date is parsed as a long and formatted by TimeUtil as a date after
			// the "valid until" label.
			holder.textViewDeadline.setText("有效期至：" + TimeUtil.getDateFormat(Long.parseLong(entity
					.getP_enddate())));
		}else{
			holder.textViewDeadline.setText("");
		}
		StoreLog.e("-是否使用过-", entity.getIs_used());
		// Status codes map as follows: 0 and 3 hide the badge, 1 shows the used badge, and any
		// other value shows the overdue badge. Visibility is set in every branch because rows are
		// recycled.
		if (entity.getIs_used().equals("0")|entity.getIs_used().equals("3")) {
			//未使用
			holder.imageViewIsUsed.setVisibility(View.GONE);
		} else{
			if("1".equals(entity.getIs_used())){
				holder.imageViewIsUsed.setVisibility(View.VISIBLE);
				holder.imageViewIsUsed.setBackgroundResource(R.drawable.state_has_used);
			}else{
				holder.imageViewIsUsed.setVisibility(View.VISIBLE);
				holder.imageViewIsUsed.setBackgroundResource(R.drawable.state_has_overdue);
			}
		}

		// Delivery codes 1 to 6 map to these labels: in-store pickup, post paid on delivery, free
		// post, free home delivery, on-site service, and see the activity rules. Other codes leave
		// the text unset.
		if(entity.getGid().equals("1")){
			holder.textViewGid.setText("到店领取");
		}else if(entity.getGid().equals("2")){
			holder.textViewGid.setText("邮寄（到付）");
		}else if(entity.getGid().equals("3")){
			holder.textViewGid.setText("邮寄（免邮）");
		}else if(entity.getGid().equals("4")){
			holder.textViewGid.setText("免费送货上门");
		}else if(entity.getGid().equals("5")){
			holder.textViewGid.setText("上门服务");
		}else if(entity.getGid().equals("6")){
			holder.textViewGid.setText("详见活动规则");
		}
		holder.textViewSupplier.setText(entity.getSupplier());
		return convertView;
	}


	 /**
	  * Inner holder for the eight views that are looked up once per inflated row.
	  */
	 class ViewHolder{
		ImageView imageActivity;
		TextView textViewGoodsName;
		TextView textViewPrice;
		TextView textViewDeadline;
	    TextView textViewIsUsed;
		ImageView imageViewIsUsed;
		TextView textViewSupplier;
		TextView textViewGid;
	}

}
