/*
 * Builds the home screen's module list as a fixed set of views made up front, not recycled rows.
 * buildItemViews turns a HomeModuleResponseEntity into views in this order: the A grid, the B
 * welfare/score panel, the C three-slot panel, then one list per D entry. Any module whose list is
 * null or empty is skipped. Both the constructor and updateData replace itemViews with that
 * result, and updateData then notifies the hosting list. Taps inside modules go to per-slot
 * listener objects, while onClick handles "more" taps by a StewardType tag, opening either a
 * native screen or a web page.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.home.CommunityStewardActivity;
import com.dratavex.app.home.HealthyStewardActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.home.entity.Data;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.app.home.entity.ListAEntity;
import com.dratavex.app.home.entity.ListBEntity;
import com.dratavex.app.home.entity.ListCEntity;
import com.dratavex.app.home.entity.ListDEntity;
import com.dratavex.app.home.entity.StewardType;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.listener.ServiceItemClickListener;
import com.dratavex.listener.StewardClickListener;
import com.dratavex.listener.WelfareClickListener;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ListViewHelper;
import com.dratavex.utils.UmengStatistics;

import java.util.ArrayList;

/**
 * 首页模块适配器
 * 
 */

public class HomeModuleAdapter extends BaseAdapter implements View.OnClickListener {

	// 上下文
	private Context context;
	// 模块组件View集合
	private ArrayList<View> itemViews;

	/**
	 * Returns the same prebuilt View that getView hands out for this position, not a data entity.
	 */
	@Override
	public Object getItem(int position) {
		return getItemView(position);
	}

	/**
	 * 构造首页模块适配器
	 * 
	 * @param ctx
	 * @param responseEntity
	 *            首页模块数据
	 */
	public HomeModuleAdapter(Context ctx, HomeModuleResponseEntity responseEntity) {
		// The context has to be assigned before buildItemViews runs, because every build method
		// inflates its layout through it.
		context = ctx;
		itemViews = buildItemViews(responseEntity);
	}

	/**
	 * 数据更新
	 * 
	 * @param responseEntity
	 *            首页模块最新数据
	 */
	public void updateData(HomeModuleResponseEntity responseEntity) {
		// All module views are rebuilt from scratch and the old ones are dropped.
		// notifyDataSetChanged then makes the hosting list query getCount and getView again, so it
		// picks up the new views.
		itemViews = buildItemViews(responseEntity);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemViews.size();
	}

	/**
	 * Positions outside 0..getCount()-1 throw IndexOutOfBoundsException from ArrayList.get.
	 */
	public View getItemView(int position) {
		return itemViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position);
	}

	/**
	 * 构建模块组件View列表数据
	 * 
	 * @param responseEntity
	 *            首页模块数据
	 * @return 模块组件View列表数据
	 */
	private ArrayList<View> buildItemViews(HomeModuleResponseEntity responseEntity) {
		// Never returns null: a null response yields an empty list, so getCount is 0.
		ArrayList<View> views = new ArrayList<>();

		if (responseEntity != null) {

			// a列表
			ArrayList<ListAEntity> listAs = responseEntity.getList_a();
			// A module with no data adds no view, so later modules move up; for example, with
			// list_b empty, the C view sits at position 1 instead of 2.
			if (listAs != null && listAs.size() > 0) {
				View view = buildListAView(responseEntity.getList_a());
				views.add(view);
			}

			// b列表
			ArrayList<ListBEntity> listBs = responseEntity.getList_b();
			if (listBs != null && listBs.size() > 0) {
				View view = buildListBView(responseEntity.getList_b());
				views.add(view);
			}

			// c列表
			ArrayList<ListCEntity> listCs = responseEntity.getList_c();
			if (listCs != null && listCs.size() > 0) {
				View view = buildListCView(responseEntity.getList_c());
				views.add(view);
			}

			// d列表
			ArrayList<ListDEntity> listDs = responseEntity.getList_d();
			if (listDs != null && listDs.size() > 0) {

				// Each D entry becomes its own view, and its key picks the adapter in
				// buildListDView; three D entries add three positions after the A/B/C views.
				for (int i = 0; i < listDs.size(); i++) {
					if (listDs != null && listDs.size() > 0) { // 有模块数据

						ArrayList<Data> data = responseEntity.getList_d().get(i).getData();

						View view = buildListDView(responseEntity.getList_d().get(i).getKey(), responseEntity
								.getList_d().get(i).getTitle(), responseEntity.getList_d().get(i).getPicurl(),
								responseEntity.getList_d().get(i).getMore_url(), data);
						views.add(view);
					}

				}
			}

		}

		return views;
	}

	/**
	 * 构建A首页组件
	 * 
	 * @param listAs
	 *            A列表数据
	 * @return A首页组件
	 */
	private View buildListAView(ArrayList<ListAEntity> listAs) {
		// Inflating with a null parent means the layout root's layout_ attributes are not applied
		// to the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.item_a_steward_module, null);
		GridView gridView = findView(view, R.id.gridView_cardOption);
		gridView.setAdapter(new GridOptionAdapter(context, listAs));
		gridView.setOnItemClickListener(new ServiceItemClickListener(context));
		// The whole A list is kept as the grid's tag, next to the adapter built from the same
		// list.
		gridView.setTag(listAs);
		return view;
	}

	/**
	 * 构建B首页组件
	 * 
	 * @param listBs
	 *            B列表数据
	 * @return B首页组件
	 */
	private View buildListBView(ArrayList<ListBEntity> listBs) {
		// The B layout has two fixed slots: the welfare slot (title_1, desc_1, imageView_1 inside
		// rel_welfare) and the score slot (title_2, desc_2, imageView_2 inside rel_score).
		View view = LayoutInflater.from(context).inflate(R.layout.item_b_steward_module, null);
		RelativeLayout rel_welfare, rel_score;
		TextView title_1, desc_1;
		TextView title_2, desc_2;
		ImageView imageView_1, imageView_2;

		rel_welfare = findView(view, R.id.relative_welfare_index);
		title_1 = findView(view, R.id.textView_title1);
		desc_1 = findView(view, R.id.textView_desc1);
		imageView_1 = findView(view, R.id.imageView_img1);

		rel_score = findView(view, R.id.relative_score_index);
		title_2 = findView(view, R.id.textView_title2);
		desc_2 = findView(view, R.id.textView_desc2);
		imageView_2 = findView(view, R.id.imageView_img2);

		int size = listBs.size();
		for (int i = 0; i < size; i++) {
			ListBEntity entity = listBs.get(i);
			if (entity != null) {
				// Only the first two entries are looked at, and the key, not the position, picks
				// the slot: key "1" fills the welfare slot, key "2" fills the score slot, and
				// other keys leave both slots untouched. If both entries have key "1", the second
				// overwrites the first.
				switch (i) {
				case 0:
				case 1:
					if (entity.getKey().equals("1")) { // 首页福利走势
						String font_color = entity.getFont_color();
						String num_color = entity.getNum_color();
						String content = "";
						// The default colors (yellow text, white number) apply only when both
						// color strings are empty; otherwise each string gets a "#" prefix. For
						// example, font_color "ff0000", num_color "00ff00" and data 3 render a red
						// 剩余, a bold green 3 and a red 场福利. Both strings and the key are
						// dereferenced directly, so they must be non-null.
						if (font_color.equals("") && num_color.equals("")) {
							content = "<font color='yellow'>剩余</font><font color='#ffffff'><b>" + entity.getData()
									+ "</b></font><font color='yellow'>场福利</font>";
						} else {
							content = "<font color='#" + font_color + "'>剩余</font><font color='#" + num_color
									+ "'><b>" + entity.getData() + "</b></font><font color='#" + font_color
									+ "'>场福利</font>";
						}
						// Html.fromHtml turns the font and b tags into a styled Spanned, so one
						// TextView shows the three colored parts.
						desc_1.setText(Html.fromHtml(content));
						bindListBEntity(title_1, rel_welfare, imageView_1, entity);
						// 设置点击监听器
						rel_welfare.setOnClickListener(new WelfareClickListener(context, entity.getKey()));
					} else if (entity.getKey().equals("2")) { // 首页积分走势
						String font_color = entity.getFont_color();
						String num_color = entity.getNum_color();
						String content = "";
						// Follows the same color rule as the welfare branch, with 你有/积分 as the
						// wording around the number.
						if (font_color.equals("") && num_color.equals("")) {
							content = "<font color='yellow'>你有</font><font color='#ffffff'><b>" + entity.getData()
									+ "</b></font><font color='yellow'>积分</font>";
						} else {
							content = "<font color='#" + font_color + "'>你有</font><font color='#" + num_color
									+ "'><b>" + entity.getData() + "</b></font><font color='#" + font_color
									+ "'>积分</font>";
						}
						desc_2.setText(Html.fromHtml(content));
						bindListBEntity(title_2, rel_score, imageView_2, entity);
						// 设置点击监听器
						rel_score.setOnClickListener(new WelfareClickListener(context, entity.getKey()));
					}
					break;
				}
			}
		}
		return view;
	}

	/**
	 * 构建C首页组件
	 * 
	 * @param listCs
	 *            C列表数据
	 * @return C首页组件
	 */
	private View buildListCView(ArrayList<ListCEntity> listCs) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_c_steward_module, null);

		// The caller only passes non-empty lists; for a null list, the bare inflated layout is
		// returned with no data bound.
		if (listCs != null) {
			TextView title_0, title_1, title_2;
			TextView desc_0, desc_1, desc_2;
			ImageView imageView_0, imageView_1, imageView_2;
			View view0, view1, view2;

			title_0 = findView(view, R.id.textView_title0);
			title_1 = findView(view, R.id.textView_title1);
			title_2 = findView(view, R.id.textView_title2);

			desc_0 = findView(view, R.id.textView_desc0);
			desc_1 = findView(view, R.id.textView_desc1);
			desc_2 = findView(view, R.id.textView_desc2);

			imageView_0 = findView(view, R.id.imageView_img0);
			imageView_1 = findView(view, R.id.imageView_img1);
			imageView_2 = findView(view, R.id.imageView_img2);

			view0 = findView(view, R.id.linearLayout_item0);
			view1 = findView(view, R.id.linearLayout_item1);
			view2 = findView(view, R.id.linearLayout_item2);

			int size = listCs.size();
			for (int i = 0; i < size; i++) {
				ListCEntity entity = listCs.get(i);
				if (entity != null) {
					// Positions 0 to 2 are handled, and the key picks the slot: "1", "2" and "3"
					// fill slots 0, 1 and 2. For example, [key "3", key "1"] fills slot 2 and then
					// slot 0, and slot 1 keeps its layout defaults.
					switch (i) {
					case 0:
					case 1:
					case 2:
						if (entity.getKey().equals("1")) {
							bindListCEntity(title_0, desc_0, imageView_0, entity, view0);
							view0.setOnClickListener(new StewardClickListener(context, entity.getKey()));
						} else if (entity.getKey().equals("2")) {
							bindListCEntity(title_1, desc_1, imageView_1, entity, view1);
							view1.setOnClickListener(new StewardClickListener(context, entity.getKey()));
						} else if (entity.getKey().equals("3")) {
							bindListCEntity(title_2, desc_2, imageView_2, entity, view2);
							view2.setOnClickListener(new StewardClickListener(context, entity.getKey()));
						}
						break;
					}
				}
			}
		}
		return view;
	}

	/**
	 * 构建D首页组件
	 * 
	 * @param key
	 *            模块key
	 * @param title
	 *            模块标题
	 * @param picurl
	 *            模块图片
	 * @param more_url
	 *            更多地址
	 * @param data
	 *            列表数据
	 * @return D首页组件
	 */
	private View buildListDView(String key, String title, String picurl, String more_url, ArrayList<Data> data) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_d_steward_module, null);
		ListView listView;

		// When data is null, the inflated layout is returned with no adapter and no height set.
		if (data != null) {

			// The key picks both the adapter and the sizing: "1" and any unknown key use
			// CardOptionAdapter with (246, 196, 50), while "2", "3" and "4" use their own adapters
			// with (296, 256, 40).
			if (key.equals("1")) { // d1列表
				listView = findView(view, R.id.listView_cardOption);
				CardOptionAdapter cardOptionAdapter = new CardOptionAdapter(context, key, title, picurl, more_url, data);
				listView.setAdapter(cardOptionAdapter);
				// With 3 items this gives (3*196 + 50) / 3 = 212, which is passed as the size
				// argument of ListViewHelper.setListViewHeight.
				int averageSize = computeAverageSize(246, 196, 50, data.size());
				new ListViewHelper(context).setListViewHeight(listView, averageSize);
			} else if (key.equals("2")) { // d2列表
				listView = findView(view, R.id.listView_cardOption);
				DataListAdapter dataListAdapter = new DataListAdapter(context, key, title, picurl, more_url, data);
				listView.setAdapter(dataListAdapter);
				int averageSize = computeAverageSize(296, 256, 40, data.size());
				new ListViewHelper(context).setListViewHeight(listView, averageSize);
			} else if (key.equals("3")) {
				listView = findView(view, R.id.listView_cardOption);
				StewardModuleAdapter stewardModuleAdapter = new StewardModuleAdapter(context, key, title, picurl,
						more_url, data);
				listView.setAdapter(stewardModuleAdapter);
				int averageSize = computeAverageSize(296, 256, 40, data.size());
				new ListViewHelper(context).setListViewHeight(listView, averageSize);
			} else if (key.equals("4")) {
				listView = findView(view, R.id.listView_cardOption);
				StewardBannerAdapter stewardBannerAdapter = new StewardBannerAdapter(context, key, title, picurl,
						more_url, data);
				listView.setAdapter(stewardBannerAdapter);
				int averageSize = computeAverageSize(296, 256, 40, data.size());
				new ListViewHelper(context).setListViewHeight(listView, averageSize);
			} else {
				listView = findView(view, R.id.listView_cardOption);
				CardOptionAdapter cardOptionAdapter2 = new CardOptionAdapter(context, key, title, picurl, more_url,
						data);
				listView.setAdapter(cardOptionAdapter2);
				int averageSize = computeAverageSize(246, 196, 50, data.size());
				new ListViewHelper(context).setListViewHeight(listView, averageSize);
			}
		}
		return view;
	}

	/**
	 * 通过配置宽、高和间隙和数据个数，计算出尺寸
	 * 
	 * @param parentHeight
	 *            父容器高度
	 * @param itemViewHeight
	 *            子视图高度
	 * @param spacing
	 *            间隙
	 * @param datas
	 *            数据个数
	 * @return 尺寸
	 */
	public int computeAverageSize(int parentHeight, int itemViewHeight, int spacing, int datas) {
		// With exactly one item, or with zero or negative counts, the result is parentHeight
		// unchanged. For more than one item it is (datas*itemViewHeight + spacing) / datas, in
		// integer division. For example, (296, 256, 40, 2) gives (512 + 40) / 2 = 276.
		int result = parentHeight;
		if (datas != 1) {
			if (datas > 1) {
				int itemViewSum = 0, spacingSum = 0;
				for (int i = 0; i < datas; i++) {
					itemViewSum += itemViewHeight;
				}
				// spacing is added once in total, not once per item, so its share of the average
				// shrinks as datas grows.
				spacingSum = spacing;
				result = (itemViewSum + spacingSum) / datas;
			}
		}
		return result;
	}

	/**
	 * 绑定继承自HomeOptionEntity父类的实体
	 * 
	 * @param nameText
	 *            名称TextView
	 * @param describeText
	 *            描述TextView
	 * @param img
	 *            图片
	 * @param entity
	 *            实体
	 * @param itemView
	 *            itemView
	 */
	private void bindOptionEntity(TextView nameText, TextView describeText, ImageView img, HomeOptionEntity entity,
			View itemView) {
		// describeText may be null and is then skipped; nameText, img and itemView must be
		// non-null.
		nameText.setText(entity.getName());
		if (describeText != null) {
			describeText.setText(entity.getDescribe());
		}

		ImageLoader2.getInstance(R.drawable.default_icon_2).display(img, entity.getPicurl());

		// The entity is stored as the item view's tag, so it can be read back from the view later.
		itemView.setTag(entity);
	}

	/**
	 * 绑定ListBEntity实体
	 * 
	 * @param nameText
	 *            标题TextView
	 * @param relative
	 *            提供图片的RelativeLayout
	 * @param img
	 *            福利和积分子视图
	 * @param entity
	 *            实体
	 */
	private void bindListBEntity(TextView nameText, RelativeLayout relative, ImageView img, ListBEntity entity) {
		nameText.setText(entity.getTitle());
		// INVISIBLE hides the title but, unlike GONE, keeps its space in the layout.
		nameText.setVisibility(View.INVISIBLE);

		String picurl = entity.getPicurl();
		ImageLoader2.getInstance(R.drawable.default_icon_640_200).display(img, picurl);
		// The entity goes into the container's plain tag, not the ImageView's.
		relative.setTag(entity);
	}

	/**
	 * 绑定ListCEntity的数据
	 * 
	 * @param title
	 *            标题TextView
	 * @param desc
	 *            描述TextView
	 * @param img
	 *            图片
	 * @param entity
	 *            实体
	 * @param itemView
	 *            提供图片的View
	 */
	private void bindListCEntity(TextView title, TextView desc, ImageView img, ListCEntity entity, View itemView) {
		title.setText(entity.getTitle());

		// desc is optional; a null desc only skips the info text.
		if (desc != null) {
			desc.setText(entity.getInfo());
		}

		ImageLoader2.getInstance(R.drawable.default_icon_214_300).display(img, entity.getPicurl());

		itemView.setTag(entity);
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry three tags: a title under R.id.module_title_key, a more-URL
		// under R.id.module_more_key, and a StewardType as its plain tag. Switching on a null enum
		// throws NullPointerException.
		String module_title = (String) v.getTag(R.id.module_title_key);
		String module_more_url = (String) v.getTag(R.id.module_more_key);

		StewardType stewardType = (StewardType) v.getTag();
		switch (stewardType) {
		// Only LIFE and COMMUNITY record a statistics event (label "0") before navigating; HEALTHY
		// navigates with no event, and INTELLIGENT goes through openWebPage.
		case LIFE: // 生活管家更多
			// 点击统计
			UmengStatistics.recordEventWithLabel(context, "V50_Life_More", "0");

			Intent lifeWebIntent = new Intent(context, LifeStewardActivity.class);
			// The native screens receive only the title; the more-URL is used only by the
			// INTELLIGENT web page.
			lifeWebIntent.putExtra("module_title_key", module_title);
			context.startActivity(lifeWebIntent);
			break;
		case COMMUNITY: // 社区管家更多
			// 点击统计
			UmengStatistics.recordEventWithLabel(context, "V50_Community_More", "0");

			Intent communityWebIntent = new Intent(context, CommunityStewardActivity.class);
			communityWebIntent.putExtra("module_title_key", module_title);
			context.startActivity(communityWebIntent);
			break;
		case INTELLIGENT: // 智能管家更多
			openWebPage(module_title, module_more_url);
			break;
		case HEALTHY: // 健康管家更多
			Intent healthyWebIntent = new Intent(context, HealthyStewardActivity.class);
			healthyWebIntent.putExtra("module_title_key", module_title);
			context.startActivity(healthyWebIntent);
			break;
		}
	}

	/**
	 * 打开WebView页面
	 * 
	 * @param title
	 *            标题
	 * @param more_url
	 *            跳转的地址
	 */
	private void openWebPage(String title, String more_url) {
		// 打开一个webView
		if (more_url != null && !"".equals(more_url)) {
			// Reached only for a non-empty URL; a null or empty more_url makes the tap do nothing.
			Intent intent = new Intent(context, CommonWebViewActivity2.class);
			WebIntentEntity webIntentEntity = new WebIntentEntity(more_url, title, true);
			intent.putExtra("webIntentEntity", webIntentEntity);
			// Both the WebIntentEntity (with its third argument set to true) and a separate
			// isHidePanel extra are passed to the web activity.
			intent.putExtra("isHidePanel", true);
			context.startActivity(intent);
		}
	}

	/**
	 * 根据Id（资源Id）查找视图
	 * 
	 * @param view
	 *            根视图
	 * @param id
	 *            视图资源id
	 * @return 对应的子视图
	 */
	public <V extends View> V findView(View view, int id) {
		// The cast is unchecked, so the caller's assignment type decides V; if the found view is a
		// different type, ClassCastException is thrown at the assignment.
		return (V) view.findViewById(id);
	}
}
