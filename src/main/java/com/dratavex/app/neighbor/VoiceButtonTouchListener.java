/*
 * Drives voice recording from the press-and-hold button. On press, a prompt sound plays, and
 * VoicePlaybackCompletionListener starts recording when it ends. Moving the finger vertically by
 * more than a third of the screen height marks the recording for cancel. On release, a clip of at
 * least one second that was not marked for cancel is encoded as Base64, added to the list and
 * sent. When activity.isRecordCanceled is set, every touch goes to the cancel branch instead.
 */
package com.dratavex.app.neighbor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.FileDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;

// 语音按钮触摸事件监听器（录音逻辑）
class VoiceButtonTouchListener implements View.OnTouchListener {

	/**
	 * Press and release times in milliseconds. Their difference is the recording length.
	 */
	long downTime;
	long upTime;
	int startY;
	/**
	 * 0 means normal, 2 means already sent from the cancel branch, and 3 means the finger moved
	 * far enough to cancel.
	 */
	byte state;

	final ChatActivity activity;

	VoiceButtonTouchListener(ChatActivity activity) {
		this.activity = activity;
		this.downTime = 0;
		this.upTime = 0;
		this.startY = 0;
		this.state = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {
			// 录音取消
			if (activity.isRecordCanceled) {

				// 隐藏录音时长控件
				activity.recordTimeText.setVisibility(View.INVISIBLE);
				// 停止录音
				activity.stopVoiceRecording();
				// 更改按钮外观
				activity.voiceCenterButton
						.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
				activity.voiceCenterButton.setText("按住  说话");
				// States 2 and 3 skip sending, so a clip is sent at most once and a cancel-marked
				// clip is discarded.
				if (state != 3 && state != 2) {
					// 标记本次录音已发送
					state = 2;

					// 录制音频转码为base64编码并封装消息实体
					String base64Str = ImageEncoder.encodeBase64(
							FileDownloader.readFile(
									activity.recordedVoiceFile));
					ChatDateEntity messageEntity = activity
							.createVoiceEntity(base64Str,
									activity.voiceFileName);
					// 装载消息到消息列表
					activity.addLocalMessage(messageEntity);
					// 发送消息
					activity.sendChatMessage(messageEntity);
				} else {
					// 删除已录制的语音文件
					activity.deleteVoiceFile();
					activity.recordedVoiceFile = null;
					// isRecordCanceled is cleared only in state 3. After state 2 it stays set.
					if (state == 3) {
						activity.isRecordCanceled = false;
					}
				}

			} else {
				switch (event.getAction()) {
				// 手指触屏
				case MotionEvent.ACTION_DOWN:

					// 设置录音文件夹路径
					activity.voiceDirPath = ChatActivity.VOICE_PATH;
					// 播放提示音
					MediaPlayer player = MediaPlayer.create(activity,
							R.raw.notificationsound);
					// Recording does not start here. It starts when the prompt finishes, through
					// the completion listener.
					player.start();
					// 监听提示音播放完毕
					player.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
					// 标记录音未被取消
					activity.isRecordCanceled = false;
					// 更改按钮外观
					activity.voiceCenterButton
							.setBackgroundResource(R.drawable.chat_voice_center_btn_pressed);
					activity.voiceCenterButton.setText("松开  结束");

					// 获取时间，作为文件名
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					String currentTime = sdf.format(new Date());
					// 生成录音文件名
					activity.voiceFileName = activity.userInfo.getUserId() + "_"
							+ currentTime + ".amr";

					startY = (int) event.getY();
					downTime = System.currentTimeMillis();// 按下时间
					// 显示录制图层
					activity.recordStatusShowLayout.setVisibility(View.VISIBLE);

					break;
				// 手指离开屏幕
				case MotionEvent.ACTION_UP:
					// 重置中心语音按钮
					activity.voiceCenterButton
							.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
					activity.voiceCenterButton.setText("按住  说话");

					upTime = System.currentTimeMillis();
					// For example, a press at 1000 ms and a release at 1800 ms give 800 ms, which
					// is under the 1000 ms minimum.
					long recordTime = upTime - downTime;

					if (activity.isRecording) {
						// 停止录音
						activity.stopVoiceRecording();
						activity.isRecording = false;
					}

					// 录制时间大于1s
					if (recordTime >= 1000 && state != 3) {

						// 录制音频转码为base64编码并封装消息实体
						String base64Str = ImageEncoder.encodeBase64(
								FileDownloader.readFile(
										activity.recordedVoiceFile));
						ChatDateEntity messageEntity = activity
								.createVoiceEntity(base64Str,
										activity.voiceFileName);
						// 装载消息到消息列表
						activity.addLocalMessage(messageEntity);
						// 发送消息
						activity.sendChatMessage(messageEntity);
					} else {
						// 删除已录制的语音文件
						activity.deleteVoiceFile();
						activity.recordedVoiceFile = null;

						// 更新录制状态
						if (recordTime < 1000) {
							activity.updateRecordState((byte) 1);
						}
						// 隐藏录音时长控件
						if (state == 3) {
							activity.recordTimeText.setVisibility(View.INVISIBLE);
						}
					}
					break;
				// 手指移动
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) event.getY();
					// For example, on a screen 1920 px high the limit is 640 px. Moving back
					// inside it resets the state to 0.
					if (Math.abs(startY - moveY) > activity.displayMetrics.heightPixels / 3) {
						state = 3;
						activity.updateRecordState((byte) 3);
					} else {
						state = 0;
						activity.updateRecordState((byte) 0);
					}
					break;

				}

			}

		} catch (Exception e) {

			// Any failure, such as reading the file, is only logged.
			Log.e("voice_exception", "voice occur exception");
		}

		// Returns false so the button's own touch handling still runs.
		return false;
	}

}
