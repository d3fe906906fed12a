/*
 * Runs a one-second ticker on the main Handler that updates the waiting time, polls
 * URL_GET_GRUB_USER_INFO every POLL_SECONDS, and once offers to cancel after WAIT_LIMIT_MILLIS.
 * When a poll finds a steward, showMatched stops the ticker and shows MatchDialog. Its Timer runs
 * CountdownRunnable, whose ticks post back to the handler to refresh the dialog or open the order.
 * Cancelling, tips and leaving go through MessageDialog listeners that receive this activity and
 * call back into methods such as cancelOrder and submitTip. onDestroy stops both the handler and
 * the timer.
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
 * Waiting for a worker to take a submitted repair or service order ("orderid", "type"): the waiting time, the workers being asked, a tip to speed it up, cancelling; once taken, a short countdown opens MyServiceAppointment2Activity.
 */
public class HourlyServiceAppointment2Activity extends BaseActivity implements View.OnClickListener {

	/** Seconds between two looks for a steward who has taken the order. */
	private static final int POLL_SECONDS = 5;
	/** After this long the user is asked whether to keep waiting. */
	private static final long WAIT_LIMIT_MILLIS = 10 * 60 * 1000L;
	/**
	 * Tip amounts in yuan, in the same order as tipViews. Each string also becomes its view's tag,
	 * which onClick uses to recognise a tip tap.
	 */
	private static final String[] TIPS = { "5", "10", "20" };

	/**
	 * Created with the activity on the main thread, so everything posted to it runs on the UI
	 * thread. CountdownRunnable uses it to get from the Timer thread back to the UI.
	 */
	final Handler handler = new Handler();
	LoadingDialog loadingDialog;
	/**
	 * Non-null once a steward has been found. Both checkMatched and its reply test it, so a match
	 * is handled only once.
	 */
	MatchDialog waitingDialog;
	/** Seconds left before the matched order opens. */
	int countdownSeconds = 3;
	String orderId;
	String orderType;

	TextView timeView;
	/**
	 * Grows by 1000 on each tick from 0, so it counts ticks rather than wall-clock time.
	 */
	long elapsedMillis;
	ImageView[] headViews;
	/** How many head pictures the scroll shows, and the next one to show. */
	int shownHeads;
	int pendingCount;
	private TextView rightText;
	private TextView[] tipViews;
	/**
	 * Set the first time the wait limit is reached, so the keep-waiting dialog appears only once.
	 */
	private boolean askedToKeepWaiting;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			elapsedMillis += 1000;
			updateTimeView(timeView);
			// Example: with POLL_SECONDS 5, a poll goes out when elapsedMillis reaches 5000, 10000
			// and so on, that is, on every fifth tick. The modulo hits exactly because the count
			// moves only in whole seconds.
			if (elapsedMillis % (POLL_SECONDS * 1000L) == 0) {
				checkMatched();
			}
			// Reached on the 600th tick (600000 ms). From then on the flag stops the dialog from
			// reopening on every tick.
			if (elapsedMillis >= WAIT_LIMIT_MILLIS && !askedToKeepWaiting) {
				askedToKeepWaiting = true;
				MessageDialog dialog = new MessageDialog(HourlyServiceAppointment2Activity.this);
				dialog.setTitle("暂无管家接单");
				dialog.setMessage("是否继续等待？");
				dialog.setButtons("取消订单", "继续等待", new AppointmentTwoResetDialogListener(HourlyServiceAppointment2Activity.this));
				dialog.create().show();
			}
			// Rescheduling itself keeps the ticker going until removeCallbacks in showMatched or
			// the clear in onDestroy.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_service_appointment);
		orderId = getIntent().getStringExtra("orderid");
		orderType = getIntent().getStringExtra("type");
		loadingDialog = new LoadingDialog(this);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(R.string.title_my_appointment);
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.textView_titleBarRight);
		initRightText();
		timeView = (TextView) findViewById(R.id.textView_waitTime);
		headViews = new ImageView[] { (ImageView) findViewById(R.id.imageView_head0), (ImageView) findViewById(R.id.imageView_head1),
				(ImageView) findViewById(R.id.imageView_head2), (ImageView) findViewById(R.id.imageView_head3) };
		// All heads start hidden, and showHeadImage reveals them one at a time.
		for (ImageView head : headViews) {
			head.setVisibility(View.INVISIBLE);
		}
		// Starts at the number of head views, which is 4.
		shownHeads = headViews.length;
		tipViews = new TextView[] { (TextView) findViewById(R.id.textView_tip0), (TextView) findViewById(R.id.textView_tip1),
				(TextView) findViewById(R.id.textView_tip2) };
		for (int i = 0; i < tipViews.length; i++) {
			tipViews[i].setText(TIPS[i] + "元");
			tipViews[i].setTag(TIPS[i]);
			tipViews[i].setOnClickListener(this);
		}
		// Shows 00:00 before the first tick.
		updateTimeView(timeView);
		handler.postDelayed(ticker, 1000);
		// The scroll runnable starts at once, while the ticker's first run comes one second later.
		handler.post(new AppointmentTwoScrollRunnable(this));
	}

	/** Shows the waiting time as mm:ss. */
	void updateTimeView(TextView view) {
		long seconds = elapsedMillis / 1000;
		// Example: elapsedMillis 125000 gives 125 s, shown as 02:05. Past 99 minutes the minute
		// field simply grows wider.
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
		params.put("mid", "" + userInfo.getMid());
		// The reply goes to AppointmentTwoCancelResponseHandler together with this activity.
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIVEMANAGER_SETSTATUS, params,
				new AppointmentTwoCancelResponseHandler(this));
	}

	/** Raises the order's tip to text (yuan); view is the tip option that was chosen. */
	void submitTip(View view, String text) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("orderid", orderId);
		params.put("mid", "" + userInfo.getMid());
		// xiaofei carries the tip amount as text, for example "10" for the 10 yuan option.
		params.put("xiaofei", text);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_MODIFY_TIP, params,
				new AppointmentTwoFeeModifyResponseHandler(this, view));
	}

	void applyTipSelection(View view) {
		for (TextView tip : tipViews) {
			// Marks only the given view as selected and clears the other tip options.
			tip.setSelected(tip == view);
		}
	}

	/** Asks whether a steward has taken the order; if so, the order opens after a countdown. */
	private void checkMatched() {
		// No more polls once the match dialog exists.
		if (waitingDialog != null) {
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", orderId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_GRUB_USER_INFO, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				GrubUserInfoResponseEntity entity = GrubUserInfoResponseEntity.getIntance(content);
				// Checked again in the reply because an earlier poll's reply may already have
				// opened the dialog, or the activity may be closing. A non-null list means a
				// steward has taken the order, and its name titles the dialog.
				if (entity != null && "0".equals(entity.getStatus()) && entity.getList() != null && waitingDialog == null && !isFinishing()) {
					showMatched(entity.getList().getName());
				}
			}
		});
	}

	private void showMatched(String stewardName) {
		// The ticker stops first, so no further polls and no wait-limit dialog follow the match.
		handler.removeCallbacks(ticker);
		waitingDialog = new MatchDialog(this);
		waitingDialog.setTitle((stewardName == null ? "管家" : stewardName) + "已接单");
		// Shows the starting value, 3, until the first Timer tick one second later.
		waitingDialog.setMessage("" + countdownSeconds);
		// The dialog cannot be cancelled, so back cannot dismiss it during the countdown.
		waitingDialog.setCancelable(false);
		waitingDialog.show();
		// Ticks run on the Timer's own thread, first after 1 s and then every 1 s.
		waitingDialog.getTimer().schedule(new CountdownRunnable(), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageButton_titleBarLeft) {
			onBackPressed();
		} else if (v == rightText) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle("确定取消订单？");
			dialog.setMessage("管家正在赶来接单");
			dialog.setButtons("确定取消", "继续等待", new AppointmentTwoConfirmDialogListener(this));
			dialog.create().show();
		} else if (v.getTag() instanceof String) {
			String tip = (String) v.getTag();
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle("加小费");
			dialog.setMessage("加" + tip + "元小费，管家接单更快");
			dialog.setButtons("取消", "确定", new AppointmentTwoFeeDialogListener(this, v, tip));
			dialog.create().show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves at once; AppointmentTwoCancelDialogListener acts on the user's answer.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("离开此页面？");
		dialog.setMessage("订单会继续为您匹配管家");
		dialog.setButtons("离开", "继续等待", new AppointmentTwoCancelDialogListener(this));
		dialog.create().show();
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, including the ticker and the
		// scroll runnable, so none of them runs against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (waitingDialog != null) {
			// The Timer is cancelled before the dialog is dismissed, so no more countdown ticks
			// are posted.
			waitingDialog.getTimer().cancel();
			waitingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Counts the matched dialog down once a second; at 0 the order opens. */
	class CountdownRunnable extends TimerTask {
		final HourlyServiceAppointment2Activity activity = HourlyServiceAppointment2Activity.this;

		@Override
		public void run() {
			// Runs on the Timer thread. Example: from 3, the first two ticks give 2 and 1 and post
			// a refresh, and the third gives 0 and posts the jump. The order therefore opens about
			// 3 s after the match.
			activity.countdownSeconds--;
			if (activity.countdownSeconds <= 0) {
				// Posting to handler moves the UI work onto the main thread.
				handler.post(new AppointmentTwoJumpRunnable(this));
			} else {
				handler.post(new AppointmentTwoRefreshRunnable(this));
			}
		}
	}

	/** The dialog shown once a steward has taken the order; its timer drives the countdown. */
	static class MatchDialog extends AlertDialog {
		/**
		 * Each dialog gets its own Timer when it is created, and cancelling the Timer ends its
		 * thread.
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
