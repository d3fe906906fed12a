/*
 * Adapter for the swipeable house list. newView inflates each row, tags its swipe layout with the
 * entity and attaches delete and edit listeners bound to that position, and bindView fills the
 * title, image and review status. Deletion first opens showActionSheet, a bottom sheet whose
 * content option is wired to ConfirmDeleteClickListener; deleteHouse posts the delete request and
 * passes the response to DeleteHouseHandler. The entity list is the activity's houseList object,
 * which the activity's handlers append to directly.
 */
package com.dratavex.swipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.swipe.adapters.BaseListAdapter;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <dl>
 *     <dt>PublishListAdapter</dt>
 *     <dd>Description:发布房源列表adapter有滑动删除修改功能</dd>
 * </dl>
 *
 */
public class PublishListAdapter extends BaseListAdapter {

    /**
     * Same list object the activity holds as houseList, so rows appended there show up after
     * notifyDataSetChanged.
     */
    List<HouseLookPublishEntity> entities;
    /**
     * Used for inflating rows and the sheet, building dialogs, and starting activities from the
     * row listeners.
     */
    Activity context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One shared set of display options: the default icon stands in while loading, for empty URIs
	 * and on failure. Images are cached in memory and on disk and decoded as RGB_565, which takes
	 * two bytes per pixel instead of four.
	 */
	DisplayImageOptions displayOptions =  new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_icon_3) // resource or drawable
			.showImageForEmptyUri(R.drawable.default_icon_3) // resource or drawable
			.showImageOnFail(R.drawable.default_icon_3) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
    private UserPreferences userSession;
    
    public PublishListAdapter(List<HouseLookPublishEntity> entities,Activity context) {
        super();
        this.context = context;
        this.entities = entities;
        userSession = UserPreferences.getInstance(context);
    }

    /**
     * Every row uses the same swipe view id, whatever its position.
     */
    @Override
    public int getSwipeResId(int mPosition) {
        return R.id.swipe;
    }

    /**
     * Fills a row from the entity at the given position, choosing the image source and which
     * review panel to show.
     */
    @Override
    public void bindView(int position, View convertView) {
    	TextView textview_title = (TextView)convertView.findViewById(R.id.textview_title);
    	TextView text_ischeck = (TextView)convertView.findViewById(R.id.textview_isCheck);
    	ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView1);
    	//人工的
    	LinearLayout question_linearlayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_question);
    	TextView question_textView1 = (TextView)convertView.findViewById(R.id.textView_question);
    	TextView question_textView2 = (TextView)convertView.findViewById(R.id.textView_question_content);
    	
    	//系统的
    	LinearLayout noquestion_linearlayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_noQuestion);
    	TextView noquetion_textView = (TextView)convertView.findViewById(R.id.textView_noQuestionContent);

    	HouseLookPublishEntity entity = entities.get(position);
    	
    	textview_title.setText(entity.getTitle());
    	// A non-empty picture path is appended to the server image base URL and loaded
    	// asynchronously; an empty one sets the default icon directly.
    	if (!entity.getPicurl().equals("")) {
            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), imageview, displayOptions);
        } else {
        	imageview.setImageResource(R.drawable.default_icon_3);
        }
    	// Review states "0" and "1" both show the system message panel, with different texts, and
    	// hide the question panel; any other value takes the question-panel branch.
    	if (entity.getIs_check().equals("0")) {
    		text_ischeck.setText("");
        	noquestion_linearlayout.setVisibility(View.VISIBLE);
        	question_linearlayout.setVisibility(View.GONE);
        	
        	noquetion_textView.setText("为了确保房源真实性，我们会对你提交的房屋信息进行人工审核，审核通过之前不会对外显示!");
        }else if (entity.getIs_check().equals("1")) {
        	text_ischeck.setText("");
        	noquestion_linearlayout.setVisibility(View.VISIBLE);
        	question_linearlayout.setVisibility(View.GONE);
        	noquetion_textView.setText("您的信息已审核通过并发布成功，请保持手机畅通，便于买主快速与你联系!");
        	
		}else {
			question_linearlayout.setVisibility(View.VISIBLE);
			noquestion_linearlayout.setVisibility(View.GONE);
			text_ischeck.setText("");
			// In that branch the question panel stays visible only when the review comment is
			// non-empty; an empty comment hides it again.
			if (!entity.getCheckcom().equals("")) {
				question_linearlayout.setVisibility(View.VISIBLE);
				question_textView1.setVisibility(View.VISIBLE);
				question_textView1.setText("我们在审核中发现您的房源存在以下问题：");
				question_textView2.setText(entity.getCheckcom());
			}else {
				question_linearlayout.setVisibility(View.GONE);
				question_textView1.setVisibility(View.GONE);
			}
		}
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    /**
     * getItem and getItemId both return the position itself rather than the entity, so code that
     * needs the entity reads entities directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The listeners capture the position given here, and the swipe layout's tag is the entity at
     * that position, which ItemClickListener relies on when it calls findViewWithTag.
     */
    @Override
    public View newView(final int position, ViewGroup parent) {
       	final View convertView = LayoutInflater.from(context).inflate(R.layout.listview_item,
                parent, false);

        final SwipeLayout currentSwipeLayout = (SwipeLayout) convertView.findViewById(getSwipeResId(position));
        currentSwipeLayout.setTag(entities.get(position));
        
        View textView_delete = convertView.findViewById(R.id.textView_delete);
        textView_delete.setOnClickListener(new DeleteClickListener(this, position,currentSwipeLayout));
        View linearLayout_update = convertView.findViewById(R.id.linearLayout_update);
        linearLayout_update.setOnClickListener(new EditClickListener(this,position));
        
        return convertView;
    }
    
    /**
     * Posts the member id and the house id to the delete endpoint, handing this adapter and the
     * row position to DeleteHouseHandler.
     */
    void deleteHouse(int houseId,final int position) {
    	RequestParams params = HttpRequestHelper.getUserParams(context);
		params.put("mid", userSession.getMid2()+"");
		params.put("hid", houseId+"");
        HttpRequestHelper.postRequestWithParams(context, UrlData.DEL_HOUSE, params, new DeleteHouseHandler(this, position));		
	}
    
    /**
     * Builds a bottom-anchored dialog from the actionsheet layout. Only the first content option
     * is shown, wired to ConfirmDeleteClickListener with the house id, position and dialog; cancel
     * is wired to CancelClickListener, and touching outside also dismisses the sheet.
     */
    final void showActionSheet(final int houseId,final int position) {
    	Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
        // A minimum width larger than any screen makes the sheet span the dialog window's full
        // width.
        layout.setMinimumWidth(10000);
        
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        
        TextView  content2= (TextView) layout.findViewById(R.id.content2);
        content2.setVisibility(View.GONE);
        
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        content.setOnClickListener(new ConfirmDeleteClickListener(this, houseId, position, dlg));
        cancel.setOnClickListener(new CancelClickListener(this, dlg));
        
    	
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        // With BOTTOM gravity these offsets are measured from the window's bottom edge; they are
        // applied through onWindowAttributesChanged before the content is set.
        lp.x = 0;// 新位置x坐标
        lp.y = -1000; // 新位置y坐标

        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
    }
}
