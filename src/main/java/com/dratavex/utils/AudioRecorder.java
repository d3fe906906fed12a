/*
 * Records microphone audio to an AMR-NB file through one MediaRecorder and reports its loudness.
 * startRecording configures and starts the recorder. Then, while holding
 * WuyeUnrepairedActivity.lockKey, it sets that activity's static playing flag and may wake a
 * waiting thread. stopRecording or a failed start releases the recorder and nulls it, so the next
 * start builds a new one. getSmoothedVolume folds each peak reading into a running value.
 */
package com.dratavex.utils;

import android.media.MediaRecorder;

import com.dratavex.app.home.WuyeUnrepairedActivity;

import java.io.IOException;

public class AudioRecorder {
	 
	/** 录音资源 */
	private MediaRecorder recorder = null;

	/** 音量选取的权重 */
	private static final double SMOOTHING_FACTOR = 0.6;
	
	/** 单例录音器 */
	private static AudioRecorder instance = null;
	
	private String lastPath;
	
	/** 音量 */
	private double smoothedVolume = 0.0;
	
	/** 文件名 */
	private String fileName;

	/**
	 * Singleton: get the shared instance of the AudioRecorder
	 */
	public static AudioRecorder getInstance() {
		synchronized (AudioRecorder.class) {
			if (AudioRecorder.instance == null) {
				AudioRecorder.instance = new AudioRecorder();
			}
		}
		return AudioRecorder.instance;
	}

	public AudioRecorder() {
	}

	public void startRecording(String basePath, String name) {
		this.fileName = name;
		LogUtils.log("mRecorder == null", "进来了0"+basePath+"/"+name);
		// Holding lockKey is required because notify, both below and in releaseAfterFailure,
		// throws IllegalMonitorStateException unless the caller owns that monitor.
		synchronized (WuyeUnrepairedActivity.lockKey) {

			try {
				if (this.recorder == null) {				
					this.recorder = new MediaRecorder();
					LogUtils.log("mRecorder == null", this.recorder.toString());
				}
 
				// The calls follow MediaRecorder's required order: source, format, encoder
				// settings, output file, prepare, then start. A call out of order throws
				// IllegalStateException, which is caught below.
				this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				this.recorder.setAudioEncodingBitRate(16);
				this.recorder.setAudioSamplingRate(8000);
				this.recorder.setOutputFile(basePath + "/" + name);
				this.recorder.prepare();
				this.recorder.start();
				LogUtils.log("WuyeUnrepaired.thread", WuyeUnrepairedActivity.recordThread+"");
				// With a recordThread present, playing becomes true and no thread is woken. With
				// none, playing becomes false and one thread waiting on lockKey is notified.
				if (WuyeUnrepairedActivity.recordThread != null) {
					WuyeUnrepairedActivity.playing = true;
				}else {
					WuyeUnrepairedActivity.playing = false;
					WuyeUnrepairedActivity.lockKey.notify();
				}
				LogUtils.log("mRecorder == start", "start后执行");
			this.smoothedVolume = 0;
			} catch (IllegalStateException e) {
			System.out.print(e.getMessage());
			releaseAfterFailure();
		} catch (IOException e) {
			System.out.print(e.getMessage());
			releaseAfterFailure();
		}catch (Exception e) {releaseAfterFailure();}
		}
	}

	/** Frees a recorder that failed to start and wakes the waiting thread; caller holds lockKey. */
	private void releaseAfterFailure() {
		if (this.recorder != null) {
			this.recorder.reset();
			this.recorder.release();
			this.recorder = null;
		}
		WuyeUnrepairedActivity.playing = false;
		WuyeUnrepairedActivity.lockKey.notify();
	}

	/**
	 * Method to stop recording
	 */
	public void stopRecording() {
		if (this.recorder != null) {
			try {
				this.recorder.stop();
				LogUtils.log("进来停止","stop");
			} finally {
				// Runs even when stop throws, so the recorder is always reset, released and nulled
				// before that exception reaches the caller.
				this.recorder.reset();
				LogUtils.log("进来停止","reset");
				this.recorder.release();
				LogUtils.log("进来停止","release");
				this.recorder = null;
			}
		}
	}
	/** Pauses and resumes the same recording (MediaRecorder's pause and resume, Android 7 and later). */
	public void pauseRecording() {
		if (this.recorder != null) {
			this.recorder.pause();
		}
	}
	public void resumeRecording() {
		if (this.recorder != null) {
			this.recorder.resume();
		}
	}

	public double getNormalizedVolume() {
		// getMaxAmplitude gives the peak since the previous call. A peak of 2700 maps to 1.0 and
		// the 16-bit maximum 32767 maps to about 12.1, so the value is not capped at 1.
		return this.recorder != null ? (double) this.recorder.getMaxAmplitude() / 2700.0D
				: 0.0D;
	}

	public double getSmoothedVolume() {
		double currentVolume = this.getNormalizedVolume();

		// The new reading gets weight 0.6. Starting from 0, readings of 1.0 then 0.5 give 0.6,
		// then 0.3 + 0.24 = 0.54.
		this.smoothedVolume = 0.6D * currentVolume + 0.4D * this.smoothedVolume;

		return this.smoothedVolume;
	}
}
