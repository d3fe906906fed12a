/*
 * Binds ChatDataEntity messages to list rows. Each message gets a sent or a received layout and is
 * shown as text, voice or image according to its types code. For voice and image messages, getView
 * first checks with isInFolder that the file name stays inside ChatActivity's folder. It writes
 * the decoded payload there if no file exists yet, then plays or decodes that file. Each voice row
 * owns one MediaPlayer kept in its ChatViewHolder, released when the row view is rebound. The
 * inner listeners toggle playback, size the voice bar and rewind after playback ends.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Messages in display order; may be null, which the count, item and id lookups treat as an
	 * empty list.
	 */
	private List<ChatDataEntity> items;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Package-visible so ChatImageClickListener2 can start activities from it.
	 */
	Context context;
	private UserPreferences userSession;
	private LayoutInflater inflater;
	private SmileyParser textParser;
	private DisplayImageOptions displayOptions;

	public ChatAdapter(Context context, List<ChatDataEntity> items) {
		this.context = context;
		this.items = items;
		textParser = new SmileyParser(context);
		userSession = UserPreferences.getInstance(context);
		inflater = LayoutInflater.from(context);

	    // One options instance is shared by every avatar load.
	    displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.portrait) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.portrait) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.portrait) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 读取图片的EXIF参数
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.build(); // 创建DisplayImageOptions对象
	
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then asks the list view to redraw.
	 */
	public void setItems(List<ChatDataEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return items == null ? 0 : position;
	}

	@Override
	public int getItemViewType(int position) {
		// A message whose user_a equals the signed-in SNS id counts as sent (VIEW_TYPE_TO), any
		// other as received; getView inflates layouts by the same test, so a recycled view always
		// matches its type.
		ChatDataEntity data = items.get(position);
		return data.getUser_a().equals(userSession.getSnsId()) ? ChatViewType.VIEW_TYPE_TO
				: ChatViewType.VIEW_TYPE_FROM;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of ChatViewType constants, since the list view keeps one recycle
		// pool per type.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view;
		final ChatDataEntity data = items.get(position);

		if (convertView == null) {
			if (data.getUser_a().equals(userSession.getSnsId())) {
				view = inflater.inflate(R.layout.chat_listview_to_item, null);
			} else {
				view = inflater.inflate(R.layout.chat_listview_from_item, null);
			}

			// Both row layouts must define every id looked up here, because one holder type serves
			// both.
			ChatViewHolder holder = new ChatViewHolder();
			holder.imageHead = (ImageView) view.findViewById(R.id.iv_userhead);
			holder.sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			holder.userName = (TextView) view.findViewById(R.id.tv_username);
			holder.content = (TextView) view
					.findViewById(R.id.tv_chatcontent);
			holder.contentImageLayout = (FrameLayout) view
					.findViewById(R.id.fl_chatcontent_image);
			holder.contentImage = (ImageView) view
					.findViewById(R.id.iv_chatcontent_image);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			holder.audioLayout = (FrameLayout)view.findViewById(R.id.framelayout_audio_content);
			holder.audioController = (ImageView)view.findViewById(R.id.chat_audio_controller);
			 holder.sendFail = (ImageView)view.findViewById(R.id.iv_send_fail);

			view.setTag(holder);
		} else {
			view = convertView;
		}
		final ChatViewHolder holder = (ChatViewHolder) view.getTag();
		// A recycled row may still hold the player of the message it showed before; releasing it
		// frees the audio resources, and clearing the click listener keeps taps from reaching that
		// old player.
		if (holder.mediaPlayer != null) {
			holder.mediaPlayer.release();
			holder.mediaPlayer = null;
			holder.audioLayout.setOnClickListener(null);
		}
		String url = UrlData.SERVER_IMAGE_URL+data.getPic();
		
		//如果头像地址里包含cnhttp字符，则把头像地址改为http
		if(url.contains("cnhttp")){
			int i = url.lastIndexOf(":");
			String s = url.substring(i);
		    url = "http"+s;
		}
		
		imageLoader.displayImage(url, holder.imageHead, displayOptions);
		// updatetime holds epoch seconds as a string; Long.valueOf throws if it is not numeric.
		holder.sendTime.setText(DateUtils2
				.formatEpochSecondsPattern(
						Long.valueOf(data.getUpdatetime()),
						"MM.dd HH:mm"));
		if (data.getTypes().equals("1")) {
			// 文本内容
			holder.content.setVisibility(View.VISIBLE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.contentImageLayout.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.content.setText(textParser.replaceSmileys(data.getContent()
					));

		} else if (data.getTypes().equals("2")) {
			// 语音内容
			holder.content.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.VISIBLE);
			holder.contentImageLayout.setVisibility(View.GONE);
			holder.time.setVisibility(View.VISIBLE);
			// The name is checked before any file work, so a name resolving outside the voice
			// folder is neither written nor played.
			if (isInFolder(ChatActivity.VOICE_PATH, data.getVodurl())) {
				File f = new File(ChatActivity.VOICE_PATH, data.getVodurl());

				if (!f.exists()) {
					FileDownloader.saveFile(
							ImageEncoder.decode(data
									.getVod()),
							ChatActivity.VOICE_PATH, data.getVodurl());
				}

				// The player is stored in the holder before preparing so the next bind can release
				// it; any exception in this block is caught and ignored, and the click listener is
				// attached only after prepare() succeeds.
				MediaPlayer mediaPlayer = new MediaPlayer();
				holder.mediaPlayer = mediaPlayer;
				try {
					mediaPlayer.setDataSource(ChatActivity.VOICE_PATH
							+ data.getVodurl());
					mediaPlayer.prepare();

					AnimationDrawable animationDrawable = (AnimationDrawable) holder.audioController
							.getDrawable();
					// Looping keeps the wave animation running for as long as playback lasts; it
					// then rests on its first frame until tapped.
					animationDrawable.setOneShot(false);

					animationDrawable.stop();
					animationDrawable.selectDrawable(0);

					holder.audioLayout.setOnClickListener(new AudioPlayClickListener(
							mediaPlayer, animationDrawable));
					mediaPlayer.setOnPreparedListener(new AudioPreparedListener(
							holder.time, holder.audioLayout));

					mediaPlayer
							.setOnCompletionListener(new AudioCompletionListener(
									ChatActivity.VOICE_PATH + data.getVodurl(),
									animationDrawable));
				} catch (Exception e) {
				}
			}

		} else if (data.getTypes().equals("3")) {
			// 图片内容
			holder.content.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(View.GONE);
			holder.contentImageLayout.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);

			// Stays null when the name is rejected or decoding fails, which clears the image
			// below.
			Bitmap bmp = null;
			if (isInFolder(ChatActivity.FILE_PATH, data.getVodurl())) {
				File f = new File(ChatActivity.FILE_PATH, data.getVodurl());

				if (!f.exists()) {
					FileDownloader.saveFile(
							ImageEncoder.decode(data
									.getVod()),
							ChatActivity.FILE_PATH, data.getVodurl());
				}
				try {
					bmp = BitmapFactory.decodeFile(ChatActivity.FILE_PATH + data.getVodurl());
				} catch (Exception e) {
				}
			}

			if (bmp != null) {
				holder.contentImage.setImageBitmap(bmp);
				// Only a row with a decoded picture opens the full-screen viewer on tap.
				holder.contentImageLayout
						.setOnClickListener(new ChatImageClickListener2(this, data));
			} else {
				holder.contentImage.setImageBitmap(null);
			}
		}
		
		// Only the exact flag "send_fail" shows the icon; null or any other value hides it, so a
		// recycled view never keeps a stale icon.
		if(data.getSend_flag()!=null && data.getSend_flag().equals("send_fail")){
			holder.sendFail.setVisibility(View.VISIBLE);
			holder.sendFail.setOnClickListener(new ChatSendFailListener(this));
		}else{
			holder.sendFail.setVisibility(View.GONE);
			
		}

		return view;
	}

	/**
	 * Canonicalizes the folder and folder/name, then requires the target path to begin with the
	 * folder path plus a separator. With folder "/sdcard/voice", "a.amr" resolves to
	 * "/sdcard/voice/a.amr" and passes, while "../b" resolves to "/sdcard/b" and fails. A null
	 * name or an I/O error also gives false.
	 */
	private static boolean isInFolder(String folder, String name) {
		if (name == null) {
			return false;
		}
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			String basePath = base.getPath();
			// The trailing separator stops a sibling such as "/sdcard/voice2" from matching
			// "/sdcard/voice".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return target.getPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	class ChatViewHolder {
		ImageView imageHead;
		TextView userName;
		TextView sendTime;
		TextView content;
		FrameLayout contentImageLayout;
		ImageView contentImage;
		TextView time;
		FrameLayout audioLayout;
		ImageView audioController;
		ImageView sendFail;
		/**
		 * Player for the message this row currently shows; null for rows without a prepared voice
		 * message.
		 */
		MediaPlayer mediaPlayer;
	}

	/**
	 * Must stay 0 and 1, because the list view requires view types below getViewTypeCount().
	 */
	public interface ChatViewType {
		public static final int VIEW_TYPE_FROM = 0;
		public static final int VIEW_TYPE_TO = 1;
	}

	class AudioPlayClickListener implements View.OnClickListener {
		MediaPlayer mediaPlayer;
		AnimationDrawable animationDrawable;

		public AudioPlayClickListener(MediaPlayer mediaPlayer,
				AnimationDrawable animationDrawable) {
			this.mediaPlayer = mediaPlayer;
			this.animationDrawable = animationDrawable;
		}

		@Override
		public void onClick(View v) {
			// A tap while playing pauses and freezes the animation; otherwise playback starts or
			// resumes from the paused position.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				animationDrawable.stop();
				return;
			}
			mediaPlayer.start();
			animationDrawable.start();
		}
	}

	class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

		TextView time;
		FrameLayout audioLayout;

		public AudioPreparedListener(TextView time, FrameLayout audioLayout) {
			this.time = time;
			this.audioLayout = audioLayout;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Integer division truncates to whole seconds: 12,500 ms gives 12, shown as "12s".
			int duration = mp.getDuration() / 1000;
			time.setText(duration + "s");

			// For 12 seconds the bar is 82dp, which applyDimension turns into 164 pixels at
			// density 2.
			int scaleSize = TypedValue.COMPLEX_UNIT_DIP;

			// 语音条宽度为 70dp 加上每秒 1dp
			int layoutSize = (int) TypedValue.applyDimension(scaleSize,
					70 + duration, context.getResources()
							.getDisplayMetrics());

			ViewGroup.LayoutParams layoutParams = audioLayout
					.getLayoutParams();
			layoutParams.width = layoutSize;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			audioLayout.setLayoutParams(layoutParams);
		}
	}

	class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

		String path;
		AnimationDrawable drawable;

		public AudioCompletionListener(String path,
				AnimationDrawable drawable) {
			this.path = path;
			this.drawable = drawable;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			try {
				// Stop, reset and prepare return the player to the prepared state so the next tap
				// replays from the start; failure shows a load-error toast.
				mp.stop();
				mp.reset();
				mp.setDataSource(path);
				mp.prepare();
				drawable.stop();
				drawable.selectDrawable(0);
			} catch (Exception e) {
				ToastUtils.showToast(context, R.string.msg_load_audio_fail);
			}
		}

	}
}
