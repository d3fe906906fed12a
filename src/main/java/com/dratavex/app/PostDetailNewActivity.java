/*
 * Shows one post fetched by the "id" intent extra and lets the user open its image, share it, open
 * the full comment list and post a reply. It also hands the post's comment count back to the
 * caller on exit. onCreate builds the views, shows the loading layout and sends the detail request
 * with PostNewDetailResponseHandler. fillDetail renders the field post, so post must be set first.
 * Replies go out through submitReview with PostNewReviewResponseHandler, and handleReviewResult
 * applies the reply's result. The count lives both in post's cmtnum string and in commentCount:
 * handleReviewResult advances commentCount, while onActivityResult rewrites cmtnum.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.entity.PostNewEntity;
import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PostDetailNewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private android.widget.TextView titleView;
    private android.widget.TextView contentView;
    private android.widget.TextView timeView;
    LinearLayout loadingLayout;
    private UserPreferences userUtil;
    /**
     * Numeric copy of the comment count, parsed in fillDetail and raised by one after each
     * accepted reply.
     */
    private int commentCount;
    /**
     * Target of a new reply; it is set to the post id just before submitReview runs.
     */
    private String commentId;
    /**
     * Sent as rvtype; submitReview sends nothing while this is null.
     */
    private String reviewType;
    private String id;


    /**
     * 帖子详情
     */
    PostNewEntity post;
    EditText replyEdit;
    TextView commitView;
    TextView commitIconView;
    /**
     * Only 0 lets handleReviewResult broadcast awarded points; no code in this class assigns it
     * another value.
     */
    private int rewardMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_detail_content);

        userUtil = UserPreferences.getInstance(this);

        initViews();
        // Shown before the request goes out; loadPostDetail hides it itself only on the no-network
        // path.
        loadingLayout.setVisibility(View.VISIBLE);
        loadPostDetail();
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a wrong id and type
     * pairing fails with ClassCastException at the caller's assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    private void initViews() {
        // Kept as the post id for the comment list and for replies; loadPostDetail reads the same
        // extra again.
        id = getIntent().getStringExtra("id");
        ImageView right = findView(R.id.imageButton_titleBarRight);
        right.setImageResource(R.drawable.linli_share_right);
        right.setVisibility(View.VISIBLE);
        ImageButton left = findView(R.id.imageButton_titleBarLeft);
        TextView title = findView(R.id.textView_titleBarTitle);
        TextView right2 = findView(R.id.textView_titleBarRight);

        title.setText("详情");
        titleView = findView(R.id.textView_title);
        contentView = findView(R.id.textView_content);
        imageView = findView(R.id.imageView_image);
        imageView.setOnClickListener(this);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        right2.setOnClickListener(this);
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        timeView = findView(R.id.textView_time);
        replyEdit = findView(R.id.editext_review_reply);
        commitView = findView(R.id.editext_review_commit);
        commitIconView = findView(R.id.editext_review_commit_iv);
        commitView.setOnClickListener(this);
        commitIconView.setOnClickListener(this);
        replyEdit.addTextChangedListener(new ReplyTextWatcher(this));
    }

    /**
     * Both back paths return the current comment count string as the "success" extra under
     * RESULT_CANCELED; if the post never loaded, no result is set.
     */
    @Override
    public void onBackPressed() {
        if (post != null) {
            Intent in = new Intent();
            in.putExtra("success", post.getCmtnum());
            setResult(RESULT_CANCELED, in);
        }
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_image:      //帖子正文图片点击放大
                Intent photoIntent = new Intent(this, PhotoViewActivity.class);
                ArrayList<String> imageUrls = new ArrayList<String>();
                // The viewer gets a one-item list holding the post's single image, opened at index
                // 0.
                imageUrls.add(UrlData.SERVER_IMAGE_URL + post.getImg1());
                photoIntent.putExtra("image_urls", imageUrls);
                photoIntent.putExtra("image_index", 0);
                startActivity(photoIntent);
                break;
            case R.id.editext_review_commit:    //查看全部评论
                if (post == null) {
                    break;
                }
                Intent in = new Intent(this, AllReviewListNewActivity.class);
                in.putExtra("totalReviewCount", post.getCmtnum());
                in.putExtra("id", id);
                // Request code 1; the count this screen sends back is handled in onActivityResult.
                startActivityForResult(in, 1);
                break;
            case R.id.editext_review_commit_iv:   //点击发表评论
                // Replies from this screen always target the post itself, so the post id becomes
                // commentId.
                commentId = id;
                submitReview();
                break;
            case R.id.imageButton_titleBarLeft:

                if (post != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("success", post.getCmtnum());
                    setResult(RESULT_CANCELED, resultIntent);
                }
                finish();
                break;
            case R.id.imageButton_titleBarRight:
            case R.id.textView_titleBarRight: {
                if (post == null) {
                    ToastUtils.showToast(this, R.string.error_share);
                    break;
                }

                if (post != null) {
                    String url = UrlData.TIEZI_CONTENT_SHARE_URL + post.getId();


                    String temStr = post.getContent();
                    // Content longer than 12 characters is cut to its first 13, so a 20-character
                    // body becomes 13 characters plus "......."; shorter content is used whole.
                    String temStr_s = temStr.length() > 12 ? temStr.substring(0, 13) : temStr;

                    String text = "详情:" + temStr_s + ".......";
                    String title = post.getType() + "\n" + post.getTitle();

                    ShareImageTask shareTask = new ShareImageTask(this, title, text, url, UrlData.SERVER_IMAGE_URL + post.getImg1());
                    shareTask.execute();
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * 加载帖子详情
     */
    private void loadPostDetail() {
        // Without a network it shows a toast, hides the loading layout and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
            loadingLayout.setVisibility(View.GONE);
            return;
        }

        String id = getIntent().getStringExtra("id");

        RequestParams params = HttpRequestHelper.getUserParams(this);
        // A missing id is sent as an empty string rather than left out.
        params.put("id", id == null ? "" : id);
        params.put("mid", "" + userInfo.getMid2());

        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.TIEZI_DETAIL_URL_V5, params,
                new PostNewDetailResponseHandler(this));
    }


    /**
     * Reads post without a null check, so it must only run after post is set. cmtnum must be a
     * decimal string, and createtime must be a millisecond timestamp because it is compared with
     * System.currentTimeMillis().
     */
    final void fillDetail() {
        commentCount = Integer.valueOf(post.getCmtnum());
        titleView.setText(post.getTitle());
        contentView.setText(post.getContent());
        commitView.setText(post.getCmtnum());
        timeView.setText("发布时间：" + DateUtils2.formatRelativeTime(Long.parseLong(post.getCreatetime()), System.currentTimeMillis(), "MM-dd HH:mm"));
        ImageLoader2.
                getInstance(R.drawable.default_icon_2).displayImage(imageView, UrlData.SERVER_IMAGE_URL + post.getImg1());

    }

    private void submitReview() {

        // Sends nothing unless both commentId and reviewType are set; the trimmed text is sent as
        // is, even when it is empty.
        if (commentId == null || reviewType == null) {
            return;
        }
        String text = replyEdit.getText().toString().trim();

        RequestParams params = HttpRequestHelper.getUserParams(this);

        params.put("eid", "" + userUtil.getEstateId());
        params.put("mid", "" + userUtil.getMid2());
        params.put("rvtype", reviewType);
        params.put("cid", commentId);
        params.put("content", text);

        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.ALL_REVIEW_URL, params,
                new PostNewReviewResponseHandler(this));
    }

    /**
     * Status "0" means the reply was accepted: the box is cleared, the label shows commentCount +
     * 1 (5 becomes 6), and the points from getJifen are broadcast. Statuses "401" and "402" only
     * show the server message, and any other status is ignored.
     */
    void handleReviewResult(AllReviewResponseEntity result) {
        if (result == null) {
            return;
        }
        String status = result.getStatus();

        if ("0".equals(status)) {
            replyEdit.setText("");
            commitView.setText(String.valueOf(commentCount + 1));
            commentCount++;
            ToastUtils.showToast(this, result.getMsg());
            if (result.getJifen() != null) {
                if (rewardMode == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("score", result.getJifen());
                    // Other components listening for "com.dratavex.add.score" receive the awarded
                    // points as the "score" extra.
                    intent.setAction("com.dratavex.add.score");
                    sendBroadcast(intent);
                    // The broadcast goes out even for zero points, but the toast is skipped when
                    // jifen is "0".
                    if (!result.getJifen().equals("0")) {
                        ToastUtils.showToast(this, "增加" + result.getJifen() + "积分");
                    }
                }
            }
        } else if ("401".equals(status)) {
            ToastUtils.showToast(this, result.getMsg());
        } else if ("402".equals(status)) {
            ToastUtils.showToast(this, result.getMsg());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips all handling, including the super call.
        if (data == null) {
        } else {
            // RESULT_CANCELED with successReview equal to "successReview" adds one to cmtnum ("7"
            // becomes "8"). Result code 1 carries the full count as reviewCount, and an absent
            // extra reads as -1 and changes nothing. Both paths write post and the label but leave
            // commentCount as it was.
            if (resultCode == RESULT_CANCELED) {
                String successReview = data.getStringExtra("successReview");
                if (successReview != null) {
                    if ("successReview".equals(successReview)) {
                        int size = Integer.valueOf(post.getCmtnum()) + 1;
                        post.setCmtnum(size + "");
                        String size2 = String.valueOf(size);
                        commitView.setText(Html.fromHtml(size2));
                    }
                }
            } else if (1 == resultCode) {
                int size = data.getIntExtra("reviewCount", -1);
                if (size != -1) {
                    post.setCmtnum(size + "");
                    String size2 = String.valueOf(size);
                    commitView.setText(Html.fromHtml(size2));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs through UmengStatistics.
        UmengStatistics.recordResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }
}
