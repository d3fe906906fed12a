/*
 * Lists businesses with each one's name, distance, service hours, rating and badges, and shows a
 * call button when a phone number is present. getView binds a recycled row and attaches a fresh
 * BusinessCallClickListener that holds that row's entity. When tapped, the listener dials the
 * number and calls callBusiness, which posts the call details with the user's ids from
 * UserPreferences and hands the reply to BusinessCallResponseHandler. The list passed in is used
 * in place and can grow through addItem.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BusinessItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BusinessListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<BusinessItemEntity> entities;

    /**
     * Package-visible so BusinessCallClickListener can start the dialer and record calls with it.
     */
    Context context;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private com.dratavex.utils.Logger2 logger = com.dratavex.utils.LoggerFactory.getDefaultLogger();

    DisplayImageOptions displayOptions;

    public BusinessListAdapter(Context aContext, ArrayList<BusinessItemEntity> list) {
        inflater = LayoutInflater.from(aContext);
        // A null list is replaced by an empty one, so entities is never null and getCount needs no
        // null check.
        if (list != null) {
            entities = list;
        } else {
            entities = new ArrayList<BusinessItemEntity>();
        }

        context = aContext;

        // One placeholder icon is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disc and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Appends the item and redraws at once, so the new item appears at index getCount() - 1.
     */
    public void addItem(BusinessItemEntity business) {
        entities.add(business);
        notifyDataSetChanged();
    }

    public Object getItem(int index) {
        return getBusinessItem(index);
    }

    public int getCount() {
        return entities.size();
    }

    public BusinessItemEntity getBusinessItem(int index) {
        return entities.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        BusinessItemEntity businessItem = entities.get(position);

        final BusinessViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BusinessViewHolder();
            convertView = inflater.inflate(R.layout.item_business_list, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_business_item_name);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_business_item_distance_dd);
            viewHolder.certifiedText = (TextView) convertView.findViewById(R.id.tv_business_item_renzheng);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_business_item_time);

            viewHolder.cardIcon = (ImageView) convertView.findViewById(R.id.iv_business_item_ka);
            viewHolder.certifiedIcon = (ImageView) convertView.findViewById(R.id.iv_business_item_renzheng);
            viewHolder.callButton = (Button) convertView.findViewById(R.id.btn_business_item_call);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_business_item_ratingbar);
            viewHolder.callButtonContainer = (LinearLayout) convertView.findViewById(R.id.ll_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusinessViewHolder) convertView.getTag();
        }

        logger.info("距离------------" + businessItem.getDistance());
        // A getIshezuo of exactly "0" hides the card icon, the certificate icon and the
        // certificate text together. Any other value, including null, shows all three.
        if ("0".equals(businessItem.getIshezuo())) {
            viewHolder.cardIcon.setVisibility(View.GONE);
            viewHolder.certifiedIcon.setVisibility(View.GONE);
            viewHolder.certifiedText.setVisibility(View.GONE);
        } else {
            viewHolder.cardIcon.setVisibility(View.VISIBLE);
            viewHolder.certifiedIcon.setVisibility(View.VISIBLE);
            viewHolder.certifiedText.setVisibility(View.VISIBLE);
        }

        // A null or empty distance shows a fixed placeholder. Otherwise the raw string is shown
        // with a unit suffix, so "350" becomes "350米".
        if (businessItem.getDistance() == null || businessItem.getDistance().equals("")) {
            viewHolder.distanceView.setText("暂无");
        } else {
            viewHolder.distanceView.setText(businessItem.getDistance() + "米");
        }

        viewHolder.nameView.setText(businessItem.getName());

        // A shophours value of "0" shows a fixed text in place of the hours. Any other value is
        // appended after the label.
        if (businessItem.getShophours().equals("0")) {
            viewHolder.timeView.setText("服务时间:    不详");
        } else {
            viewHolder.timeView.setText("服务时间:    " + businessItem.getShophours());
        }

        // The rating source depends on getIshezuo: "2" reads getGrade, and anything else reads
        // getOverall_rating. Null or empty gives 0; otherwise the string is parsed as a float, so
        // "4.5" sets a rating of 4.5, and the value must be numeric text.
        if (businessItem.getIshezuo() != null && "2".equals(businessItem.getIshezuo())) {
            if (businessItem.getGrade() == null || "".equals(businessItem.getGrade())) {
                viewHolder.ratingBar.setRating(0);
            } else {
                viewHolder.ratingBar.setRating(Float.valueOf(businessItem.getGrade()));
            }
        } else {
            if (businessItem.getOverall_rating() == null || businessItem.getOverall_rating().equals("")) {
                viewHolder.ratingBar.setRating(0F);
            } else {
                viewHolder.ratingBar.setRating(Float.parseFloat(businessItem.getOverall_rating()));
            }
        }

        // The whole call button container is hidden when there is no phone number, which matches
        // the early return in BusinessCallClickListener.
        if (businessItem.getPhone() == null || businessItem.getPhone().equals("")) {
            viewHolder.callButtonContainer.setVisibility(View.GONE);
        } else {
            viewHolder.callButtonContainer.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind so a recycled button always dials the entity
        // now shown in this row.
        viewHolder.callButton.setOnClickListener(new BusinessCallClickListener(this, businessItem));

        return convertView;
    }

    class BusinessViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView distanceView;

        private ImageView cardIcon;
        private ImageView certifiedIcon;
        private Button callButton;
        private RatingBar ratingBar;
        private LinearLayout callButtonContainer;
        private TextView certifiedText;
    }

    /**
     * 拨打电话时，需要调用接口记录
     */
    final void callBusiness(BusinessItemEntity businessItem) {

        UserPreferences up = UserPreferences.getInstance(context);

        // ishezuo is always sent, but id is sent only when ishezuo is not "0", null included. The
        // numeric mid2 and estate id are turned into strings by concatenation with an empty
        // string.
        RequestParams params = HttpRequestHelper.getUserParams(context);

        params.put("ishezuo", businessItem.getIshezuo());

        if (!"0".equals(businessItem.getIshezuo()))
            params.put("id", businessItem.getId());

        params.put("mid", "" + up.getMid2());
        params.put("uid", businessItem.getUid());
        params.put("eid", "" + up.getEstateId());
        params.put("userid", up.getUserId());
        params.put("name", businessItem.getName());
        params.put("telephone", businessItem.getPhone());
        params.put("address", businessItem.getAddress());

        // The dialer has already been started by the caller before this request is posted. The
        // reply goes to BusinessCallResponseHandler.
        HttpRequestHelper.postRequestWithParams(context, UrlData.URL_RECORD_CALL_BUSINESS_PHONE, params,
                new BusinessCallResponseHandler(this));
    }

}
