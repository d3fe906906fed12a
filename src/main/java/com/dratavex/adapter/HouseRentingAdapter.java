/*
 * Feeds a list view of house listings: getView binds each HousePublishEntity to a recycled row
 * through a view holder, filling title, price, district, estate name and a type badge. Pictures
 * are fetched asynchronously by the shared ImageLoader. Each row's ImageView tag holds the URL it
 * currently expects, and RoundedImageLoadingListener checks that tag before drawing, so late
 * results for a reused row are dropped. Finished bitmaps pass through roundCorners before display.
 * The entity list is held by reference, and addEntity appends to it and refreshes the view.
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
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HouseRentingAdapter extends BaseAdapter{
	private List<HousePublishEntity> entities;
    private LayoutInflater inflater;
    private Context context;
    private UserPreferences userPreferences;
    /**
     * Process-wide loader from Universal Image Loader; its loadImage throws if the loader was
     * never initialised, which the catch in getView absorbs.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    
    public HouseRentingAdapter(Context context, List<HousePublishEntity> entities){
		this.context = context;
		this.entities = entities;
		this.inflater = LayoutInflater.from(context);
        this.userPreferences = UserPreferences.getInstance(context);

        // Loading, empty URI and failure all show the same default icon; RGB_565 uses half the
        // memory per pixel of ARGB_8888, and results are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_icon_1)
        .showImageForEmptyUri(R.drawable.default_icon_1)
		.showImageOnFail(R.drawable.default_icon_1)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
    
    /**
     * Built once in the constructor and reused for every row's request.
     */
    DisplayImageOptions displayOptions;
    /**
     * loadImage does not bind its result to a view, so this listener is what puts the image or the
     * default icon on screen.
     */
    class RoundedImageLoadingListener extends SimpleImageLoadingListener {

        ImageView imageView;
        public RoundedImageLoadingListener(ImageView imageView){
            this.imageView = imageView;
        }
        /**
         * A reused row keeps the same ImageView; if getView has since tagged it with another URL,
         * callbacks for the old URL must leave it alone. A null URI never matches.
         */
        private boolean isCurrent(String uri) {
            return uri != null && uri.equals(imageView.getTag());
        }
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (isCurrent(imageUri)) imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingStarted(imageUri, view);
        }
        @Override
        public void onLoadingFailed(String imageUri, View view,
                FailReason failReason) {
            if (isCurrent(imageUri)) imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingFailed(imageUri, view, failReason);
        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // roundCorners returns null for a null bitmap or when it runs out of memory, in which
            // case setImageBitmap clears the picture.
            super.onLoadingComplete(imageUri, view, loadedImage);

            if (isCurrent(imageUri)) imageView.setImageBitmap(roundCorners(loadedImage));
        }
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (isCurrent(imageUri)) imageView.setImageResource(R.drawable.default_icon_1);
            super.onLoadingCancelled(imageUri, view);
        }

    }
    
	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return entities == null ? 0 : entities.size();
	}

	/**
	 * Appends to the list given to the constructor, so the caller's list grows too;
	 * notifyDataSetChanged makes the list view rebind its rows.
	 */
	public void addEntity(HousePublishEntity entity) {
		entities.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entities == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseRentingViewHolder holder;
		HousePublishEntity entity = entities.get(position);
	
		if (convertView == null) {

			holder = new HouseRentingViewHolder();
			convertView = inflater.inflate(R.layout.activity_house_renting_listview_item,  null);
			
			holder.picture = (ImageView) convertView.findViewById(R.id.house_renting_iv_item_picture);
			holder.title = (TextView)convertView.findViewById(R.id.house_renting_tv_item_title);
			holder.price = (TextView)convertView.findViewById(R.id.house_renting_tv_item_price);
			holder.address = (TextView)convertView.findViewById(R.id.house_renting_tv_item_address);
			holder.address2 = (TextView)convertView.findViewById(R.id.house_renting_tv_item_address2);
			holder.typeButton = (TextView)convertView.findViewById(R.id.house_renting_btn_type);

			convertView.setTag(holder);

		} else {
			holder = (HouseRentingViewHolder) convertView.getTag();
			
		}
		
		if (entity.getHousepic() != null && !entity.getHousepic().equals("")) {
            // The tag is set before the load starts so isCurrent can recognise the callbacks of
            // this very request.
            holder.picture.setTag(UrlData.SERVER_IMAGE_URL + entity.getHousepic());
            try{
				imageLoader.loadImage(UrlData.SERVER_IMAGE_URL
								+ entity.getHousepic(), displayOptions,
						new RoundedImageLoadingListener(holder.picture));
            }catch(Exception e){

            }
		}else {
			// Clearing the tag makes any pending load for this reused view fail isCurrent, so it
			// cannot overwrite the default icon.
			holder.picture.setTag(null);
			holder.picture.setImageResource(R.drawable.default_icon_1);
		}

        holder.title.setText(entity.getEname() + "  "
                + entity.getRoom() + "室"
                + entity.getHall() + "厅  "
                + entity.getArea() + "平米");

        // Reset to visible first because a reused row may have had the badge hidden by a type "3"
        // listing.
        holder.typeButton.setVisibility(View.VISIBLE);
		// For types "1" and "2" a currency sign and a per-month or per-day unit are added only
		// when the trimmed price is numeric; otherwise the raw price text is shown.
		if (entity.getTypes().equals("1")) {
			if(CommonUtils.isNumeric(entity.getPrice().toString().trim())){
				holder.price.setText("￥" + entity.getPrice() + " 元/月");
			}else{
				holder.price.setText(entity.getPrice());
			}
			holder.typeButton.setText("长租");
			holder.typeButton.setVisibility(View.VISIBLE);
		}else if (entity.getTypes().equals("2")) {
			if(CommonUtils.isNumeric(entity.getPrice().toString().trim())){
				holder.price.setText("￥" + entity.getPrice() + " 元/天");
			}
			else
			{
				holder.price.setText(entity.getPrice());
			}
			holder.typeButton.setText("短租");
			holder.typeButton.setVisibility(View.VISIBLE);
		}else if (entity.getTypes().equals("3")) {
			if(CommonUtils.isNumeric(entity.getPrice().toString().trim()))
			{
				String str = entity.getPrice().toString().trim();

				// Converts to units of ten thousand and keeps only the digits before the decimal
				// point, truncating rather than rounding: "1250000" gives 125.0 and shows "125",
				// while "15000" gives 1.5 and shows "1".
				Double tempPrice = Double.parseDouble(str)/(double)10000;
				int length = tempPrice.toString().indexOf(".");
				String s = tempPrice.toString().substring(0,length);

				holder.price.setText("￥" +s + "万元");
			}
			else
			{
				holder.price.setText(entity.getPrice().toString().trim());
			}
            // Only type "3" makes the badge depend on is_chanzhen: "0" hides it, "1" shows it with
            // a fixed label.
            if(entity.getIs_chanzhen().equals("0")){
				holder.typeButton.setVisibility(View.GONE);
			}
            else
            {
				if(entity.getIs_chanzhen().equals("1"))
				{
					holder.typeButton.setVisibility(View.VISIBLE);
					holder.typeButton.setText("产证在手");
				}

            }
		}

		holder.address.setText(entity.getQuyu());
		holder.address2.setText(entity.getEname());

		return convertView;
	}
	
	/**
	 * Holds the row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	final class HouseRentingViewHolder {

		ImageView picture; 
		TextView title;
		TextView price;
		TextView address;
		TextView address2;
		TextView typeButton;
	}

	/**
	 * Returns a copy of the bitmap clipped to rounded corners, or null for a null input or when
	 * allocating the copy throws OutOfMemoryError.
	 */
	public static Bitmap roundCorners(Bitmap bitmap){
		Bitmap roundConcerImage = null;
		if(bitmap != null){
			try{
				Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				RectF rectF = new RectF(rect);
				// Radii are a tenth of each side, computed with integer division before the float
				// conversion: a 250x180 image gets 25 by 18.
				float roundPx = bitmap.getWidth() / 10;;
				float roundPx2 = bitmap.getHeight() / 10;;
				paint.setAntiAlias(true);
				// Clears the output to fully transparent so the corners outside the rounded
				// rectangle stay empty.
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff424242);
				canvas.drawRoundRect(rectF, roundPx, roundPx2, paint);
				// SRC_IN keeps the source pixels only where the opaque rounded rectangle was
				// drawn, which cuts the corners off the copied bitmap.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rect, paint);
				roundConcerImage = output;
			}catch(OutOfMemoryError e){
			}
		}
		return roundConcerImage;
	}
}
