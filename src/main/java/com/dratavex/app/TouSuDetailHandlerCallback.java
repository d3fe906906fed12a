/*
 * Applies results that arrive as Messages to the TouSuDetailActivity review list. The message
 * "what" selects the case: -3, -2 and -1 hide the loading view and toast an error; 0 is the first
 * page; 1 is an older page; 2 is a delete reply. Cases 0, 1 and 2 expect message.obj to be the raw
 * reply bytes. They share the activity's reviews, reviewAdapter, currentPage, lowestPage,
 * isLoading and pageCount fields, so case 0 must run before case 1 or 2, because both use the
 * adapter it creates.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.ReviewAdapter2;
import com.dratavex.entity.ReviewData;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class TouSuDetailHandlerCallback implements Handler.Callback {

	final TouSuDetailActivity activity;
	
	TouSuDetailHandlerCallback(TouSuDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns true for every message, including unknown codes, so the Handler treats each one as
     * handled.
     */
    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        case -3:
            activity.loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(activity, R.string.network_is_busy, Toast.LENGTH_SHORT);
            break;
        case -2:
            activity.loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(activity, R.string.getdata_exception, Toast.LENGTH_SHORT);
            break;
        case -1:
            activity.loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(activity, R.string.network_is_disabled, Toast.LENGTH_SHORT);
            break;
        case 0:
        {
            activity.loadingView.setVisibility(View.GONE);
            String json = new String((byte[])message.obj);
            System.out.println("detailJsonData--->" + json);
            activity.logger.log("detail:" + json);
            // parseReviewjson reports the lowest page number through this one-element array as a
            // second result beside the returned list.
            int lowestPageOut[] = new int[1];
            String trimmed = JsonUtils2.trimToJsonStart(json);
            activity.reviews = JsonUtils.parseReviewjson(trimmed, lowestPageOut);
            activity.lowestPage = lowestPageOut[0];
            // A reported lowest page of 0 is treated as 1, so a single-page reply never shows the
            // load-more footer.
            if(activity.lowestPage == 0)
                activity.lowestPage = 1;
            if(activity.reviews != null && activity.reviews.size() != 0)
            {
                // After the first page, the next request is page 2. For example, with lowestPage 3
                // the footer is shown here because 3 > 1.
                activity.currentPage = 2;
                if(activity.lowestPage > 1 && !activity.isLoading)
                {
                    activity.showLoadMoreFooter();
                    activity.isLoading = true;
                }
                // 倒序排列
                ArrayList reversed = new ArrayList();
                // Copies the parsed list in reverse order, so the last parsed review becomes row
                // 0.
                for(int j = activity.reviews.size() - 1; j > -1; j--)
                    reversed.add(activity.reviews.get(j));

                activity.reviews = reversed;
                // A new adapter is built on each first-page reply, using the "id" and "flagstr"
                // extras from the activity's extras.
                activity.reviewAdapter = new ReviewAdapter2(activity, activity.reviews, activity.reviewList, activity.extras.getInt("id"), activity.extras.getString("flagstr"), 1, 1);
                activity.reviewList.setAdapter(activity.reviewAdapter);
                System.out.println("保存到数据库  条数：" + activity.reviews.size());
            }
            break;
        }
        case 1:
        {
            activity.loadingText.setText("加载更多...");
            String json = new String((byte[])message.obj);
            System.out.println("detailJsonData--->" + json);
            int lowestPageOut[] = new int[1];
            // Rows from an older page are appended after the existing ones in the order parsed.
            ArrayList<ReviewData> page = JsonUtils.parseReviewjson(JsonUtils2.trimToJsonStart(json), lowestPageOut);
            activity.lowestPage = lowestPageOut[0];
            if(page != null)
            {
                if(activity.reviews == null || activity.reviews.size() == 0)
                {
                    activity.reviews = page;
                } else
                {
                    for(int i = 0; i < page.size(); i++)
                        activity.reviews.add(page.get(i));

                }
                activity.currentPage++;
                // Continuing the lowestPage 3 example: this load makes currentPage 3, which keeps
                // the footer. The next load makes it 4, which is above 3, so the footer is removed
                // and isLoading is cleared.
                if(activity.currentPage > activity.lowestPage && activity.isLoading)
                {
                    activity.reviewList.removeFooterView(activity.footerView);
                    activity.isLoading = false;
                }
                activity.reviewAdapter.notifyDataSetChanged();
                System.out.println("保存到数据库  条数：" + activity.reviews.size());
                break;
            }
            // A null parse result means no older page, so the list and page counter are left
            // unchanged.
            ToastUtils.showToast(activity, "没有更早了", Toast.LENGTH_SHORT);
            break;
        }
        case 2:
        {
            String json = new String((byte[])message.obj);
            System.out.println("detailJsonData--->" + json);
            Bundle bundle = JsonUtils.parseRetjson(JsonUtils2.trimToJsonStart(json));
            if(bundle != null)
            {
                if(bundle.getInt("ret") == 0)
                {
                    // pageCount holds the list position last tapped, set by
                    // TouSuDetailItemClickListener. Subtracting one gives the reviews index, so
                    // position 3 removes reviews.get(2).
                    activity.reviews.remove(activity.pageCount - 1);
                    activity.reviewAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(activity, "删除成功", Toast.LENGTH_SHORT);
                }
                break;
            }
            ToastUtils.showToast(activity, "删除失败", Toast.LENGTH_SHORT);
            break;
        }
        default:
            break;
        }
        return true;
    }
}
