/*
 * Shows one life item, passed in as the serializable "handpickLife" extra, with a header for its
 * text, picture and review count above a paged list of its reviews. onCreate reads the item before
 * initViews so that createHeaderView can build the header. It then calls loadReviews, which posts
 * the item id as cid with the page number in the query string, and the response goes to a
 * HandPickLifeContent2ReviewHandler built on this activity. appendReviews takes each page: it
 * clears the list on page 1, adds the rows and advances pageIndex. Tapping a review opens a delete
 * or reply dialog depending on its author, and a successful new review raises the count and
 * reloads from page 1.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.HandPickLifeReviewListAdapter;
import com.dratavex.entity.HandPickLifeReview;
import com.dratavex.entity.HandpickLifeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class HandPickLifeContentActivity2 extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    LinearLayout loadingLayout;
    ListView     contentListView;

    /**
     * Item read from the launching intent; it is null if the extra is absent, in which case there
     * is no header and loadReviews sends nothing.
     */
    HandpickLifeEntity          entity;

    ArrayList<HandPickLifeReview> reviews;

    HandPickLifeReviewListAdapter reviewAdapter;

    ProgressBar          loadingProgress;
    private UserPreferences userHelper;

    /**
     * Row index and pixel offset that appendReviews restores after adding rows.
     */
    int                  scrollTop;
    int                  scrollOffset;
    int                  lastVisibleItem;
    int                  totalItemCount;

    /**
     * Review count text view, kept by createHeaderView so onActivityResult can redraw the count.
     */
    TextView             reviewCountView;
    /**
     * A single dialog, created lazily and shared by the reply and delete prompts.
     */
    private MessageDialog dialog;
    /**
     * Next page to request, counted from 1 here; appendReviews clears the list on 1 and increments
     * after each non-empty page.
     */
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content);
        Intent intent = getIntent();
        userHelper = UserPreferences.getInstance(this);
        // Must run before initViews, because createHeaderView reads entity while the list is being
        // set up.
        entity = (HandpickLifeEntity) intent.getSerializableExtra("handpickLife");

        initViews();
        // The loading layout covers the screen until a page arrives or loading stops; the footer
        // spinner starts hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);

        loadReviews();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId)
    {
        return (V) findViewById(viewId);
    }

    private void initViews()
    {
        TextView rightButton = this.findView(R.id.textView_titleBarRight);
        rightButton.setText(R.string.title_review);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        
        this.findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        TextView titleBarTitle = this.findView(R.id.textView_titleBarTitle);
        titleBarTitle.setText(R.string.title_content);

        loadingLayout = this.findView(R.id.linearLayout_loading);

        contentListView = this.findView(R.id.refreshView_detailContent);
        contentListView.setOnItemClickListener(this);
        // The header is added first, so it takes list position 0 and reviews start at position 1.
        contentListView.addHeaderView(createHeaderView());

        bindScrollListener();

        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.footer_loading_layout, null);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        // The footer is added before setAdapter, which older Android versions require, and it
        // follows the last review.
        contentListView.addFooterView(footerView);

        reviews = new ArrayList<HandPickLifeReview>();

        // The adapter wraps the same list instance that appendReviews fills, so
        // notifyDataSetChanged refreshes the rows.
        reviewAdapter = new HandPickLifeReviewListAdapter(this, reviews);
        contentListView.setAdapter(reviewAdapter);
    }

    private void bindScrollListener()
    {
        contentListView.setOnScrollListener(new HandPickLifeContent2ScrollListener(this));
    }
    @Override
    public void onBackPressed()
    {
        // Returns the current review count under "success" with RESULT_CANCELED; without an item
        // no result is set before finishing.
        if(entity!=null){
            Intent intent =new Intent();
            intent.putExtra("success", entity.getReview());
            setResult(RESULT_CANCELED,intent);
        }
        finish();
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imageButton_titleBarLeft:
                if(entity!=null){
                    Intent intent =new Intent();
                    intent.putExtra("success", entity.getReview());
                    setResult(RESULT_CANCELED,intent);
                }
                finish();
                break;
            case R.id.textView_titleBarRight:
                // When ensureLoggedIn returns true the tap is consumed and the compose screen is
                // not opened.
                if (LoginUtil.ensureLoggedIn(this))
                {
                    break;
                }
                
                // Launches the compose screen for this item with request code 0, which
                // onActivityResult watches for.
                Intent intent = new Intent(this, HandpickLifeReviewActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("reviewOrReply", 0);
                intent.putExtra("rvtype", "knowledge");
                startActivityForResult(intent, 0);
                break;
            case R.id.textView_share:
                if (entity == null)
                {
                    ToastUtils.showToast(this, R.string.error_share);
                    return;
                }

                // The share title is the heading plus the item title on a new line; the link is
                // the share base URL plus the item id, also appended to the content.
                final String title = getResources().getString(R.string.title_handpick_life) + "\n" + entity.getTitle();

                final String url = UrlData.HANDPICK_LIFE_SHARE_URL + entity.getId();
                final String content = entity.getContent() + " 详情" + url;

                ShareImageTask task = new ShareImageTask(this, title, content, url, UrlData.SERVER_IMAGE_URL + entity.getS_picture());
                task.execute();
                break;
            case R.id.imageView_image:
                
                // Opens the large picture in the photo viewer as a one-image list starting at
                // index 0.
                Intent photoIntent = new Intent(this, PhotoViewActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(UrlData.SERVER_IMAGE_URL  + entity.getB_picture());
                photoIntent.putExtra("image_urls", urls);
                photoIntent.putExtra("image_index", 0);
                startActivity(photoIntent);
                
                break;
        default:
            break;
        }
    }

    final void loadReviews()
    {
        /*在这里对网络连接进行验证*/
        if (!NetworkUtils.isNetworkAvailable(this))
        {
        
            // Without network only the full-screen loading layout is hidden here; the footer
            // spinner keeps whatever state it had.
            ToastUtils.showToast(this, R.string.network_is_disabled);
        
            loadingLayout.setVisibility(View.GONE);
            return;
        }

        // With no item there is no cid to send, so no request is made and the loading layout stays
        // visible.
        if (entity == null)
        {
            return;
        }
        
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", "" + userHelper.getEstateId());
        params.put("rvtype", "knowledge");
        params.put("cid", entity.getId());
        // The page number travels in the URL query, e.g. "?curpage=1" on first load, while eid,
        // rvtype and cid go as POST parameters.
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.HANDPICK_LIFE_REVIEWLIST_URL+"?curpage="+pageIndex, params, new HandPickLifeContent2ReviewHandler(this));
    }

    void appendReviews(ArrayList<HandPickLifeReview> reviews)
    {
        // A null or empty page ends paging: a toast is shown, both spinners are hidden and
        // pageIndex is not advanced.
        if (reviews == null || reviews.isEmpty())
        {
            ToastUtils.showToast(this, R.string.no_more_data);
            loadingProgress.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        
        // Page 1 is a fresh load, so earlier rows are removed before the new ones are added.
        if (pageIndex == 1)
        {
            this.reviews.clear();
        }
        
        // Example: the first page moves pageIndex from 1 to 2, so the next request carries
        // curpage=2.
        ++pageIndex;
        this.reviews.addAll(reviews);
        reviewAdapter.notifyDataSetChanged();
        
        // Reset position
        contentListView.setSelectionFromTop(scrollTop, scrollOffset);
    }

    /**
     * Returns null without an item. Otherwise it fills the title, content, blue review count and
     * large picture, and registers this activity for share and image taps. Here ImageLoader2 is
     * obtained without a drawable argument.
     */
    public View createHeaderView()
    {
        if (entity == null)
        {
            return null;
        }

        View headerView = getLayoutInflater().inflate(R.layout.top_detail_content, null);

        TextView titleView = (TextView) headerView.findViewById(R.id.textView_title);
        TextView contentView = (TextView) headerView.findViewById(R.id.textView_content);
        TextView reviewCount = (TextView) headerView.findViewById(R.id.textView_review);
        ((TextView) headerView.findViewById(R.id.textView_share)).setOnClickListener(this);
        
        ImageView imageView_image = (ImageView) headerView.findViewById(R.id.imageView_image);
        imageView_image.setOnClickListener(this);
        
        titleView.setText(entity.getTitle());
        contentView.setText(entity.getContent());
        reviewCount.setText(formatReviewCount(R.string.life_review, entity.getReview()));
        
        ImageLoader2.getInstance().displayImage(imageView_image, UrlData.SERVER_IMAGE_URL + entity.getB_picture());
        
        reviewCountView = reviewCount;
        return headerView;
    }

    /**
     * Replaces every "0" in the string resource with the count in a #358ef2 font tag and parses
     * the result as HTML; e.g. template "0 reviews" with count "7" shows a blue "7" followed by "
     * reviews".
     */
    final Spanned formatReviewCount(int id, String count)
    {
        String text = "<font color='#358ef2'>" + count + "</font>";
        return Html.fromHtml(getResources().getString(id).replace("0", text));
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        // When ensureLoggedIn returns true the tap is ignored.
        if (LoginUtil.ensureLoggedIn(this))
        {
            return;
        }
        
        // With the header at 0, reviews fill positions 1 to reviews.size() and the footer sits at
        // reviews.size()+1; both non-review rows are skipped, e.g. 0 and 4 when there are 3
        // reviews.
        if (position == 0 || reviews.size() + 1 == position)
        {
            return;
        }
        ListView listView = (ListView) adapter;
        // getItemAtPosition goes through the ListView, so the header offset is applied to the
        // index.
        HandPickLifeReview reviewEntity = (HandPickLifeReview) listView.getItemAtPosition(position);
        if (reviewEntity != null)
        {
            // The author's mid is compared as text with the user's getMid2 value: own reviews get
            // the delete prompt, others the reply prompt.
            if(reviewEntity.getMid().equals(""+userHelper.getMid2())){
                showDeleteDialog(reviewEntity);
            }else{
                showReplyDialog(reviewEntity);
            }
        }
    }
    
    /**
     * Each call resets the title, message and positive listener on the shared dialog, binding the
     * listener to the tapped review.
     */
    public void showReplyDialog(HandPickLifeReview review)
    {
        // 确认框
        if (dialog == null)
            dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("回复评论？");
        dialog.setPositiveButton(R.string.sure, new HandPickLifeContent2ReplyDialogListener(this,review));
        dialog.create().show();
    }
    
    
    /**
     * Uses the same shared dialog as the reply prompt, now with a delete listener for this review.
     */
    public void showDeleteDialog(HandPickLifeReview review)
    {
        // 确认框
        if (dialog == null)
            dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("删除评论？");
        dialog.setPositiveButton(R.string.sure, new HandPickLifeContent2DeleteDialogListener(this,review));
        dialog.create().show();
    }


    /**
     * 删除评论
     */
    protected void deleteReview(HandPickLifeReview reviewEntity) {
        // Posts the review id, rvtype "knowledge" and the item id as cid; the handler is built
        // with this activity and the review being removed.
        RequestParams params=HttpRequestHelper.getUserParams(this);
        params.put("id", reviewEntity.getId());
        params.put("rvtype", "knowledge");
        params.put("cid", entity.getId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.NOTIFICATION_DELETE_REVIEW_URL, params,new HandPickLifeContent2DeleteHandler(this, reviewEntity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 0 with a "success" extra equal to "success" triggers a refresh;
        // resultCode is not checked.
        if(data!=null&&requestCode==0){
            String success=data.getStringExtra("success");
            if(success!=null&&"success".equals(success)){
                loadingLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                // The stored count must parse as an int; e.g. "9" becomes "10" and the header
                // count is redrawn.
                int num=Integer.valueOf(entity.getReview())+1;
                entity.setReview(""+num);
                reviewCountView.setText(formatReviewCount(R.string.life_review, entity.getReview()));
                // Going back to page 1 makes appendReviews clear the list, so the reload replaces
                // the old rows.
                pageIndex = 1;
                loadReviews();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resume and pause are reported to Umeng statistics as a pair.
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UmengStatistics.recordPause(this);
    }
    
}
