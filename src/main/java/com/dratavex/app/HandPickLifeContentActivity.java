/*
 * Shows a paged list of reviews for a life item, with a loading footer, and lets the user tap a
 * review to reply to it or delete it. onCreate builds the views and then calls loadReviews, which
 * posts the page number and the launching intent's "id" extra. The response goes to a
 * HandPickLifeContentReviewHandler built on this activity, and appendReviews is the method that
 * takes a page of reviews. appendReviews clears the list on page 0, adds the new rows and advances
 * pageIndex. The back, review and share paths read the entity field, and a successful result from
 * the review screen raises the count and reloads from page 0.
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

public class HandPickLifeContentActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    LinearLayout loadingLayout;
    ListView     contentListView;

    /**
     * Item whose reviews are shown; the back, review and share paths check it for null before use.
     */
    HandpickLifeEntity          entity;

    ArrayList<HandPickLifeReview> reviews;

    HandPickLifeReviewListAdapter reviewAdapter;

    ProgressBar          loadingProgress;
    private UserPreferences userHelper;

    /**
     * Next page to request, counted from 0; appendReviews advances it after each non-empty page
     * and onActivityResult resets it to 0 for a fresh reload.
     */
    int                  pageIndex = 0;
    /**
     * Row index and pixel offset that appendReviews restores with setSelectionFromTop after new
     * rows are added.
     */
    int                  scrollTop;
    int                  scrollOffset;
    int                  lastVisibleItem;
    int                  totalItemCount;

    /**
     * Review count text view, kept by createHeaderView so onActivityResult can update it in place.
     */
    TextView             reviewCountView;

    boolean              refreshing;
    /**
     * Created on first use and reused by both the reply prompt and the delete prompt.
     */
    private MessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content);
        userHelper = UserPreferences.getInstance(this);

        // Views and the adapter must exist before loadReviews, since its failure path and
        // appendReviews touch loadingLayout, loadingProgress and reviewAdapter.
        initViews();
        // The full-screen loading layout stays visible until a page arrives or loading fails; the
        // footer spinner starts hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);

        loadReviews();
    }

    /**
     * Casts to whatever view type the caller assigns the result to; a mismatched type fails with
     * ClassCastException at the call site.
     */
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
        titleBarTitle.setText("生活精选");

        loadingLayout = this.findView(R.id.linearLayout_loading);

        contentListView = this.findView(R.id.refreshView_detailContent);
        contentListView.setOnItemClickListener(this);

        // Scroll handling lives in a separate listener class constructed with this activity.
        bindScrollListener();

        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.footer_loading_layout, null);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        // The footer is added before setAdapter, which older Android versions require, and it sits
        // just after the last review row.
        contentListView.addFooterView(footerView);

        reviews = new ArrayList<HandPickLifeReview>();

        // The adapter holds the same list instance that appendReviews clears and fills, so
        // notifyDataSetChanged is enough to refresh it.
        reviewAdapter = new HandPickLifeReviewListAdapter(this, reviews);
        contentListView.setAdapter(reviewAdapter);
    }

    private void bindScrollListener()
    {
        contentListView.setOnScrollListener(new HandPickLifeContentScrollListener(this));
    }
    @Override
    public void onBackPressed()
    {
        // Hands the current review count back under "success" with RESULT_CANCELED; with no
        // entity, finish runs without setting any result.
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
            // The title-bar back button behaves like the system back key.
            case R.id.imageButton_titleBarLeft:
                if(entity!=null){
                    Intent intent =new Intent();
                    intent.putExtra("success", entity.getReview());
                    setResult(RESULT_CANCELED,intent);
                }
                finish();
                break;
            case R.id.textView_titleBarRight:
                // When ensureLoggedIn returns true the tap is consumed and no review screen opens.
                if (LoginUtil.ensureLoggedIn(this))
                {
                    break;
                }
                if(entity!=null){
                    // Request code 0 marks the review-compose screen, and onActivityResult only
                    // reacts to that code.
                    Intent intent = new Intent(this, HandpickLifeReviewActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("reviewOrReply", 0);
                    intent.putExtra("rvtype", "knowledge");
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.textView_share:
                if (entity == null)
                {
                    ToastUtils.showToast(this, R.string.error_share);
                    return;
                }

                // The title is the section heading and the item title on two lines; the share link
                // is the share base URL plus the item id, and it is also appended to the content
                // text.
                final String title = getResources().getString(R.string.title_handpick_life) + "\n" + entity.getTitle();

                final String url = UrlData.HANDPICK_LIFE_SHARE_URL + entity.getId();
                final String content = entity.getContent() + " 详情" + url;

                ShareImageTask task = new ShareImageTask(this, title, content, url, UrlData.SERVER_IMAGE_URL + entity.getS_picture());
                task.execute();
                break;
            case R.id.imageView_image:
                
                // Opens the large picture as a one-image gallery starting at index 0.
                Intent intent = new Intent(this, PhotoViewActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(UrlData.SERVER_IMAGE_URL  + entity.getB_picture());
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", 0);
                startActivity(intent);
                
                break;
        default:
            break;
        }
    }

    /**
     * Without network it shows a toast, hides both spinners and returns without a request, so
     * pageIndex is unchanged and the same page is asked for next time.
     */
    final void loadReviews()
    {
        /*在这里对网络连接进行验证*/
        if (!NetworkUtils.isNetworkAvailable(this))
        {
        
            ToastUtils.showToast(this, R.string.network_is_disabled);
        
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            return;
        }

        Intent intent = getIntent();
        // The item id is read from the launching intent on each call; a missing extra is sent as
        // an empty string.
        final String id = intent.getStringExtra("id");
        
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", "" + userHelper.getEstateId());
        // curpage is the 0-based pageIndex, e.g. 0 on first load and 1 after one page has been
        // appended.
        params.put("curpage", "" + pageIndex);
        params.put("id", id == null ? "" : id);
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.HANDPICK_LIFE_REVIEWLIST_URL, params, new HandPickLifeContentReviewHandler(this));
    }

    void appendReviews(ArrayList<HandPickLifeReview> reviews)
    {
        // A null or empty page is treated as the end of the list: a toast is shown, both spinners
        // are hidden and pageIndex is left as it is.
        if (reviews == null || reviews.isEmpty())
        {
            ToastUtils.showToast(this, R.string.no_more_data);
            loadingProgress.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        
        // Page 0 means a fresh load, so old rows are dropped first; this is how the reload after
        // posting a review replaces the list.
        if (pageIndex == 0)
        {
            this.reviews.clear();
        }
        
        // Example: after the first page arrives pageIndex goes from 0 to 1, so the next
        // loadReviews asks for curpage 1.
        ++pageIndex;
        this.reviews.addAll(reviews);
        reviewAdapter.notifyDataSetChanged();
        
        // Reset position
        contentListView.setSelectionFromTop(scrollTop, scrollOffset);
    }

    /**
     * Builds a header from the given item: title, content, red review count, and the large picture
     * loaded through ImageLoader2 created with default_icon_2. Share and image taps route to
     * onClick, and the count view is kept in reviewCountView.
     */
    public View createHeaderView(HandpickLifeEntity life)
    {
        View headerView = getLayoutInflater().inflate(R.layout.top_detail_content, null);

        TextView titleView = (TextView) headerView.findViewById(R.id.textView_title);
        TextView contentView = (TextView) headerView.findViewById(R.id.textView_content);
        TextView reviewCount = (TextView) headerView.findViewById(R.id.textView_review);
        ((TextView) headerView.findViewById(R.id.textView_share)).setOnClickListener(this);
        
        ImageView imageView_image = (ImageView) headerView.findViewById(R.id.imageView_image);
        imageView_image.setOnClickListener(this);
        
        titleView.setText(life.getTitle());
        contentView.setText(life.getContent());
        reviewCount.setText(formatReviewCount(R.string.life_review, life.getReview()));
        
        ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(imageView_image, UrlData.SERVER_IMAGE_URL + life.getB_picture());
        
        reviewCountView = reviewCount;
        return headerView;
    }

    /**
     * Replaces every "0" character in the string resource with the count wrapped in a red font
     * tag, then parses the result as HTML. For example, a template "0 reviews" with count "12"
     * gives a red "12" followed by " reviews". Any other 0 in the template is replaced as well.
     */
    final Spanned formatReviewCount(int id, String count)
    {
        String text = "<font color='red'>" + count + "</font>";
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
        
        // Position 0 and position reviews.size()+1 are skipped without opening a dialog; e.g. with
        // 3 reviews, taps on 0 and 4 do nothing.
        if (position == 0 || reviews.size() + 1 == position)
        {
            return;
        }
        ListView listView = (ListView) adapter;
        // The item is read through the ListView rather than from the reviews list directly.
        HandPickLifeReview reviewEntity = (HandPickLifeReview) listView.getItemAtPosition(position);
        if (reviewEntity != null)
        {
            // The review's mid string is compared as text with the user's getMid2 value; a match
            // offers delete, otherwise reply.
            if(reviewEntity.getMid().equals(""+userHelper.getMid2())){
                showDeleteDialog(reviewEntity);
            }else{
                showReplyDialog(reviewEntity);
            }
        }
    }
    
    /**
     * Each call overwrites the title, message and positive listener on the shared dialog, so the
     * listener holds the review just tapped.
     */
    public void showReplyDialog(HandPickLifeReview review)
    {
        // 确认框
        if (dialog == null)
            dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("回复评论？");
        dialog.setPositiveButton(R.string.sure, new HandPickLifeContentReplyDialogListener(this,review));
        dialog.create().show();
    }
    
    
    /**
     * Uses the same shared dialog as the reply prompt, with a delete listener bound to the chosen
     * review.
     */
    public void showDeleteDialog(HandPickLifeReview review)
    {
        // 确认框
        if (dialog == null)
            dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("删除评论？");
        dialog.setPositiveButton(R.string.sure, new HandPickLifeContentDeleteDialogListener(this,review));
        dialog.create().show();
    }


    /**
     * 删除评论
     */
    protected void deleteReview(HandPickLifeReview reviewEntity) {
        // Sends the review id, rvtype "knowledge" and the item id as cid; the response handler is
        // built with both this activity and the review.
        RequestParams params=HttpRequestHelper.getUserParams(this);
        params.put("id", reviewEntity.getId());
        params.put("rvtype", "knowledge");
        params.put("cid", entity.getId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.NOTIFICATION_DELETE_REVIEW_URL, params,new HandPickLifeContentDeleteHandler(this, reviewEntity));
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
                // The stored count must parse as an int; e.g. "4" becomes "5", and the header text
                // is redrawn with the new value.
                int num=Integer.valueOf(entity.getReview())+1;
                entity.setReview(""+num);
                reviewCountView.setText(formatReviewCount(R.string.life_review, entity.getReview()));
                // Resetting to page 0 makes appendReviews clear the list, so the refreshed first
                // page replaces the old rows.
                pageIndex = 0;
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
