/*
 * Feeds a chat list view with messages between the signed-in user, whose id comes from
 * MyPreference, and one partner identified by goalid. The user's messages use the dialog_item_me
 * layout with a send-status icon and progress bar, while the partner's use dialog_item. The
 * ViewHolder records which sender a layout was built for, so a recycled row of the wrong kind is
 * replaced. Avatars load through AsyncImageLoader, whose callback finds the target ImageView by
 * its URL tag, and each avatar is drawn with rounded corners.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.utils.AsyncImageLoader;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class DialogAdapter extends BaseAdapter{

	private MyPreference pref;
	private Context context;
	private ArrayList<DialogDataEntity> rLists;
	private LayoutInflater inflater;
	private ListView lv;
	/**
	 * Sender id of the conversation partner, compared against each message's mid.
	 */
	private int goalid;


	public DialogAdapter(Context context, ArrayList<DialogDataEntity> rLists,ListView lv,int goalid) {
		this.context = context;
		this.pref = MyPreference.getInstance(context);
		this.rLists = rLists;
		inflater = LayoutInflater.from(context);
		this.lv=lv;
		this.goalid=goalid;
		loader = AsyncImageLoader.getInstance(context);
	}


	@Override
	public int getCount() {
		return rLists == null ? 0 : rLists.size();
	}

	@Override
	public Object getItem(int position) {
		return rLists == null ? null : rLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the message's own id, so item ids follow messages rather than positions.
		return rLists == null ? -1 : rLists.get(position).getId();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		final DialogDataEntity data=rLists.get(position);
		if(convertView==null){
			holder=new ViewHolder();
			// The sender decides the layout, and only the user's own layout holds the send-status
			// views.
			if(data.getMid()==pref.getMid()){
				convertView=inflater.inflate(R.layout.dialog_item_me, null);
				holder.tag=pref.getMid();
				holder.pbar=(ProgressBar) convertView.findViewById(R.id.dialog_pb);
				holder.iv=(ImageView) convertView.findViewById(R.id.dialog_iv);
				// For the send state, -1 shows the status icon, 0 hides both status views and 1
				// shows the progress bar. In the waiting state each view gets a per-position tag;
				// for example, position 3 yields "3iv" and "3pbar", so the view can be found by
				// tag later.
				if(data.getFlag()==-1){
					holder.iv.setVisibility(View.VISIBLE);
					holder.pbar.setVisibility(View.GONE);
				}else if(data.getFlag()==0){//0为发送成功
					holder.iv.setVisibility(View.GONE);
					holder.pbar.setVisibility(View.GONE);
				}else if(data.getFlag()==1){//1为等待状态
					holder.iv.setVisibility(View.GONE);
					holder.pbar.setVisibility(View.VISIBLE);
					holder.iv.setTag(position+"iv");
					holder.pbar.setTag(position+"pbar");
				}
				
			}else if(data.getMid()==goalid){
				convertView=inflater.inflate(R.layout.dialog_item, null);
				holder.tag=goalid;
			}else{
				return view;
			}
			holder.comfaceIv=(ImageView) convertView.findViewById(R.id.msg_bill_protrait);
			holder.contentTv=(TextView) convertView.findViewById(R.id.dialog_item_content);
			holder.timeTv=(TextView) convertView.findViewById(R.id.dialog_item_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			// A recycled row built for another sender has the wrong layout, so a new one is
			// inflated instead of reusing it.
			if(holder.tag!=data.getMid()){
				holder=new ViewHolder();
				if(data.getMid()==pref.getMid()){
					convertView=inflater.inflate(R.layout.dialog_item_me, null);
					holder.tag=pref.getMid();
					holder.pbar=(ProgressBar) convertView.findViewById(R.id.dialog_pb);
					holder.iv=(ImageView) convertView.findViewById(R.id.dialog_iv);
					if(data.getFlag()==-1){
						holder.iv.setVisibility(View.VISIBLE);
						holder.pbar.setVisibility(View.GONE);
					}else if(data.getFlag()==0){
						holder.iv.setVisibility(View.GONE);
						holder.pbar.setVisibility(View.GONE);
					}else if(data.getFlag()==1){
						holder.iv.setVisibility(View.GONE);
						holder.pbar.setVisibility(View.VISIBLE);
						holder.iv.setTag(position+"iv");
						holder.pbar.setTag(position+"pbar");
					}
				}else if(data.getMid()==goalid){
					convertView=inflater.inflate(R.layout.dialog_item, null);
					holder.tag=goalid;
				}
				holder.comfaceIv=(ImageView) convertView.findViewById(R.id.msg_bill_protrait);
				holder.contentTv=(TextView) convertView.findViewById(R.id.dialog_item_content);
				holder.timeTv=(TextView) convertView.findViewById(R.id.dialog_item_time);
				holder.iv=(ImageView) convertView.findViewById(R.id.dialog_iv);
				convertView.setTag(holder);
			}else if(data.getMid()==pref.getMid()){
				if(data.getFlag()==-1){
					holder.iv.setVisibility(View.VISIBLE);
					holder.pbar.setVisibility(View.GONE);
				}else if(data.getFlag()==0){
					holder.iv.setVisibility(View.GONE);
					holder.pbar.setVisibility(View.GONE);
				}else if(data.getFlag()==1){
					holder.iv.setVisibility(View.GONE);
					holder.pbar.setVisibility(View.VISIBLE);
					holder.iv.setTag(position+"iv");
					holder.pbar.setTag(position+"pbar");
				}
			}
		}
			// Message text passes through SmileyParser before it is displayed.
			SmileyParser parser=new SmileyParser(context);
			CharSequence cs=parser.replaceSmileys(data.getContent());
			holder.contentTv.setText(cs);
			holder.timeTv.setText(TimeUtil.millToTime(data.getCreatetime(), System.currentTimeMillis(), "MM-dd HH:mm"));
			//以头像地址作为 tag，图片加载完成后据此找到对应的 ImageView
			holder.comfaceIv.setTag(data.getsComface());
			holder.comfaceIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			// Only avatar paths ending in .jpg, .png, .jpeg or .gif are loaded; any other path
			// gets the default portrait.
			if(data.getsComface().endsWith(".jpg")||data.getsComface().endsWith(".png")||data.getsComface().endsWith(".jpeg")||data.getsComface().endsWith(".gif")){
				holder.comfaceIv.setTag(data.getsComface());
				// A non-null return is shown at once. On null the default portrait is shown for
				// now, and the callback may replace it later.
				Bitmap	bitmap=loader.loadRepeatImage(data.getsComface(), new AsyncImageLoader.CallBack() {
						
					@Override
					public void loaded(String path, Bitmap bitmap) {
						// The lookup by URL tag finds a view only while it still shows this
						// avatar, so a row recycled to another message carries a different tag and
						// is skipped. The tag is then cleared so the same view is not matched
						// again.
						ImageView iv = (ImageView) lv.findViewWithTag(path);
						if(iv!=null){
							iv.setImageBitmap(getRoundedCornerBitmap(bitmap, 5));
							iv.setTag(null);
						}
						}
					},context,2);
				
				if(bitmap==null){
					Bitmap bp = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.portrait);
					holder.comfaceIv.setImageBitmap(getRoundedCornerBitmap(bp, 5));
				}else
					holder.comfaceIv.setImageBitmap(getRoundedCornerBitmap(bitmap, 5));
			}else{
				Bitmap bp = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.portrait);
				holder.comfaceIv.setImageBitmap(getRoundedCornerBitmap(bp, 5));
			}
		return convertView;
	}

	/**
	 * Returns a new ARGB_8888 bitmap with corners of radius px made transparent, leaving the input
	 * bitmap untouched. For example, px = 5 on a 100×100 avatar keeps every pixel except those
	 * outside the 5-pixel corner arcs.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int px) {
		/*
		 * 参数bitmap代表头像图片，首先
		 * 根据参数中bitmap的宽高创建了一个新的bitmap图片，
		 * 根据这个新的bitmap图片又创建了canvas,那么目前canvas中已经已经
		 * 没有内容，也就是和bitmap一样的，只是canvas中
		 * 的画笔paint为空，所以画笔paint只是一个空的，
		 * 画笔中没有内容，那么就是空白的，这里把color.
		 */
		Bitmap output = Bitmap
				.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = px;
		paint.setAntiAlias(true);
		// Starting fully transparent matters, because SRC_IN later keeps source pixels only where
		// this canvas is already opaque.
		canvas.drawARGB(0, 0, 0, 0);
		// For SRC_IN only the rounded rectangle's coverage matters, not its RGB.
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		/*
		 * 在draw一个圆形的时候canvas.drawRoundRect(rectF,roundPx,
		 * roundPx,paint)画笔paint会以建立一个圆形把整个新建的空白bitmap给染成它自己的颜色，
		 * 那么如果这时候创建了另一个bitmap，那么两个bitmap如果使用以下语句会是什么结果？
		 * 那么结果是有一个bitmap会显示为空白区域。
		 * 如果，在画笔上设置了paint.setXfermode(new
		 * PorterDuffXfermode(Mode.SRC_IN));
		 * 之后那么就不会把空白bitmap染为与之image一样的颜色。
		 */
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		/*
		 * 这句是真正的给bitmap上了画笔paint.还记得上面创建的权限bitmap吗，
		 * 那么现在我们就在这个bitmap
		 * 上根据他的宽度画bitmap，这个bitmap就是图像源，如果这里我们不按照宽
		 * 度画的话，那么就会出现两个图像重叠
		 */
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}



	/**
	 * tag starts as the user's mid, read through the adapter's preference, and getView sets it to
	 * the sender the layout was inflated for.
	 */
	class ViewHolder{
		ImageView comfaceIv;
		TextView contentTv;
		TextView timeTv;
		ImageView iv;
		ProgressBar pbar;
		//布局所属用户的 mid，用于判断复用的布局是否匹配
		int tag=pref.getMid();
	}
	/**
	 * Although declared after the constructor, this null initializer runs before the constructor
	 * body, so the instance assigned there is kept.
	 */
	AsyncImageLoader loader = null;
}
