/*
 * Binds one user's posts into list rows and handles taps on them. Every row shows the adapter's
 * own name and head image, plus the post's title, text, time, up to eight images, praise count and
 * up to four praiser avatars. Row views carry tags, either the post or its position, which the
 * single onClick reads to open the post detail, start a praise toggle or start a deletion.
 * PraiseResponseHandler and DeletePostResponseHandler then edit the shared post list and call
 * notifyDataSetChanged. Taps on image cells open PhotoViewActivity with the URL list stored on the
 * grid.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.MyGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 
 * Description: 个人主页消息列表adapter<br>
 *
 */
public class IndexPostAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Used for inflating and starting activities. The response handlers cast it to Activity,
	 * PersonalIndexActivity and BaseActivity, so it must be all of these.
	 */
	Context context;
	/**
	 * Package-visible so the response handlers can edit it. A non-null list passed to the
	 * constructor is kept as is, not copied, so the caller sees removals and praise changes.
	 */
	ArrayList<IndexPostEntity> posts;
	public ImageLoader2 imageLoader;
	
	
	private DataHelper dataHelper;
	private Callback callback;
	
	/**
	 * Applied only when a row is first inflated, so recycled rows keep the visibility they got
	 * then.
	 */
	private int deleteMode = 0; // 0 不设置，1显示，2隐藏

	private String headImageUrl;
	private String userName;
	
	private ListView listView;
	private ArrayList<PraiseEntity> praiseList;
	
	/**
	 * Shared with DeletePostResponseHandler, which creates it on first use.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Lies outside the list rows; DeletePostResponseHandler decrements its number after each
	 * successful deletion.
	 */
	TextView praiseCountView;
	
	public interface Callback {
		public void onChanged();
	}

	 @Override
	 public Object getItem(int position) {
			return getPost(position);
		}
	
	public IndexPostAdapter(Context context, ArrayList<IndexPostEntity> list, String headUrl, String username, int deleteMode, Callback callback, TextView praiseCountView) {	
		
		posts = list == null ? new ArrayList<IndexPostEntity>() : list;
		this.context = context;
		headImageUrl = headUrl;
		userName = username;
		// Obtained with default_head_circle and used for the head image and the praiser avatars.
		// Image cells use ImageLoader2.getInstance() inside ImageGridAdapter3 instead.
		imageLoader = ImageLoader2.getInstance(R.drawable.default_head_circle);
		this.deleteMode = deleteMode;
		this.callback = callback;		
		this.praiseCountView=praiseCountView;
	}
	
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	public IndexPostEntity getPost(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	class ViewHolder {
		TextView nameView;
		TextView titleView;
		TextView detailView;
		TextView timeView;

		CircularImage headImage;
		ListView commentList;

		TextView praiseView;
		View praiseContainer;
		View itemContainer;
		MyGridView imageGrid;
		
		CircularImage avatar0;
		CircularImage avatar1;
		CircularImage avatar2;
		CircularImage avatar3;
		
		ImageView deleteButton;
		
		TextView praiseCountView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_index, parent, false);
			holder = new ViewHolder();

			holder.nameView = findView(convertView, R.id.textView_name);
			holder.titleView = findView(convertView, R.id.textView_title);
			holder.detailView = findView(convertView, R.id.textView_detail);
			holder.headImage = findView(convertView, R.id.imageView_head);
			holder.headImage.setOnClickListener(this);
			holder.timeView = findView(convertView, R.id.textView_time);

			holder.praiseContainer = findView(convertView, R.id.view_praise);
			holder.itemContainer = findView(convertView, R.id.view_item);
			// Listeners are set once per inflated row, and the tags they read are refreshed on
			// every bind below.
			holder.praiseContainer.setOnClickListener(this);
			holder.itemContainer.setOnClickListener(this);
			holder.praiseView = findView(convertView, R.id.textView_praise);
			holder.imageGrid = findView(convertView, R.id.gridView_img);
			holder.imageGrid.setOnItemClickListener(this);
			holder.praiseCountView = findView(convertView, R.id.textView_praiseNum);
			
			holder.deleteButton = findView(convertView, R.id.imageView_delete);
			switch (deleteMode) {
				case 1:
					holder.deleteButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.deleteButton.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			
			holder.commentList = findView(convertView, R.id.refreshView_personal_gentie_list);

			holder.avatar0 = findView(convertView, R.id.imageView_img0);
			holder.avatar1 = findView(convertView, R.id.imageView_img1);
			holder.avatar2 = findView(convertView, R.id.imageView_img2);
			holder.avatar3 = findView(convertView, R.id.imageView_img3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IndexPostEntity entity = getPost(position);
		
		
		if(entity!=null){
		
		holder.itemContainer.setTag(entity); // 点击查看
		// The praise container carries the position rather than the post, because
		// PraiseResponseHandler looks the post up by index when the reply arrives.
		holder.praiseContainer.setTag(position); // 点赞
		holder.headImage.setTag(entity);
		
		holder.deleteButton.setOnClickListener(this);
		holder.deleteButton.setTag(entity);
		
		holder.nameView.setText(userName);
		holder.titleView.setText(entity.getTitle());
		holder.detailView.setText(entity.getContent());
		imageLoader.displayImage(holder.headImage, headImageUrl);
		// cmttime is a string parsed as a long before formatting; a non-numeric value throws
		// NumberFormatException.
		String time = DateUtils2.formatRelativeFromNow(Long.valueOf(entity.getCmttime()));
		holder.timeView.setText(time);

		
		// 图片
		ArrayList<String> imageUrls = collectImageUrls(entity);
		// A new ImageGridAdapter3 is set on each bind. The URL list is stored as the grid's tag so
		// onItemClick can map a cell position back to its URL.
		if (imageUrls.size() > 0) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setAdapter(new ImageGridAdapter3(imageUrls, context));
			holder.imageGrid.setTag(imageUrls);
		} else {
			holder.imageGrid.setVisibility(View.GONE);
		}

		// 点赞数
		holder.praiseCountView.setText("("+entity.getZan()+")");
		// 是否点赞
		if (entity.getIsZan().equals("1")) {
			// Only "1" selects the praise view. Any other value clears it in the else branch,
			// which recycled rows depend on.
			holder.praiseView.setSelected(true);
		} else {
			holder.praiseView.setSelected(false);
		}

		
		// 加载点赞的用户头像
		bindPraiseAvatars(entity.getZanlist(), holder);
		}
		return convertView;
	}

	/**
	 * Up to four avatar views show the first four praisers, and slots follow list positions. With
	 * six praisers only entries 0 to 3 are drawn. A null entry at 1 leaves avatar1 hidden while
	 * entry 2 still goes to avatar2.
	 */
	private void bindPraiseAvatars(PraiseResponseEntity entity, ViewHolder holder) {
		
		// A missing response or a missing or empty list hides all four avatars.
		if(entity==null||entity.getList()==null||entity.getList().size()==0){
			holder.avatar0.setVisibility(View.GONE);
			holder.avatar1.setVisibility(View.GONE);
			holder.avatar2.setVisibility(View.GONE);
			holder.avatar3.setVisibility(View.GONE);
		}
		
		if (entity!=null&&"0".equals(entity.getStatus())&&entity.getList()!=null) {

			// All four are hidden first so a recycled row never keeps avatars from a longer list.
			holder.avatar0.setVisibility(View.GONE);
			holder.avatar1.setVisibility(View.GONE);
			holder.avatar2.setVisibility(View.GONE);
			holder.avatar3.setVisibility(View.GONE);

			ArrayList<PraiseEntity> list = entity.getList();
			int count = list.size();
			if (count > 4) {
				count = 4;
			}

			for (int i = 0; i < count; i++) {
				PraiseEntity praise = list.get(i);
				if (praise == null) {
					continue;
				}
				switch (i) {
					case 0:
						imageLoader.displayImage(holder.avatar0, praise.S_comface());
						holder.avatar0.setVisibility(View.VISIBLE);
						break;
					case 1:
						imageLoader.displayImage(holder.avatar1, praise.S_comface());
						holder.avatar1.setVisibility(View.VISIBLE);
						break;
					case 2:
						imageLoader.displayImage(holder.avatar2, praise.S_comface());
						holder.avatar2.setVisibility(View.VISIBLE);
						break;
					case 3:
						imageLoader.displayImage(holder.avatar3, praise.S_comface());
						holder.avatar3.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}
	
	/**
	 * Description: 查找指定View<br>
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(View v, int id) {
		// The cast is unchecked; the type comes from the assignment target, and a mismatch fails
		// with ClassCastException there.
		return (V) v.findViewById(id);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.view_praise:
				// 未登录
				if (LoginUtil.ensureLoggedIn(context)) {
					// A true result from LoginUtil.ensureLoggedIn drops the tap without sending a
					// praise request.
					return;
				}
				// The tag is the row position set in getView.
				praisePost((Integer)v.getTag(), v);
				break;
				
			case R.id.view_item:
				IndexPostEntity post = (IndexPostEntity) v.getTag();
				if (post!=null) {
					Intent intent = new Intent(context, PostDetailActivity.class);
					intent.putExtra("flag", "tiezi");
					intent.putExtra("id", post.getId());
					context.startActivity(intent);
				}
				break;
			
			case R.id.imageView_delete:
				IndexPostEntity postToDelete = (IndexPostEntity) v.getTag();
				// The delete button's tag is refreshed on every bind, so it names the post
				// currently shown in that row.
				deletePost(postToDelete.getId(), postToDelete.getType(), postToDelete);
				break;
		}
	}
	
	private void deletePost(String qid, String type, IndexPostEntity post) {

		// The request carries the user parameters from HttpRequestHelper plus the post id as qid
		// and its type. The handler gets the post object itself so it can remove it by equality.
		RequestParams params = HttpRequestHelper.getUserParams(context);
		params.put("qid", qid);
		params.put("type", type);
		HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_DELETE_ITEM_URL, params, new DeletePostResponseHandler(this, post));
	}

	private void praisePost(int index, View view) {
		// The index must still point to the same post when the reply arrives, because the handler
		// reads posts.get(index) again.
		IndexPostEntity post = posts.get(index);
		if (post != null) {
			RequestParams params = HttpRequestHelper.getUserParams(context);
			params.put("qid", post.getId());
			// mid is the stored user value converted to a string.
			params.put("mid", UserPreferences.getInstance(context).getMid2() + "");
			params.put("type", post.getType());
			HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_ZAN_URL, params, new PraiseResponseHandler(this, index));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only grids that had images get a tag; a null tag ignores the tap.
		ArrayList<String> thumbUrls = (ArrayList<String>) parent.getTag();
		if (thumbUrls != null) {
			openPhotoViewer(position, thumbUrls);
		}
	}
	
	private void openPhotoViewer(int index, ArrayList<String> items) {
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra("image_urls", items);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}
	
	private ArrayList<String> getItems() {
		return getItems();
	}

	
	/**
	 * Builds full URLs by prefixing SERVER_IMAGE_URL to each of img1 to img8 that is neither null
	 * nor empty, keeping their order. With img1 "a.jpg", img2 "" and img3 "b.jpg" the result holds
	 * two URLs, so tapping the second grid cell opens b.jpg. A null post yields null, which
	 * getView never passes.
	 */
	private ArrayList<String> collectImageUrls( IndexPostEntity post) {
		ArrayList<String> list = new ArrayList<String>();
		if (post == null) {
			list = null;
		} else {
			if (post.getImg1() != null && !"".equals(post.getImg1())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg1());
			}
			if (post.getImg2() != null && !"".equals(post.getImg2())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg2());
			}

			if (post.getImg3() != null && !"".equals(post.getImg3())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg3());
			}

			if (post.getImg4() != null && !"".equals(post.getImg4())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg4());
			}
			if (post.getImg5() != null && !"".equals(post.getImg5())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg5());
			}
			
			if (post.getImg6() != null && !"".equals(post.getImg6())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg6());
			}
			if (post.getImg7() != null && !"".equals(post.getImg7())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg7());
			}

			if (post.getImg8() != null && !"".equals(post.getImg8())) {
				list.add(UrlData.SERVER_IMAGE_URL + post.getImg8());
			}
		}
		
		return list;
	}

}
