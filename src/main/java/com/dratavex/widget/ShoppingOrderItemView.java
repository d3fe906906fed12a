/*
 * One ordered product row inflated from item_ordercart_middle. The constructor fills in the image,
 * name, quantity, unit price, a payment type label and the formatted creation time from its
 * arguments. Images load through the shared ImageLoader singleton. The detail, orderKey and
 * context fields are package-visible so CommentClickListener and ItemCheckListener can read them.
 * onAmountChanged, onSelectedChanged, onPriceUpdated, onKeyChanged and setChecked have empty
 * bodies, so calling them does nothing unless a subclass overrides them.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ShoppingOrderDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShoppingOrderItemView extends RelativeLayout {

	private TextView nameView, numView, priceView, payTypeView, createTimeView;
	private Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Read by CommentClickListener for the sid and pid it passes on.
	 */
	ShoppingOrderDetailEntity detail;
	private String currencyUnit;
	/**
	 * Passed back to onKeyChanged by ItemCheckListener on every checked change.
	 */
	String orderKey;
	Context context;
	CompoundButton.OnCheckedChangeListener checkListener = new ItemCheckListener(this);
	OnClickListener clickListener = new CommentClickListener(this);

	private String commentFlag;

	public ShoppingOrderItemView(Context context, int num, String orderKey, ShoppingOrderDetailEntity detail,
			String paytype, String postime, String commentFlag) {
		super(context);
		this.context = context;
		this.orderKey = orderKey;
		this.commentFlag = commentFlag;
		currencyUnit = context.getString(R.string.yuan);
		this.detail = detail;
		// This must run before displayImage below, because imageLoader stays null until
		// initImageLoader sets it.
		initImageLoader();
		LayoutInflater.from(getContext()).inflate(R.layout.item_ordercart_middle, this);
		ImageView imageView = (ImageView) findViewById(R.id.imageView_bought);

		// The URL is the server image base joined directly to the item's picurl, with no separator
		// added.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + detail.getPicurl(), imageView);

		nameView = (TextView) findViewById(R.id.textView_des);
		nameView.setText(detail.getName());
		numView = (TextView) findViewById(R.id.textView_num);
		// For example, num "2" shows as "× 2".
		numView.setText("× " + detail.getNum());
		priceView = (TextView) findViewById(R.id.textView_price);
		priceView.setText(currencyUnit + detail.getS_price());
		payTypeView = (TextView) findViewById(R.id.textView_payType);
		// Codes 2, 1, 3, 6, 7 and 8 each pick their own string resource after the paytype prefix,
		// and any other code falls to not_choose. A null paytype throws NullPointerException here,
		// outside any try.
		if (paytype.equals("2")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.alipay_client));
		} else if (paytype.equals("1")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.alipay_web));
		} else if (paytype.equals("3")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.use_door_to_pay));
		} else if (paytype.equals("6")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.paytype_balance));
		} else if (paytype.equals("7")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.paytype_voucher));
		} else if (paytype.equals("8")) {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.paytype_balance_voucher));
		} else {
			payTypeView.setText(context.getString(R.string.paytype)
					+ context.getString(R.string.not_choose));
		}
		createTimeView = (TextView) findViewById(R.id.textView_createTime);
		// postime is a timestamp string that CommonUtils.timestampToDateTime formats for display.
		createTimeView.setText(context.getString(R.string.create_order_time)
				+ CommonUtils.timestampToDateTime(postime));
		logger.info("isCmt:"+commentFlag);
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener;

	/**
	 * The options show default_icon_1 while loading, for an empty URI and on failure, cache in
	 * memory and on disc, and respect EXIF orientation.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		loadingListener = new FadeInImageListener();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	public void onCheckedChanged(boolean checked) {

		// A null commentFlag from the constructor makes this equals call throw.
		if (commentFlag.equals("1")) {
			if (checked) {

			}
		}
	}

	public void onAmountChanged(int position, float total) {

	}

	public void onSelectedChanged(int position, boolean checked) {
	}

	/**
	 * Parses numView's text as an integer and multiplies it by s_price. For example, "3" and "2"
	 * give 6.0 after the currency unit, since float concatenation keeps the decimal point. Any
	 * parse failure is caught and leaves the old price text.
	 */
	public void recalcPrice() {
		try {
			float num = Integer.valueOf(numView.getText().toString());
			float price = Float.valueOf(detail.getS_price());
			priceView.setText(currencyUnit + num * price);
			// This is reached only when the new price was written without an exception.
			onPriceUpdated();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPriceUpdated() {

	}

	public void onKeyChanged(String key, boolean checked) {
	}

	public void setChecked(boolean checked) {

	}

	/**
	 * Fades a loaded image in for 500 ms only the first time its URL completes. The URL list is
	 * static, so it is shared by all item views and gains one entry per distinct URL for the life
	 * of the process.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains on the linked list scans every URL recorded so far.
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUrls.add(imageUri);
				}
			}
		}
	}

}
