/*
 * Shows one fun-time post and a paged list of its reviews, fetched from the server. onCreate reads
 * the member and post ids and builds the list with a footer spinner. loadDetail then posts a
 * detail request whose response goes to FunTimeContentResponseHandler. appendReviews merges each
 * returned page into the shared reviews list and advances page, and createHeaderView renders the
 * post only when funTime is set. Tapping a review opens a delete dialog for one's own review or a
 * reply dialog otherwise; a successful review from FunTimeReviewActivity bumps the count and
 * reloads from page 0, and leaving returns the current count to the caller.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.FunTimeReviewListAdapter;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.FunTimeEntity;
import com.dratavex.entity.FunTimeReviewEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class FunTimeContentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Footer spinner; hidden when there is no network or a page comes back empty, and shown again
     * before a reload.
     */
    ProgressBar    footerProgressBar;
    
    LinearLayout   loadingLayout;
    
    ListView       listView;
    
    TextView       reviewCountView;
    
    /**
     * Post being shown; null until set, and the click, back and header code here checks for null,
     * while onActivityResult expects it to be set.
     */
    FunTimeEntity  funTime;
    
    // 回复列表
    ArrayList<FunTimeReviewEntity>  reviews;
    
    FunTimeReviewListAdapter               adapter;
    /**
     * Current member id from UserPreferences; sent with delete requests and compared as text with
     * each review's mid.
     */
    int            memberId;
    /**
     * Created on first use and reused by both dialog methods.
     */
    private MessageDialog  dialog;
    
    /** 当前页，用于翻页 */
    int            page = 0;
    /**
     * Post id from the launching intent's "id" extra; sent as "id" in detail requests and as "qid"
     * in delete requests.
     */
    private String contentId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content);
        
        /* 初始化控件 */
        readIds();
        // readIds runs first so loadDetail has contentId, and initViews must run before the next
        // lines because it assigns loadingLayout and footerProgressBar, which both use.
        initViews();
        // 初始化显示加载框
        loadingLayout.setVisibility(View.VISIBLE);
        // 初始化详情
        loadDetail();
    }
    
    private void readIds()
    {
        memberId = UserPreferences.getInstance(this).getMid2();
        contentId = getIntent().getStringExtra("id");
    }
    
    private void initViews()
    {
        TextView rightButton = (TextView)findView(R.id.textView_titleBarRight);
        rightButton.setText(R.string.title_review);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        
        ImageButton leftButton = (ImageButton)findView(R.id.imageButton_titleBarLeft);
        leftButton.setOnClickListener(this);
        
        TextView title = (TextView)findView(R.id.textView_titleBarTitle);
        title.setText("开心一刻");
        
        loadingLayout = (LinearLayout)findView(R.id.linearLayout_loading);
        listView = (ListView)findView(R.id.refreshView_detailContent);
        
        // 初始化底部加载页
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        // The footer is added before setAdapter; on platform versions before API 19, adding a
        // footer after setAdapter throws.
        footerProgressBar = (ProgressBar)footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        
        // 初始化ListView数据项点击事件
        listView.setOnItemClickListener(this);
        // 初始化ListView滚动监听
        initScrollListener();
        
        // appendReviews changes this list in place and then calls notifyDataSetChanged on the
        // adapter built from it.
        reviews = new ArrayList<FunTimeReviewEntity>();
        adapter = new FunTimeReviewListAdapter(this, reviews);
        listView.setAdapter(adapter);
        
    }
    
    /**
     * 初始化ListView滚动监听
     */
    private void initScrollListener()
    {
        listView.setOnScrollListener(new FunTimeContentScrollListener(this));
    }
    
    /* 后退处理 */
    @Override
    public void onBackPressed()
    {
        // Result code 1 carries the current comment count as a string under the key "success", so
        // the caller can refresh its count; nothing is set when the post never loaded.
        if (funTime != null)
        {
            Intent data = new Intent();
            data.putExtra("success", funTime.getCommentnum());
            setResult(1, data);
        }
        // 退出页面
        finish();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Same result as onBackPressed, so the title-bar back button and the system back key
        // report the count alike.
        case R.id.imageButton_titleBarLeft:
            if (funTime != null)
            {
                Intent data = new Intent();
                data.putExtra("success", funTime.getCommentnum());
                setResult(1, data);
            }
            // 退出页面
            finish();
            break;
        
        case R.id.textView_titleBarRight:
            // Goes on only when ensureLoggedIn returns false; request code 0 is what
            // onActivityResult checks for, and reviewOrReply 0 is passed to FunTimeReviewActivity.
            if (!LoginUtil.ensureLoggedIn(this))
            {
                if (funTime != null)
                {
                    Intent intent = new Intent(this, FunTimeReviewActivity.class);
                    intent.putExtra("id", funTime.getId());
                    intent.putExtra("mid", memberId);
                    intent.putExtra("reviewOrReply", 0);
                    startActivityForResult(intent, 0);
                }
            }
            break;
        case R.id.textView_share:
        	if(funTime == null){
        		ToastUtil.showToast(FunTimeContentActivity.this,R.string.error_share );
        		return;
        	}
        	// Example: for post id 7 the share link is FUNTIME_CONTENT_SHARE_URL followed by 7,
        	// and the text is the post content, then " 详情", then that link.
        	String theme = getResources().getString(R.string.title_fun_time) + "\n" + funTime.getTitle();;
        	String target_url = UrlData.FUNTIME_CONTENT_SHARE_URL + funTime.getId();
        	String text = funTime.getContent() + " 详情" + target_url;
        	String imagePath =UrlData.SERVER_IMAGE_URL + funTime.getPicurl();
            new ShareImageTask(FunTimeContentActivity.this, theme, text, target_url, imagePath).execute();
        	
        	break;
        // Opens PhotoViewActivity with a one-item URL list, starting at index 0.
        case R.id.imageView_image:
            if (funTime != null)
            {
                Intent intent = new Intent(this, PhotoViewActivity.class);
                ArrayList<String> imgurl = new ArrayList<String>();
                imgurl.add(UrlData.SERVER_IMAGE_URL + funTime.getPicurl());
                intent.putExtra("image_urls", imgurl);
                intent.putExtra("image_index", 0);
                startActivity(intent);
            }
            break;
        
        default:
            break;
        }
    }
    
    /**
     * 加载详情<br>
     */
    final void loadDetail()
    {
        // 没有网络则提示并隐藏加载框
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            // Without network no request is sent, so both spinners are hidden here and page stays
            // unchanged.
            ToastUtil.showToast(this, R.string.network_is_disabled);
            footerProgressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
        else
        {
            // User params from HttpRequestHelper plus the page number as text and the post id; the
            // response goes to FunTimeContentResponseHandler, which receives this activity.
            RequestParams rp = HttpRequestHelper.getUserParams(this);
            rp.put("page", page + "");
            rp.put("id", contentId);
            HttpRequestHelper.postRequestWithParams(this, UrlData.FUN_TIME_DETAIL_URL, rp, new FunTimeContentResponseHandler(this));
        }
    }
    
    /**
     * 添加回复数据到列表<br>
     * 如果page为0则先清空回复列表<br>
     * 通知Adapter数据已改变<br>
     * 如果page为0, 则列表滚动到第一项<br>
     * @param reviewArray
     */
    void appendReviews(ArrayList<FunTimeReviewEntity> reviewArray)
    {
        // 如果返回数据为空，则提示没有更多回复
        if (reviewArray == null || reviewArray.isEmpty())
        {
            // A null or empty page leaves page unchanged, so the next loadDetail asks for the same
            // page again.
            footerProgressBar.setVisibility(View.GONE);
            ToastUtil.showToast(this, "没有更多数据了");
        }
        else
        {
            // Page 0 means a fresh load (first open or after a new review), so the old reviews are
            // dropped before adding.
            if (page == 0)
            {
                reviews.clear();
            }
            // 将新的回复放到现有回复之后
            reviews.addAll(reviewArray);
            // 通知Adapter数据已改变
            adapter.notifyDataSetChanged();

            // Only a non-empty page advances page; e.g. page 0 returns 10 reviews, the list holds
            // those 10, and the next request asks for page 1.
            if (page == 0)
            {
                // 滚动到第一项
                listView.setSelection(0);
            }
            
            // 页加1
            page++;
        }
    }
    
    /**
     * 创建回复列表的 head view, 用于显示详情信息<br>
     * @return 详情为空时返回null
     */
    final View createHeaderView()
    {
        // Inflated with no parent; the method returns null when funTime is not set yet.
        View result = null;
        View headerView = getLayoutInflater().inflate(R.layout.top_detail_content, null);
        if (funTime != null && headerView != null)
        {
            TextView title = (TextView)headerView.findViewById(R.id.textView_title);
            TextView content = (TextView)headerView.findViewById(R.id.textView_content);
            TextView review = (TextView)headerView.findViewById(R.id.textView_review);

            TextView share = (TextView)headerView.findViewById(R.id.textView_share);
            // Share and image clicks go to onClick, which handles textView_share and
            // imageView_image.
            share.setOnClickListener(this);
            ImageView imageView = (ImageView)headerView.findViewById(R.id.imageView_image);
            imageView.setOnClickListener(this);
            
            title.setText(funTime.getTitle());
            content.setText(funTime.getContent());
            review.setText(buildCountText(R.string.life_review, funTime.getCommentnum()));
            ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(imageView, UrlData.SERVER_IMAGE_URL +funTime.getPicurl());

            // Kept so onActivityResult can update the count in place without rebuilding the
            // header.
            reviewCountView = review;
            result = headerView;
        }
        
        return result;
    }
    
    /**
     * 生成带有红色数字的信息<br>
     * 用红色数字替换字符串资源中的"0"
     * @param resId
     * @param reviewCount
     * @return
     */
    Spanned buildCountText(int resId, String reviewCount)
    {
        // Every "0" in the resource text is replaced, not just the first; e.g. a resource text
        // "Reviews (0)" with count "12" becomes "Reviews (<font color='red'>12</font>)" before
        // Html.fromHtml styles it.
        String numString = "<font color='red'>" + reviewCount + "</font>";
        String baseString = getResources().getString(resId);
        String result = baseString.replace("0", numString);
        return Html.fromHtml(result);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The checks assume one row before the reviews: with 3 reviews, positions 1 to 3 are
        // reviews and position 4 is the footer, which the next check skips.
        if (position == 0)
        {
            return;
        }
        if (reviews.size() + 1 == position)
        {
            return;
        }
        
        // 自己的评论弹出删除对话框，否则弹出回复对话框
        if (!LoginUtil.ensureLoggedIn(this))
        {
            FunTimeReviewEntity review = (FunTimeReviewEntity)parent.getItemAtPosition(position);
            if (review != null)
            {
                // mid must be non-null; memberId 42 is compared as "42".
                if (review.getMid().equals("" + memberId))
                {
                    showDeleteDialog(review);
                }
                else
                {
                    showReplyDialog(review);
                }
            }            
        }
    }
    
    public void showReplyDialog(FunTimeReviewEntity review)
    {
        // One dialog is reused: each call overwrites the title, message and positive listener
        // before create().show().
        if (dialog == null)
        {
            dialog = new MessageDialog(this);
        }
        
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("回复评论？");
        dialog.setPositiveButton(R.string.sure, new FunTimeReplyClickListener(this, review));
        dialog.create().show();
    }
    
    public void showDeleteDialog(FunTimeReviewEntity review)
    {
        if (dialog == null)
        {
            dialog = new MessageDialog(this);
        }
        
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("删除评论？");
        dialog.setPositiveButton(R.string.sure, new FunTimeDeleteClickListener(this, review));
        dialog.create().show();
    }

    protected void deleteReview(FunTimeReviewEntity review) {
        // Sends the review id, the post id as "qid" and the member id;
        // FunTimeDeleteResponseHandler gets the review along with this activity.
        RequestParams rp = HttpRequestHelper.getUserParams(this);
        rp.put("id", review.getId());
        rp.put("qid", contentId);
        rp.put("mid", "" + memberId);
        HttpRequestHelper.postRequestWithParams(this, UrlData.FUN_TIME_REVIEW_DELETE_URL, rp, new FunTimeDeleteResponseHandler(this, review));    
    }
    
    /* 在子页面返回后会调用 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 0, the review editor started from the title bar, is handled;
        // resultCode is not checked and the extra must equal "success".
        if (data != null && requestCode == 0)
        {
            // 回复成功后更新评论数并重新加载
            String success = data.getStringExtra("success");
            if (success != null && "success".equals(success))
            {
                loadingLayout.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // Needs funTime set and its count numeric, else Integer.valueOf throws; e.g. "5"
                // becomes "6".
                int commentNum = Integer.valueOf(funTime.getCommentnum()) + 1;
                funTime.setCommentnum(commentNum + "");
                reviewCountView.setText(buildCountText(R.string.life_review, funTime.getCommentnum()));
                
                // Resetting to 0 makes appendReviews clear the list and scroll to the top when the
                // reload arrives.
                page = 0;
                loadDetail();
            }
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with recordPause in onPause for UmengStatistics.
        UmengStatistics.recordResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        UmengStatistics.recordPause(this);
    }
}
