/*
 * Plays a camera's live stream. onCreate reads the CameraInfo extra, binds views and calls
 * startRealPlay, which fetches the stream URL through EzvizAPI on a worker thread. The URL goes to
 * PlayHandler on the main thread, tagged with a request id so only the newest answer counts.
 * playStatus gates playing, prompts and talkback. A Timer running between onResume and onPause
 * drives onTick, which hides control bars and prompts once their counters reach set limits. PTZ,
 * quality and talkback popups are held in fields, and each EzvizAPI PTZ command runs on its own
 * thread, with failures returning as MSG_PTZ_FAIL.
 */
package com.dratavex.device.cam2.realplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dratavex.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.Timer;

/**
 * 萤石实时预览: plays a camera's live stream, with PTZ control, quality choice and talkback.
 */
public class RealPlayActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_CAMERA_INFO = "cameraInfo";

	/**
	 * playStatus values: START while a URL request is pending, PLAY once the VideoView has been
	 * started, and STOP after a failure or a stop.
	 */
	static final int STATUS_INIT = 0;
	static final int STATUS_START = 1;
	static final int STATUS_STOP = 2;
	static final int STATUS_PLAY = 3;

	/**
	 * Message codes handled by PlayHandler. For the play results, arg1 carries the request id and
	 * obj carries the URL or the error text.
	 */
	static final int MSG_TICK = 200;
	static final int MSG_PLAY_SUCCESS = 201;
	static final int MSG_PLAY_FAIL = 202;
	static final int MSG_PTZ_FAIL = 203;

	/** PTZ commands: 0 up, 1 down, 2 left, 3 right (as the touch listener sends them), then zoom and flip. */
	static final int PTZ_ZOOM_IN = 8;
	static final int PTZ_ZOOM_OUT = 9;
	static final int PTZ_FLIP = 10;

	CameraInfo cameraInfo;
	final PlaybackConfig config = new PlaybackConfig();
	int playStatus = STATUS_INIT;
	/**
	 * Incremented by each startRealPlay call. A play result whose id differs from it comes from an
	 * older request and is ignored.
	 */
	int playRequestId;
	String playSource;
	Handler handler;
	final PtzManager ptzManager = new PtzManager();
	TalkPlayer talkPlayer;

	VideoView playView;
	View controlBar;
	View fullscreenControlBar;
	View promptLayout;
	TextView promptText;
	TextView osdTimeView;
	TextView loadingPercentView;
	EditText inputView;
	View operationLayout;
	View floatLayout;
	View indicatorView;
	View indicatorAnchorView;
	View loadingAnimView;
	View loadingAnchorView;
	RingView talkbackRingView;
	ImageButton talkbackControlButton;
	LinearLayout ptzControlLayout;
	PopupWindow ptzPopupWindow;
	PopupWindow qualityPopupWindow;
	private PopupWindow talkPopupWindow;
	private View playArea;

	int controlShowSeconds;
	int promptShowSeconds;
	String osdTime;
	int osdTimeChangeCount;
	Rect displayFrameRect;
	final int[] anchorLocation = new int[2];
	final int[] floatLocation = new int[2];
	private boolean dragging;
	private Timer osdTimer;
	/**
	 * The same listener instances are shared across the popups. popupClickListener goes on the
	 * close, flip, quality and talkback close buttons; ptzTouchListener goes on the four direction
	 * buttons and the talkback button.
	 */
	private final View.OnClickListener popupClickListener = new PlaybackClickListener(this);
	private final View.OnTouchListener ptzTouchListener = new PtzTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_realplay);
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra(EXTRA_CAMERA_INFO);
		// Without a camera, nothing is bound and handler stays null, which onDestroy checks before
		// tearing down views.
		if (cameraInfo == null) {
			finish();
			return;
		}
		config.deviceSerial = cameraInfo.getDeviceSerial();
		config.cameraName = cameraInfo.getCameraName();
		handler = new PlayHandler(this);
		((TextView) findViewById(R.id.realplay_title)).setText(config.cameraName);
		playView = (VideoView) findViewById(R.id.realplay_video);
		playArea = findViewById(R.id.realplay_play_area);
		playArea.setOnTouchListener(new PlayerGestureListener(this));
		controlBar = findViewById(R.id.realplay_control_bar);
		fullscreenControlBar = findViewById(R.id.realplay_full_control_bar);
		promptLayout = findViewById(R.id.realplay_prompt_layout);
		promptText = (TextView) findViewById(R.id.realplay_prompt_tv);
		osdTimeView = (TextView) findViewById(R.id.realplay_osd_tv);
		loadingPercentView = (TextView) findViewById(R.id.realplay_loading_percent);
		inputView = (EditText) findViewById(R.id.realplay_verify_code_et);
		operationLayout = findViewById(R.id.realplay_operation_layout);
		floatLayout = findViewById(R.id.realplay_float_layout);
		indicatorView = findViewById(R.id.realplay_indicator);
		indicatorAnchorView = findViewById(R.id.realplay_indicator_anchor);
		loadingAnimView = findViewById(R.id.realplay_loading_anim);
		loadingAnchorView = findViewById(R.id.realplay_loading_anchor);
		findViewById(R.id.realplay_close_btn).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.realplay_ptz_btn).setOnClickListener(this);
		findViewById(R.id.realplay_quality_btn).setOnClickListener(this);
		findViewById(R.id.realplay_talk_btn).setOnClickListener(this);
		findViewById(R.id.realplay_retry_btn).setOnClickListener(this);
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WindowLayoutListener(this));
		startRealPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made on each resume because a cancelled Timer cannot take tasks again.
		// The task runs at once and then every 1000 ms.
		osdTimer = new Timer();
		osdTimer.schedule(new OsdUpdateTask(this), 0, 1000);
	}

	@Override
	protected void onPause() {
		if (osdTimer != null) {
			osdTimer.cancel();
			osdTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Popups close and playback stops before handler drops its queued messages and posted
		// tasks, so nothing already queued reaches the torn-down activity.
		if (handler != null) {
			closePtzPopup();
			closeQualityPopup();
			closeTalkPopup(false, false);
			stopRealPlay();
			releasePlayer();
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.realplay_ptz_btn:
			openPtzPopup();
			break;
		case R.id.realplay_quality_btn:
			openQualityPopup(v);
			break;
		case R.id.realplay_talk_btn:
			openTalkPopup();
			break;
		case R.id.realplay_retry_btn:
			handler.post(new RetryPlayTask(this));
			break;
		default:
			break;
		}
	}

	/** Asks EZVIZ for the stream of the chosen quality and plays it. */
	void startRealPlay() {
		playStatus = STATUS_START;
		showPrompt(null);
		// The percent view's tag starts at 0 here, and hideLoading sets it back to null when the
		// request ends.
		loadingPercentView.setTag(0);
		loadingPercentView.setText("0%");
		handler.post(new ShowLoadingAnimTask(this));
		handler.postDelayed(new LoadingPercentTask(this, 0), 500);
		handler.postDelayed(new HideKeyboardTask(this), 100);
		// Camera id, quality and request id are copied before the thread starts, so a quality
		// change made meanwhile affects only the next request. Example: requests 1 and 2 overlap;
		// if the answer to 1 arrives last, its arg1 of 1 no longer equals playRequestId 2, and
		// PlayHandler drops it.
		final String cameraId = cameraInfo.getCameraId();
		final int quality = config.quality;
		final int requestId = ++playRequestId;
		new Thread() {
			@Override
			public void run() {
				try {
					String url = EzvizAPI.getInstance().getRealPlayUrl(cameraId, quality);
					handler.obtainMessage(MSG_PLAY_SUCCESS, requestId, 0, url).sendToTarget();
				} catch (BaseException e) {
					handler.obtainMessage(MSG_PLAY_FAIL, requestId, 0, e.getMessage()).sendToTarget();
				}
			}
		}.start();
	}

	void onPlaySuccess(String url) {
		// A URL that arrives after stopRealPlay has moved the status to STOP is not played.
		if (playStatus != STATUS_START) {
			return;
		}
		playSource = url;
		config.streamUrl = url;
		playView.setVideoURI(Uri.parse(url));
		playView.start();
		playStatus = STATUS_PLAY;
		hideLoading();
	}

	void onPlayFail(String reason) {
		// There is no status check here: a failure of the current request always ends in STOP with
		// the reason shown. The prompt then stays up, because onTick hides prompts only while
		// playing.
		playStatus = STATUS_STOP;
		hideLoading();
		showPrompt("播放失败：" + reason);
	}

	void stopRealPlay() {
		// Only a started VideoView is stopped. The status becomes STOP either way, so a pending
		// URL request will not be played.
		if (playStatus == STATUS_PLAY) {
			playView.stopPlayback();
		}
		playStatus = STATUS_STOP;
	}

	void releasePlayer() {
		playView.stopPlayback();
		playSource = null;
		talkPlayer = null;
	}

	void reconnect(String source) {
		stopRealPlay();
		startRealPlay();
	}

	void retryPlay(String source, boolean keepQuality) {
		if (!keepQuality) {
			// Without keepQuality, the quality falls back to 1 before the new request reads it.
			config.quality = 1;
		}
		reconnect(source);
	}

	void onPlayerClick() {
		// Resets the count that onTick compares with 5, so the bar stays for the full time after
		// each tap.
		controlShowSeconds = 0;
		controlBar.setVisibility(controlBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Called every second by OsdUpdateTask. */
	void onTick() {
		if (osdTime != null) {
			osdTimeView.setText(osdTime);
		}
		// Both control bars hide once controlShowSeconds reaches 5. The prompt hides after 4 only
		// while playing, so failure text stays until the next start.
		if (controlShowSeconds >= 5) {
			controlBar.setVisibility(View.GONE);
			fullscreenControlBar.setVisibility(View.GONE);
			controlShowSeconds = 0;
		}
		if (promptShowSeconds >= 4 && playStatus == STATUS_PLAY) {
			promptLayout.setVisibility(View.GONE);
			promptShowSeconds = 0;
		}
	}

	private void showPrompt(String text) {
		promptShowSeconds = 0;
		// null hides the prompt and clears its text; any other text shows it and restarts its
		// count.
		promptLayout.setVisibility(text == null ? View.GONE : View.VISIBLE);
		promptText.setText(text);
	}

	private void hideLoading() {
		loadingPercentView.setTag(null);
		loadingAnimView.setVisibility(View.GONE);
		floatLayout.setVisibility(View.GONE);
		operationLayout.setVisibility(View.VISIBLE);
	}

	void setPtzDirection(int direction) {
		handler.post(new ShowIndicatorTask(this));
		// Maps direction codes to arrow rotations: 0 (up) to 0°, 1 (down) to 180°, 2 (left) to
		// 270°, and 3 or any other value to 90°.
		indicatorView.setRotation(direction == 0 ? 0 : direction == 1 ? 180 : direction == 2 ? 270 : 90);
	}

	void setDragging(boolean dragging) {
		// The views are restored only on a change from true to false, so repeated
		// setDragging(false) calls do nothing more.
		if (this.dragging && !dragging) {
			floatLayout.setVisibility(View.GONE);
			indicatorView.setVisibility(View.GONE);
			operationLayout.setVisibility(View.VISIBLE);
		}
		this.dragging = dragging;
	}

	/** A drag on the picture turns the camera once per drag, the way the drag points. */
	void dragPtz(int orientation, float distance, float angle) {
		// dragging stays true until setDragging(false) is called, so one drag sends one start and
		// one stop at speed 3, however many moves follow.
		if (!dragging) {
			setDragging(true);
			setPtzDirection(orientation);
			final String cameraId = cameraInfo.getCameraId();
			final int command = orientation;
			new Thread() {
				@Override
				public void run() {
					try {
						EzvizAPI.getInstance().controlPTZ(cameraId, command, true, 3);
					} catch (BaseException e) {
						handler.sendEmptyMessage(MSG_PTZ_FAIL);
					}
					// The stop follows the start on the same thread with no wait between them, so
					// the camera turns only briefly. The stop is sent even when the start failed.
					try {
						EzvizAPI.getInstance().controlPTZ(cameraId, command, false, 3);
					} catch (BaseException e) {
						// a failed stop is not reported, as before
					}
				}
			}.start();
		}
	}

	void ptzZoom(float scale) {
		// A scale of 1 or more zooms in and a scale below 1 zooms out. Each call starts its own
		// thread.
		ptzManager.setPtzCommand(cameraInfo, handler, scale >= 1f ? PTZ_ZOOM_IN : PTZ_ZOOM_OUT, 3, true);
	}

	void stopPtzZoom() {
		// The zoom direction in progress is not recorded, so both stops are sent. PtzManager
		// reports no failure for stop commands.
		ptzManager.setPtzCommand(cameraInfo, handler, PTZ_ZOOM_IN, 3, false);
		ptzManager.setPtzCommand(cameraInfo, handler, PTZ_ZOOM_OUT, 3, false);
	}

	void flipPtz() {
		ptzManager.setPtzCommand(cameraInfo, handler, PTZ_FLIP, 3, true);
	}

	/** Digital zoom when the camera has no optical zoom. */
	void scalePlayView(float scale, CustomRect oldRect, CustomRect newRect) {
		// With the pivot at the top-left corner, the scale grows right and down, and the
		// translation then moves that corner to newRect's left and top.
		playView.setPivotX(0);
		playView.setPivotY(0);
		playView.setScaleX(scale);
		playView.setScaleY(scale);
		playView.setTranslationX(newRect.left);
		playView.setTranslationY(newRect.top);
	}

	void setQuality(int quality) {
		closeQualityPopup();
		// Choosing the current quality only closes the popup. A new quality reconnects unless
		// playback is stopped; when stopped, it is used by the next startRealPlay.
		if (config.quality != quality) {
			config.quality = quality;
			if (playStatus != STATUS_STOP) {
				reconnect(playSource);
			}
		}
	}

	private void openPtzPopup() {
		// Each open method returns early while its popup exists, so repeated taps never stack
		// windows.
		if (ptzPopupWindow != null) {
			return;
		}
		View content = LayoutInflater.from(this).inflate(R.layout.realplay_ptz_wnd, null);
		ptzControlLayout = (LinearLayout) content.findViewById(R.id.ptz_control_ly);
		content.findViewById(R.id.ptz_close_btn).setOnClickListener(popupClickListener);
		content.findViewById(R.id.ptz_flip_btn).setOnClickListener(popupClickListener);
		content.findViewById(R.id.ptz_top_btn).setOnTouchListener(ptzTouchListener);
		content.findViewById(R.id.ptz_bottom_btn).setOnTouchListener(ptzTouchListener);
		content.findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzTouchListener);
		content.findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzTouchListener);
		ptzPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ptzPopupWindow.setOnDismissListener(new PtzPopupDismissListener(this));
		ptzPopupWindow.showAtLocation(playArea, android.view.Gravity.BOTTOM, 0, 0);
	}

	void closePtzPopup() {
		if (ptzPopupWindow != null) {
			PopupWindow window = ptzPopupWindow;
			// The field is cleared before dismiss, so any call back into this method during
			// dismiss finds null and returns.
			ptzPopupWindow = null;
			window.dismiss();
		}
	}

	private void openQualityPopup(View anchor) {
		if (qualityPopupWindow != null) {
			return;
		}
		View content = LayoutInflater.from(this).inflate(R.layout.realplay_quality_items, null);
		Button hd = (Button) content.findViewById(R.id.quality_hd_btn);
		Button balanced = (Button) content.findViewById(R.id.quality_balanced_btn);
		Button fluent = (Button) content.findViewById(R.id.quality_flunet_btn);
		hd.setOnClickListener(popupClickListener);
		balanced.setOnClickListener(popupClickListener);
		fluent.setOnClickListener(popupClickListener);
		qualityPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		qualityPopupWindow.setOnDismissListener(new QualityPopupDismissListener(this));
		qualityPopupWindow.showAsDropDown(anchor);
	}

	void closeQualityPopup() {
		if (qualityPopupWindow != null) {
			PopupWindow window = qualityPopupWindow;
			qualityPopupWindow = null;
			window.dismiss();
		}
	}

	private void openTalkPopup() {
		// Talkback opens only while a stream plays, and a new TalkPlayer is made for each opening.
		if (talkPopupWindow != null || playStatus != STATUS_PLAY) {
			return;
		}
		View content = LayoutInflater.from(this).inflate(R.layout.realplay_talkback_wnd, null);
		content.setFocusableInTouchMode(true);
		content.setOnKeyListener(new PlaybackKeyListener(this));
		content.findViewById(R.id.talkback_close_btn).setOnClickListener(popupClickListener);
		talkbackControlButton = (ImageButton) content.findViewById(R.id.talkback_control_btn);
		talkbackControlButton.setOnTouchListener(ptzTouchListener);
		talkbackRingView = new RingView(this);
		((RelativeLayout) content.findViewById(R.id.talkback_ring_ly)).addView(talkbackRingView);
		talkbackRingView.setVisibility(View.GONE);
		// Posted to the button so it runs once the popup's views are attached, which happens after
		// showAtLocation below.
		talkbackControlButton.post(new TalkbackRadiusTask(this));
		talkPlayer = new TalkPlayer();
		talkPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		talkPopupWindow.showAtLocation(playArea, android.view.Gravity.BOTTOM, 0, 0);
	}

	/** Ends talkback; stopSound also mutes the stream until talk is opened again. */
	void closeTalkPopup(boolean stopTalk, boolean stopSound) {
		// With stopTalk false, the popup closes but talkPlayer survives, as in onDestroy, where
		// releasePlayer then clears it.
		if (stopTalk && talkPlayer != null) {
			talkPlayer.setVoiceTalkStatus(false);
			talkPlayer = null;
		}
		if (talkPopupWindow != null) {
			PopupWindow window = talkPopupWindow;
			talkPopupWindow = null;
			window.dismiss();
		}
		// The ring reference is dropped whatever the flags, and a new ring is made when talk opens
		// again.
		talkbackRingView = null;
	}

	/**
	 * Created on the main thread in onCreate, so it runs on the main looper and every branch may
	 * touch views.
	 */
	private static class PlayHandler extends Handler {
		private final RealPlayActivity activity;

		PlayHandler(RealPlayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TICK:
				activity.onTick();
				break;
			case MSG_PLAY_SUCCESS:
				if (msg.arg1 == activity.playRequestId) {
					activity.onPlaySuccess((String) msg.obj);
				}
				break;
			case MSG_PLAY_FAIL:
				if (msg.arg1 == activity.playRequestId) {
					activity.onPlayFail((String) msg.obj);
				}
				break;
			case MSG_PTZ_FAIL:
				Utils.showToast(activity, "云台控制失败");
				break;
			default:
				break;
			}
		}
	}

	/** Sends PTZ commands to EZVIZ off the main thread; a failure comes back as MSG_PTZ_FAIL. */
	static class PtzManager {
		void setPtzCommand(final CameraInfo camera, final Handler handler, final int command, final int speed,
				final boolean start) {
			new Thread() {
				@Override
				public void run() {
					try {
						EzvizAPI.getInstance().controlPTZ(camera.getCameraId(), command, start, speed);
					} catch (BaseException e) {
						// Only failed start commands are reported; a failed stop is silent.
						if (start) {
							handler.sendEmptyMessage(MSG_PTZ_FAIL);
						}
					}
				}
			}.start();
		}
	}

	/** Talkback: the phone's voice goes to the camera while the talk button is held. */
	static class TalkPlayer {
		private boolean talking;

		void setVoiceTalkStatus(boolean talking) {
			this.talking = talking;
		}
	}

	/** Rings spreading round the talk button while the user speaks. */
	static class RingView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float minRadius;
		private float distance;
		private float phase;

		RingView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2f);
		}

		void setMinRadiusAndDistance(float minRadius, float distance) {
			this.minRadius = minRadius;
			this.distance = distance;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			// Three rings spaced distance apart grow from minRadius towards minRadius + 3 ×
			// distance and fade as they grow. Example: with distance 20 and phase 10, the offsets
			// are 10, 30 and 50, with alphas 212, 127 and 42.
			for (int i = 0; i < 3; i++) {
				float offset = (phase + i * distance) % (3 * distance);
				paint.setAlpha((int) (255 * (1 - offset / (3 * distance))));
				canvas.drawCircle(cx, cy, minRadius + offset, paint);
			}
			// phase advances 2 px per frame. max(distance, 1) keeps this modulo from dividing by
			// zero before setMinRadiusAndDistance has been called.
			phase = (phase + 2) % (3 * Math.max(distance, 1));
			// Redraws every 40 ms only while visible, so setting the view to GONE stops the
			// animation.
			if (getVisibility() == VISIBLE) {
				postInvalidateDelayed(40);
			}
		}
	}
}
