/*
 * Binds a list of home-screen module entries into grid cells that each show a name and a remote
 * icon, and opens a screen chosen by the entry's key string. The constructor takes the module
 * list, the user's bill rooms and the host activity, and sets up the shared image loader with
 * placeholder options. getView reuses cells through a ViewHolder tag. On each bind a new click
 * listener replaces the cell's previous one, so the key decides the target activity, the extras
 * passed (a "title" taken from the entry's name in every branch that starts one) and any login or
 * owner check done before starting it.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.BillPaymentzActivity;
import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.FangKeTongXingActivity;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.app.LocalCityActivity;
import com.dratavex.app.MainEstateMoreActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.TieziListActivity;
import com.dratavex.app.VipShopActivity;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.neighbor.CommunityNewsActivity;
import com.dratavex.app.neighbor.FunTimeActivity;
import com.dratavex.app.neighbor.MyNeighborActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.List;

/**
 * 首页(超级入口和便民栏目)适配器
 * 
 * 
 */
public class HomeOptionsAdapter extends BaseAdapter {


	/**
	 * Used both to inflate cells and as the context every click starts its activity from.
	 */
	private Activity context;
	private List<MainModuleListEntity> entities;
	/**
	 * Rooms the user can pay bills for; only the key "9" branch reads this, to choose between a
	 * room list, a single room, or no room.
	 */
	private List<BillRoomListEntity> billRooms;
	private int position;
	/**
	 * Preference store that the key "6" branch writes a URL into during binding.
	 */
	private MyPreference pref;
	
	/**
	 * Shared image loader singleton; options holds the display settings built in the constructor.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	public HomeOptionsAdapter(List<BillRoomListEntity> billRooms, List<MainModuleListEntity> entities,
			Activity context, int position) {
		pref = MyPreference.getInstance(context);
		// Initializes the singleton with a default configuration before any displayImage call in
		// getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// All three placeholder states use the same circular default image, and RGB_565 uses two
		// bytes per pixel instead of four for ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_circle) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_head_circle)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_head_circle) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.entities = entities;
		this.billRooms = billRooms;
		this.context = context;
		this.position = position;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid rather than a crash.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entities == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater mInflater = LayoutInflater.from(context);
		
		// Only a fresh cell is inflated and has its views looked up; a recycled cell brings its
		// holder back from the tag set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_gridview_option, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.iv_tubiao = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.ll_option = (LinearLayout) convertView
					.findViewById(R.id.ll_option);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Captured as final so each anonymous listener below reads the entry bound to this cell.
		final MainModuleListEntity entity = entities.get(position);
		CommonLog.d("name--------------" + entity.getName() + "-----key-------------" + entity.getKey());
		holder.tv_name.setText(entity.getName());
		// The icon path is appended to the server image base URL; an empty or failing path shows
		// the placeholder from options.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getModule_pic(), holder.iv_tubiao, options);
		
		//小区公告
		if (entity.getKey().equals("1")) {
			// Every branch, including the final else, sets a listener, so a recycled cell never
			// keeps the previous row's click target. Keys are compared as exact strings, so "1"
			// and "01" differ.
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context, NotificationActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}
		//邻里播报
		else if(entity.getKey().equals("2")){
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent intent  = new Intent(context,CommunityNewsActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}
		//当地便民
		else if (entity.getKey().equals("3")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent detailIntent = new Intent(context,
							LocalCityActivity.class);
					detailIntent.putExtra("title", entity.getName());
					context.startActivity(detailIntent);
				}
			});
		}
		//房屋租售
		else if (entity.getKey().equals("4")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context,
							HouseRentSellActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}
		//家政保洁
		else if (entity.getKey().equals("5")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					LogFactory.createLog().i("login");
					// A null isopen flag makes the click do nothing. "1" opens the dedicated
					// cleaning screen, and any other value opens the business list with a fixed
					// type value.
					if (entity.getIsopen()!=null) {
						if (entity.getIsopen().equals("1")) {
							Intent intent = new Intent(context,
									JiaZhengActivity.class);
							intent.putExtra("title", entity.getName());
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									BusinessListActivity.class);
							intent.putExtra("title", entity.getName());
							intent.putExtra("type", "家政保洁");
							context.startActivity(intent);
						}
					}
				}
			});
		}
		//网页栏目
		else if(entity.getKey().equals("6")){
			
			// Runs on every bind, not on click, so the stored URL comes from whichever key "6"
			// entry was bound last.
			pref.setSaveUrl(entity.getUrl());
			
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent intent = new Intent();
					intent.putExtra("url", entity.getUrl());
					intent.putExtra("title", entity.getName());
					// Passed as the string "0", not as a boolean.
					intent.putExtra("slide_available", "0");
					intent.setClass(context, WebViewActivity.class);
					context.startActivity(intent);
				}
			});
		}
		//全城热帖
		else if (entity.getKey().equals("7")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context,
							TieziListActivity.class);
					intent.putExtra("title", entity.getName());
					// TieziListActivity is reached from key "7" and key "16"; the two are told
					// apart only by this flag value and the title.
					intent.putExtra("flag", "全部");
					context.startActivity(intent);
				}
			});
		}
		//物业联系
		else if (entity.getKey().equals("8")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context,
							ContactPropertyActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}
		//水电缴费
		else if (entity.getKey().equals("9")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View position) {
					// Nothing happens unless the owner check passes. The room count then picks the
					// screen: three rooms open the room list, one room opens payment with that
					// room passed as "entity", and a null or empty list opens payment with no
					// room.
					if(LoginUtil.checkOwnerVerified(context, 2)){
						if (billRooms!=null && billRooms.size() > 1) {
							Intent intent = new Intent(context, BillRoomListActivity.class);
							intent.putExtra("title", entity.getName());
							context.startActivity(intent);
						} else if(billRooms!=null && billRooms.size()==1){
							Intent intent = new Intent(context, BillPaymentzActivity.class);
							intent.putExtra("title", entity.getName());
							// The cast selects putExtra's Serializable overload; it throws at run
							// time if the room entity does not implement Serializable.
							intent.putExtra("entity", (Serializable) billRooms.get(0));
							context.startActivity(intent);
						}else {
							Intent intent = new Intent(context, BillPaymentzActivity.class);
							intent.putExtra("title", entity.getName());
							context.startActivity(intent);
						}
					}
					
				}
			});
		}
		else if (entity.getKey().equals("10")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context, FunTimeActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}
		else if (entity.getKey().equals("11")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View position) {
					
				}
			});
		}
		//访客通行
		else if (entity.getKey().equals("12")) {
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View position) {

					LogFactory.createLog().i("login");
					// The screen opens only when ensureLoggedIn returns false; keys "20" and "29"
					// gate their screens the same way.
					if (!LoginUtil.ensureLoggedIn(context)) {
						Intent intent = new Intent(context, FangKeTongXingActivity.class);
						intent.putExtra("title", entity.getName());
						context.startActivity(intent);
					}
				}
			});
		} else if (entity.getKey().equals("16")) {
			//官方热帖
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View position) {
					LogFactory.createLog().i("login");
					Intent intent = new Intent(context, TieziListActivity.class);
					intent.putExtra("flag", "官方");
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});

		}else if( entity.getKey().equals("20")){
			//VIP商家
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LogFactory.createLog().i("login");
					if (!LoginUtil.ensureLoggedIn(context)) {
						Intent intent = new Intent(context, VipShopActivity.class);
						intent.putExtra("title", entity.getName());
						context.startActivity(intent);
					}
				}
			});
		}else if(entity.getKey().equals("25")){
			//更多栏目
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainEstateMoreActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}else if( entity.getKey().equals("29")){
			//邻里圈
			holder.ll_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LogFactory.createLog().i("login");
					if (!LoginUtil.ensureLoggedIn(context)) {
						Intent intent = new Intent(context, MyNeighborActivity.class);
						intent.putExtra("title", entity.getName());
						context.startActivity(intent);
					}
				}
			});
		}else if(entity.getKey().equals("31")){
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View position) {
					Intent intent = new Intent(context, CitizenHomeListActivity.class);
					intent.putExtra("title", entity.getName());
					context.startActivity(intent);
				}
			});
		}else{
			holder.ll_option.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View position) {
				// Entries with an empty URL do nothing on click.
				if (!entity.getUrl().equals("")) {
					//当点击积分时候登录
					if(!(context.getString(R.string.title_award_score).equals(entity.getName())) || !LoginUtil.ensureLoggedIn(context)){
						Intent detailIntent = new Intent(context,
								CommonWebViewActivity.class);
						// Every entry reaching this fallback passes the same fixed flag value,
						// "options".
						detailIntent.putExtra("flag", "options");
						detailIntent.putExtra("title", entity.getName());
						detailIntent.putExtra("url", entity.getUrl());
						context.startActivity(detailIntent);
					}
				}
			}
		});
		}
		return convertView;
	}

	/**
	 * Holds the three views looked up once per inflated cell, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_name;
		public ImageView iv_tubiao;
		public LinearLayout ll_option;
	}

}
