/*
 * Base screen for camera barcode scanning: subclasses supply the surface holder and the viewfinder
 * view, and they handle decoded results, while this class ties the camera to the surface
 * lifecycle. onResume opens the camera at once if the surface already exists. Otherwise it
 * registers itself as the surface callback so that surfaceCreated opens the camera later. onPause
 * stops the CaptureHandler and closes the camera driver. Each decode passes through handleDecode,
 * which restarts the inactivity timer, draws the result bitmap, beeps and vibrates, then hands the
 * result to handleDecodeInternal. CameraManager.get() is only usable after CameraManager.init in
 * onCreate, so init must run first.
 */
package com.dratavex.app;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.zxing.AutoFinishTimer;
import com.dratavex.device.zxing.CameraManager;
import com.dratavex.device.zxing.CaptureHandler;
import com.dratavex.device.zxing.ViewfinderView;
import com.dratavex.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描二维码界面
 */
public abstract class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {


    /**
     * Volume for the beep, as a fraction of full volume; it is set on both channels of the
     * MediaPlayer before prepare.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;


    /**
     * Created in initCamera once the driver opens. onPause quits it and sets it to null, so the
     * next resume builds a new one.
     */
    public CaptureHandler handler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    protected AutoFinishTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;


    // 识别编码格式
    private String characterSet;
    /**
     * Both this and characterSet are reset to null on every resume and passed to the
     * CaptureHandler constructor, so no decode formats or character set are specified here.
     */
    private Vector<BarcodeFormat> decodeFormats;

    // 扫描界面
    protected ViewfinderView viewfinderView;

    /**
     * Attached to the beep player in initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new CaptureSoundCompletionListener(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        // The activity starts with no surface, so the first onResume waits for surfaceCreated.
        hasSurface = false;
        inactivityTimer = new AutoFinishTimer(this);
    }

    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = getSurfaceHolder();

        if (hasSurface) { // surface 已存在时不会再回调 surfaceCreated()，直接初始化相机
            initCamera(surfaceHolder);
        } else {
            // 注册callback，等待surfaceCreated()来初始化camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // 重置分析器
        decodeFormats = null;
        // 重置字符设置
        characterSet = null;

        // The beep plays only in normal ringer mode. Silent or vibrate mode sets playBeep to
        // false, and initBeepSound then creates no player.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // 初始化铃声
        initBeepSound();
        // Vibration is enabled on every resume, whatever the ringer mode.
        vibrate = true;

    }

    protected void onPause() {
        super.onPause();

        // The handler is quit and dropped before the driver closes. Setting it to null lets
        // initCamera create a fresh one on the next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        // Any failure while closing the camera finishes the activity and shows the
        // camera-unavailable toast.
        try {
            CameraManager.get().closeDriver();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            ToastUtils.showToast(this, "无法使用摄像头");
        }
    }

    protected void onDestroy() {
        // The inactivity timer is shut down before the base class tears the activity down.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Opens the camera on the given surface. If opening throws an IOException or RuntimeException,
     * the activity finishes with a toast and no handler is made. A handler is created only when
     * none exists, so a repeated call keeps the current one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            finish();
            ToastUtils.showToast(this, "无法使用摄像头");
            return;
        } catch (RuntimeException e) {
            finish();
            ToastUtils.showToast(this, "无法使用摄像头");
            return;
        }

        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }


    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second surfaceCreated from opening the camera again while the surface
        // is still marked as present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is closed in onPause.
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        // The view is fetched from the subclass on the first call and cached.
        if (viewfinderView == null)
            viewfinderView = getViewfinderView();
        viewfinderView.drawViewfinder();
    }

    /**
     * 解析操作
     *
     * @param result 解析结果
     * @param bitmap 解析图片
     */
    public void handleDecode(Result result, Bitmap bitmap) {
        // viewfinderView is used here without the lookup that drawViewfinder does, so it must
        // already be set, either by that call or by the subclass.
        inactivityTimer.restartTimer();
        viewfinderView.drawResultBitmap(bitmap);
        playBeepSoundAndVibrate();
        handleDecodeInternal(result, bitmap);
    }


    private void initBeepSound() {
        // The player is built once and kept across resumes; nothing is built while playBeep is
        // false.
        if (playBeep && mediaPlayer == null) {
            // The volume keys now adjust the music stream, which is the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If the beep cannot be loaded, the player is dropped, and playBeepSoundAndVibrate
                // then skips the sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 当二维码或条形码被处理后，发出声音并调用震动。
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 处理二位码的内部接口，由各个子类别完成。
     *
     * @param obj    二维码结果
     * @param bitmap 返回的bitamp
     */
    protected abstract void handleDecodeInternal(Result obj, Bitmap bitmap);

    public abstract ViewfinderView getViewfinderView();

    protected abstract SurfaceHolder getSurfaceHolder();

}
