/*
 * Binds VIP shop entities to list rows showing logo, name, phone, opening hours and a
 * recommended-or-certified badge, and wires each row's call button to a VipCallClickListener.
 * getView keeps child views in a VipViewHolder stored in the row tag, so a recycled row is only
 * refilled. The adapter also holds state that the call path shares: the context used to start
 * calls and show toasts, and the callDialog that the listener creates once and reuses. The dial
 * listeners call extractDigits to turn a shown number into a dialable one; toRoundedBitmap is a
 * static helper that needs no adapter instance.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MyVipEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * VIP 商家列表适配器
 */
public class VipShopAdapter extends BaseAdapter {

    private Logger2 logger = LoggerFactory.getDefaultLogger();

    /**
     * Package-visible so the call listeners can start activities and show toasts with it.
     */
    Context context;
    private List<MyVipEntity> vips;
    /**
     * Created lazily by VipCallClickListener and reused for every later call tap in this list.
     */
    MessageDialog callDialog;
    private LayoutInflater inflater;

    private UserPreferences prefs;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 商家头像显示参数
     */
    DisplayImageOptions displayOptions;

    /**
     * The list is kept by reference and add appends to it, so the caller must pass a modifiable
     * list.
     */
    public VipShopAdapter(Context context, List<MyVipEntity> vips) {
        this.context = context;
        this.vips = vips;
        inflater = LayoutInflater.from(context);
        prefs = UserPreferences.getInstance(context);

        // 商家头像

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return vips.size();
    }

    @Override
    public Object getItem(int position) {
        return vips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the list passed in at construction, then redraws the rows.
     */
    public void add(MyVipEntity entity) {
        vips.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyVipEntity tempVip = vips.get(position);
        VipViewHolder holder;
        if (convertView == null) {
            holder = new VipViewHolder();

            convertView = inflater.inflate(R.layout.vip_shop_lv_item, null);
            holder.logoImage = (ImageView) convertView
                    .findViewById(R.id.vip_item_logo);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.vip_item_title);
            holder.phoneText = (TextView) convertView
                    .findViewById(R.id.vip_item_phone);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.vip_item_time);
            holder.callView = (TextView) convertView
                    .findViewById(R.id.vip_list_call);// 单击拨打电话

            // 推荐或认证商家
            holder.markImage = (ImageView) convertView.findViewById(R.id.vip_mark_image);
            // 推荐或认证商家
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_vip_type);

            convertView.setTag(holder);
        } else {
            holder = (VipViewHolder) convertView.getTag();
        }

        // m_logo is a relative path joined to the server image base URL.
        ImageLoader2.getInstance().displayImage(holder.logoImage, UrlData.SERVER_IMAGE_URL + tempVip.getM_logo());

        // 推荐或认证商家
        if ("1".equals(tempVip.getIshezuo())) { // 1:推荐商家
            holder.markImage.setBackgroundResource(R.drawable.tuijian_img);
            holder.typeText.setText("推荐商家");
        } else { // 其他：认证商家
            holder.markImage.setBackgroundResource(R.drawable.renzheng_img);
            holder.typeText.setText("认证商家");
        }

        setTextOrHide(tempVip.getName(), holder.titleText);

        // 单击拨打电话
        bindCallAction(holder, tempVip);

        // 营业时间
        String time = "" + tempVip.getShophours();
        setTextOrHide(time, holder.timeText);

        return convertView;
    }

    /**
     * Null or empty text hides the view; non-empty text is set and the view is made visible.
     */
    private void setTextOrHide(String text, TextView view) {
        if (text == null || text.equals("")) {
            // 内容为空，隐藏
            view.setVisibility(View.GONE);
        } else {
            // 如果要显示
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The entity goes into the call view's tag so the listener reads this row's current data at
     * click time; rows are recycled, so the tag and listener are set again on every bind.
     */
    private void bindCallAction(VipViewHolder holder, MyVipEntity vipData) {
        // 允许现在拨打，更新点击事件
        holder.callView.setVisibility(View.VISIBLE);

        holder.phoneText.setText(vipData.getPhone());

        // 拨打电话，单击
        holder.callView.setTag(vipData);
        holder.callView.setOnClickListener(new VipCallClickListener(this));
    }

    /**
     * 提取电话中的数字
     *
     * @param str
     * @return
     */
    protected String extractDigits(String str) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (chars.length); i++) {
            if (chars[i] >= 48 && chars[i] <= 57) {
                sb.append(chars[i]);
            }
        }

        return sb.toString();
    }

    /**
     * 图片圆角
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        // A null input returns null.
        Bitmap output = null;

        if (bitmap != null) {
            // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            float roundPx;
            float r1;
            // The integer division happens before the float conversion: a 205 by 100 bitmap gives
            // r1 20 and r2 10, so the radius is 10.
            r1 = bitmap.getWidth() / 10;
            float r2;
            r2 = bitmap.getHeight() / 10;
            // 取宽高十分之一中较小的作为圆角半径
            if (r1 > r2) {
                roundPx = r2;
            } else {
                roundPx = r1;
            }
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN draws the source bitmap only where the rounded rectangle was painted, which
            // clips its corners; the fill color only supplies the opaque coverage.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
        return output;
    }

    class VipViewHolder {

        TextView titleText; // 商家标题
        ImageView logoImage; // 商家头像
        TextView phoneText; // 商家电话
        TextView timeText; // 商家营业时间
        TextView typeText; // 推荐or认证商家修改tv_vip_type
        int index = 0;
        TextView callView;  // 拨打电话

        ImageView markImage;  // 推荐或认证商家

    }
}
