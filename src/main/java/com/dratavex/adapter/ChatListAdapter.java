/*
 * Renders chat messages as text, voice or image rows, using one of two layouts chosen by each
 * message's state. getView inflates or recycles a row, releases any MediaPlayer left on the
 * recycled holder, then binds avatar, send time and content according to getTypes. Voice and image
 * files live under ChatActivity's folders and are downloaded when missing. A voice row gets its
 * own MediaPlayer plus listeners that share it and its animation, and a failed send shows an icon
 * whose ResendClickListener carries the row position.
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
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

	Context context;
	private List<ChatDateEntity> entities;
	private LayoutInflater inflater;
	private SmileyParser chatHelper;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	public interface ChatViewType {
		int VIEW_TYPE_DEFAULT = 0;
		int VIEW_TYPE_ALTERNATE = 1;
	}

	public ChatListAdapter(Context aContext, List<ChatDateEntity> aList) {
		context = aContext;
		entities = aList;
		chatHelper = new SmileyParser(aContext);
		inflater = LayoutInflater.from(aContext);

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait).showImageOnFail(R.drawable.portrait).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	public long getItemId(int position) {
		return entities == null ? 0 : position;
	}

	/**
	 * Two view types make the ListView recycle rows only within the same kind: state 1 maps to the
	 * alternate type and any other state to the default.
	 */
	@Override
	public int getItemViewType(int position) {
		return entities.get(position).getState() == 1 ? ChatViewType.VIEW_TYPE_ALTERNATE : ChatViewType.VIEW_TYPE_DEFAULT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ChatViewHolder viewHolder = null;
		ChatDateEntity item = entities.get(position);
		if (null == convertView) {

			// A state of 2 inflates the from-item layout and any other state the to-item layout.
			// The layout is fixed when the row is created and kept whenever the row is recycled.
			if (item.getState() == 2)
				convertView = inflater.inflate(R.layout.chat_listview_from_item, null);
			else
				convertView = inflater.inflate(R.layout.chat_listview_to_item, null);

			viewHolder = new ChatViewHolder();
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
			viewHolder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
			viewHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_username);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.contentImageContainer = (FrameLayout) convertView.findViewById(R.id.fl_chatcontent_image);
			viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chatcontent_image);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.audioContainer = (FrameLayout) convertView.findViewById(R.id.framelayout_audio_content);
			viewHolder.audioIcon = (ImageView) convertView.findViewById(R.id.chat_audio_controller);
			viewHolder.failIcon = (ImageView) convertView.findViewById(R.id.iv_send_fail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}

		// A recycled holder may still own the player from the voice row it showed before.
		// Releasing it here frees that player and unhooks its click listener before the row is
		// bound to another message.
		if (viewHolder.player != null) {
			viewHolder.player.release();
			viewHolder.player = null;
			viewHolder.audioContainer.setOnClickListener(null);
		}

		String headUrlString = UrlData.SERVER_IMAGE_URL + item.getPic();

		if (headUrlString.contains("cnhttp")) {
			headUrlString = "http" + headUrlString.substring(headUrlString.lastIndexOf(":"));
		}

		imageLoader.displayImage(headUrlString, viewHolder.avatar, displayOptions);

		viewHolder.sendTimeView.setText(DateUtils2.formatEpochSecondsPattern(item.getUpdatetime(), "MM.dd HH:mm"));

		// For types 1 to 3, each branch sets the visibility of all four content views, so a
		// recycled row does not keep the previous message's kind. Type 1 is text with smiley codes
		// replaced by SmileyParser.
		if (item.getTypes() == 1) {
			viewHolder.contentView.setVisibility(View.VISIBLE);
			viewHolder.audioContainer.setVisibility(View.GONE);
			viewHolder.contentImageContainer.setVisibility(View.GONE);
			viewHolder.timeView.setVisibility(View.GONE);

			viewHolder.contentView.setText(chatHelper.replaceSmileys(item.getContent()));
		}
		// 语音
		else if (item.getTypes() == 2) {
			viewHolder.contentView.setVisibility(View.GONE);
			viewHolder.audioContainer.setVisibility(View.VISIBLE);
			viewHolder.contentImageContainer.setVisibility(View.GONE);
			viewHolder.timeView.setVisibility(View.VISIBLE);

			// vodurl must resolve inside VOICE_PATH; otherwise nothing is downloaded and no player
			// is created for this row.
			if (isInsideFolder(ChatActivity.VOICE_PATH, item.getVodurl())) {
				File tmpFile = new File(ChatActivity.VOICE_PATH, item.getVodurl());
				if (!tmpFile.exists()) {
					// The download URL is item.getVod() passed through ImageEncoder.encode, and
					// the file is saved under the vodurl name.
					FileDownloader.download(ImageEncoder.encode(item.getVod()), ChatActivity.VOICE_PATH, item.getVodurl());
				}

				MediaPlayer mediaPlayer = new MediaPlayer();
				viewHolder.player = mediaPlayer;

				try {
					mediaPlayer.setDataSource(ChatActivity.VOICE_PATH + item.getVodurl());
					mediaPlayer.prepare();

					// The row's audio icon drawable must be an AnimationDrawable. It is set to
					// loop and reset to its first frame, ready to animate during playback.
					AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.audioIcon.getDrawable();
					animationDrawable.setOneShot(false);
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);

					viewHolder.audioContainer.setOnClickListener(new AudioPlayClickListener(mediaPlayer, animationDrawable));

					mediaPlayer.setOnPreparedListener(new AudioPreparedListener(viewHolder.timeView, viewHolder.audioContainer));

					mediaPlayer.setOnCompletionListener(new AudioCompletionListener(ChatActivity.VOICE_PATH + item.getVodurl(), animationDrawable));

				} catch (Exception e) {
					mediaPlayer.release();
					viewHolder.player = null;
					viewHolder.audioContainer.setOnClickListener(null);
					viewHolder.timeView.setText("");
				}
			}
		}
		// 图片
		else if (item.getTypes() == 3) {
			viewHolder.contentView.setVisibility(View.GONE);
			viewHolder.audioContainer.setVisibility(View.GONE);
			viewHolder.contentImageContainer.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.GONE);

			Bitmap bitmap = null;
			// This uses the same containment check as voice. A file that is missing, cannot be
			// decoded or lies outside the folder leaves bitmap null, which clears the image and
			// its click listener.
			if (isInsideFolder(ChatActivity.FILE_PATH, item.getVodurl())) {
				File tmpFile = new File(ChatActivity.FILE_PATH, item.getVodurl());
				if (!tmpFile.exists()) {
					FileDownloader.download(ImageEncoder.encode(item.getVod()), ChatActivity.FILE_PATH, item.getVodurl());
				}

				try {
					bitmap = BitmapFactory.decodeFile(ChatActivity.FILE_PATH + item.getVodurl());
				} catch (Exception e) {
					;
				}
			}

			if (bitmap != null) {
				viewHolder.contentImage.setImageBitmap(bitmap);
				viewHolder.contentImageContainer.setOnClickListener(new ChatImageClickListener(this, item));
			} else {
				viewHolder.contentImage.setImageBitmap(null);
				viewHolder.contentImageContainer.setOnClickListener(null);
			}
		}

		// 重新发送
		if (item.getSend_flag() != null && item.getSend_flag().equals("send_fail")) {
			viewHolder.failIcon.setVisibility(View.VISIBLE);
			viewHolder.failIcon.setOnClickListener(new ResendClickListener(this, position));
		} else {
			viewHolder.failIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns true only when folder + name, canonicalised, lies under the canonical path of
	 * folder. The two strings are joined directly, so folder must end with a separator. With
	 * folder "/data/voice/", the name "a.amr" passes and "../x" resolves to "/data/x" and fails. A
	 * null or empty name fails at once, an empty folder is compared against the current directory,
	 * and an IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		try {
			String base = new File(folder.length() == 0 ? "." : folder).getCanonicalPath();
			String target = new File(folder + name).getCanonicalPath();
			// Adding the separator stops a sibling such as "/data/voice2/a" from matching the
			// prefix "/data/voice".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * When playback ends, reloads the same file into the finished player so the next tap can start
	 * it again, and resets the animation to its first frame. A load failure shows a toast.
	 */
	class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

		String url;
		AnimationDrawable drawable;

		public AudioCompletionListener(String url, AnimationDrawable aDrawable) {
			this.url = url;
			this.drawable = aDrawable;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			try {
				mp.stop();
				mp.reset();
				mp.setDataSource(url);
				mp.prepare();
				drawable.stop();
				drawable.selectDrawable(0);
			} catch (Exception e) {
				ToastUtils.showToast(context, R.string.msg_load_audio_fail);
			}
		}
	}

	class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

		TextView durationView;
		FrameLayout container;

		public AudioPreparedListener(TextView durationView, FrameLayout container) {
			this.durationView = durationView;
			this.container = container;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The duration in whole seconds sets both the label and the bubble width of seconds
			// plus 70 dp, so 12,345 ms shows "12s" at 82 dp.
			int duration = mp.getDuration() / 1000;
			durationView.setText(duration + "s");

			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, duration + 70, context.getResources().getDisplayMetrics());

			ViewGroup.LayoutParams lp = container.getLayoutParams();

			lp.width = width;
			lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

			container.setLayoutParams(lp);
		}
	}

	/**
	 * Toggles the shared player: a tap while it is playing pauses it and stops the animation;
	 * otherwise the tap starts both.
	 */
	class AudioPlayClickListener implements View.OnClickListener {

		MediaPlayer player;
		AnimationDrawable drawable;

		public AudioPlayClickListener(MediaPlayer aPlayer, AnimationDrawable aDrawable) {
			player = aPlayer;
			drawable = aDrawable;
		}

		public void onClick(View v) {
			if (player.isPlaying()) {
				player.pause();
				drawable.stop();
			} else {
				player.start();
				drawable.start();
			}
		}
	}

	class ChatViewHolder {

		ImageView avatar;
		TextView sendTimeView;
		TextView userNameView;
		TextView contentView;

		FrameLayout contentImageContainer;
		ImageView contentImage;

		TextView timeView;
		FrameLayout audioContainer;
		ImageView audioIcon;
		/**
		 * The player owned by the voice message currently bound to this row, or null. It is
		 * released on the next rebind.
		 */
		MediaPlayer player;
		
		ImageView failIcon;
	}

}
