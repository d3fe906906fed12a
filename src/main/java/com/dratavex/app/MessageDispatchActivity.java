/*
 * Routes a tapped push message to the screen it refers to, then closes itself. After a login
 * check, it first opens FrameActivity when not in debug mode, then reads the tag, type and id
 * extras and picks a target. Tags 101 to 103 open ServiceOrderDetailActivity, 106 and 108 open
 * RepairsRecordDetailActivity, and 0 opens HourlyServiceAppointment2Activity. Other messages are
 * tried against tag 105, type 203, tag 113, tag 307, and then types 8 and 7, in that order. Every
 * path past the login check ends with finish().
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavex.R;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.ExpressCollectionActivity;
import com.dratavex.app.home.HourlyServiceAppointment2Activity;
import com.dratavex.app.home.RecordDatailsActivity;
import com.dratavex.app.home.RepairsRecordDetailActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.app.store.NearStoreOrderDetailsActivity;
import com.dratavex.utils.LoginUtil;

/**
 * 推送消息跳转
 */
public class MessageDispatchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在此之前需要登录
		if (LoginUtil.ensureLoggedIn(MessageDispatchActivity.this)) {
			return;
		}

		// One Intent is reused: it first targets FrameActivity, and is then retargeted with
		// setClass and new extras for the message screen.
		Intent intent = new Intent();
		String fId = getIntent().getStringExtra("f_id");
		if (!EstateApplication.debugMode) {
			intent.setClass(this, FrameActivity.class);
			startActivity(intent);
		}

		// 判断是否有该参数
		String worker_id=getIntent().hasExtra("worker_id")?getIntent().getStringExtra("worker_id"):"";
		String notificate_num=getIntent().hasExtra("notificate_num")?getIntent().getStringExtra("notificate_num"):"";
		String head_url=getIntent().hasExtra("head_url")?getIntent().getStringExtra("head_url"):"";
		String orderid=getIntent().hasExtra("orderid")?getIntent().getStringExtra("orderid"):"";
		String tag=getIntent().hasExtra("tag")?getIntent().getStringExtra("tag"):"";
		// type is read as a plain object and turned into text, so a number extra such as 203
		// becomes "203"; when the extra is absent, type is null.
		String type=getIntent().hasExtra("type")?String.valueOf(getIntent().getExtras().get("type")):null;
		String str2=getIntent().getStringExtra("str2");

		if(tag.equals("101")||tag.equals("102")||tag.equals("103")){
			switch (tag) {
			case "101":
				intent.setClass(this, ServiceOrderDetailActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("type", type);
				intent.putExtra("orderid",orderid);
				intent.putExtra("str2",str2);
				startActivity(intent);
				break;
			case "102":
			case "103":
				intent.setClass(this, ServiceOrderDetailActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("type", type);
				intent.putExtra("orderid",orderid);
				intent.putExtra("str2",str2);
				startActivity(intent);
				break;
			default:
				break;
			}
			
			finish();
		}else if(tag.equals("106")||tag.equals("108")||tag.equals("0")){
			
			switch (tag) {
			case "106":
				// Tags 106 and 108 pass orderid under the key id, not orderid.
				intent.setClass(MessageDispatchActivity.this, RepairsRecordDetailActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("id",orderid);
				startActivity(intent);
				break;
			case "108":
				intent.setClass(MessageDispatchActivity.this, RepairsRecordDetailActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("id",orderid);
				startActivity(intent);
				break;
			case "0":
				intent.setClass(MessageDispatchActivity.this, HourlyServiceAppointment2Activity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("orderid",orderid);
				intent.putExtra("type","");
				startActivity(intent);
				break;
			default:
				break;
			}
			finish();
			
		}else{
			
			// Tag is checked before type: a message with tag 105 and type 203 opens FrameActivity
			// on tab_home, not RecordDatailsActivity.
			if ("105".equals(tag)) {
					intent.setClass(MessageDispatchActivity.this, FrameActivity.class);
					intent.putExtra("tag", "tab_home");
					startActivity(intent);
					
					
					
			} else if ("203".equals(type)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(MessageDispatchActivity.this, RecordDatailsActivity.class);
				// Here fId, not orderid, names the record, and 112 is passed as
				// slide_to_the_bottom.
				intent.putExtra("id", fId);
				intent.putExtra("slide_to_the_bottom", 112);
				startActivity(intent);

			} else if (tag.equals("113")) {
				
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(MessageDispatchActivity.this, ExpressCollectionActivity.class);
				startActivity(intent);
				
			}else if (tag.equals("307")) {
				
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(MessageDispatchActivity.this, NearStoreOrderDetailsActivity.class);
				intent.putExtra("cid", orderid);
				startActivity(intent);
				
			} else {
				
				// String.valueOf turns a null type into "null", which matches no case, so the
				// switch does not throw and no further screen opens.
				switch (String.valueOf(type)) {
				case "8": // 留言
					intent.setClass(this, ConversationListActivity.class);
					intent.putExtra("type","1");
					intent.putExtra("title","私信");
					startActivity(intent);
					break;
				case "7": // 来自物业
					intent.setClass(this, ContactPropertyActivity.class);
					// A missing f_id is passed on as an empty string.
					intent.putExtra("f_id", fId == null ? "" : fId);
					intent.putExtra("isForward", true);
					intent.putExtra("title", getString(R.string.contact_property));
					startActivity(intent);
					break;
				default:
					break;
				}
			}
			finish();
		}
	}
}
