/*
 * Tests the QR scanner by painting a QR code into a camera preview frame and feeding it through
 * Robolectric's camera shadow, so the app's own decoding and routing run. scanner opens
 * CaptureCustomActivty with an intent type and calls surfaceCreated with the preview's holder. It
 * must come before scan, which reads the opened camera from CameraManager's shared instance. scan
 * builds the frame inside the scanner's framing rectangle and waits until the scanner either
 * starts a screen or finishes with a toast. A last test follows the mine tab to the member's QR
 * page and waits for its image to replace the placeholder.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.adapter.ControlCardAdapter;
import com.dratavex.device.cam2.devicelist.AutoWifiNetConfigActivity;
import com.dratavex.device.zxing.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: a code held to the camera is read by the scanner and goes where the code sends it; the mine tab shows the member's own QR code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

	private static final String PHONE = "13800001111";

	private static final String PASSWORD = "secret1111";

	@Before
	public void logIn() throws Exception {
		Backend.logInMember(PHONE, PASSWORD);
		// Robolectric's MediaPlayer plays only sources it knows: the scanner's beep.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** The scanner as its caller opens it, with the camera's surface ready. */
	private static CaptureCustomActivty scanner(int intentType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureCustomActivty.class);
		intent.putExtra(CaptureCustomActivty.EXTRA_INTENT_TYPE, intentType);
		CaptureCustomActivty capture = Robolectric.buildActivity(CaptureCustomActivty.class, intent).setup().get();
		// surfaceCreated is called directly with the preview view's holder so the camera opens
		// before scan reads it from CameraManager.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		return capture;
	}

	/** Hands the camera a landscape preview frame that shows the QR code of text inside the scan frame; then the code's own decoding runs. */
	private static void scan(CaptureCustomActivty capture, String text) throws Exception {
		// The camera is read from a private field by reflection, since scan needs the same object
		// the scanner registered its preview callback on.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		Rect frame = CameraManager.get().getFramingRectInPreview(); // in the upright picture: size.height wide
		// A square side keeps the code inside both dimensions of the framing rectangle.
		int side = Math.min(frame.width(), frame.height());
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// A YUV 4:2:0 buffer: width*height luminance bytes followed by half as many chroma bytes,
		// for example 640x480 gives 460800. Filling with 255 makes the luminance plane white.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (qr.get(x, y)) {
					// Upright pixel (frame.left + x, frame.top + y) is rotated into the landscape
					// buffer: its column is frame.top + y and its row is size.height - 1 -
					// frame.left - x. For example, with frame.left 0, height 480 and x 0, the row
					// is 479.
					data[frame.top + y + (size.height - 1 - frame.left - x) * size.width] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(data);
		// Either a started screen or a finished scanner with a toast counts as done; the cart case
		// only finishes, while the other codes start a screen.
		Backend.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null || capture.isFinishing() && ShadowToast.getLatestToast() != null);
	}

	@Test
	public void scannedGoodsCodeFromTheSmartHomeCardGoesIntoTheCart() throws Exception {
		CaptureCustomActivty capture = scanner(ControlCardAdapter.CAPTURE_INTENT_TYPE);
		scan(capture, "http://xiaoqukuaisong.example/goods.html?goodsid=12&shopid=3");
		assertTrue(capture.isFinishing());
		// The goods link is expected to put the goods into the cart directly, reporting a count of
		// 1, rather than opening a page.
		assertEquals("已加入购物车，此商品共1件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachKindOfCodeOpensItsScreen() throws Exception {
		CaptureCustomActivty capture = scanner(ControlCardAdapter.CAPTURE_INTENT_TYPE);
		scan(capture, "http://example.com/notice?id=5");
		Intent result = shadowOf(capture).getNextStartedActivity();
		// A link that is neither goods nor shop goes to the result screen, which shows the raw
		// text and whose button starts an ACTION_VIEW intent.
		CaptureResultActivity resultScreen = Robolectric.buildActivity(CaptureResultActivity.class, result).setup().get();
		assertEquals("http://example.com/notice?id=5", ((TextView) resultScreen.findViewById(R.id.capture_result_content)).getText().toString());
		assertEquals(Intent.ACTION_VIEW, shadowOf(resultScreen).getNextStartedActivity().getAction());

		capture = scanner(ControlCardAdapter.CAPTURE_INTENT_TYPE);
		scan(capture, "http://xiaoqukuaisong.example/shop.html?shopid=3");
		Intent page = shadowOf(capture).getNextStartedActivity();
		assertEquals(com.dratavex.app.shopping.WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://xiaoqukuaisong.example/shop.html?shopid=3", page.getStringExtra("url"));

		capture = scanner(13107); // the camera list's "add a camera"
		// The code's newline-separated lines are split: the second becomes the device id extra and
		// the third the device code extra.
		scan(capture, "ys7\n123456789\nABCDEF\nCS-C6");
		Intent wifi = shadowOf(capture).getNextStartedActivity();
		assertEquals(AutoWifiNetConfigActivity.class.getName(), wifi.getComponent().getClassName());
		assertEquals("123456789", wifi.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
		assertEquals("ABCDEF", wifi.getStringExtra("com.videogo.EXTRA_DEVICE_CODE"));
	}

	@Test
	public void mineTabShowsTheMembersQrCode() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// Idling the main looper lets the mine tab finish loading before its QR entry is clicked.
		ShadowLooper.idleMainLooper();
		frame.findViewById(R.id.rl_erweima).performClick();
		Intent next = shadowOf(frame).getNextStartedActivity();
		AppErWeiMaActivity page = Robolectric.buildActivity(AppErWeiMaActivity.class, next).setup().get();
		ImageView qr = page.findViewById(R.id.erwerma_iv);
		Drawable placeholder = qr.getDrawable();
		// The QR image arrives asynchronously, so the view is polled until its drawable is no
		// longer the placeholder it started with.
		Backend.waitFor(() -> qr.getDrawable() != placeholder);
		assertNotSame(placeholder, qr.getDrawable());
	}
}
