/*
 * Collects a star rating and comment text and posts them to a review endpoint chosen by the "type"
 * extra: "service", "shop", or one of the group-buy and goods types in CommentTypes. onCreate
 * reads the ids that each type needs. Only when type is present does it build the views and bind
 * the rating, back and submit listeners, so without a type the screen has no handlers. submit then
 * sends the fields under each type's own parameter names, with its own response handler. The
 * rating field holds the score that is sent.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class PublicCommentActivity extends Activity {
    private TextView titleView;
    private ImageButton backButton;
    private TextView submitButton;
    private RatingBar ratingBar;
    EditText commentEdit;
    LoadingDialog progressDialog;
    /**
     * Sent as its float string, so the default 0 goes out as "0.0" and 4.5 stars as "4.5".
     */
    float rating = 0;
    private String orderId = null;
    /**
     * Read and sent only for the service type.
     */
    private String jzid = null;
    /**
     * Read and sent only for the group-buy and goods types.
     */
    private String pid = null;
    private UserPreferences userUtil;
    private String type;
    Context context = this;
    private Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * Endpoint for service and shop reviews; the group-buy and goods types pick theirs in submit,
     * so it stays null for them.
     */
    private String serviceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangjia_comment);
        Intent intent = this.getIntent();
        progressDialog = new LoadingDialog(this);
        type = intent.getStringExtra("type");
        // An unknown non-null type still gets views and listeners, but submit has no branch for it
        // and sends nothing.
        if (null != type) {

            logger.info("tyep:" + type);
            if (type.equals("service")) {
                serviceUrl = UrlData.SERVICE_COMMENT;
                orderId = intent.getStringExtra("id");
                jzid = intent.getStringExtra("jzid");
            } else if (type.equals("shop")) {
                serviceUrl = UrlData.BUSINESS_COMMET;
                orderId = intent.getStringExtra("id");
            } else if (type.equals("comment_type_group_buy") || type.equals("comment_type_goods")) {
                orderId = intent.getStringExtra("id");
                pid = intent.getStringExtra("pid");
                logger.info("id:" + orderId);
                logger.info("pid:" + pid);
            }
            initViews();
            initTitle();
            bindListeners();
        }

    }

    public void initViews() {
        userUtil = UserPreferences.getInstance(this);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        submitButton = (TextView) findViewById(R.id.textView_titleBarRight);
        commentEdit = (EditText) findViewById(R.id.editText_comment);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar_value);
    }

    public void initTitle() {
        titleView.setText("评论");
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
    }

    public void bindListeners() {
        ratingBar.setOnRatingBarChangeListener(new PublicCommentRatingListener(this));
        backButton.setOnClickListener(new CommentBackListener(this));
        submitButton.setOnClickListener(new CommentSubmitListener(this));
    }

    /**
     * Dereferences type, so it relies on type being non-null, which holds whenever onCreate has
     * bound the listeners.
     */
    public void submit() {
        if (type.equals("service")) {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            // Service reviews send the order as orderid and the score as pingfen. Shop reviews
            // send id and grade, and the other two types send id, pid, avgscore and comment.
            params.put("jzid", jzid);
            params.put("mid", "" + userUtil.getMid2());
            params.put("content", commentEdit.getText().toString());
            params.put("orderid", orderId);
            params.put("pingfen", "" + rating);

            Logger2.debugLog(params.toString());
            HttpRequestHelper.postJsonRequestWithParams(this,
                    serviceUrl, params,
                    new CommentSubmitResponseHandler(this));

        } else if (type.equals("shop")) {

            RequestParams params = HttpRequestHelper.getUserParams(this);

            params.put("id", orderId);
            params.put("mid", "" + userUtil.getMid2());
            params.put("content", commentEdit.getText().toString());
            params.put("grade", "" + rating);
            Logger2.debugLog(params.toString());
            HttpRequestHelper.postJsonRequestWithParams(this,
                    serviceUrl, params,
                    new ShopCommentResponseHandler(this));
        } else if (CommentTypes.GROUP_BUY_TYPE.equals(type) || CommentTypes.GOODS_TYPE.equals(type)) {

            RequestParams params = HttpRequestHelper.getUserParams(this);

            params.put("id", orderId);
            params.put("mid", "" + userUtil.getMid2());
            params.put("pid", pid);
            params.put("avgscore", "" + rating);
            params.put("comment", commentEdit.getText().toString());
            // Starts empty and is replaced by the goods or group-buy endpoint that matches type.
            String url = "";
            if (type.equals(CommentTypes.GOODS_TYPE)) {
                url = UrlData.GOODS_REVIEW_URL;
            } else if (type.equals(CommentTypes.GROUP_BUY_TYPE)) {
                url = UrlData.GROUP_BUY_REVIEW_URL;
            } else {
                return;
            }
            logger.info("id:" + orderId);
            logger.info("pid:" + pid);
            logger.info("url:" + url);

            HttpRequestHelper.postJsonRequestWithParams(this,
                    url, params,
                    new GroupBuyCommentResponseHandler(this));
        }
    }

    /**
     * Type values for group-buy and goods reviews, the same strings onCreate compares against.
     */
    public static class CommentTypes {
        public static final String GROUP_BUY_TYPE = "comment_type_group_buy";
        public static final String GOODS_TYPE = "comment_type_goods";
    }
}
