/*
 * Shows one image that arrives as a Base64 string in the "base" intent extra and is decoded into a
 * bitmap when the activity is created. On pause and resume it reports page end and start through
 * UMengHelper, under the page name passed in those calls.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.utils.UMengHelper;

public class FuWuImgActivity extends Activity{
	private ImageView imageView;
	private String base64;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_zhaocha_img);  
        base64=getIntent().getStringExtra("base");
        showImage();  
    } 
    public void showImage(){
    	 Bitmap bitmap;
			imageView=(ImageView) findViewById(R.id.iv_zhaocha_img_img);
			bitmap = decodeBase64Bitmap(base64);  
			imageView.setImageBitmap(bitmap);
    }
    /**
     * Decodes the text to raw bytes and then to a bitmap. BitmapFactory returns null when the
     * bytes are not a supported image, and the view is then left empty.
     */
    public static Bitmap decodeBase64Bitmap(String base64)
    {  
        byte[] bitmapArray;  
        bitmapArray = Base64.decode(base64, Base64.DEFAULT);  
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);  
    }
    @Override
	   public void onPause()
	   {
		   super.onPause();
		   UMengHelper.onPause(this);
		   UMengHelper.onPageEnd("ZhaoChaImgActivity");
	   }
	   
	@Override
	   public void onResume()
	   {
		   super.onResume();
		   UMengHelper.onResume(this);
		   UMengHelper.onPageStart("ZhaoChaImgActivity");
	   }
}
