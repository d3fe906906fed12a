/*
 * Builds one read-only order line item from a BoughtInOrderEntity: product image, name, a quantity
 * prefixed with "x", and a price line. The constructor does all the work inside one try block, so
 * a parse failure keeps the views filled so far and skips the rest. getEntity writes the shown
 * quantity back into the entity before handing it out.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BoughtInOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description : 订单中的购买商品信息控件
 */
public class BoughtInfo2 extends RelativeLayout {

    public BoughtInfo2(Context context, int index, BoughtInOrderEntity boughtEntity) {
        super(context);
        // Any exception, for example from a non-numeric price or count, is caught below and only
        // printed, so construction itself never fails.
        try {
            initImageLoader();
            df = CommonUtils.getDecimalFormat();
            this.boughtEntity = boughtEntity;

            yuan = context.getString(R.string.yuan);
            LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart_middle2, this);


            ImageView imageViewBought = (ImageView) findViewById(R.id.imageView_bought);
            textViewDes = (TextView) findViewById(R.id.textView_des);
            textViewNum = (TextView) findViewById(R.id.textView_num);
            // Field initializers such as onClickListener run before this constructor body, so the
            // listener set here is already non-null.
            textViewNum.setOnClickListener(onClickListener);

            textViewPrice = (TextView) findViewById(R.id.textView_price);

            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + boughtEntity.getPicurl(), imageViewBought);
            textViewDes.setText(boughtEntity.getName());
            textViewNum.setText("x" + boughtEntity.getNum());

            // The total is unit price times count, formatted with the shared decimal format; for
            // s_price "12.5" and num "2" it is df.format(25.0).
            float price = 0;
            float total = 0;
            price = Float.valueOf(boughtEntity.getS_price());
            int num = Integer.valueOf(boughtEntity.getNum());
            total = price * num;

            String s_score=boughtEntity.getBuy_score();
            // An empty score counts as zero. A non-numeric score throws here and the price text
            // stays unset.
            double doubleScore = "".equals(s_score) ? 0 : Double.valueOf(s_score);
            // Only these four exact strings count as no score and show just the money. Any other
            // value, even "0.000", is shown as for example "10积分 + " followed by yuan and the
            // total.
            if ("0".equals(s_score) || "0.0".equals(s_score)||"0.00".equals(s_score)||"".equals(s_score)) {
                textViewPrice.setText(yuan + df.format(total));
            } else {
                textViewPrice.setText(s_score+"积分 + " +yuan + df.format(total));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener;
    private TextView textViewDes, textViewPrice, textViewNum;
    private DecimalFormat df;
    private BoughtInOrderEntity boughtEntity;
    private String yuan;

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();

        // Loading, empty-URI and failure placeholders all use default_icon_1, and images are
        // cached in memory and on disk with EXIF orientation honored.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textView_num || v.getId() == R.id.imageButton_add) {
            } else if (v.getId() == R.id.imageButton_reduce) {
            }
        }
    };


    public BoughtInOrderEntity getEntity() {
        // Copies the displayed count, without its "x" prefix, back into the entity before returning it.
        boughtEntity.setNum(textViewNum.getText().toString().replaceFirst("^x", ""));
        return boughtEntity;
    }

    /**
     * Fades an image in for 500 ms only the first time its URI finishes loading in this process.
     * The static list is shared by every instance of this class and is wrapped as synchronized for
     * concurrent access.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap is not recorded, so a later successful load of the same URI still
            // fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
