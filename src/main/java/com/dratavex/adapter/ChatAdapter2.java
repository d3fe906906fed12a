/*
 * Binds a list of chat messages to ListView rows. Each row gets an outgoing or incoming layout
 * depending on whether the message's user_a equals the sns id stored in MyPreference. The content
 * is chosen by getTypes: "1" is text with smileys, "2" is base64 audio cached under
 * ChatActivity.VOICE_PATH and played by a per-row MediaPlayer, and "3" is a base64 image cached
 * under ChatActivity.FILE_PATH that opens a photo viewer when tapped. A ViewHolder kept in each
 * row's tag holds the looked-up views and the row's current player, which is released whenever the
 * row is rebound. The three inner listener classes share that player and the row's
 * AnimationDrawable to drive playback, the duration label and the bubble width.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dratavex.alipay.Base64;
import com.dratavex.app.ChatPhotoViewActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 交流模块聊天明细
 */

public class ChatAdapter2 extends BaseAdapter {
	/**
	 * May be null, which getCount treats as an empty list; refresh replaces the whole reference
	 * rather than copying into it.
	 */
	private List<ChatDataEntity> list;
	private Context context;
	private LayoutInflater mInflater;
	private MyPreference preference;
	private SmileyParser parser;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Avatar options: the portrait drawable shows while loading, for an empty URL and on failure,
	 * results are cached in memory and on disk, and bitmaps are decoded as RGB_565, which uses 2
	 * bytes per pixel instead of 4.
	 */
	private DisplayImageOptions options;

	public ChatAdapter2(Context context, List<ChatDataEntity> list) {
		this.context = context;
		this.list = list;
		this.parser = new SmileyParser(context);
		preference = MyPreference.getInstance(context);
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.portrait)
				.showImageForEmptyUri(R.drawable.portrait)
				.showImageOnFail(R.drawable.portrait).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Swaps in the new list and has the ListView rebind every visible row from it.
	 */
	public void refresh(List<ChatDataEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	/**
	 * Must pick the same layout rule as getView, so that a recycled view handed back to getView
	 * already has the matching to or from layout; unlike getCount it assumes the list is non-null.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatDataEntity entity = list.get(position);
		if (entity.getUser_a().equals(preference.getSnsId())) {
			return IMsgViewType.TO_MSG;
		} else {
			return IMsgViewType.FROM_MSG;
		}
	}
	
	/**
	 * Both IMsgViewType values must lie below this count, because the ListView keeps one recycle
	 * pool per type.
	 */
	@Override
	public int getViewTypeCount() {
		// 2 item type
		return 2;
	}
	
	/**
	 * Values returned by getItemViewType: FROM_MSG for another user's message, TO_MSG for the
	 * current user's own.
	 */
	public interface IMsgViewType{
		public static final int FROM_MSG = 0;
		public static final int TO_MSG = 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHolder viewHolder;
		final ChatDataEntity chatData = list.get(position);
		// A fresh row gets its layout fixed here by sender; later reuse depends on getItemViewType
		// returning the same kind for the position.
		if (view == null) {
			if (chatData.getUser_a().equals(preference.getSnsId())) {
				view = mInflater.inflate(R.layout.chat_listview_to_item, null);
			} else {
				view = mInflater.inflate(R.layout.chat_listview_from_item, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.ivUserHead = (ImageView) view.findViewById(R.id.iv_userhead);
			viewHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) view.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
			viewHolder.flContentImage = (FrameLayout) view.findViewById(R.id.fl_chatcontent_image);
			viewHolder.ivContentImage = (ImageView) view.findViewById(R.id.iv_chatcontent_image);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.flContentAudio = (FrameLayout) view.findViewById(R.id.framelayout_audio_content);
			viewHolder.ivContentAudio = (ImageView) view.findViewById(R.id.chat_audio_controller);
			viewHolder.ivSendFail = (ImageView) view.findViewById(R.id.iv_send_fail);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A recycled row may still hold the player of the message it showed before.
		if (viewHolder.player != null) {
			// Releasing frees the native player, and clearing the listener keeps a tap from
			// reaching the released instance.
			viewHolder.player.release();
			viewHolder.player = null;
			viewHolder.flContentAudio.setOnClickListener(null);
		}
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + chatData.getPic(),
				viewHolder.ivUserHead, options);
		// updatetime is parsed with Long.valueOf, so a non-numeric value throws
		// NumberFormatException before any content is bound.
		viewHolder.tvSendTime.setText(TimeUtil.millToDate(
				Long.valueOf(chatData.getUpdatetime()), "MM.dd HH:mm"));
		if (chatData.getTypes().equals("1")) {// 聊天内容为文字
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.flContentAudio.setVisibility(View.GONE);
			viewHolder.flContentImage.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.tvContent.setText(parser.replaceSmileys(chatData.getContent()));
		} else if (chatData.getTypes().equals("2")) {// 聊天内容为音频
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.flContentAudio.setVisibility(View.VISIBLE);
			viewHolder.flContentImage.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.VISIBLE);
			// 判断声音文件是否存在，若不存在则进行保存
			if (isInSaveDir(ChatActivity.VOICE_PATH, chatData.getVodurl())) {
				File fAudio = new File(ChatActivity.VOICE_PATH, chatData.getVodurl());
				if (!fAudio.exists()) {// 录音文件在手机上不存在，则解码消息数据并存入本地
					// 音频base64解码
					byte[] data = Base64.decode(chatData.getVod());
					FileDownloader.saveFile(data, ChatActivity.VOICE_PATH, chatData.getVodurl());
				}
				// 加载音频
				final MediaPlayer player = new MediaPlayer();
				viewHolder.player = player;
				try {
					// This path is joined by concatenation, while the save above uses new
					// File(dir, name); isInSaveDir checks that both forms stay inside the
					// directory. If setDataSource or prepare throws, the remaining steps are
					// skipped and the audio area gets no click listener.
					player.setDataSource(ChatActivity.VOICE_PATH + chatData.getVodurl());
					player.prepare();
					// 点击播放声音
					final AnimationDrawable anima = (AnimationDrawable) viewHolder.ivContentAudio
							.getDrawable();
					// The ImageView and its drawable belong to a recycled row and may still be
					// animating for another message, so the animation is set to loop, stopped and
					// put back on frame 0.
					anima.setOneShot(false);
					anima.stop();
					anima.selectDrawable(0);
					viewHolder.flContentAudio.setOnClickListener(new AudioOnClick(
							player, anima));
					// 加载资源后录音文件的时间
					player.setOnPreparedListener(new PlayerOnPreparedListener(
							viewHolder.tvTime, viewHolder.flContentAudio));
					player.setOnCompletionListener(new PlayerOnCompletionListener(
							ChatActivity.VOICE_PATH + chatData.getVodurl(), anima));
				} catch (Exception e) {
				}
			}
		} else if (chatData.getTypes().equals("3")) {// 聊天内容为图片
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.flContentAudio.setVisibility(View.GONE);
			viewHolder.flContentImage.setVisibility(View.VISIBLE);
			viewHolder.tvTime.setVisibility(View.GONE);
			// 判断图片文件是否存在，若不存在则进行保存
			Bitmap b = null;
			// Same containment check and base64 caching as for audio, but under FILE_PATH.
			if (isInSaveDir(ChatActivity.FILE_PATH, chatData.getVodurl())) {
				File fImage = new File(ChatActivity.FILE_PATH, chatData.getVodurl());
				if (!fImage.exists()) {// 图片文件在手机上不存在，则解码消息数据并存入本地
					// 图片base64解码
					byte[] data = Base64.decode(chatData.getVod());
					FileDownloader.saveFile(data, ChatActivity.FILE_PATH, chatData.getVodurl());
				}
				try {
					// decodeFile returns null for data it cannot decode, which leads to the branch
					// that clears the image.
					b =BitmapFactory.decodeFile(ChatActivity.FILE_PATH+chatData.getVodurl());
				} catch (Exception e) {
				}
			}
			
			if (b != null) {
				viewHolder.ivContentImage.setImageBitmap(b);
				viewHolder.flContentImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ChatPhotoViewActivity.class);
						// The viewer receives the full local path of the cached image under the
						// filePath extra.
						intent.putExtra("filePath", ChatActivity.FILE_PATH + chatData.getVodurl());
						context.startActivity(intent);
					}
				});
			} else {// 图片无法解码,不显示
				viewHolder.ivContentImage.setImageBitmap(null);
			}
		}
		// send_flag may be null; only the exact value send_fail shows the failure icon.
		if (chatData.getSend_flag() != null && chatData.getSend_flag().equals("send_fail")) {
			viewHolder.ivSendFail.setVisibility(View.VISIBLE);
			viewHolder.ivSendFail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			viewHolder.ivSendFail.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Returns true only when name, joined to dir both by concatenation and by new File(dir, name),
	 * resolves to a canonical path under dir. Canonical paths collapse .. segments, so with dir
	 * /data/voice/ a name a.amr passes while ../x fails. A null name or an IOException while
	 * resolving gives false. Appending a separator to the base stops a sibling such as
	 * /data/voice2 from matching the prefix.
	 */
	private static boolean isInSaveDir(String dir, String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir + name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix)
					&& new File(dir, name).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Views looked up once per inflated row and stored in its tag; player is the MediaPlayer bound
	 * to the row by the last bind, or null.
	 */
	class ViewHolder {
		ImageView ivUserHead;
		TextView tvSendTime;
		TextView tvUserName;
		TextView tvContent;
		FrameLayout flContentImage;
		ImageView ivContentImage;
		TextView tvTime;
		FrameLayout flContentAudio;
		ImageView ivContentAudio;
		ImageView ivSendFail;
		MediaPlayer player;
	}

	/**
	 * When playback ends, reloads the same file into the player so the next tap can start it again
	 * from the beginning, and puts the animation back on frame 0. If reloading fails, it shows
	 * msg_load_audio_fail.
	 */
	class PlayerOnCompletionListener implements
			MediaPlayer.OnCompletionListener {
		String filePath;
		AnimationDrawable anima;

		public PlayerOnCompletionListener(String filePath,
				AnimationDrawable anima) {
			this.filePath = filePath;
			this.anima = anima;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			try {
				mp.stop();
				mp.reset();
				mp.setDataSource(filePath);
				mp.prepare();
				anima.stop();
				anima.selectDrawable(0);
			} catch (Exception e) {
				ToastUtil.showMessage(context, R.string.msg_load_audio_fail);
			}
		}
	}

	class PlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {
		TextView textView;
		FrameLayout linearLayout;

		public PlayerOnPreparedListener(TextView textView,
				FrameLayout linearLayout) {
			this.textView = textView;
			this.linearLayout = linearLayout;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Duration is in milliseconds and integer division truncates, so 12,500 ms shows 12s.
			// The bubble width is then 70 dp plus 1 dp per second: 12 s gives 82 dp, which is 164
			// px at a density of 2.0.
			int time = mp.getDuration() / 1000;
			textView.setText(time + "s");
			// 显示区域长度设置
			int min = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, time + 70, context
							.getResources().getDisplayMetrics());
			ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
			params.width = min;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			linearLayout.setLayoutParams(params);
		}
	}

	/**
	 * Toggles the row's player between playing and paused and keeps the animation in step; a
	 * paused player resumes where it stopped.
	 */
	class AudioOnClick implements View.OnClickListener {
		MediaPlayer player;
		AnimationDrawable anima;

		public AudioOnClick(MediaPlayer player, AnimationDrawable anima) {
			this.player = player;
			this.anima = anima;
		}

		@Override
		public void onClick(View v) {
			if (player.isPlaying()) {
				player.pause();
				anima.stop();
			} else {
				player.start();
				anima.start();
			}
		}
	}
}
