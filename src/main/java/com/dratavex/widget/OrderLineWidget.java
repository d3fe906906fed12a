/*
 * Builds one row of a shopping order list from a bought item, showing its picture, name, quantity,
 * unit price, payment method and order creation time, all filled in once by the constructor. The
 * picture is requested through the shared ImageLoader singleton using the server image base URL.
 * Later calls work on the labels the constructor wrote: setTotalPrice parses the quantity text
 * back and multiplies it by the item's price. The click listener opens the comment screen for the
 * item, and the checked listener passes this row's tag to onChecked.
 */
package com.dratavex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PublicCommentActivity;
import com.dratavex.entity.ShoppingOrderDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/*订单列表的Item*/
public class OrderLineWidget extends RelativeLayout {
    private CommonLog commonLog = LogFactory.createLog();
    private Context context;
    private ShoppingOrderDetailEntity shoppingOrderDetailEntity;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private String tag;
    private TextView textViewDes;
    private TextView textViewNum;
    private TextView textViewPrice;
    private TextView textViewPayType;
    private TextView textViewCreateTime;
    /**
     * yuan is the currency prefix read from resources and put before every price text; isCmt is
     * the comment flag passed in, which showComment compares against "1".
     */
    private String yuan,isCmt;

    public OrderLineWidget(Context context, int position, String tag, ShoppingOrderDetailEntity shoppingOrderDetailEntity,
                           String paytype, String createTime,String isCmt) {
        super(context);
        this.context = context;
        this.tag = tag;
        this.isCmt=isCmt;
        this.yuan = context.getString(R.string.yuan);
        this.shoppingOrderDetailEntity = shoppingOrderDetailEntity;
        // This must run before the displayImage call below, because imageLoader is only assigned
        // here.
        initImageLoader();

        // The layout is inflated into this view itself, so every findViewById below depends on
        // this call having run first.
        LayoutInflater.from(getContext()).inflate(R.layout.item_ordercart_middle, this);

        //已购买的商品的图片
        ImageView imageViewBought = (ImageView) findViewById(R.id.imageView_bought);
        // The full address is the server image base plus the item's relative picture path; the
        // loader fetches it asynchronously and sets it on the view.
        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + shoppingOrderDetailEntity.getPicurl(), imageViewBought);

        //已购买的商品的名字
        textViewDes = (TextView) findViewById(R.id.textView_des);
        textViewDes.setText(shoppingOrderDetailEntity.getName());

        //已购买的商品的份数
        textViewNum = (TextView) findViewById(R.id.textView_num);
        // setTotalPrice reads this text back and strips the sign and space before parsing it, so
        // the two formats must stay in step.
        textViewNum.setText("× " + shoppingOrderDetailEntity.getNum());
        //已购买的商品的价格
        textViewPrice = (TextView) findViewById(R.id.textView_price);
        // At construction this shows the unit price; setTotalPrice later replaces it with quantity
        // times unit price.
        textViewPrice.setText(yuan + shoppingOrderDetailEntity.getS_price());

        //订单支付方式 1:支付宝web端支付 2:支付宝客户端支付 3:上门支付
        textViewPayType = (TextView) findViewById(R.id.textView_payType);
        // Codes 6, 7 and 8 map to balance, voucher, and balance plus voucher; any other code shows
        // the not-chosen label. paytype must not be null, since equals is called on it.
        if (paytype.equals("2")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.alipay_client));
        } else if (paytype.equals("1")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.alipay_web));
        } else if (paytype.equals("3")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.use_door_to_pay));
        }else if (paytype.equals("6")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.paytype_balance));
        }else if (paytype.equals("7")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.paytype_voucher));
        }else if (paytype.equals("8")) {
            textViewPayType.setText(context.getString(R.string.paytype) + context.getString(R.string.paytype_balance_voucher));
        }else {
            textViewPayType.setText(context.getString(R.string.paytype)+context.getString(R.string.not_choose));
        }
        textViewCreateTime = (TextView) findViewById(R.id.textView_createTime);
        // The raw createTime is converted by CommonUtils.timestampToDateTime and placed after the
        // creation-time label.
        textViewCreateTime.setText(context.getString(R.string.create_order_time) + CommonUtils.timestampToDateTime(createTime));

        commonLog.i("isCmt:"+isCmt);

    }

    /**
     * Takes the global ImageLoader singleton and builds display options that use the same
     * placeholder while loading, for an empty URI and on failure, cache in memory and on disk, and
     * honour EXIF rotation.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_icon_1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_icon_1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }


    public void hideMiddleLine(int postion, float deletePrice) {

    }

    public void showComment(boolean style) {
        if (!isCmt.equals("1") || !style) {
        }
    }

    /**
     * Example: quantity text "× 3" and price "12.5" give 3 × 12.5 = 37.5, so the label becomes the
     * currency prefix followed by 37.5. If parsing fails (a decimal quantity, a non-numeric or
     * null price), the exception is printed, the label stays unchanged and setPrice is not called.
     */
    public void setTotalPrice() {
        try {
            // Removing the sign and trimming leaves only the digits that the constructor wrote.
            float num = Integer.valueOf(textViewNum.getText().toString().replace("×", "").trim());
            float unitPrice = Float.valueOf(shoppingOrderDetailEntity.getS_price());
            textViewPrice.setText(yuan + num * unitPrice);
            // setPrice runs only after the new total has been written to the label.
            setPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNumClick(int position, boolean isAdd) {

    }

    /**
     * Forwards each check change to onChecked together with the tag this row was built with.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            onChecked(tag, isChecked);
        }
    };
    View.OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the view whose id is textView_comment reacts; the comment screen gets the goods
            // comment type, the item's sid as "id" and its pid.
            if(v.getId()==R.id.textView_comment){
                Intent it = new Intent();
                it.putExtra("type", "comment_type_goods");
                it.putExtra("id", shoppingOrderDetailEntity.getSid());
                it.putExtra("pid", shoppingOrderDetailEntity.getPid());
                it.setClass(context, PublicCommentActivity.class);
                context.startActivity(it);
            }
        }
    };

    public void onChecked(String tag, boolean isChecked) {

    }

    public void setPrice() {

    }

    public void setChecked(boolean isCheck) {

    }

    /**
     * Image listener that runs a fade-in only the first time a given URI finishes loading with a
     * non-null bitmap; later loads of the same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener instance and lives for the whole process; it
         * is synchronized because load callbacks may arrive from several requests. Entries are
         * added but never removed here.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
