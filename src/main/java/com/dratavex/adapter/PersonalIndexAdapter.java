/*
 * Fills a ListView with one person's posts and handles the row actions: opening a post, liking or
 * unliking it, deleting it and browsing its pictures. getView binds each IndexPostEntity into a
 * recycled row and stores that row's entity or position as the tag of each clickable view. The
 * adapter itself is the click listener for every row, so onClick and onItemClick read those tags
 * to find the post. Likes and deletes post to the server through HttpRequestHelper. On a "0"
 * status they edit the entities list in place, set refreshRequired on the hosting
 * PersonalIndexActivity and call notifyDataSetChanged to redraw.
 */
package com.dratavex.adapter;

import android.app.Activity;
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
import com.dratavex.app.BaseActivity;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.entity.CancelPraiseEntity;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseResponseEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PersonalIndexAdapter extends BaseAdapter implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * The constructor stores the caller's list without copying it, so the removals in deleteTieZi
	 * and the edits in addPraise change the caller's list as well.
	 */
	private ArrayList<IndexPostEntity> entities;
	private Context context;
	/**
	 * The same head URL and nickname are drawn in every row; they are not read from each post.
	 */
	private String personalComface;
	private String nickname;
	private GenTieListAdapter genTieListAdapter;
	public ImageLoader2 imageLoaderUtil ;
	private ListView listViewHuFu;
	private ArrayList<PraiseEntity> zanlist;
	/**
	 * Progress dialog for deletes, created in the first delete's onStart and reused by later
	 * deletes; likes use a dialog of their own.
	 */
	private LoadDialog loadDialog;
	private OnPraiseClickListener listener;
	// 当前的状态，1显示删除按钮，2隐藏删除按钮
	private int state = 0;
	/**
	 * Counter view whose text must parse as a whole number, because a successful delete reads it
	 * with Integer.parseInt and lowers it.
	 */
	private TextView textViewTieZiNum;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param entities
	 *            帖子集合
	 * @param personalComface
	 *            头像地址
	 * @param nickname
	 *            昵称
	 * @param listener
	 *            点赞事件监听
	 */
    
	public PersonalIndexAdapter(Context context,
			ArrayList<IndexPostEntity> entities, String personalComface,
			String nickname, int state,OnPraiseClickListener listener,TextView textViewTieZiNum) {
		// 非空检查
		this.entities = entities == null ? new ArrayList<IndexPostEntity>()
				: entities;
		// The context must be a PersonalIndexActivity, because the request callbacks cast it to
		// that class, to BaseActivity and to Activity.
		this.context = context;
		this.personalComface = personalComface;
		this.nickname = nickname;
		this.imageLoaderUtil = ImageLoader2.getInstance(R.drawable.default_head_circle);
		this.state = state;
		this.listener = listener;
		this.textViewTieZiNum = textViewTieZiNum;
	}

	/**
	 * Takes effect on the next bind; rows already drawn keep the old head until
	 * notifyDataSetChanged or scrolling rebinds them.
	 */
	public void setPersonalComface(String personalComface) {
		this.personalComface = personalComface;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public IndexPostEntity getItem(int position) {
		return entities.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift after a delete removes an earlier post.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * A row is inflated only when no recycled view is given; only then are its click listeners
	 * wired and its child views cached in a ViewHolder tag. Every call then rewrites the tags and
	 * content from the post at position, so a recycled row always points at its current post.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_personal_index, parent, false);
			holder = new ViewHolder();
			// 需要控件：昵称 标题 详细内容 图像 点赞按钮 点赞数目 图片列表为GridView
			holder.textViewName = getView(view, R.id.textView_name);
			holder.textViewTitle = getView(view, R.id.textView_title);
			holder.textViewDetail = getView(view, R.id.textView_detail);
			holder.imageHead = getView(view, R.id.imageView_head);
			holder.imageHead.setOnClickListener(this);
			holder.textViewTime = getView(view, R.id.textView_time);
			holder.viewPraise = getView(view, R.id.view_praise);
			holder.viewItem = getView(view, R.id.view_item);
			holder.viewPraise.setOnClickListener(this);
			holder.viewItem.setOnClickListener(this);
			holder.textViewPraise = getView(view, R.id.textView_praise);
			holder.gridView = getView(view, R.id.gridView_img);
			holder.gridView.setOnItemClickListener(this);
			holder.textViewPraiseNum = getView(view, R.id.textView_praiseNum);
			holder.imageView_delete = getView(view, R.id.imageView_delete);
			
			// State is applied only when a row is inflated and has no setter, so every row keeps
			// the choice made at construction; 0 or any other value leaves the layout's own
			// visibility.
			switch (state) {
			case 1:
				holder.imageView_delete.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.imageView_delete.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			holder.listView = getView(view,
					R.id.refreshView_personal_gentie_list);
			holder.img0 = getView(view, R.id.imageView_img0);
			holder.img1 = getView(view, R.id.imageView_img1);
			holder.img2 = getView(view, R.id.imageView_img2);
			holder.img3 = getView(view, R.id.imageView_img3);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The tags are rewritten on each bind. viewItem, imageHead and the delete icon carry the
		// entity, and viewPraise carries the position that addPraise indexes with.
		IndexPostEntity entity = this.getItem(position);
		if (entity != null) {
			holder.viewItem.setTag(entity);
			holder.viewPraise.setTag(position);
			holder.imageHead.setTag(entity);
			
			holder.imageView_delete.setOnClickListener(this);
			holder.imageView_delete.setTag(entity);
			
			holder.textViewName.setText(nickname);
			holder.textViewTitle.setText(entity.getTitle());
			holder.textViewDetail.setText(entity.getContent());
			
			imageLoaderUtil.displayImage(holder.imageHead, personalComface);

			// cmttime must be a decimal string that fits a long, or Long.valueOf throws
			// NumberFormatException.
			String timeStr = TimeUtil
					.dateDiff(Long.valueOf((entity.getCmttime())));
			
			holder.textViewTime.setText(timeStr);

			// 设置图片
			ArrayList<String> imagePathList = getImagePathList(entity);
			// A new ImageGridAdapter3 is set on each bind, and the URL list is kept as the grid's
			// tag so that onItemClick can pass the whole list to the viewer.
			if (imagePathList.size() > 0) {
				holder.gridView.setVisibility(View.VISIBLE);
				holder.gridView.setAdapter(new ImageGridAdapter3(imagePathList,
						context));
				holder.gridView.setTag(imagePathList);
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
			// 设置点赞
			holder.textViewPraiseNum.setText("(" + entity.getZan() + ")");
			// An isZan of "1" selects the praise label, and any other value clears it; clearing
			// matters because rows are recycled.
			if (entity.getIsZan().equals("1")) {
				holder.textViewPraise.setSelected(true);
			} else {
				holder.textViewPraise.setSelected(false);
			}
			showPraiseHead(entity.getZanlist(), holder);
		}
		return view;
	}

	/**
	 * Shows up to four liker heads in the slots img0 to img3. When there is no holder or the list
	 * is empty, every slot is hidden. When the status is "0" and a list exists, all slots are
	 * hidden first and then refilled from the first four entries, so the row does not keep heads
	 * from an earlier bind. For example, six likes fill all four slots with entries 0 to 3, while
	 * two likes show only img0 and img1.
	 */
	private void showPraiseHead(PraiseResponseEntity entity, ViewHolder holder) {
		// 没有点赞时隐藏全部点赞头像
		if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
			holder.img0.setVisibility(View.GONE);
			holder.img1.setVisibility(View.GONE);
			holder.img2.setVisibility(View.GONE);
			holder.img3.setVisibility(View.GONE);
		}
		if (entity != null && "0".equals(entity.getStatus()) && entity.getList() != null) {
			holder.img0.setVisibility(View.GONE);
			holder.img1.setVisibility(View.GONE);
			holder.img2.setVisibility(View.GONE);
			holder.img3.setVisibility(View.GONE);
			ArrayList<PraiseEntity> praises = entity.getList();
			int size = praises.size();
			if (size > 4) {
				size = 4;
			}
			for (int i = 0; i < size; i++) {
				PraiseEntity praise = praises.get(i);
				// A null entry leaves its slot hidden and does not shift later entries into it, so
				// slot i always shows entry i.
				if (praise != null) {
					switch (i) {
					case 0:
						imageLoaderUtil.displayImage(holder.img0, praise.S_comface());
						holder.img0.setVisibility(View.VISIBLE);
						break;
					case 1:
						imageLoaderUtil.displayImage(holder.img1, praise.S_comface());
						holder.img1.setVisibility(View.VISIBLE);
						break;
					case 2:
						imageLoaderUtil.displayImage(holder.img2, praise.S_comface());
						holder.img2.setVisibility(View.VISIBLE);
						break;
					case 3:
						imageLoaderUtil.displayImage(holder.img3, praise.S_comface());
						holder.img3.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
	}

	class ViewHolder {
		CircularImage imageHead;
		TextView textViewTitle;
		TextView textViewTime;
		TextView textViewPraiseNum;
		TextView textViewName;
		TextView textViewPraise;
		TextView textViewDetail;
		View viewPraise;
		View viewItem;
		MyGridView gridView;
		CircularImage img0;
		CircularImage img1;
		CircularImage img2;
		CircularImage img3;
		ListView listView;
		ImageView imageView_delete;
	}

	/**
	 * Generic findViewById. The cast is unchecked, so if the layout and the field type don't
	 * match, the ClassCastException is thrown at the assignment in getView rather than here.
	 */
	public <V extends View> V getView(View parent, int resId) {
		return (V) parent.findViewById(resId);
	}

	/**
	 * Handles clicks from every row by view id and reads the post from the tag that getView set on
	 * the clicked view.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_item:
			IndexPostEntity entity = (IndexPostEntity) view.getTag();
			if (entity != null) {
				Intent intent = new Intent(context, PostDetailActivity.class);
				intent.putExtra("flag", "tiezi");
				intent.putExtra("id", entity.getId());
				context.startActivity(intent);
			}
			break;
		case R.id.view_praise:
			// The like goes ahead only when LoginUtil.ensureLoggedIn returns false; the tag is the
			// Integer position set in getView.
			if (!LoginUtil.ensureLoggedIn(context)) {
				int position = (Integer) view.getTag();
				addPraise(position, view);
			}
			break;
		case R.id.imageView_delete:
			// The delete icon's tag holds the whole entity, so the same object can be removed from
			// the list once the server confirms.
			IndexPostEntity entityTemp = (IndexPostEntity) view.getTag();
			deleteTieZi(entityTemp.getId(),entityTemp.getType(),entityTemp);
		default:
			break;
		}
	}
	
	/**
	 * 删除一个帖子
	 * @param qid
	 * @param type
	 * @param data
	 */
	private void deleteTieZi(String qid,String type,final IndexPostEntity data){
		// Sends the post id as qid, together with its type, on top of the user parameters from
		// HttpRequestHelper.
		RequestParams params = HttpRequestHelper.getUserParams(context);
		params.put("qid", qid);
		params.put("type", type);
		HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_DELETE_ITEM_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is built lazily from the context cast to Activity; onFinish dismisses
				// it.
				if (loadDialog == null) {
					loadDialog = new LoadDialog((Activity)context);
				}
				loadDialog.show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				JsonObject obj = (JsonObject) parser.parse(content);
				MsgEntity m = gson.fromJson(obj, MsgEntity.class);
				// Only status "0" removes the post: the host is flagged with refreshRequired, the
				// entity is removed through ArrayList.remove(Object), which matches by equals, and
				// the list redraws. The server's message is shown as a toast whatever the status.
				if (m.getStatus().equals("0")) {
					((PersonalIndexActivity)context).refreshRequired = true;
					entities.remove(data);
					notifyDataSetChanged();
					// The counter is lowered by one but never below zero, so "5" becomes "4" and
					// "0" stays "0".
					int TieZinum = Integer.parseInt((String) textViewTieZiNum.getText());
					if (TieZinum != 0) {
						TieZinum--;
						textViewTieZiNum.setText(TieZinum + "");
					}
				}
				ToastUtil.showMessage(context, m.getMsg());
			}
		});
	}

	/**
	 * 点赞
	 * 
	 * @param position
	 */
	private void addPraise(final int position, final View view) {
		// onSuccess calls entities.get(position) again, so it updates whichever post sits at that
		// position when the reply arrives.
		IndexPostEntity entity = entities.get(position);
		// 非空检查
		if (entity == null) {
			return;
		}
		// Sends qid, the stored mid and the post type. The is_zan value in the reply ("1" for
		// liked, "0" for unliked) decides which branch onSuccess takes.
		RequestParams params = HttpRequestHelper.getUserParams(context);
		params.put("qid", entity.getId());
		params.put("mid", "" + MyPreference.getInstance(context).getMid());
		params.put("type", entity.getType());
		// This handler has its own loadDialog field, separate from the adapter's, which it creates
		// in onStart and dismisses in onFinish.
		HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_ZAN_URL, params,
				new AsyncHttpResponseHandler() {
					// 进度框
					private LoadDialog loadDialog;

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						CancelPraiseEntity response = CancelPraiseEntity
								.getInstance(content);
						if (response.getStatus().equals("0")) {
							((PersonalIndexActivity)context).refreshRequired = true;
							IndexPostEntity tempEntity = entities
									.get(position);
							tempEntity.setIsZan(response.getIs_zan());

							// The holder's status is set to "0" so that showPraiseHead draws the
							// edited list; the list is written back through setList only when the
							// post already has a holder.
							PraiseResponseEntity zanHolder = tempEntity.getZanlist();
							ArrayList<PraiseEntity> temd = zanHolder == null ? null
									: zanHolder.getList();
							if (zanHolder != null) {
								zanHolder.setStatus("0");
							}

							if (response.getIs_zan().equals("1")) {
								// zan is a count kept as a string, so a like turns "3" into "4".
								// The new entry takes the user's face and nickname from the
								// BaseActivity preferences.
								int temp = Integer.valueOf(tempEntity.getZan());
								tempEntity.setZan("" + (temp + 1));

								PraiseEntity praiseEntity = new PraiseEntity();
								praiseEntity
										.setS_comface(((BaseActivity) context).pref
												.getMComFace());
								praiseEntity
										.setNickname(((BaseActivity) context).pref
												.getNickName());
								if (temd == null) {
									temd = new ArrayList<PraiseEntity>();
								}
								// The user's own praise goes to index 0, so it shows in the first
								// head slot.
								if (temd.size() == 0) {
									temd.add(praiseEntity);
								} else {
									temd.add(0, praiseEntity);
								}
								ToastUtil.showMessage(context,
										"点赞成功，数量+1");

							} else if (response.getIs_zan().equals("0")) {
								// Unliking lowers the count, for example from "4" to "3", and
								// removes the first entry whose nickname equals the user's; a null
								// nickname removes nothing.
								int temp = Integer.valueOf(tempEntity.getZan());
								tempEntity.setZan("" + (temp - 1));
								// Removes this user's entry, found by nickname.
								if (temd != null && !temd.isEmpty()) {
									String myName = ((BaseActivity) context).pref.getNickName();
									for (int i = 0; i < temd.size(); i++) {
										if (myName != null && myName.equals(temd.get(i).getNickname())) {
											temd.remove(i);
											break;
										}
									}
								}
								ToastUtil
										.showMessage(context, "取消点赞成功");
							}

							if (zanHolder != null) {
								zanHolder.setList(temd);
							}
							// Redraws so that the new count, the praise selection and the liker
							// heads appear.
							notifyDataSetChanged();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						if (loadDialog == null) {
							loadDialog = new LoadDialog((Activity)context);
						}
						loadDialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
					}
				});
	}

	/**
	 * 实现ItemClick接口
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The grid's tag is the URL list set in getView, and position is the tapped cell's index.
		ArrayList<String> list = (ArrayList<String>) parent.getTag();
		if (list != null) {
			imageBrowser(position, list);
		}
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 *            索引
	 * @param urls
	 *            当前帖子的图片集合
	 */
	private void imageBrowser(int position, ArrayList<String> urls) {
		// The viewer receives the whole list as image_urls and the tapped index as image_index.
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	private ArrayList<String> getImagePathList() {
		return getImagePathList();
	}

	/**
	 * 获得图片路径列表
	 * 
	 * @return
	 */
	private ArrayList<String> getImagePathList(IndexPostEntity data) {
		// Collects img1 to img8 in order, skipping null or empty values and prefixing each with
		// SERVER_IMAGE_URL. Gaps close up, so a post with only img1 and img3 gives a two-item
		// list. A null post yields null, which getView avoids by checking the entity first.
		ArrayList<String> strings = new ArrayList<String>();
		if (data == null) {
			strings = null;
		} else {
			if (data.getImg1() != null && !"".equals(data.getImg1())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg1());
			}
			if (data.getImg2() != null && !"".equals(data.getImg2())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg2());
			}
			if (data.getImg3() != null && !"".equals(data.getImg3())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg3());
			}
			if (data.getImg4() != null && !"".equals(data.getImg4())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg4());
			}
			if (data.getImg5() != null && !"".equals(data.getImg5())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg5());
			}
			if (data.getImg6() != null && !"".equals(data.getImg6())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg6());
			}
			if (data.getImg7() != null && !"".equals(data.getImg7())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg7());
			}
			if (data.getImg8() != null && !"".equals(data.getImg8())) {
				strings.add(UrlData.SERVER_IMAGE_URL + data.getImg8());
			}
		}

		return strings;
	}

	public interface OnPraiseClickListener {
		void onPraiseClick();
	}
}
