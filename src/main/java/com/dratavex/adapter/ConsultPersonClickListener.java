/*
 * Handles taps on the consult, call and rate areas of ConsultPersonAdapter rows. It dispatches on
 * the view id and recovers the row index from the position suffix getView put in each view's tag.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.OnlineConsultationActivity;
import com.dratavex.app.RateServiceActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;

class ConsultPersonClickListener implements View.OnClickListener{
	final ConsultPersonAdapter adapter;

	ConsultPersonClickListener(ConsultPersonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.relativeLayout_consultOnline){
			// Stripping the prefix leaves the index: "relativeLayoutConsultOnline2" gives 2. The
			// chosen person's id is stored as the gov id before the consultation screen starts.
			String tag = v.getTag().toString().replace("relativeLayoutConsultOnline", "");
			Intent intent = new Intent(adapter.context,OnlineConsultationActivity.class);
			intent.putExtra("name", adapter.persons.get(Integer.valueOf(tag)).getName());
			intent.putExtra("id", adapter.persons.get(Integer.valueOf(tag)).getId());
			adapter.userSession.setGovId(adapter.persons.get(Integer.valueOf(tag)).getId());
			adapter.context.startActivity(intent);
			
		}else if(v.getId() == R.id.relativeLayout_call){
			String tag = v.getTag().toString().replace("relativeLayoutCall", "");
	        String phone = adapter.persons.get(Integer.valueOf(tag)).getPhone();
	        String name = adapter.persons.get(Integer.valueOf(tag)).getName();
	        ToastUtils.showToast(adapter.context, phone);
	        
	        if (phone != null && !phone.equals("")) {
	            // ACTION_DIAL opens the dialer with the number filled in rather than placing the
	            // call; the URI carries the phone value as returned by CommonUtils.extractDigits.
	            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommonUtils.extractDigits(phone)));
	            adapter.context.startActivity(intent);
	            String callText = adapter.context.getResources().getString(R.string.call_property);
	            String str = String.format(callText, name);
	            ToastUtils.showToast(adapter.context, str,Toast.LENGTH_LONG);
	        } else {
	            ToastUtils.showToast(adapter.context, "无法联系物业");
	        }
			
		}else if(v.getId() == R.id.relativeLayout_rateService){
			String tag = v.getTag().toString().replace("relativeLayoutRateService", "");
			Intent intent = new Intent(adapter.context,RateServiceActivity.class);
			// The rate screen receives a fixed type string and the person's id as manage_id.
			intent.putExtra("type", "type_shenghuo_service");
			intent.putExtra("manage_id", adapter.persons.get(Integer.valueOf(tag)).getId());
			adapter.context.startActivity(intent);
			
		}
		
	}
	
}
