/*
 * Binds a user's activity entries into list rows showing a day and month, the text, up to three
 * thumbnails and praise and comment counts. A thumbnail tap rebuilds the shared imageUrls buffer
 * from all eight image names of that entry. It then opens PhotoViewActivity at an index chosen by
 * which thumbnail was tapped. A tap elsewhere on the row opens PostDetailActivity for the entry's
 * id. Entries reach the click handlers through view tags set in getView.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.entity.PersonalDynamicEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 
 * Description: 个人动态适配器<br>
 *
 */
public class PersonalDynamicAdapter extends BaseAdapter implements View.OnClickListener{
	
	Context context;
	/**
	 * A non-null list passed to the constructor is kept, not copied; a null list becomes an empty
	 * one.
	 */
	private ArrayList<PersonalDynamicEntity> entities;
	/**
	 * Reused for every thumbnail tap and cleared before each refill.
	 */
	private ArrayList<String> imageUrls;

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public PersonalDynamicAdapter(Context context, ArrayList<PersonalDynamicEntity> list) {
		entities = list == null ? new ArrayList<PersonalDynamicEntity>() : list;
		this.context = context;
		imageUrls = new ArrayList<String>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_dynamic, parent, false);
			holder = new ViewHolder();

			holder.dayView = findView(convertView, R.id.textView_day);
			holder.monthView = findView(convertView, R.id.textView_month);
			holder.contentView = findView(convertView, R.id.textView_content);
			holder.image1View = findView(convertView, R.id.imageView_image1);
			holder.image1View.setOnClickListener(this);
			holder.image2View = findView(convertView, R.id.imageView_image2);
			holder.image2View.setOnClickListener(this);
			holder.image3View = findView(convertView, R.id.imageView_image3);
			holder.image3View.setOnClickListener(this);
			holder.praiseNumView = findView(convertView, R.id.textView_praiseNum);
			holder.reviewNumView = findView(convertView, R.id.textView_reviewNum);
			holder.dynamicLayout = findView(convertView, R.id.linearLayout_dynamic);
			// Each inflated row gets its own PostClickListener, while the thumbnails share this
			// adapter as listener.
			holder.dynamicLayout.setOnClickListener(new PostClickListener());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PersonalDynamicEntity entity = entities.get(position);
		
		// 日期
		String date = DateUtils2.getShortDate(Long.valueOf(entity.getCreatetime()));
		// createtime must be a numeric string, parsed as a long before DateUtils2 formats it. The
		// literal 今天 is shown as is with an empty month. Any other value is split on "-": the
		// second piece goes to the day view, and the first plus the month string goes to the month
		// view. For example, "3-15" shows "15" and "3" followed by the month string.
		if ("今天".equals(date)) {
			holder.dayView.setText(date);
			holder.monthView.setText("");
		} else {
			String[] newDate = date.split("-");
			holder.dayView.setText(newDate[1]);
			holder.monthView.setText(newDate[0] + context.getResources().getString(R.string.month));
		}

		// 动态内容
		holder.contentView.setText(entity.getContent());
		
		// 图片
		if (entity.getImg1() != null && !"".equals(entity.getImg1())) {
			// The entry is tagged only on visible thumbnails, which are the only ones that can be
			// tapped.
			holder.image1View.setTag(entity);
			holder.image1View.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().displayImage(holder.image1View, UrlData.SERVER_IMAGE_URL + entity.getImg1());
		} else {
			holder.image1View.setVisibility(View.GONE);
		}

		if (entity.getImg2() != null && !"".equals(entity.getImg2())) {
			holder.image2View.setTag(entity);
			holder.image2View.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().displayImage(holder.image2View,  UrlData.SERVER_IMAGE_URL +entity.getImg2());
		} else {
			holder.image2View.setVisibility(View.GONE);
		}

		if (entity.getImg3() != null && !"".equals(entity.getImg3())) {
			holder.image3View.setTag(entity);
			holder.image3View.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().displayImage(holder.image3View, UrlData.SERVER_IMAGE_URL + entity.getImg3());
		} else {
			holder.image3View.setVisibility(View.GONE);
		}

		// 点赞数、评论数
		holder.reviewNumView.setText("(" + entity.getCmtnum() + ")");
		holder.praiseNumView.setText("(" + entity.getZan() + ")");
		
		// Refreshed on every bind so PostClickListener reads the entry currently shown in the row.
		holder.dynamicLayout.setTag(entity);
		
		return convertView;
	}
	
	
	
	/*
	 * 将动态实体转换成TieziListItemData类型实体
	 */
	private TieziListItemData toTieziItem(PersonalDynamicEntity entity){
		// Copies field by field into the post list item type, including all eight image names.
		TieziListItemData tieziItem = new TieziListItemData();
		tieziItem.setId(entity.getId());
		tieziItem.setCmtnum(entity.getCmtnum());
		tieziItem.setContent(entity.getContent());
		tieziItem.setCreatetime(entity.getCreatetime());
		tieziItem.setMid(entity.getMid());
		tieziItem.setTitle(entity.getTitle());
		tieziItem.setType(entity.getType());
		tieziItem.setNickname(entity.getNickname());
		tieziItem.setS_comface(entity.getS_comface());
		tieziItem.setImg1(entity.getImg1());
		tieziItem.setImg2(entity.getImg2());
		tieziItem.setImg3(entity.getImg3());
		tieziItem.setImg4(entity.getImg4());
		tieziItem.setImg5(entity.getImg5());
		tieziItem.setImg6(entity.getImg6());
		tieziItem.setImg7(entity.getImg7());
		tieziItem.setImg8(entity.getImg8());
	
		
		return tieziItem;
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V findView(View v, int id) {
		// The cast is unchecked and is resolved by the assignment target.
		return (V) v.findViewById(id);
	}
	
	@Override
	public void onClick(View view) {
		
		final PersonalDynamicEntity entity = (PersonalDynamicEntity) view.getTag();
		// Picked by which thumbnail was tapped: image1 gives 0, image2 gives 1, image3 gives 2.
		int imgIndex = 0;
		switch (view.getId()) {
		case R.id.imageView_image1:
			imgIndex = 0;
			break;
		case R.id.imageView_image2:
			imgIndex = 1;
			break;
		case R.id.imageView_image3:
			imgIndex = 2;
			break;
		default:
			break;
		}
		// Rebuilt from img1 to img8 in order, so the viewer can page through every image of the
		// entry, not just the three thumbnails.
		imageUrls.clear();
		addImageUrl(entity.getImg1());
		addImageUrl(entity.getImg2());
		addImageUrl(entity.getImg3());
		addImageUrl(entity.getImg4());
		addImageUrl(entity.getImg5());
		addImageUrl(entity.getImg6());
		addImageUrl(entity.getImg7());
		addImageUrl(entity.getImg8());

		openPhotoViewer(imgIndex, imageUrls);
	}
	
	private void addImageUrl(String imgUrl) {
		// Null and empty names are skipped; the others get the SERVER_IMAGE_URL prefix.
		if (imgUrl != null && !"".equals(imgUrl)) {
			imageUrls.add( UrlData.SERVER_IMAGE_URL + imgUrl);
		}
	}
	private void openPhotoViewer(int index, ArrayList<String> items) {
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra("image_urls", items);
		intent.putExtra("image_index", index);
		context.startActivity(intent);
	}

	// 点击“动态”中的楼层的监听
	class PostClickListener implements View.OnClickListener {
	

		@Override
		public void onClick(View v) {

			PersonalDynamicEntity tiezi = (PersonalDynamicEntity) v.getTag();
			if (tiezi != null) {
			
				// 获取到帖子、活动、问答、通知头部数据实体类
				final TieziListItemData tieziItem = toTieziItem(tiezi);
				

				// Only the id and the flag "tiezi" are passed to the detail screen.
				Intent intent = new Intent(context, PostDetailActivity.class);
				intent.putExtra("flag", "tiezi");
				intent.putExtra("id", tiezi.getId());
				context.startActivity(intent);
			}
		}
	}
	
	class ViewHolder {
		public TextView dayView;
		public TextView monthView;
		public TextView contentView;
		public ImageView image1View;
		public ImageView image2View;
		public ImageView image3View;
		public TextView praiseNumView;
		public TextView reviewNumView;
		public LinearLayout dynamicLayout;
	}
}
