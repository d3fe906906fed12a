/*
 * Confirms the place chosen on the map screen and hands the address text back according to the
 * activity's pageType. Most page types broadcast it under the "map" extra, "shop" returns it as
 * the activity result, and "housepublish" also sends coordinates. Every page type, matched or not,
 * ends with the map activity finishing.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratavex.utils.Logger2;

class MapConfirmClickListener implements View.OnClickListener {
	final MapActivity activity;

	MapConfirmClickListener(MapActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Logger2.debugLog("经纬度-----------"
				+ activity.initialLongitude + "   "
				+ activity.initialLatitude+"   "
				+ activity.centerLongitude+"   "+activity.centerLatitude);
		if(activity.pageType.equals("zhongdiangong")){
			Intent getaddress=new Intent("com.dratavex.service.zhongdiangong.getaddress");
			getaddress.putExtra("map", activity.addressView.getText().toString());
			activity.sendBroadcast(getaddress);
		}else if(activity.pageType.equals("fangke")){
			Intent getaddress=new Intent("com.dratavex.service.fangke.getaddress");
			getaddress.putExtra("map", activity.addressView.getText().toString());
			activity.sendBroadcast(getaddress);
		}else if(activity.pageType.equals("shop")){
			Intent data=new Intent();
			data.putExtra("map", activity.addressView.getText().toString());
			// The result is set with RESULT_CANCELED, so the caller receives that code together
			// with the "map" extra.
			activity.setResult(Activity.RESULT_CANCELED, data);
			
		}else if(activity.pageType.equals("housepublish")){
			Intent getaddress=new Intent("com.dratavex.house.publish");
			getaddress.putExtra("map", activity.addressView.getText().toString());
			// A centre of exactly (0, 0) counts as not set, and the starting coordinates are sent
			// instead; e.g. centre 0/0 with start 30.5/120.1 gives cLat "30.5" and cLon "120.1".
			boolean centerUnset = activity.centerLatitude == 0 && activity.centerLongitude == 0;
			getaddress.putExtra("cLat", "" + (centerUnset ? activity.initialLatitude : activity.centerLatitude));
			getaddress.putExtra("cLon", "" + (centerUnset ? activity.initialLongitude : activity.centerLongitude));
			activity.sendBroadcast(getaddress);
		}else if(activity.pageType.equals("ganxi")){
			Intent getaddress=new Intent("com.dratavex.service.ganxi.getaddress");
			getaddress.putExtra("map", activity.addressView.getText().toString());
			activity.sendBroadcast(getaddress);
		}
		activity.finish();
		
	}
}
