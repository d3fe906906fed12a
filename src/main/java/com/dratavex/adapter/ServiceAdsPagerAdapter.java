/*
 * Pages service-screen ads with the same view-per-ad scheme as the home pager: one ImageView per
 * ad, tagged with its CommonAdsEntity, added and removed by the pager. A tap runs two separate
 * checks on the tapped ad. An unlocked ad whose pjson type is "0" and which has a URL or content
 * opens CommonWebViewActivity and records a "home_ads" event, and an ad of type "5" posts a
 * request for the question list. Both can fire on the same tap.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceAdsPagerAdapter extends PagerAdapter implements OnClickListener {

    private ArrayList<View> views;
    Activity activity;
    LoadingDialog loadingDialog;
    YouJiangWenDaBEntity questionEntity;

    public ServiceAdsPagerAdapter(Activity activity, ArrayList<CommonAdsEntity> imgUrls) {
        // A null ad list yields no views and so zero pages.
        ArrayList<View> view = new ArrayList<View>();
        if (imgUrls != null) {
            for (CommonAdsEntity user : imgUrls) {
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ScaleType.CENTER_CROP);
                iv.setOnClickListener(this);
                iv.setTag(user);
                view.add(iv);
            }
        }

        this.views = view;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = (ImageView) views.get(position);
        // As in the home pager, each page reuses its prebuilt view and requests its image again on
        // each instantiation.
        CommonAdsEntity user = (CommonAdsEntity) view.getTag();
        if (user != null) {
            view.setBackgroundColor(Color.parseColor("#F0F0F0"));
            ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(view,
                    UrlData.SERVER_IMAGE_URL + user.getPicture());
        }

        // The view is both the page content and the key returned to the pager.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)

    {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        CommonAdsEntity entity = (CommonAdsEntity) v.getTag();
        UserPreferences userHelper = UserPreferences.getInstance(activity);
        if (entity != null) {
            // Only ads whose lock_click is "0" can reach the web page branch.
            if (entity.getLock_click().equals("0")) {
                if (entity.getPjson() != null && entity.getPjson().getType() != null &&
                        !entity.getPjson().getType().equals("")) {
                    Logger2.debugLog("type-------------------->" + entity.getPjson().getType());
                    if (entity.getPjson().getType().equals("0")) {
                        // && binds tighter than ||, so the ad needs either a non-empty URL or
                        // non-empty content.
                        if (entity.getUrl() != null && !entity.getUrl().equals("") || entity.getContent() != null && !entity.getContent().equals("")) {
                            Intent intent = new Intent(activity, CommonWebViewActivity.class);
                            // The web screen receives "main" as the flag and the whole entity as
                            // "data".
                            intent.putExtra("flag", "main");
                            intent.putExtra("data", entity);
                            activity.startActivity(intent);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("title", entity.getTitle());
                            UmengStatistics.recordEventWithMap(activity,
                                    "home_ads", map);
                        }
                    }
                }
            }
        }
        // Checked separately from the block above, so it does not depend on lock_click or pjson.
        if (entity != null) {
            if ("5".equals(entity.getType())) {
                RequestParams params = HttpRequestHelper.getUserParams(activity);
                params.put("eid", userHelper.getEstateId() + "");
                // The estate id is sent as "eid", and the reply goes to ServiceAdsResponseHandler,
                // which is given this adapter.
                HttpRequestHelper.postJsonRequestWithParams(activity, UrlData.YOUJIANGWENDA_LIST, params, new ServiceAdsResponseHandler(this));
            }
        }

    }
}
