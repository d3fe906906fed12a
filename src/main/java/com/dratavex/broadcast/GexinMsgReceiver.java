/*
 * Handles broadcasts from the push SDK, keyed by the int extra "action": 10001 carries a message
 * payload, 10002 a client id, and 10004 a cell value that is only logged. A payload is parsed by
 * doNoti and filtered by estate id and by the user's per-category switches in MyPreference. It is
 * then either rebroadcast to an open chat screen with the same f_id or passed to showNotification,
 * which picks the activity to open and may call playRingtone. A client id is saved and, when a
 * member id is stored, posted to the server by relateClientIdMid. onReceive sets the context and
 * pref fields the other methods read, and doNoti fills pushExtras before showNotification reads
 * it.
 */
package com.dratavex.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.MessageDispatchActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.CutJsonHead;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinMsgReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of every onReceive and read by relateClientIdMid, doNoti and playRingtone,
	 * so none of them can run on an instance before onReceive has.
	 */
	private MyPreference pref;
	private CommonLog commonLog = LogFactory.createLog();
	private Notification n;
	private NotificationManager mNotifMan;
	private static final int NOTIF_CONNECTED = 0;
	/**
	 * Stored by onReceive because relateClientIdMid, playRingtone and showNotification take no
	 * context parameter.
	 */
	private Context context;
	/**
	 * Rebuilt for each payload in doNoti from every top-level JSON field as a string;
	 * showNotification adds it to the intent that the notification launches.
	 */
	private Bundle pushExtras;
	/**
	 * Sent as the int "type" extra of the activity a notification opens. showNotification has a
	 * branch for every value except NOTIFICATION_TYPE_KNOWLEDGE (8), so a call with 8 returns
	 * without notifying.
	 */
	public static class NotificationType{
		public static final int NOTIFICATION_TYPE_NEIGHBOR = 0;
		public static final int NOTIFICATION_TYPE_INFORM = 1;
		public static final int NOTIFICATION_TYPE_BILL = 2;
		public static final int NOTIFICATION_TYPE_SYSMSG = 3;
		public static final int NOTIFICATION_TYPE_COMPLAIN = 4;
		public static final int NOTIFICATION_TYPE_CITIZEN = 5;
		public static final int NOTIFICATION_TYPE_MANAGE = 6;
		public static final int NOTIFICATION_TYPE_PAIMAI = 7;
		public static final int NOTIFICATION_TYPE_KNOWLEDGE = 8;
		public static final int NOTIFICATION_TYPE_NEWS = 9;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		 pref = MyPreference.getInstance(context);
		 this.context = context;
		Bundle bundle = intent.getExtras();
		commonLog.i("GexinMsgReceiver收到消息了："+intent.getAction());
		commonLog.i("onReceive() action=" + bundle.getInt("action"));

		// A missing "action" extra reads as 0 and falls to the default branch, doing nothing.
		switch (bundle.getInt("action")) {
		/**
		 * 消息通知
		 */
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset, then handed whole to doNoti, which
				// removes the head part itself.
				String data = new String(payload);
				commonLog.i("payload data=" + data);
				Log.d("GexinSdkDemo", "Got Payload:" + data);
				doNoti(context,data);//显示通知
			}
			break;
		/**
		 * 获取clientid
		 */
		case 10002:
			// Handler for a message whose what is 0 for a byte-array reply, which is decoded and
			// passed to CutJsonHead, or -1 to -3 for failures, which are only printed. Returning
			// false leaves the message open to the handler's default handling.
			Handler mHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						byte[] objs = (byte[])msg.obj;
						String detailJsonData ;
						detailJsonData = new String(objs);
						System.out.println("detailJsonData--->"+detailJsonData);
						CutJsonHead.cutJsonHead(detailJsonData);
						break;
					case -1:
						System.out.println("clientid  上传失败"+msg.what);
						break;
					case -2:
						System.out.println("clientid  上传失败"+msg.what);
						break;
					case -3:
						System.out.println("clientid  上传失败"+msg.what);
						break;
					
					}
					return false;
				}
			});
			// The id is saved and synced only when a network is available; otherwise this
			// broadcast leaves the stored client id unchanged.
			if(NetworkUtil.isNetworkAvailable(context)){
				String clientid = bundle.getString("clientid");
				if (clientid != null) {
					pref.setClientId(clientid);
					commonLog.i("保存clientId:"+clientid);
					relateClientIdMid(clientid);
				}
			}
			break;
		case 10004:
			String cell = bundle.getString("cell");
			commonLog.i("个推blindCellStatus:"+cell);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 关联MIDCLIENTID
	 */
	public void relateClientIdMid(final String clientid) {
		// A member id of 0 means no member is stored, so nothing is sent. The client id was still
		// saved by onReceive, but this method is only reached from that one broadcast.
		if(pref.getMid()!=0){
			RequestParams params = HttpRequestHelper.getUserParams(this.context);
			params.put("mid", pref.getMid()+"");
			params.put("userid",pref.getUserId());
			params.put("clientid", clientid);
			// The request runs asynchronously, so onReceive returns before any reply arrives; a
			// failure or a non-"0" status only goes unlogged and nothing is retried.
			HttpRequestHelper.postRequestWithParams(this.context,UrlData.SYN_CLIENTID,params,new AsyncHttpResponseHandler(){

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				@Override
				public void onSuccess(String data) {
					super.onSuccess(data);
					commonLog.i("关联clientId："+data);
					try {
						JSONObject json = new JSONObject(data);
						String status = json.getString("status");
						// Only status "0" counts as success; a reply without "status" or with
						// malformed JSON raises JSONException and is printed.
						if(status.equals("0")){
							commonLog.i("clientId和Mid关联成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
				
	}
	/**
	 * Decides what a payload becomes: a chat broadcast, a notification, or nothing. The JSON must
	 * carry type, title, content, f_id and unread; eid is optional. Any field it cannot read stays
	 * "", which later makes the type and title tests fail rather than throw.
	 */
	private void doNoti(Context context,String json){
		String eid ="";
		String fid= "";
		String type= "";
		String title= "";
		String content= "";
		String unread= "";
		//将json中head去掉，只保留body部分
		json=CutJsonHead.cutJsonHead(json);
		pushExtras = new Bundle();
		commonLog.i("个推收到的消息"+json);
		  try {
			JSONObject obj = new JSONObject(json);			
			// The message's own fields (tag, orderid, f_id…) go on to the screen its notification opens.
			for (java.util.Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				pushExtras.putString(key, obj.optString(key));
			}
			// Removed because showNotification sets its own int "type" extra and then calls
			// putExtras(pushExtras); a string "type" would overwrite that int.
			pushExtras.remove("type");
			// The getString calls share one try, so the first missing key stops the rest. For
			// example, with no "f_id", both fid and unread stay "".
			type=obj.getString("type");//接收消息的类型
			title=obj.getString("title");
			content=obj.getString("content");
			fid = obj.getString("f_id");
			unread = obj.getString("unread");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  // Parsed on its own so that a missing "eid" leaves eid as "" without losing the fields
		  // read above.
		  try {
			JSONObject obj =new JSONObject(json);
			eid = obj.getString("eid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// The parsed bundle gates all handling: when parsePushjson returns null, the message is
		// dropped. Only the manage branch reads from it, and only for logging.
		Bundle b = JsonUtils.parsePushjson(json);
		if(b != null){
			// An empty eid is accepted for any estate; otherwise it must equal the stored estate
			// id as text, e.g. stored 12 matches "12".
			if(eid.equals("") || eid.equals(pref.getEid()+"")){
				// Each category needs its preference switch on. When the switch is off, the
				// message falls through to the last branch, which excludes every known type, so
				// nothing is shown.
				if(type.equalsIgnoreCase("manage") && pref.isSwitchManage()){ //物业推动消息
					// When the matching chat screen is open for the same f_id, the message goes
					// there as a broadcast instead of a notification. "shenghuo" pushes reuse the
					// same "com.dratavex.obtain_chat" action.
					if(pref.isChatOpen() && fid.equalsIgnoreCase(pref.getCurrentFid())){
						Intent intent = new Intent();
						intent.setAction("com.dratavex.obtain_chat");
						intent.putExtra("f_id", fid);
						intent.putExtra("unread", unread);
						commonLog.i("push f_id:"+b.getString("f_id")+"unread:"+ b.getString("unread"));
						commonLog.i("manage广播已经发出来了");
						context.sendBroadcast(intent);
					}else{
						showNotification(title,content,NotificationType.NOTIFICATION_TYPE_MANAGE);
					}
				
				}else if(type.equalsIgnoreCase("neighbor") && pref.isSwitchSocial()){//邻里推动消息
					commonLog.i("it is neighbor message");
					// A neighbor notification ignores the payload's title and content and always
					// shows the same fixed text.
					if(fid.equals(pref.getCurrentFid()) && pref.isNeighborChatOpen() ){
							Intent intent = new Intent();
							intent.setAction("com.dratavex.obtain_chat_neighbor");
							intent.putExtra("f_id", fid);
							intent.putExtra("unread", unread);
							commonLog.i("push f_id:"+fid+"  unread:"+ unread);
							commonLog.i("neighbor广播已经发出来了");
							context.sendBroadcast(intent);
					}else{
						showNotification("小区管家", "您有新消息", NotificationType.NOTIFICATION_TYPE_NEIGHBOR);
					}
					
				}else if(type.equals("shenghuo") && pref.isSwitchShenghuo()){//居民服务的push
					// Sends the same action as the manage branch, so whichever chat screen listens
					// for it gets the message, based on the citizen-chat flag rather than the
					// manage one.
					if(fid.equals(pref.getCurrentFid()) && pref.isCitizenChatOpen()){
						Intent intent = new Intent();
						intent.setAction("com.dratavex.obtain_chat");
						intent.putExtra("f_id", fid);
						intent.putExtra("unread", unread);
						commonLog.i("push f_id:"+fid+"unread:"+ unread);
						commonLog.i("manage广播已经发出来了");
						context.sendBroadcast(intent);
					}else{
						showNotification(title, content, NotificationType.NOTIFICATION_TYPE_CITIZEN);
					}
				}else if(type.equals("inform") && pref.isSwitchInform()){
					commonLog.i("通知公告");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_INFORM);
				}else if(type.equals("bill") && pref.isSwitchBill()){
					commonLog.i("账单缴费");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_BILL);
				}else if(type.equals("sysmsg") && pref.isSwitchPrivateLetter()){
					commonLog.i("管理处私信");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_SYSMSG);
				}else if(type.equals("complain") && pref.isSwitchComplain()){
					commonLog.i("管理处报修回复");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_COMPLAIN);
				}else if(type.equals("paimai") && pref.isSwitchAuction()){
					commonLog.i("积分拍卖竞拍");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_PAIMAI);
				}else if(type.equals("news") && pref.isSwitchCommunityNews()){
					commonLog.i("社区头条");
					showNotification(title, content, NotificationType.NOTIFICATION_TYPE_NEWS);
				}else if(!title.equals("") && !content.equals("") && !type.equals("manage") && !type.equals("neighbor") && !type.equals("shenghuo") && !type.equals("inform") && !type.equals("bill") && !type.equals("sysmsg") && !type.equals("complain") && !type.equals("paimai") && !type.equals("news")){
					showNotification(title, content, -1);
				}
				
			}else{
				commonLog.i("不属于此小区的消息");
			}	
		}
	}
	// 播放提示音
	private void playRingtone(){
		// Sound needs the sound setting and normal ringer mode. Vibration, a fixed 1000 ms, needs
		// the vibrate setting and either normal or vibrate mode, so silent mode gets neither.
		EstateApplication app = EstateApplication.getInstance();
		AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// 声音
		if(pref.isPushSoundSetting() && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Plays the default notification sound through the receiver's context.
			Ringtone r = RingtoneManager.getRingtone(context, notification);
			r.play();
		}
		// 震动
		if (pref.isPushVibrateSetting() && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);
		} else if (pref.isPushVibrateSetting() && audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);
		}
	}
	
	/**
	 * 显示通知
	 * 	neighbor :邻里推动消息
	 * */
	private void showNotification(String title,String content,int type){
		
    	// Builds the notification and the activity it opens. Each known type goes to
    	// MessageDispatchActivity in debug mode and to FrameActivity otherwise, both with the same
    	// int "type" extra.
    	NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    
    	Notification n = new Notification(R.drawable.ic_launcher,title,System.currentTimeMillis());
    	
    	// Auto-cancel removes the notification once the user taps it.
    	n.flags = Notification.FLAG_AUTO_CANCEL;
    	Intent intent = null;
    	if(type==NotificationType.NOTIFICATION_TYPE_NEIGHBOR){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_NEIGHBOR);
    		}   		
        	// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP brings
        	// back an existing instance instead of stacking another.
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_INFORM){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_INFORM);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_BILL){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_BILL);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_SYSMSG){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_SYSMSG);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_COMPLAIN){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_COMPLAIN);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_CITIZEN){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_CITIZEN);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_MANAGE){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_MANAGE);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_PAIMAI){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_PAIMAI);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type==NotificationType.NOTIFICATION_TYPE_NEWS){
    		if(EstateApplication.debugMode){
    			intent = new Intent(context, MessageDispatchActivity.class);
  				intent.putExtra("type", type);
    		}else{
    			intent = new Intent(context,FrameActivity.class);
    			intent.putExtra("type", NotificationType.NOTIFICATION_TYPE_NEWS);
    		}
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else if(type == -1){
    		intent = new Intent(context,FrameActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}else {
    		// Any other type value, such as NOTIFICATION_TYPE_KNOWLEDGE, ends here with no
    		// notification.
    		return;
    	}
    	
    	// Added after the "type" extra; this does not overwrite it because doNoti removed "type"
    	// from pushExtras.
    	intent.putExtras(pushExtras);
    	// Every notification uses the same request code, and FLAG_UPDATE_CURRENT replaces the
    	// extras of the existing PendingIntent. An older notification still on screen therefore
    	// opens with the newest message's extras.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); 	
    	n.setLatestEventInfo(context, title, content, contentIntent);
    	// The fixed id makes each new push replace the previous notification, so at most one shows
    	// at a time.
    	nm.notify(R.string.app_name, n);
    	if (type!=-1){
    		playRingtone();
    	}
	}
}
