/*
 * Hosts the picture grid and the preview in one container and returns paths to the caller. The
 * selection lives in the static selectedPaths list, which is public and cleared at each fresh
 * start. In picking mode the grid fragment reports taps and selection changes here, and previews
 * are pushed onto the back stack. In preview-only mode the list starts full, and confirm returns
 * what was removed from it.
 */
package com.dratavex.widget.selectimagehelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dratavex.R;
import com.dratavex.widget.selectimagehelper.entity.ImageInfo;
import com.dratavex.widget.selectimagehelper.fragment.PreviewImageFragment;
import com.dratavex.widget.selectimagehelper.fragment.SelectImageFragment;
import com.dratavex.widget.selectimagehelper.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Picture picker: the pictures of the phone by folder to tick (at most extra "max_count"), with a
 * preview; confirm returns the ticked paths under "DATA_KEY". Started with "is_preview_image" it
 * only previews the paths of "DATA_KEY" from "curr_position", and returns those that were unticked.
 */
public class SelectImageActivity extends FragmentActivity implements SelectImageFragment.ImageSelectCallback,
		PreviewImageFragment.PreviewCallback {

	public static final String DATA_KEY = "DATA_KEY";

	public static ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.QueueOrder.LIFO);
	/** Full paths of the ticked pictures; selectedImages is the same list. */
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * This is an alias, not a copy: a change made through either name shows in both.
	 */
	public static ArrayList<String> selectedImages = selectedPaths;

	private SelectImageFragment selectFragment;
	private boolean previewOnly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		Intent intent = getIntent();
		previewOnly = intent.getBooleanExtra("is_preview_image", false);
		// After recreation the FragmentManager restores the fragments and onAttachFragment rewires
		// their listeners. Returning here also keeps the static selection as it was.
		if (savedInstanceState != null) {
			return;
		}
		selectedPaths.clear();
		if (previewOnly) {
			ArrayList<String> paths = intent.getStringArrayListExtra(DATA_KEY);
			if (paths == null) {
				paths = new ArrayList<String>();
			}
			// Every previewed path starts ticked, so unticking a picture in the preview removes it
			// from selectedPaths.
			selectedPaths.addAll(paths);
			showPreview(paths, intent.getIntExtra("curr_position", 0), false);
		} else {
			// The grid allows at most 9 pictures when the caller gives no max_count.
			selectFragment = SelectImageFragment.newInstance(intent.getIntExtra("max_count", 9));
			selectFragment.setSelectListener(this);
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, selectFragment).commit();
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof SelectImageFragment) {
			selectFragment = (SelectImageFragment) fragment;
			selectFragment.setSelectListener(this);
		} else if (fragment instanceof PreviewImageFragment) {
			((PreviewImageFragment) fragment).setCallback(this);
		}
	}

	private void showPreview(ArrayList<String> paths, int position, boolean backToList) {
		PreviewImageFragment preview = PreviewImageFragment.newInstance(paths, position);
		preview.setCallback(this);
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_container, preview);
		// Only previews opened from the grid go onto the back stack, so back returns to the grid.
		// The first preview in preview-only mode has nothing beneath it.
		if (backToList) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public void onImageClick(int position, ArrayList<String> imageNames, ArrayList<ImageInfo> imageInfos) {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < imageNames.size(); i++) {
			String folder = null;
			for (ImageInfo info : imageInfos) {
				// The folder is taken from the ImageInfo whose indexes include i; when no
				// ImageInfo has it, the bare name is used.
				if (info.containsIndex(i)) {
					folder = info.getPath();
					break;
				}
			}
			paths.add(folder == null ? imageNames.get(i) : folder + "/" + imageNames.get(i));
		}
		showPreview(paths, position, true);
	}

	@Override
	public void onPreviewRequested(ArrayList<String> imageNames, int position, String folder) {
		ArrayList<String> paths = new ArrayList<String>();
		for (String name : imageNames) {
			paths.add(folder == null ? name : folder + "/" + name);
		}
		showPreview(paths, position, true);
	}

	@Override
	public void onConfirm() {
		ArrayList<String> paths = new ArrayList<String>(selectedPaths);
		ArrayList<String> previewed = getIntent().getStringArrayListExtra(DATA_KEY);
		if (previewOnly && previewed != null) {
			// A preview hands back the pictures that were unticked, which its caller removes.
			paths = new ArrayList<String>(previewed);
			// For example, previewing a, b and c with b unticked returns [b].
			paths.removeAll(selectedPaths);
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(DATA_KEY, paths);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onPreviewBack() {
		// In preview-only mode, or when the back stack is empty, the activity finishes without
		// setting a result.
		if (previewOnly || getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onPreviewConfirm() {
		onConfirm();
	}

	@Override
	public void onSelectionChanged(String path) {
		// Skips the update when the grid fragment is absent or not attached, as in preview-only
		// mode.
		if (selectFragment != null && selectFragment.isAdded()) {
			selectFragment.notifyImageChanged(path);
		}
	}
}
