/*
 * Fills a grid of nearby residential estates, where an entry whose id parses to -1 stands for an
 * add-estate button rather than a real estate. Real estates show their name and a photo loaded by
 * Universal Image Loader, with estate_bg as placeholder. The add entry shows the estate_jia
 * drawable and a visible label. Every entry's id must be a decimal integer string, because both
 * getItemId and getView parse it. If setting the drawable runs out of memory, decodeRawResource
 * decodes it again with lower-memory options.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SurroundingEstateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DebugLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.List;

public class SurroundingEstateAdapter extends BaseAdapter {

	/**
	 * 上下文对象  上下文布局的填充器
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 附近小区集合
	 */
	public List<SurroundingEstateEntity> estates;

	public SurroundingEstateAdapter(Context context,
			List<SurroundingEstateEntity> estates) {
		this.context = context;
		this.estates = estates;
		inflater = LayoutInflater.from(context);
		
	      // estate_bg stands in while loading, for an empty URI and on failure. Photos are decoded
	      // as RGB_565 and cached both in memory and on disc.
	      displayOptions = new  DisplayImageOptions.Builder().showImageOnLoading(R.drawable.estate_bg).showImageForEmptyUri(R.drawable.estate_bg)
					.showImageOnFail(R.drawable.estate_bg).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	DisplayImageOptions displayOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public int getCount() {
		return estates == null ? 0 : estates.size();
	}

	@Override
	public Object getItem(int position) {
		return estates == null ? null : estates.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is the estate's own id, so "17" gives 17. A null list gives -1.
		return estates == null ? -1 : Integer.parseInt(estates.get(position)
				.getId());
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurroundingEstateHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.estate_add_item, null);
			holder = new SurroundingEstateHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.estate_add_iv);
			holder.unreadNum = (TextView)convertView.findViewById(R.id.estate_unread_num_tv);
			holder.text = (TextView)convertView.findViewById(R.id.item_text);
			holder.addEstate = (TextView) convertView.findViewById(R.id.textView_addEstate);
			convertView.setTag(holder);
		}else{
			holder = (SurroundingEstateHolder) convertView.getTag();
		}
		// The label text is reset on every bind; whether it is shown is decided by the branch
		// below.
		holder.addEstate.setText("选择小区");
		SurroundingEstateEntity extatesEntity = estates.get(position);
		DebugLog.getDefaultLogger().i("estate gridview-----------"+ extatesEntity.getName()+"    "+position);
		holder.text.setText(extatesEntity.getName()); //小区名
		// The unread badge is hidden for every row here.
		holder.unreadNum.setVisibility(View.GONE);
		//小区Id 为-1 代表"添加按钮"  否则是附近小区
		if (Integer.parseInt(extatesEntity.getId()) == -1) {
			
			try {
	             holder.image.setImageResource(R.drawable.estate_jia);
	            
	             // Visibility is set in both branches because a recycled cell may last have shown
	             // either kind of entry.
	             holder.addEstate.setVisibility(View.VISIBLE);
				  } catch (OutOfMemoryError exception){

				   // If the plain resource load runs out of memory, the drawable is decoded again
				   // through decodeRawResource and set as a bitmap.
				   Bitmap bitmap = decodeRawResource(context, R.drawable.estate_jia);
				   holder.addEstate.setVisibility(View.VISIBLE);
				   holder.image.setImageBitmap(bitmap) ;
				}
		} else {
			holder.addEstate.setVisibility(View.GONE);
			//普通附近小区 显示该小区的照片
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+extatesEntity.getM_comface(), holder.image, displayOptions);
		}
		
		return convertView;
	}
    /**
    * 以最省内存的方式读取本地资源的图片
    * @param context
    * @param resId
    * @return
    */ 
    public static Bitmap decodeRawResource(Context context, int resId) {
        // RGB_565 stores two bytes per pixel instead of four. The purgeable and input-shareable
        // flags let the decoder drop and share pixel data.
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //  获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

	class SurroundingEstateHolder {
		ImageView image;
		TextView unreadNum;
		TextView text;
		TextView addEstate;
	}

}
