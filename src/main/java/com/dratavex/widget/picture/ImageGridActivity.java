/*
 * Builds the grid of one folder from the serializable "imagelist" extra and wires the done, item
 * click, select-count and close listeners, each of which receives this activity and works through
 * its fields. A missing list gives an empty grid, and a missing flag becomes empty. The activity
 * adds itself to ActivityStack on create and removes itself on destroy.
 */
package com.dratavex.widget.picture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.dratavex.R;
import com.dratavex.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Second screen of the picture picker: the images of one folder to tick; "done" adds the picks to
 * ImageSelection (up to the limit of the flag) and tells the picking screen.
 */
public class ImageGridActivity extends Activity {

	String flag;
	ImageGridAdapter adapter;
	Button doneButton;
	Handler handler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		ActivityStack.getInstance().addActivity(this);
		flag = getIntent().getStringExtra("flag");
		if (flag == null) {
			flag = "";
		}
		// The cast checks only that the extra is a List; an element of another type fails later,
		// where it is read as a PhotoItem.
		List<PhotoItem> images = (List<PhotoItem>) getIntent().getSerializableExtra("imagelist");
		if (images == null) {
			images = new ArrayList<PhotoItem>();
		}
		handler = new GridHandler(this);
		adapter = new ImageGridAdapter(this, images, handler, flag);
		adapter.setSelectListener(new SelectCountListener(this));
		GridView gridView = (GridView) findViewById(R.id.gridView_images);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		doneButton = (Button) findViewById(R.id.button_done);
		doneButton.setOnClickListener(new DoneClickListener(this));
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
