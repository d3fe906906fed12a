/*
 * Shows a web image whose URL arrives in the "image" extra. onCreate puts the URL in a text view,
 * shows a loading dialog and starts a background thread running ShowWebImageLoader built with this
 * activity. webImageHandler is created with the activity as a field.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.ZoomableImageView;
import com.dratavex.widget.dialog.LoadingDialog;

public class ShowWebImageActivity extends Activity {

	private TextView imagePathText = null;
	ZoomableImageView  zoomImageView = null;
	LoadingDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_webimage);
        
        // imageUrl is assigned before the loader thread starts, and Thread.start makes that write
        // visible to the new thread.
        imageUrl = this.getIntent().getStringExtra("image");
        
        imagePathText = (TextView) this.findViewById(R.id.show_webimage_imagepath_textview);
        imagePathText.setText(imageUrl);
        
        
        zoomImageView =  (ZoomableImageView) findViewById(R.id.show_webimage_imageview);

		loadingDialog = new LoadingDialog(ShowWebImageActivity.this);
        // The dialog is shown before the thread starts, so it is already up when loading begins.
        loadingDialog.show();
        new Thread(new ShowWebImageLoader(this)).start();
    }
    
    String imageUrl;
    Handler webImageHandler = new ShowWebImageHandler(this);

}
