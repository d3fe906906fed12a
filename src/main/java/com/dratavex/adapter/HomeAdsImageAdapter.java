/*
 * Shows a single home-page ad banner whose image is sized from the screen width and whose click
 * opens the ad as a web page, sends a request for quiz entries, or both. getCount reports one row
 * when an ad entity is present and none otherwise, and getView binds the image and installs the
 * click handler on every call. For ads of type "5" the handler posts the user's parameters plus
 * eid, shows a shared LoadDialog while the request runs, and on success opens either the single
 * questionnaire directly or a list of them.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.entity.YouJiangWenDaListEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class HomeAdsImageAdapter extends BaseAdapter {

    private Activity context = null;
    private CommonAdsEntity data = null;
    private YouJiangWenDaBEntity bEntity;
    private MyPreference pref;
    /**
     * Created on the first request and reused for later ones; shown in onStart and dismissed in
     * onFinish.
     */
    private Dialog dialog = null;

    public HomeAdsImageAdapter(CommonAdsEntity data, Activity context) {

        pref = MyPreference.getInstance(context);

        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {

        // At most one row, since the whole adapter stands for one ad.
        return data == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {

        // Returns the Integer 1 rather than the ad entity when an ad is present.
        return data == null ? null : 1;
    }

    @Override
    public long getItemId(int position) {

        return data == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.fragment_ads_image, null);

            holder.iv = (ImageView) convertView.findViewById(R.id.iv_fragment_viewpager_home);

            ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();

            // Height is the display width divided by 2.4, keeping a 2.4:1 banner; e.g. a width of
            // 1080 gives 450. The params are changed only when the row is inflated and stay with
            // the recycled view.
            lp.height = (int) (pref.getDisplayWidth() / 2.4);

            holder.iv.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data != null) {
            if (data.getPicture() != null) {
                // A null or empty picture path skips loading; otherwise the path is appended to
                // SERVER_IMAGE_URL.
                if (!data.getPicture().equals("")) {
                    ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(holder.iv, UrlData.SERVER_IMAGE_URL + data.getPicture());
                }
            }
        }

        // A new listener replaces the old one on every bind; it reads the adapter's data field,
        // not the position.
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (data != null) {
                    // The web view opens only when the ad has a non-empty URL or non-empty
                    // content.
                    if ((data.getUrl() != null && !data.getUrl().equals("")) ||
                            (data.getContent() != null && !data.getContent().equals(""))) {

                        // For the ad whose title matches the title_award_score string, a true
                        // result from LoginUtil.ensureLoggedIn returns from the whole click, so
                        // neither the web view nor the quiz request below runs.
                        if (context.getString(R.string.title_award_score).equals(data.getTitle())) {
                            if (LoginUtil.ensureLoggedIn(context)) {
                                return;
                            }
                        }

                        Intent viewIntent = new Intent(context, CommonWebViewActivity.class);
                        viewIntent.putExtra("flag", "main");
                        viewIntent.putExtra("data", data);
                        context.startActivity(viewIntent);

                        HashMap<String, String> purchase = new HashMap<String, String>();
                        purchase.put("title", data.getTitle());
                        UMengHelper.onEvent(context, "home_ads", purchase);
                    }

                    // Checked independently of the branch above, so a type-"5" ad with a URL or
                    // content both opens the web view and sends this request.
                    if (data != null && "5".equals(data.getType()))// 有奖问答，跳转原生界面
                    {
                        RequestParams params = HttpRequestHelper.getUserParams(context);
                        params.put("eid", "" + pref.getEid());

                        HttpRequestHelper.postRequestWithParams(context, UrlData.YOUJIANGWENDA_LIST, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {

                                super.onStart();
                                if (dialog == null) {
                                    dialog = new LoadDialog(context);
                                }
                                dialog.show();
                            }

                            @Override
                            public void onFinish() {

                                super.onFinish();
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String content) {

                                super.onSuccess(content);

                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();

                                try {
                                    // A response that is not a JSON object, or any exception while
                                    // mapping it or starting an activity, is caught and dropped,
                                    // leaving only the dialog dismissal in onFinish.
                                    JsonObject object = (JsonObject) parser.parse(content);
                                    if (object != null) {
                                        bEntity = gson.fromJson(object, YouJiangWenDaBEntity.class);

                                        // Exactly one entry opens YouJiangWenDaActivity directly,
                                        // passing its id as both "id" and "sid" and its subtitle
                                        // as "title", or "问卷" when the subtitle is null or empty;
                                        // zero or several entries open DaJuanListActivity with the
                                        // whole entity serialized under "data", and a null list
                                        // shows a toast instead.
                                        if (bEntity.getQlist() != null) {
                                            if (bEntity.getQlist().size() == 1) {
                                                Intent intent = new Intent(context, YouJiangWenDaActivity.class);
                                                intent.putExtra("id", ((YouJiangWenDaListEntity) bEntity.getQlist().get(0)).getId());
                                                intent.putExtra("sid", ((YouJiangWenDaListEntity) bEntity.getQlist().get(0)).getId());
                                                if (((YouJiangWenDaListEntity) bEntity.getQlist().get(0)).getSubtitle() != null && !((YouJiangWenDaListEntity) bEntity.getQlist().get(0)).getSubtitle().equals(""))
                                                    intent.putExtra("title", ((YouJiangWenDaListEntity) bEntity.getQlist().get(0)).getSubtitle());
                                                else
                                                    intent.putExtra("title", "问卷");

                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(context, DaJuanListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("data", bEntity);
                                                intent.putExtras(bundle);

                                                context.startActivity(intent);
                                            }
                                        } else {
                                            ToastUtil.showMessage(context, "暂无答卷");
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {

        public ImageView iv;
    }
}
