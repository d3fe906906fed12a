/*
 * Shows one advertisement banner image and sends taps on it to other screens. The adapter reports
 * one item while an ad entity is present, sizes the image to a fixed ratio of the screen width,
 * and loads it through the shared image loader. On a tap, a pjson type of "0" opens a web view
 * when the ad has a URL or content, and any other non-empty pjson type opens the service order
 * screen. Separately, an ad whose own type is "5" posts a request for the questionnaire list and,
 * on success, opens either that single questionnaire or a list screen.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.ServiceOrderActivity1;
import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.UMengHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

public class ServiceAdsImageAdapter extends BaseAdapter {
	private Activity context;

	/**
	 * Process-wide loader singleton, initialised in the constructor before getView calls
	 * displayImage on it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private CommonAdsEntity data = null;
	/**
	 * Set in onStart and dismissed in onFinish of each questionnaire request, so it refers to the
	 * most recent request's dialog.
	 */
	private Dialog dialog = null;
	/**
	 * Holds the last parsed questionnaire response; it is passed whole to the list screen when
	 * there is not exactly one questionnaire.
	 */
	private YouJiangWenDaBEntity bEntity;
	private MyPreference pref;

	public ServiceAdsImageAdapter(CommonAdsEntity data, Activity context) {
		pref = MyPreference.getInstance(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The same placeholder drawable is shown while loading, for an empty URI and on failure;
		// RGB_565 stores two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_icon_2)
		.showImageForEmptyUri(R.drawable.default_icon_2)
		.showImageOnFail(R.drawable.default_icon_2).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// At most one item, so position is always 0 when an ad is set.
		return this.data == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed Integer 1 rather than the ad; the ad itself is reachable only through
		// the data field.
		return this.data == null ? null : 1;
	}

	@Override
	public long getItemId(int position) {
		return this.data == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_ads_image, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.iv_fragment_viewpager_home);

			ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
			// Height is the display width divided by 2.6 and truncated, e.g. 1080 / 2.6 = 415.38,
			// giving 415 pixels.
			lp.height = (int) (pref.getDisplayWidth() / 2.6);

			holder.iv.setLayoutParams(lp);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if(data!=null){

			// With a null or empty picture no load is started, so the ImageView keeps what it
			// already shows instead of the empty-URI placeholder.
			if (data.getPicture() != null
					&& !data.getPicture().equals("")) {
				imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + data.getPicture(),
						holder.iv, options);
			}
		}

		// The listener is replaced on every getView call and reads the adapter's data field when
		// tapped.
		holder.iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (null != data && null != data.getPjson() && null!=data.getPjson().getType()&&!data.getPjson().getType().equals("")) {


					CommonLog.d("type-------------------->"+ data.getPjson().getType());
					if (null!= data.getPjson().getType() && data.getPjson().getType().equals("0")) {

						 // A type "0" ad with neither URL nor content does nothing on tap; the
						 // analytics event carries the ad title and is sent only after the web
						 // view starts.
						 if ((data.getUrl() != null && !data.getUrl().equals(""))
								 || (data.getContent() != null && !data
								 .getContent().equals(""))) {

							 Intent viewIntent = new Intent(context, CommonWebViewActivity.class);
							 viewIntent.putExtra("flag", "main");
							 viewIntent.putExtra("data", data);
							 context.startActivity(viewIntent);
							 HashMap<String, String> map = new HashMap<String, String>();
							 map.put("title", data.getTitle());
							 UMengHelper.onEvent(context, "home_ads", map);

						 }


					 } else {
						 // Reached for every non-empty pjson type other than "0".
						 Intent intent = new Intent(context, ServiceOrderActivity1.class);
						 intent.putExtra("data", data);

						 context.startActivity(intent);
					 }

				}

				// Checked independently of the pjson branch, so a type "5" ad that also has a
				// pjson type starts one of the screens above as well as this request.
				if(null!=data&&"5".equals(data.getType())){

					RequestParams params = HttpRequestHelper.getUserParams(context);

					params.put("eid", pref.getEid() + "");

					HttpRequestHelper.postRequestWithParams(context, UrlData.YOUJIANGWENDA_LIST, params,
							new AsyncHttpResponseHandler() {

								@Override
								public void onStart() {
									super.onStart();
									dialog = DialogHelper.createLoadingDialog(
											context, "正在加载...");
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

									try {
										Gson gson = new Gson();
										JsonParser parser = new JsonParser();
										// The cast fails if the response root is not a JSON
										// object; that failure, and any parse error, is caught
										// below and the tap ends without feedback.
										JsonObject json = (JsonObject) parser
												.parse(content);
										if (json != null) {

											bEntity = gson
													.fromJson(
															json,YouJiangWenDaBEntity.class);
											if(bEntity.getQlist()!=null){
												// Exactly one questionnaire opens it directly, with
												// its id passed as both "id" and "sid" and "问卷" as
												// the title when the subtitle is null or empty; an
												// empty or longer list goes to DaJuanListActivity.
												if(bEntity.getQlist().size()==1){
													Intent intent = new Intent(context,
															YouJiangWenDaActivity.class);
													intent.putExtra("id",bEntity.getQlist().get(0).getId());
													intent.putExtra("sid",bEntity.getQlist().get(0).getId());
													if(bEntity.getQlist().get(0).getSubtitle()!=null && !bEntity.getQlist().get(0).getSubtitle().equals("")){
														intent.putExtra("title",bEntity.getQlist().get(0).getSubtitle());
													}else{
														intent.putExtra("title","问卷");
													}
													context.startActivity(intent);
												}else{

													Intent intent=new Intent(context, DaJuanListActivity.class);
													Bundle bundle=new Bundle();
													bundle.putSerializable("data", bEntity);
													intent.putExtras(bundle);
													context.startActivity(intent);

												}

											}else{
												// Shown only when the response has no qlist at all.
												Toast.makeText(context, "暂无答卷", 2000).show();
											}

										}
									} catch (Exception e) {
									}
								}

							});
				}


			}
		});

		return convertView;
	}

	/**
	 * Cached on the row view through setTag so later getView calls skip findViewById.
	 */
	class ViewHolder {
		public ImageView iv;

	}

}
