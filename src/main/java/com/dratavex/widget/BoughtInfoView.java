/*
 * Shows one shopping-cart row for a BoughtEntity: image, name, count, price, a selection checkbox,
 * plus and minus buttons and a delete button. For flash-sale items, a countdown replaces the plus
 * and minus buttons. The displayed count is the source of truth: the click handlers change it, and
 * setTotalPrice, getTotalPrice, getTotalScore and getEntity all parse it back. Deleting posts a
 * request and, on success, hides the row and reports its money value through hideMiddleLine. The
 * owner learns of changes through onChecked, setPrice and hideMiddleLine, which do nothing here
 * and only take effect when overridden.
 */
package com.dratavex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ShoppingCartActivity;
import com.dratavex.app.order.entity.LeGouDelOrderEntity;
import com.dratavex.entity.BoughtEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description : 购物车中间的项View，展示一个购买列表项
 */
public class BoughtInfoView extends RelativeLayout {
    private CommonLog commonLog = LogFactory.createLog();
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener;
    private TextView textViewDes, textViewPrice, textViewNum;
    private CommonTimeView timeTextView;
    private CommonTimeView.TimeEndListener listener;
    private ImageButton imageButtonAdd, imageButtonReduce;
    private Button buttonDelete;
    private View viewReduceAndAdd;
    public CheckBox checkBox;
    private Context context;
    private DecimalFormat df;
    private LoadDialog loadDialog;
    private String yuan;
    private int index;
    private BoughtEntity boughtEntity;
    private boolean isAddButtonVisible = false;
    private MyPreference myPreference;
    private String tag;

    /**
     * Forwards each checkbox state change to onChecked with this row's tag, including changes
     * caused by setChecked.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onChecked(tag, isChecked);
        }
    };

    public BoughtInfoView(Context context, int index, String tag, BoughtEntity boughtEntity) {
        super(context);
        initImageLoader();
        this.context = context;
        this.tag = tag;
        this.index = index;
        myPreference = MyPreference.getInstance(context);
        yuan = context.getString(R.string.yuan);
        this.boughtEntity = boughtEntity;
        df = CommonUtils.getDecimalFormat();

        LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart_middle, this);

        checkBox = (CheckBox) findViewById(R.id.checkBox_middle);

        // This listener field and onClickListener are set by their initializers before the
        // constructor body runs, so they are non-null here.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);


        ImageView imageViewBought = (ImageView) findViewById(R.id.imageView_bought);
        textViewDes = (TextView) findViewById(R.id.textView_des);
        textViewNum = (TextView) findViewById(R.id.textView_num);
        timeTextView = (CommonTimeView) getView(R.id.textView_time);
        imageButtonAdd = (ImageButton) findViewById(R.id.imageButton_add);
        imageButtonAdd.setOnClickListener(onClickListener);
        imageButtonReduce = (ImageButton) findViewById(R.id.imageButton_reduce);
        imageButtonReduce.setOnClickListener(onClickListener);
        buttonDelete = (Button) findViewById(R.id.button_delete);
        buttonDelete.setOnClickListener(onClickListener);
        textViewPrice = (TextView) findViewById(R.id.textView_price);

        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + boughtEntity.getPicurl(), imageViewBought);
        textViewDes.setText(boughtEntity.getName());
        // The count is shown as a bare number because the click handlers and the totals parse this
        // text back with Integer.valueOf.
        textViewNum.setText(boughtEntity.getNum());
        viewReduceAndAdd = getView(R.id.view_reduceAndAdd);

        String buyScore = boughtEntity.getBuy_score();
        // buy_score must parse as an integer, or the constructor throws. This first price text
        // shows the entity's price as given, while later updates in setTotalPrice recompute it
        // from s_price and s_buy_score.
        if (Integer.valueOf(buyScore) == 0) {
            textViewPrice.setText(yuan + boughtEntity.getPrice());
        } else {
            textViewPrice.setText(buyScore + "积分 + " + yuan + boughtEntity.getPrice());
        }

        // A flag of "1" marks a flash-sale item. It gets the countdown and loses the plus and
        // minus controls, so its count cannot be changed from this row.
        if ("1".equals(boughtEntity.getIsQianggou())) {
            timeTextView.setVisibility(View.VISIBLE);
            long remainTime = getRemainTime(boughtEntity.getBuyEndTime());
            setRemainTime(remainTime, timeTextView);
            viewReduceAndAdd.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.GONE);
            viewReduceAndAdd.setVisibility(View.VISIBLE);
        }

    }

    public void setTimeEndListener(CommonTimeView.TimeEndListener listener) {
        timeTextView.setTimeEndListener(listener);
    }

    //返回两个时间字符串的差（结束时间-当前时间），单位为秒
    private long getRemainTime(String endTime) {
        // endTime is in epoch seconds. It is scaled to milliseconds to compare with the clock, and
        // the difference is divided back, truncating toward zero: an end 90 seconds ahead gives
        // 90. A non-numeric value throws.
        long endLong = Long.valueOf(endTime);
        long currentTime = System.currentTimeMillis();
        endLong = endLong * 1000;
        return (endLong - currentTime) / 1000;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view;
        view = this.findViewById(id);
        return (V) view;
    }

    /**
     * 设置剩余时间
     *
     * @param diff
     */
    private void setRemainTime(long diff, CommonTimeView timeon) {
        if (diff > 0) {
            // Example: diff 90061 gives 1 day, 1 h, 1 min, 1 s. times[0] is always set to 0: the
            // view shows no days, so whole days are folded into the hours.
            long days = diff / (60 * 60 * 24);
            long hours = (diff / (60 * 60)) - (days * 24);
            long minutes = (diff / 60) - (days * 24 * 60) - (hours * 60);
            long seconds = diff - (days * 24 * 60 * 60) - (hours * 60 * 60)
                    - (minutes * 60);

            int[] times = new int[4];
            times[0] = 0;//day
            times[1] = Integer.parseInt(TimeUtil.timeStrFormat(String
                    .valueOf(days * 24 + hours)));
            times[2] = Integer.parseInt(TimeUtil.timeStrFormat(String
                    .valueOf(minutes)));
            times[3] = Integer.parseInt(TimeUtil.timeStrFormat(String
                    .valueOf(seconds)));

            timeon.setTimes(times);
            // run is only called when the view is not already running, so repeated calls just
            // replace the times.
            if (!timeon.isRun()) {
                timeon.setRun(true);
                timeon.run();
            }
        } else if (diff == 0) {
            // Exactly zero seconds left gives -1 markers, clears the running flag and shows the
            // 抢购结束 text.
            int[] times = {-1, -1, -1, -1};
            timeon.setTimes(times);
            if (timeon.isRun()) {
                timeon.setRun(false);
            }
            timeon.setText("抢购结束");
        } else if (diff == -1) {
            // A diff of -1 sets -2 markers and stops the view without new text; any other negative
            // diff matches no branch and leaves the view as it was.
            int[] times = {-2, -2, -2, -2};

            timeon.setTimes(times);
            if (timeon.isRun()) {
                timeon.setRun(false);
            }
        }
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();

        // Loading, empty-URI and failure placeholders all use default_icon_1, with memory and disk
        // caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageButton_add) {
                // The count is raised before the score check, so num is already the new value. If
                // the activity's selected score plus one more unit's s_buy_score exceeds the
                // user's stored score, the count is put back and setTotalPrice is skipped. For
                // example, totalBuyScore 80, unit score 30 and user score 100 give 110 > 100, so
                // the change is undone.
                int num = Integer.valueOf(textViewNum.getText().toString()) + 1;
                textViewNum.setText("" + num);
                // A failed cast or parse lands in the catch below; the score check is skipped, but
                // the raised count stays and setTotalPrice still runs.
                try {
                    ShoppingCartActivity context2 = (ShoppingCartActivity) context;
                    if (context2 != null) {
                        int dangqianPrice = Integer.valueOf(boughtEntity.getS_buy_score());
                        int totalPrice = context2.totalBuyScore + dangqianPrice;
                        int myTotalScore = Integer.valueOf(myPreference.getScore());
                        if (totalPrice > myTotalScore) {
                            ToastUtil.showMessage(context, "积分不足了");
                            textViewNum.setText(""+(num-1));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTotalPrice();
            } else if (v.getId() == R.id.imageButton_reduce) {
                int num = Integer.valueOf(textViewNum.getText().toString());
                // The count never drops below 1; at 1 the click changes nothing and no total
                // update is made.
                if (num > 1) {
                    num--;
                    textViewNum.setText("" + num);
                    setTotalPrice();
                }
            } else if (v.getId() == R.id.button_delete) {
                delete(boughtEntity.getSid());
            }
        }
    };

    private void addCount(String sid) {

    }

    public void reduceCount(String sid) {

    }

    //删除掉商品时发送网络请求
    private void delete(String sid) {
        // The cart entry id goes into a one-item list together with the member id. This is
        // serialized to JSON and sent as the data parameter alongside the user params.
        RequestParams mParams = HttpRequestHelper.getUserParams(context);
        ArrayList<String> oidList = new ArrayList<>();
        oidList.add(sid);
        LeGouDelOrderEntity mData = new LeGouDelOrderEntity(myPreference.getMid() + "", oidList);
        String mJson = LeGouDelOrderEntity.getDataJson(mData);
        mParams.put("data", mJson);
        HttpRequestHelper.postRequestWithParams(context, UrlData.DELETE_FROM_SHOPPING_CART, mParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Created on the first delete and reused for later ones; onFinish
                        // dismisses it.
                        if (loadDialog == null) {
                            loadDialog = new LoadDialog((Activity) context);
                        }
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                            commonLog.i("try to delete:"+content);
                        try {
                            MessageResponseEntity entity = MessageResponseEntity
                                    .getInstance(content);
                            // Both message ids are passed to showResponse, and the row is removed
                            // only when it returns true.
                            boolean result = ToastUtil.showResponse(context,
                                    entity, R.string.success_delete,
                                    R.string.error_delete);
                            if (result) {
                                setVisibility(GONE);
                                // The removed value is the shown count times s_price, for example
                                // 3 × 12.5 = 37.5. It is passed together with this row's index to
                                // hideMiddleLine.
                                int num = Integer.valueOf(textViewNum.getText().toString());
                                double deletePrice = num * Double.valueOf(boughtEntity.getS_price());
                                hideMiddleLine(index, deletePrice);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Empty in this class; an overriding subclass receives the row index and the removed money
     * value after each successful delete.
     */
    public void hideMiddleLine(int index, double deletePrice) {

    }

    //当控件中内容发生变化时，调用总价格显示
    public void setTotalPrice() {
        try {
            // The count is held in a double, so the score part prints with a decimal: 2 units at
            // score 30 show "60.0积分 + ". A parse failure keeps the old text and skips setPrice.
            double num = Integer.valueOf(textViewNum.getText().toString());
            double s_price = Double.valueOf(boughtEntity.getS_price());
            int scoreNum = Integer.valueOf(boughtEntity.getS_buy_score());
            if (scoreNum == 0) {
                textViewPrice.setText(yuan + df.format(num * s_price));
            } else {
                textViewPrice.setText((scoreNum * num) + "积分 + " + yuan + df.format(num * s_price));
            }
            setPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onNumClick(int index, boolean isVisible) {
    }


    /**
     * Empty hook, called by the checkbox listener with this row's tag and its new state.
     */
    public void onChecked(String tag,boolean isChecked) {
    }

    /**
     * Empty hook, called after each successful rebuild of the price text in setTotalPrice.
     */
    public void setPrice() {

    }

    //用于全选或半选时改变选中状态
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    //返回此项是否被选中
    public boolean getCheckedState() {
        return checkBox.isChecked();
    }

    //将订单需要的信息导入新实体
    public BoughtEntity getEntity() {
        // The displayed count is written back so that the returned entity reflects clicks made
        // since construction. The same entity object is returned, not a copy.
        boughtEntity.setNum(textViewNum.getText().toString());
        return boughtEntity;
    }

    //返回被选中商品的总价格
    public double getTotalPrice() {
        double price = 0;
        // An unchecked row contributes 0, and so does a row whose price or count fails to parse;
        // the parse error is only logged.
        if (checkBox.isChecked()) {
            try {
                double s_price = Double.valueOf(boughtEntity.getS_price());
                int num = Integer.valueOf(textViewNum.getText().toString());
                price = num * s_price;
            } catch (Exception e) {
                commonLog.e("接口返回价格错误");
                Log.e("Estate", "接口返回价格错误");
            }
        }
        return price;
    }

    //返回被选中商品的总积分
    public int getTotalScore() {
        int totalScore = 0;
        if (checkBox.isChecked()) {
            try {
                int goodsScore = Integer.valueOf(boughtEntity.getS_buy_score());
                // An unchecked row, a unit score of zero or a parse failure all give 0; otherwise
                // the result is count times unit score, for example 2 × 30 = 60.
                if (goodsScore != 0) {
                    totalScore = Integer.valueOf(textViewNum
                            .getText().toString()) * goodsScore;
                }
            } catch (Exception e) {
                commonLog.e("接口返回积分错误");
                Log.e("Estate", "接口返回积分错误");
            }
        }
        return totalScore;
    }

    public void setAddButtonVisible(boolean visible) {
        // Edit mode swaps the name for the plus and minus buttons; leaving it restores the name
        // and hides the buttons.
        if (visible) {
            textViewDes.setVisibility(GONE);
            imageButtonAdd.setVisibility(VISIBLE);
            imageButtonReduce.setVisibility(VISIBLE);
            isAddButtonVisible = true;
        } else {
            textViewDes.setVisibility(VISIBLE);
            imageButtonAdd.setVisibility(GONE);
            imageButtonReduce.setVisibility(GONE);
            isAddButtonVisible = false;
        }
    }

    public void setDeleteButtonVisible(boolean isVisible) {
        if (isVisible) {
            buttonDelete.setVisibility(View.VISIBLE);
        } else {
            buttonDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Fades an image in for 500 ms only on the first load of each URI in this process. The static
     * list is shared by every row of this class.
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
