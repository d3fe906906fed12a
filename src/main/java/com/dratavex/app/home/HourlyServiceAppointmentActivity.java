/*
 * Keeps the user company while a submitted order waits for a steward, and opens it once one is
 * found. A one-second ticker on the main-thread handler counts the waiting time, asks the server
 * every five seconds whether the order was taken, and once, after ten minutes, asks whether to
 * keep waiting. The first positive answer stops the ticker and shows MatchDialog, whose own Timer
 * thread counts down and posts each step back to the handler. Cancelling, tips and leaving all go
 * through confirmation dialogs whose listener classes call back into cancelOrder, sendTip and
 * applyTipSelection.
 */
package com.dratavex.app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.GrubUserInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waiting for a steward to take a submitted service order ("orderid", "type"): the waiting time, the stewards being asked, a tip to speed it up, cancelling; once taken, a short countdown opens MyServiceAppointmentActivity.
 */
public class HourlyServiceAppointmentActivity extends BaseActivity implements View.OnClickListener {

	/** Seconds between two looks for a steward who has taken the order. */
	private static final int POLL_SECONDS = 5;
	/** After this long the user is asked whether to keep waiting. */
	private static final long WAIT_LIMIT_MILLIS = 10 * 60 * 1000L;
	/**
	 * Each entry is a tip in yuan; its position matches tipViews, so the array needs at least as
	 * many entries as there are tip views or onCreate fails with an index error.
	 */
	private static final String[] TIPS = { "5", "10", "20" };

	/**
	 * All runnables are posted here, so onDestroy can drop every pending one in a single call.
	 */
	final Handler handler = new Handler();
	LoadingDialog loadingDialog;
	MatchDialog matchDialog;
	/** Seconds left before the matched order opens. */
	int countdown = 3;
	String orderId;
	String serviceType;

	TextView timeView;
	long elapsedMillis;
	ImageView[] headViews;
	/** How many head pictures the scroll shows, and the next one to show. */
	int shownHeads;
	int pendingCount;
	private TextView rightText;
	private TextView[] tipViews;
	private boolean askedToKeepWaiting;

	/**
	 * Runs once a second and always reposts itself, including while the keep-waiting dialog is
	 * open; only showMatched and onDestroy stop it.
	 */
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			elapsedMillis += 1000;
			updateTimeView(timeView);
			// The fifth tick (5000 ms), the tenth (10000 ms) and so on each start one poll.
			if (elapsedMillis % (POLL_SECONDS * 1000L) == 0) {
				checkMatched();
			}
			// The flag makes the question appear once, at the 600th tick, even though later ticks
			// still pass the limit.
			if (elapsedMillis >= WAIT_LIMIT_MILLIS && !askedToKeepWaiting) {
				askedToKeepWaiting = true;
				MessageDialog dialog = new MessageDialog(HourlyServiceAppointmentActivity.this);
				dialog.setTitle("暂无管家接单");
				dialog.setMessage("是否继续等待？");
				dialog.setButtons("取消订单", "继续等待", new AppointmentResetDialogListener(HourlyServiceAppointmentActivity.this));
				dialog.create().show();
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_service_appointment);
		orderId = getIntent().getStringExtra("orderid");
		serviceType = getIntent().getStringExtra("type");
		loadingDialog = new LoadingDialog(this);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(R.string.title_my_appointment);
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.textView_titleBarRight);
		initRightText();
		timeView = (TextView) findViewById(R.id.textView_waitTime);
		headViews = new ImageView[] { (ImageView) findViewById(R.id.imageView_head0), (ImageView) findViewById(R.id.imageView_head1),
				(ImageView) findViewById(R.id.imageView_head2), (ImageView) findViewById(R.id.imageView_head3) };
		for (ImageView head : headViews) {
			head.setVisibility(View.INVISIBLE);
		}
		shownHeads = headViews.length;
		tipViews = new TextView[] { (TextView) findViewById(R.id.textView_tip0), (TextView) findViewById(R.id.textView_tip1),
				(TextView) findViewById(R.id.textView_tip2) };
		for (int i = 0; i < tipViews.length; i++) {
			tipViews[i].setText(TIPS[i] + "元");
			tipViews[i].setTag(TIPS[i]);
			tipViews[i].setOnClickListener(this);
		}
		// Shows 00:00 at once; the first tick comes a second later.
		updateTimeView(timeView);
		handler.postDelayed(ticker, 1000);
		handler.post(new AppointmentScrollRunnable(this));
	}

	/** Shows the waiting time as mm:ss. */
	void updateTimeView(TextView view) {
		// 125000 ms gives 125 s, shown as "02:05".
		long seconds = elapsedMillis / 1000;
		view.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	void showHeadImage(ImageView view) {
		view.setVisibility(View.VISIBLE);
	}

	/** The title bar's right button cancels the order after a confirmation. */
	void initRightText() {
		rightText.setText("取消订单");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	void cancelOrder() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("orderid", orderId);
		// userInfo comes from BaseActivity; the result is handled by
		// AppointmentCancelResponseHandler.
		params.put("mid", "" + userInfo.getMid());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIVEMANAGER_SETSTATUS, params,
				new AppointmentCancelResponseHandler(this));
	}

	/** Raises the order's tip to text (yuan); view is the tip option that was chosen. */
	void sendTip(View view, String text) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("orderid", orderId);
		params.put("mid", "" + userInfo.getMid());
		// The tip amount is sent as the same text that is stored on the view's tag.
		params.put("xiaofei", text);
		// The chosen view goes with the response handler so the result can be tied to that option.
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_MODIFY_TIP, params,
				new AppointmentFeeModifyResponseHandler(this, view));
	}

	void applyTipSelection(View view) {
		for (TextView tip : tipViews) {
			// Exactly one option ends up selected; passing a view that is not a tip clears them
			// all.
			tip.setSelected(tip == view);
		}
	}

	/** Asks whether a steward has taken the order; if so, the order opens after a countdown. */
	private void checkMatched() {
		// Once a match is shown no more requests go out, even if the ticker fires before being
		// removed.
		if (matchDialog != null) {
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", orderId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_GRUB_USER_INFO, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				GrubUserInfoResponseEntity entity = GrubUserInfoResponseEntity.getIntance(content);
				// Checked again on the response: two polls can be in flight, and the screen may be
				// closing by the time one returns.
				if (entity != null && "0".equals(entity.getStatus()) && entity.getList() != null && matchDialog == null && !isFinishing()) {
					showMatched(entity.getList().getName());
				}
			}
		});
	}

	private void showMatched(String stewardName) {
		// Stopping the ticker also stops the waiting time and any further polling.
		handler.removeCallbacks(ticker);
		matchDialog = new MatchDialog(this);
		matchDialog.setTitle((stewardName == null ? "管家" : stewardName) + "已接单");
		matchDialog.setMessage("" + countdown);
		// The user cannot dismiss it; the countdown alone decides when the order opens.
		matchDialog.setCancelable(false);
		matchDialog.show();
		// First step after one second, then every second: countdown 3 shows 2, 1, and at 0 the
		// jump is posted.
		matchDialog.getTimer().schedule(new CountdownTask(), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by id for the back button, by identity for the cancel text, and by
		// a String tag for the tip options.
		if (v.getId() == R.id.imageButton_titleBarLeft) {
			onBackPressed();
		} else if (v == rightText) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle("确定取消订单？");
			dialog.setMessage("管家正在赶来接单");
			dialog.setButtons("确定取消", "继续等待", new AppointmentConfirmDialogListener(this));
			dialog.create().show();
		} else if (v.getTag() instanceof String) {
			String tip = (String) v.getTag();
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle("加小费");
			dialog.setMessage("加" + tip + "元小费，管家接单更快");
			dialog.setButtons("取消", "确定", new AppointmentFeeDialogListener(this, v, tip));
			dialog.create().show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back only asks first; the listener decides whether the screen actually closes.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("离开此页面？");
		dialog.setMessage("订单会继续为您匹配管家");
		dialog.setButtons("离开", "继续等待", new AppointmentCancelDialogListener(this));
		dialog.create().show();
	}

	@Override
	protected void onDestroy() {
		// Removes the ticker, the head scroll and any posted countdown steps so none touch a
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
		if (matchDialog != null) {
			// Stops the Timer thread; otherwise CountdownTask would keep posting after the screen
			// is gone.
			matchDialog.getTimer().cancel();
			matchDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Counts the matched dialog down once a second; at 0 the order opens. */
	class CountdownTask extends TimerTask {
		final HourlyServiceAppointmentActivity activity = HourlyServiceAppointmentActivity.this;

		@Override
		public void run() {
			// Runs on the Timer thread, so the change is only shown through runnables posted to
			// the main-thread handler.
			activity.countdown--;
			if (activity.countdown <= 0) {
				handler.post(new AppointmentJumpRunnable(this));
			} else {
				handler.post(new AppointmentRefreshRunnable(this));
			}
		}
	}

	/** The dialog shown once a steward has taken the order; its timer drives the countdown. */
	static class MatchDialog extends AlertDialog {
		/**
		 * Each dialog owns one Timer, created with it and cancelled only in onDestroy.
		 */
		private final Timer timer = new Timer();

		MatchDialog(Context context) {
			super(context);
		}

		Timer getTimer() {
			return timer;
		}
	}
}
