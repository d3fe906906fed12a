/*
 * The profile form for the blood-pressure user. onCreate binds the fields and calls loadProfile,
 * whose reply goes to BPPersonalLoadHandler. Tapping the head opens a camera-or-gallery chooser,
 * and onActivityResult stores the chosen picture in uploadImageFile and shows it. save posts every
 * field, plus that file when one was chosen, with the reply going to BPPersonalSaveHandler.
 */
package com.dratavex.device.bloodpressure;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 血压计个人资料: name, photo, sex, age, height and weight of the person who measures.
 */
public class BPPersonalDataActivity extends BaseActivity {
	/**
	 * onActivityResult tells the camera result from the gallery result by these two request codes.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_GALLERY = 2;

	CircularImage headImageView;
	EditText nameEditText;
	RadioButton maleRadioButton;
	RadioButton femaleRadioButton;
	TextView ageTextView;
	TextView heightTextView;
	TextView weightTextView;
	LoadingDialog loadingDialog;
	/**
	 * The starting value, sent as it is unless something changes it before save.
	 */
	String sex = "男";
	/**
	 * Waist and hip are never changed in this class, so save always sends "0" for both.
	 */
	String waist = "0";
	String hip = "0";
	/**
	 * A gallery copy always goes to this single name in the cache dir, so each new pick overwrites
	 * the last one.
	 */
	final String tempFileName = "bp_head_temp.jpg";
	/**
	 * The camera result counts only when this file is set and not empty.
	 */
	File cameraFile;
	/**
	 * This holds the picture to upload. It stays null until a pick succeeds, and save attaches it
	 * only when it is not null.
	 */
	File uploadImageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bp_personal_data);
		initTitleBar();
		showTitleText("个人资料");
		headImageView = findView(R.id.imageView_head);
		nameEditText = findView(R.id.editText_name);
		maleRadioButton = findView(R.id.radioButton_male);
		femaleRadioButton = findView(R.id.radioButton_female);
		ageTextView = findView(R.id.editText_age);
		heightTextView = findView(R.id.editText_height);
		weightTextView = findView(R.id.editText_weight);
		((RadioGroup) findView(R.id.radioGroup_sex)).setOnCheckedChangeListener(new BPPersonalGenderListener(this));
		headImageView.setOnClickListener(this);
		findView(R.id.button_save).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		loadProfile();
	}

	private void loadProfile() {
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Prefixing "" turns the ids into strings for the params.
		params.put("mid", "" + userInfo.getMid2());
		params.put("eid", "" + userInfo.getEstateId());
		params.put("type", BloodPressureHomeActivity.DEVICE_TYPE);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_USER_INFO, params, new BPPersonalLoadHandler(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageView_head:
			ActionSheetDialog chooser = new ActionSheetDialog(this);
			chooser.setTitleText(R.string.please_select_the_style_of_adding_image);
			chooser.setButtons(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
					new BPPersonalPhotoListener(this));
			chooser.build().show();
			break;
		case R.id.button_save:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery screen leaves the previous picture as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// An empty camera file is ignored, so only a file the camera actually wrote is used.
		if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
			uploadImageFile = cameraFile;
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			// A failed copy returns null here, which clears any picture picked earlier.
			uploadImageFile = copyToCache(data.getData());
		}
		if (uploadImageFile != null) {
			// The preview is loaded from the local file, the same file that save will upload.
			headImageView.setImageURI(Uri.fromFile(uploadImageFile));
		}
	}

	/** The picked picture as a file of its own, to upload; null when it cannot be read. */
	private File copyToCache(Uri uri) {
		// The output file is opened before the input is checked, so an unreadable URI can still
		// create an empty file at this path.
		File file = new File(getCacheDir(), tempFileName);
		// Try-with-resources closes both streams on every path, including the early null return
		// and any exception.
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			if (in == null) {
				return null;
			}
			byte[] buffer = new byte[8192];
			// Copying stops once read returns no bytes or -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	private void save() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		params.put("eid", "" + userInfo.getEstateId());
		// The text is trimmed. Empty fields are sent as empty strings, with no check here.
		params.put("name", nameEditText.getText().toString().trim());
		params.put("sex", sex);
		params.put("age", ageTextView.getText().toString().trim());
		params.put("height", heightTextView.getText().toString().trim());
		params.put("weight", weightTextView.getText().toString().trim());
		params.put("waist", waist);
		params.put("hip", hip);
		params.put("type", BloodPressureHomeActivity.DEVICE_TYPE);
		// The photo is attached only when one was picked since the screen opened.
		if (uploadImageFile != null) {
			try {
				// If the file cannot be found, the exception is only printed and the request still
				// goes out without picurl.
				params.put("picurl", uploadImageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The loading dialog appears only after all params are built, just before the post.
		loadingDialog.show();
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_ADD_USER_INFO, params, new BPPersonalSaveHandler(this));
	}
}
