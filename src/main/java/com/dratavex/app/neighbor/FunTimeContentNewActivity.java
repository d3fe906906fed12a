/*
 * Shows one "开心一刻" entry, looked up by the "id" intent extra, and lets the user post a comment on
 * it or open its full comment list. onCreate binds the views, sizes the image and shows the
 * loading layout, then loadDetail posts the detail request. showDetail fills the views from the
 * parsed entry and sets detailStatus to "ok". handleReviewResult applies the outcome of a posted
 * comment. The comment count is kept in commentCount, in detailEntity's commentnum and in
 * commitButton's text, and is handed back to the caller under the "success" extra with result code
 * 0 when the screen closes.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.AllReviewListNewActivity;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.entity.FunTimeResponseDetailNewEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class FunTimeContentNewActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;

    private FunTimeResponseDetailNewEntity detailEntity;
    EditText replyEdit;
    LinearLayout loadingLayout, commitDrawableLayout;
    TextView commitButton, commitIconView;

    private UserPreferences userSession;
    private int scoreGiven = 0;
    /**
     * reviewType and commentTargetId stay null until the commit icon is tapped, and submitReview
     * sends nothing while either is null; detailStatus stays "no" until showDetail runs and gates
     * opening the comment list.
     */
    private String reviewType, commentTargetId, detailStatus = "no",
            articleId;
    /**
     * The comment count as an int, parsed in showDetail and incremented after each accepted
     * comment, so the button text can be rebuilt without reparsing.
     */
    private int commentCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content_new);
        userSession = UserPreferences.getInstance(this);
        // initViews must run first: it binds imageView, loadingLayout and the reply views that
        // the next lines use.
        initViews();
        sizeImageToScreen();
        loadingLayout.setVisibility(View.VISIBLE);
        loadDetail();
    }

    /**
     * The cast is unchecked, so the type comes from the assignment target; a view of another type
     * fails with ClassCastException at the caller.
     */
    @Override
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /**
     * Makes the image span the full screen width at half that height, a 2:1 box; for example, a
     * 1080 px wide screen gives 1080×540.
     */
    private void sizeImageToScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辨率
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px)

        ViewGroup.LayoutParams para;
        para = imageView.getLayoutParams();
        para.height = (screenWidth / 2);
        para.width = screenWidth;
        imageView.setLayoutParams(para);
    }

    private void initViews() {
        // May be null when the extra is absent; loadDetail reads the same extra again and sends ""
        // in that case.
        articleId = getIntent().getStringExtra("id");
        ImageView mRightButton = findView(R.id.imageButton_titleBarRight);
        mRightButton.setImageResource(R.drawable.linli_share_right);
        mRightButton.setVisibility(View.VISIBLE);
        ImageButton mBackButton = findView(R.id.imageButton_titleBarLeft);
        TextView titleText = findView(R.id.textView_titleBarTitle);
        titleText.setText("开心一刻");
        titleView = (TextView) this.findView(R.id.textView_title);
        contentView = (TextView) this.findView(R.id.textView_content);
        imageView = (ImageView) this
                .findView(R.id.imageView_image);
        imageView.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        loadingLayout = findView(R.id.linearLayout_loading);


        replyEdit = findView(R.id.editext_review_reply);
        commitButton = findView(R.id.editext_review_commit);
        commitIconView = findView(R.id.editext_review_commit_iv);
        commitDrawableLayout = findView(R.id.editext_review_commit_drawable);
        commitDrawableLayout.setOnClickListener(this);
        commitIconView.setOnClickListener(this);


        replyEdit.addTextChangedListener(new NewReviewTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // The count is returned only once a detail has loaded; otherwise the screen closes without
        // setting a result.
        if (detailEntity != null) {
            Intent i = new Intent();
            i.putExtra("success", detailEntity.getCommentnum());
            setResult(0, i);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.editext_review_commit_drawable:
                // Opens the comment list only after a detail has loaded; request code 1 brings its
                // result back to onActivityResult, and the total is sent as text built from
                // commentCount.
                if (detailStatus.equals("ok")) {
                    if (detailEntity.getCommentnum() != null
                            && detailEntity.getCommentnum() != "") {

                        intent = new Intent(FunTimeContentNewActivity.this, AllReviewListNewActivity.class);
                        intent.putExtra("rvtype", "happymoment");
                        intent.putExtra("totalReviewCount", commentCount + "");
                        intent.putExtra("id", articleId);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.editext_review_commit_iv:
                // The commit icon targets this entry with type "happymoment", swaps the icon for
                // the count button and posts whatever text the reply box holds.
                commentTargetId = articleId;
                reviewType = "happymoment";
                commitIconView.setVisibility(View.GONE);
                commitButton.setVisibility(View.VISIBLE);
                commitDrawableLayout.setVisibility(View.VISIBLE);
                submitReview();
                break;
            case R.id.imageButton_titleBarLeft:
                if (detailEntity != null) {
                    Intent i = new Intent();
                    i.putExtra("success", detailEntity.getCommentnum());
                    setResult(0, i);
                }
                finish();
                break;
            case R.id.imageView_image:
                intent = new Intent(this, PhotoViewActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                // The viewer gets a one-element list holding the full image URL (server base plus
                // picurl) and starts at index 0.
                urls.add(UrlData.SERVER_IMAGE_URL + detailEntity.getPicurl());
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
            case R.id.imageButton_titleBarRight:
                // Sharing needs the loaded entry, so before the detail arrives only an error toast
                // is shown.
                if (detailEntity == null) {
                    ToastUtils.showToast(FunTimeContentNewActivity.this,
                            R.string.error_share);
                    break;
                }
                String title = getResources().getString(R.string.title_fun_time)
                        + "\n" + this.detailEntity.getTitle();
                // The share link is the share base URL plus the entry id; the SMS text is the
                // entry content, " 详情", then that link.
                String linkUrl = UrlData.FUNTIME_CONTENT_SHARE_URL + this.detailEntity.getId();
                String smsContent = this.detailEntity.getContent() + " 详情"
                        + linkUrl;
                new ShareImageTask(this, title, smsContent, linkUrl,
                        UrlData.SERVER_IMAGE_URL + this.detailEntity.getPicurl())
                        .execute();
                break;
        }
    }

    // 加载详细内容
    private void loadDetail() {
        // Offline, the loading layout is hidden and no request is made, so detailStatus stays "no"
        // and the comment list cannot be opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        String id = getIntent().getStringExtra("id");
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", id == null ? "" : id);
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.FUN_TIME_LIFE_NEW_URL, params,
                new FunTimeNewResponseHandler(this));
    }

    // 显示详细内容
    void showDetail(FunTimeResponseDetailNewEntity entity) {
        detailEntity = entity;
        detailStatus = "ok";
        if (detailEntity != null) {
            // commentnum must be decimal integer text, since Integer.valueOf throws
            // NumberFormatException otherwise.
            commentCount = Integer.valueOf(detailEntity
                    .getCommentnum());
            titleView.setText(detailEntity.getTitle());
            contentView.setText(detailEntity.getContent());
            commitButton.setText(detailEntity.getCommentnum());
            // The image is loaded and made visible only when picurl is not the empty string, with
            // default_icon_2 shown until the download finishes.
            if (!"".equals(detailEntity.getPicurl())) {
                ImageLoader2.getInstance(R.drawable.default_icon_2).display(imageView, UrlData.SERVER_IMAGE_URL + detailEntity.getPicurl());
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }

    // 提交评论
    private void submitReview() {
        if (commentTargetId == null || reviewType == null) {
            return;
        }
        // The trimmed reply text is sent as is, so an empty box still posts a request with empty
        // content.
        String content = replyEdit.getText().toString().trim();
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", "" + userSession.getEstateId());
        params.put("mid", "" + userSession.getMid2());
        params.put("rvtype", reviewType);
        params.put("cid", commentTargetId);
        params.put("content", content);
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.ALL_REVIEW_URL, params, new AllReviewResponseHandler(this));
    }

    // 处理评论结果
    void handleReviewResult(AllReviewResponseEntity entity) {
        if (entity == null) {
            return;
        }
        String status = entity.getStatus();
        // "0" means accepted; "401" and "402" only toast the server message, and any other status
        // changes nothing.
        if ("0".equals(status)) {
            replyEdit.setText("");
            // Shows the new count, then stores it. For example, 5 displays "6" and commentCount
            // becomes 6. detailEntity's commentnum is set to the new count as well.
            commitButton.setText(String.valueOf(commentCount + 1));
            commentCount++;
            if (detailEntity != null) {
                detailEntity.setCommentnum(String.valueOf(commentCount));
            }
            ToastUtils.showToast(this, entity.getMsg());
            // A non-null jifen is broadcast with action "com.dratavex.add.score" under the "score"
            // extra. The toast appears only when the value is not "0"; for example, "5" broadcasts
            // and shows "增加5积分", while "0" broadcasts silently.
            if (entity.getJifen() != null && scoreGiven == 0) {
                Intent intent = new Intent();
                intent.putExtra("score", entity.getJifen());
                intent.setAction("com.dratavex.add.score");
                sendBroadcast(intent);
                // 增加积分
                if (!entity.getJifen().equals("0")) {
                    ToastUtils.showToast(this, "增加" + entity.getJifen()
                            + "积分");
                }
            }
        } else if ("401".equals(status)) {
            ToastUtils.showToast(this, entity.getMsg());
        } else if ("402".equals(status)) {
            ToastUtils.showToast(this, entity.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 with extra "successReview" equal to "successReview" adds one to
        // commentnum, for example "5" becomes "6". Result code 1 replaces it with the
        // "reviewCount" int, where -1 stands for a missing extra.
        if (data != null) {
            if (resultCode == 0) {
                String result = data.getStringExtra("successReview");
                if (result != null) {
                    if ("successReview".equals(result)) {
                        String reviewCount = detailEntity.getCommentnum();
                        reviewCount = String
                                .valueOf(Integer.valueOf(reviewCount) + 1);
                        detailEntity.setCommentnum(reviewCount);
                        // Formatting with "%s" leaves the text unchanged; Html.fromHtml turns it
                        // into styled text for the button.
                        String text = String.format("%s", reviewCount);
                        commitButton.setText(Html.fromHtml(text));


                    }
                }
            } else if (1 == resultCode) {
                int count = data.getIntExtra("reviewCount", -1);
                if (count != -1) {
                    String reviewCount = count + "";
                    detailEntity.setCommentnum(reviewCount);
                    String text = String.format("%s", reviewCount);
                    commitButton.setText(Html.fromHtml(text));
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with recordPause in onPause so Umeng can time how long this page is visible.
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }

}
