/*
 * Lists the visitor passes the user has generated. onCreate wires the back button and list, and
 * loadHistory posts the member and estate ids to the FangKeLiShi URL, with
 * FangKeHistoryResponseHandler receiving the reply. FangKeHistoryAdapter draws each entry, formats
 * a numeric expiry and turns the pass code into a QR bitmap kept in the image's tag for
 * QrCodeClickListener. The adapter also owns the share service, and onActivityResult passes
 * results to that service's SSO handler.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.FangKeHistoryEntry;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 历史访客：列出本人生成过的访客通行证，点二维码可分享。
 */
public class LishiFangKeActivity extends BaseActivity {

	ListView listView;
	TextView noDataText;
	FangKeHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lishi_fangke);
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new HistoryCloseClickListener(this));
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.title_visitor_history);
		noDataText = findView(R.id.textView_no_data_msg);
		listView = findView(R.id.listView_visitor_history);
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
		loadHistory();
	}

	/** 取本人在本小区生成过的通行证 */
	private void loadHistory() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMemberId() + "");
		params.put("eid", userInfo.getEid() + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.FangKeLiShi, params,
				new FangKeHistoryResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 分享时的 SSO 授权回调
		if (adapter != null) {
			// adapter stays null until the history has loaded, and then no result is forwarded;
			// when no SSO handler matches requestCode the result is left alone.
			UMSsoHandler ssoHandler = adapter.shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/** 历史通行证列表：地址、有效期、人数、验证码和可分享的二维码 */
	class FangKeHistoryAdapter extends BaseAdapter {
		final LishiFangKeActivity activity;
		final ArrayList<FangKeHistoryEntry.FangKeHistoryData> datas;
		/**
		 * Each adapter gets its share service under the fixed descriptor com.umeng.share.
		 */
		final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

		FangKeHistoryAdapter(LishiFangKeActivity activity, ArrayList<FangKeHistoryEntry.FangKeHistoryData> datas) {
			this.activity = activity;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so an id follows the row's place in the list rather than the
			// pass it shows.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text, the QR image, its tag and its listener are set
			// again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_lishi_fangke, parent, false);
			}
			FangKeHistoryEntry.FangKeHistoryData data = datas.get(position);
			TextView addressText = (TextView) convertView.findViewById(R.id.textView_visitor_address);
			TextView timeText = (TextView) convertView.findViewById(R.id.textView_visitor_offtime);
			TextView countText = (TextView) convertView.findViewById(R.id.textView_visitor_count);
			TextView codeText = (TextView) convertView.findViewById(R.id.textView_visitor_code);
			ImageView qrImage = (ImageView) convertView.findViewById(R.id.imageView_visitor_qrcode);
			addressText.setText(data.getAddress());
			// offtime is the expiry in epoch seconds, as sent when the pass was made.
			String offtime = data.getOfftime();
			// Only all-digit values are converted; any other value is shown as sent, e.g. "abc"
			// stays abc and null prints as null.
			if (offtime != null && offtime.matches("\\d+")) {
				offtime = DateUtils2.formatEpochSeconds(Long.parseLong(offtime), "yyyy-MM-dd HH:mm");
			}
			timeText.setText("有效期至：" + offtime);
			countText.setText("人数：" + data.getNum());
			codeText.setText("验证码：" + data.getCode());
			// A new 200x200 bitmap is encoded on every getView call, scrolling included; a null or
			// empty code gives null, which clears the image.
			Bitmap qrBitmap = createQrCode(data.getCode());
			qrImage.setImageBitmap(qrBitmap);
			// QrCodeClickListener shares the bitmap kept in the tag.
			qrImage.setTag(qrBitmap);
			qrImage.setOnClickListener(new QrCodeClickListener(this));
			return convertView;
		}

		/** 与生成通行证时一样，把验证码编成 200x200 的二维码；无法编码时为 null */
		private Bitmap createQrCode(String text) {
			if (text == null || text.length() == 0) {
				return null;
			}
			int width = 200, height = 200;
			// The UTF-8 hint lets codes containing non-ASCII text encode.
			Hashtable<EncodeHintType, String> hints = new Hashtable<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			try {
				BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
				int[] pixels = new int[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						// Each cell becomes one opaque pixel, black where the matrix bit is set
						// and white elsewhere; row y, column x lands at index y*200+x.
						pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
				return bitmap;
			} catch (WriterException e) {
				return null;
			}
		}
	}
}
