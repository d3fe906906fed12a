/*
 * Runs the repair-request screen. onCreate wires the views to listener objects, builds the
 * reusable record dialog, and posts a request for repair types with RepairTypeHandler2 as the
 * callback. Photos come from the camera or gallery through onActivityResult into the static
 * SelectedImages lists, which the photo grid adapter also reads. Voice recording is coordinated
 * through static flags and lockKey, shared with the touch listener, VoiceSendThread and the
 * recorder, so these flags outlive any one listener and must be reset together, as finishRecording
 * and resetRecording do. Result codes 201 and 202 clear the photos and close the screen.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.MainGridViewAdapter;
import com.dratavex.adapter.TypeGridAdapter;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.TypeListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AudioRecorder;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 物业报修: a repair of one's own house (photoMode "1", goes on to the confirm screen) or of a
 * public area (photoMode "2", sent at once), with a repair type, text, up to three photos and a
 * press-and-hold voice note.
 */
public class WuyeUnrepairedActivity extends BaseActivity {

	/**
	 * Request codes for the camera and the gallery; they must differ from 201 and 202, which
	 * onActivityResult treats as a finished send.
	 */
	static final int REQUEST_CAMERA = 101;
	static final int REQUEST_GALLERY = 102;

	/** Guards the hand-over between the recorder start and the send thread. */
	public static final Object lockKey = new Object();
	/** The send thread of a short recording; null when none is waiting. */
	public static VoiceSendThread recordThread;
	/** True once the recorder has started while a send thread was waiting. */
	public static boolean playing;
	/** True between a press and its release. */
	static boolean recordPending;
	/** True when no recording is running, so the next cue may start one. */
	static boolean recordIdle = true;
	/** True when the last recording has been finished, so a release may stop the next. */
	static boolean recordFinished = true;
	/** Stops through the send thread instead of the one-second delay thread. */
	static boolean isShortRecord;
	/**
	 * Both paths are built once, when the class loads; saveBitmapToFile creates the image
	 * directory if it is missing.
	 */
	static final String imageDirectory = Environment.getExternalStorageDirectory() + "/dratavex/images";
	static final String voiceDirectory = Environment.getExternalStorageDirectory() + "/dratavex/voice";

	/**
	 * Created with no looper argument while the activity is constructed on the main thread, so
	 * runnables that VoiceSendThread posts here run on the UI thread.
	 */
	final Handler handler = new Handler();
	UserPreferences userManager;
	DisplayMetrics displayMetrics;
	Vibrator vibrator;
	LoadingDialog loadingDialog;

	View loadingView;
	EditText contentEdit;
	Button finishButton;
	View publicUnrepairButton;
	View personHouseButton;
	View personHouseRepairLayout;
	View priceLayout;
	TextView minPriceText;
	TextView maxPriceText;
	View playVoiceLayout;
	TextView playVoiceTimeText;
	AnimationDrawable speakerAnimation;

	Dialog recordDialog;
	View animationArea;
	View tooShortLayout;
	Chronometer recordTimer;

	ArrayList<TypeListEntity> repairTypes = new ArrayList<TypeListEntity>();
	TypeGridAdapter repairAdapter;
	MainGridViewAdapter pictureAdapter;

	/** "1": one's own house, "2": a public area. */
	String photoMode = "1";
	/** Id and name of the chosen repair type. */
	String voiceText;
	String mediaPath;

	boolean cancelled;
	long lastActionTime;
	String voiceDirPath;
	String voiceFileName;
	String voiceTempPath;
	String voiceTempName;
	File voiceFile;
	boolean voiceFileExists;
	/**
	 * Kept as the strings "true" and "false"; checkVoiceFileExists counts a note only when
	 * hasVoice equals exactly "true".
	 */
	String hasVoice = "false";
	String voiceAttached = "false";
	MediaPlayer mediaPlayer;

	String pictureFileName;
	/**
	 * onActivityResult reads this for a camera result and ignores that result when it is still
	 * null.
	 */
	File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuye_unrepaired);
		userManager = UserPreferences.getInstance(this);
		displayMetrics = getResources().getDisplayMetrics();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		loadingDialog = new LoadingDialog(this);
		// The selected-photo lists are static and outlive the activity, so they are emptied here
		// so that each visit starts with no photos.
		SelectedImages.bitmaps.clear();
		SelectedImages.paths.clear();

		((TextView) findViewById(R.id.textView_title)).setText(R.string.repairs_online);
		findViewById(R.id.button_back).setOnClickListener(new ClearAndExitClickListener(this));
		findViewById(R.id.textView_titleBarRight).setOnClickListener(new OpenRepairRecordClickListener(this));

		loadingView = findViewById(R.id.linearLayout_loading);
		contentEdit = (EditText) findViewById(R.id.editText_content);
		finishButton = (Button) findViewById(R.id.button_finish);
		finishButton.setOnClickListener(new SubmitUnrepairedClickListener(this));
		publicUnrepairButton = findViewById(R.id.button_public_repair);
		publicUnrepairButton.setOnClickListener(new ImmediateRepairClickListener(this));
		personHouseButton = findViewById(R.id.button_person_house);
		personHouseButton.setOnClickListener(new NextStepClickListener(this));
		personHouseRepairLayout = findViewById(R.id.linearLayout_person_house);
		priceLayout = findViewById(R.id.linearLayout_price);
		minPriceText = (TextView) findViewById(R.id.textView_min_price);
		maxPriceText = (TextView) findViewById(R.id.textView_max_price);

		GridView typeGrid = (GridView) findViewById(R.id.gridView_repair_type);
		repairAdapter = new TypeGridAdapter(repairTypes);
		typeGrid.setAdapter(repairAdapter);
		typeGrid.setOnItemClickListener(new RepairItemClickListener(this));

		GridView photoGrid = (GridView) findViewById(R.id.gridView_photo);
		// The adapter gets the same shared lists that addPhoto appends to and that
		// onActivityResult clears.
		pictureAdapter = new MainGridViewAdapter(this, SelectedImages.bitmaps, SelectedImages.paths);
		photoGrid.setAdapter(pictureAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new PhotoItemLongClickListener(this));

		playVoiceLayout = findViewById(R.id.linearLayout_play_voice);
		playVoiceLayout.setOnClickListener(new VoicePlayClickListener(this));
		playVoiceTimeText = (TextView) findViewById(R.id.textView_voice_time);
		ImageView speakerView = (ImageView) findViewById(R.id.imageView_speaker);
		// A two-frame speaker animation, 300 ms per frame, built in code and set on the speaker
		// icon.
		speakerAnimation = new AnimationDrawable();
		speakerAnimation.addFrame(getResources().getDrawable(R.drawable.shake_yuan), 300);
		speakerAnimation.addFrame(getResources().getDrawable(R.drawable.shake_yuan1), 300);
		speakerView.setImageDrawable(speakerAnimation);
		findViewById(R.id.imageView_delete_voice).setOnClickListener(new DeleteRecordClickListener(this));
		findViewById(R.id.button_record).setOnClickListener(new ShowDialogClickListener2(this));

		// One dialog is built here and reused for every recording; the touch listener on its
		// button drives the record states.
		recordDialog = new Dialog(this);
		recordDialog.setContentView(R.layout.dialog_wuye_record);
		animationArea = recordDialog.findViewById(R.id.linearLayout_record_animation);
		tooShortLayout = recordDialog.findViewById(R.id.linearLayout_record_short);
		recordTimer = (Chronometer) recordDialog.findViewById(R.id.chronometer_record);
		recordTimer.setOnChronometerTickListener(new RepairTimeoutListener(this));
		recordDialog.findViewById(R.id.button_press_record).setOnTouchListener(new VoiceRecordTouchListener(this));

		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_WEIXIUTYPE,
				HttpRequestHelper.getUserParams(this), new RepairTypeHandler2(this));
	}

	/**
	 * Shows a recording state: 1 too short, 2 timed out, 3 cancelled, 4 pressed (recording), 5
	 * released.
	 */
	void changeRecordState(byte state) {
		// State 4 sets the chronometer base to now so it counts from zero. State 1 shows the
		// too-short layout and, one second later, posts ShowPlaybackRunnable. States 2, 3, 5 and
		// any other value only stop the timer.
		switch (state) {
		case 4:
			animationArea.setVisibility(View.VISIBLE);
			tooShortLayout.setVisibility(View.GONE);
			recordTimer.setBase(SystemClock.elapsedRealtime());
			recordTimer.start();
			break;
		case 1:
			animationArea.setVisibility(View.GONE);
			tooShortLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(new ShowPlaybackRunnable(this), 1000L);
			recordTimer.stop();
			break;
		default:
			recordTimer.stop();
			break;
		}
	}

	/** Stops the recorder and marks the recording finished. */
	void finishRecording() {
		try {
			AudioRecorder.getInstance().stopRecording();
		} catch (RuntimeException e) {
			// stop() throws when nothing was recorded
		}
		recordTimer.stop();
		// Both flags return to true, so the next press may start a recording and the next release
		// may stop one.
		recordIdle = true;
		recordFinished = true;
	}

	/** Drops the recorded note and makes the recorder ready for a new one. */
	void resetRecording() {
		// Deletes the temp file only when both parts of its path are known, and ignores whether
		// the delete succeeded.
		if (voiceTempPath != null && voiceTempName != null) {
			new File(voiceTempPath, voiceTempName).delete();
		}
		voiceTempPath = null;
		voiceTempName = null;
		hasVoice = "false";
		// Clears the cancel mark and both flags, so the next press starts from a clean state.
		cancelled = false;
		recordIdle = true;
		recordFinished = true;
		recordTimer.stop();
	}

	/**
	 * True only when hasVoice is "true", both path parts are set, and the file still exists on
	 * disk. For example, hasVoice "true" with a deleted file gives false.
	 */
	void checkVoiceFileExists() {
		voiceFileExists = "true".equals(hasVoice) && voiceTempPath != null && voiceTempName != null
				&& new File(voiceTempPath, voiceTempName).exists();
	}

	/**
	 * Shows a translucent three-button sheet. Camera goes to TakePhotoClickListener, the gallery
	 * button opens an ACTION_PICK chooser whose result comes back as REQUEST_GALLERY, and cancel
	 * only dismisses the sheet.
	 */
	void showPhotoChooser() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.item_popupwindows);
		dialog.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new TakePhotoClickListener(this, dialog));
		dialog.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_GALLERY);
			}
		});
		dialog.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	void openPhotoViewer(int position, ArrayList<String> paths) {
		// The viewer receives the whole path list and the tapped index as the extras "image_urls"
		// and "image_index".
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("image_urls", paths);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/** Writes the photo as a JPEG under imageDirectory and returns its path. */
	String saveBitmapToFile(Bitmap bitmap) throws FileNotFoundException {
		File dir = new File(imageDirectory);
		// The result of mkdirs is not checked; if the directory cannot be made, the
		// FileOutputStream below throws FileNotFoundException to the caller.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name comes from the current time in milliseconds, so each save within a different
		// millisecond gets its own file.
		File file = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// JPEG at quality 80 of 100, trading size for detail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			// The stream is closed in finally, even when compress throws; a failure to close is
			// only logged.
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	private void addPhoto(String path) {
		// A null path, for example from a gallery item with no file path, is ignored.
		if (path == null) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of each side, one sixteenth of the pixels: a 4000×3000 photo
		// becomes 1000×750 in memory.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// decodeFile returns null for an unreadable file, and then nothing is added, so the bitmap
		// and path lists keep the same length.
		if (bitmap != null) {
			SelectedImages.bitmaps.add(bitmap);
			SelectedImages.paths.add(path);
			pictureAdapter.refresh(SelectedImages.bitmaps, SelectedImages.paths);
			pictureAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK is dropped, including a cancelled send from the 201 and 202
		// screens.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			addPhoto(cameraFile.getAbsolutePath());
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// Falls back to the URI's own path when the query returns no cursor or no row.
			String path = uri.getPath();
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			addPhoto(path);
		} else if (requestCode == 201 || requestCode == 202) {
			// The repair was sent from the confirm or detail screen.
			SelectedImages.bitmaps.clear();
			SelectedImages.paths.clear();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources if a note was played; the player is null when
		// nothing was played.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
