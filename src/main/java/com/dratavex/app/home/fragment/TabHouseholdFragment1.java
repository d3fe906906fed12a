/*
 * Shows the household home tab. It inflates a layout with three rows of category images and
 * labels, and registers this fragment as click listener on the row images and their labels. It
 * then posts a request for home pictures filtered by the stored city. Each view carries its data
 * in its tag. onClick reads the tag of the tapped view and, only when one is present, opens the
 * level-one, level-two or level-three activity with that data and a page index. Pause and resume
 * are forwarded to the statistics helper.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.LevelOneActivity;
import com.dratavex.app.home.LevelThreeActivity;
import com.dratavex.app.home.LevelTwoActivity;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TabHouseholdFragment1 extends Fragment implements OnClickListener 
{
	/**
	 * First-row image views; bindCategoryTags stores one category on each, in order, and a click
	 * on any of them targets LevelOneActivity.
	 */
	ImageView imageMenchuang,imageYigui,imageWeiyu;
	TextView textTitleOne,textMenchuang,textYigui,textWeiyu;
	String menchuangName,yiguiName,weiyuName;
	
	
	/**
	 * Second-row views; a tag on either the image or its label opens LevelTwoActivity with page 0
	 * or 1.
	 */
	ImageView imageZhongshifenggge,imageOushifengge;
	TextView textTitleTwo,textZhongshifenggge,textOushifengge;
	
	
	/**
	 * The third row has one image, and its tag is read as a single category rather than a list.
	 */
	ImageView imageJingmeiruanzhuang;
	TextView textTitleThree;
	
	String hintOne,hintTwo,tipText; 
	/**
	 * Preferences helper fetched in onCreateView; loadHomePics reads the city from it.
	 */
	private UserPreferences cityManager;
	private String savedCityKey;
	private String savedCityValue;
	
	/**
	 * levelOneTitle is sent as the title extra for all three first-row clicks.
	 */
	String levelOneTitle,zhongshiName,oushiName,jingmeiName,subtitle;
	
	LinearLayout lineLayout1,lineLayout2,lineLayout3;
	/**
	 * Title extra shared by both second-row clicks.
	 */
	String levelTwoTitle;
	
	
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated without attaching, because the fragment manager adds the returned view to
		// container itself.
		View view = inflater.inflate(R.layout.fragment_tab_household1, container, false);
	
		// Must be assigned before loadHomePics runs, since that method reads the city from it.
		cityManager = UserPreferences.getInstance(getActivity());
		bindViews(view, null);
		// The request is posted each time the view is created, so a recreated view asks for the
		// pictures again.
		loadHomePics();
		
		return view;
	}
	
	/**
	 * Unchecked cast so callers can assign the result to any view type; a wrong type fails with
	 * ClassCastException where the result is used, and an id absent from the layout yields null.
	 */
	@SuppressWarnings("unchecked") 
	public <V extends View> V findChildView(View parent, int id) 
	{
		return (V) parent.findViewById(id);
	}
	
	
	/**
	 * Looks up each view by id and hooks clicks to this fragment; an id missing from the layout
	 * gives null, and the following setOnClickListener call then throws, so layout and ids must
	 * stay in step.
	 */
	private void bindViews(View parent, View header)
	{
		lineLayout1 = (LinearLayout)findChildView(parent, R.id.relativeLayout_line1);
		lineLayout2 = (LinearLayout)findChildView(parent, R.id.relativeLayout_line2);
		lineLayout3 = (LinearLayout)findChildView(parent, R.id.relativeLayout_line3);
		textTitleOne =  (TextView) findChildView(parent, R.id.textView_title1);
		imageMenchuang = (ImageView) findChildView(parent, R.id.imageView_menchuang);
		imageMenchuang.setOnClickListener(this);
		textMenchuang = (TextView) findChildView(parent, R.id.textView_menchuang);
		textMenchuang.setOnClickListener(this);
		imageYigui = (ImageView) findChildView(parent, R.id.imageView_yigui);
		imageYigui.setOnClickListener(this);
		textYigui = (TextView) findChildView(parent, R.id.textView_yigui);
		textYigui.setOnClickListener(this);
		imageWeiyu = (ImageView) findChildView(parent, R.id.imageView_weiyu);
		imageWeiyu.setOnClickListener(this);
		textWeiyu = (TextView) findChildView(parent, R.id.textView_weiyu);;
		textWeiyu.setOnClickListener(this);
		
		
		//单独处理第二层
		textTitleTwo =  (TextView) findChildView(parent, R.id.textView_title2);
		imageZhongshifenggge= (ImageView) findChildView(parent,R.id.imageView_zhongshifenggge);
		imageZhongshifenggge.setOnClickListener(this);
		textZhongshifenggge = (TextView) findChildView(parent,R.id.textView_zhongshifenggge);
		textZhongshifenggge.setOnClickListener(this);
		imageOushifengge = (ImageView) findChildView(parent,R.id.imageView_oushifengge);
		imageOushifengge.setOnClickListener(this);
		textOushifengge = (TextView) findChildView(parent,R.id.textView_oushifengge);
		textOushifengge.setOnClickListener(this);
		
		// Only the third-row image is registered, so its title is not clickable.
		textTitleThree =  (TextView) findChildView(parent, R.id.textView_title3);
		imageJingmeiruanzhuang = (ImageView) findChildView(parent,R.id.imageView_jingmeiruanzhuang);
		imageJingmeiruanzhuang.setOnClickListener(this);
	}
	
	/**
	 * Starts from the user's base request parameters, adds the stored city, and posts to the
	 * home-pictures endpoint; the reply goes to a handler that holds this fragment.
	 */
	private void loadHomePics()
	{
		RequestParams requestParams = HttpRequestHelper.getUserParams(getActivity());
		// Concatenating with an empty string sends the city as text, so a null city is sent as the
		// text null.
		requestParams.put("city", ""+cityManager.getCity());
		LogUtils.debug("--city--", ""+cityManager.getCity());
		
		HttpRequestHelper.postJsonRequestWithParams(getActivity(), UrlData.URL_HOME_HOMEDECO_HOME_PICS,requestParams, new HouseholdClassHandler(this));
	}
	
	/**
	 * Copies up to the first three categories into the first-row image tags. For example, size 5
	 * tags indices 0, 1 and 2, visits index 3 but lets it fall to default, and stops there. Size 2
	 * tags only the first two images, and the third keeps whatever tag it had before.
	 */
	private void bindCategoryTags(ArrayList<HouseholdClassEntity> res)
	{
		int size =res.size();
		for(int i = 0; i<size&&i<=3;i++)
		{
			switch(i)
			{
			case 0:
				imageMenchuang.setTag(res.get(i));
				
				break;
			case 1:
				imageYigui.setTag(res.get(i));
				break;
			case 2:
				imageWeiyu.setTag(res.get(i));
				break;
				default:
					break;
			}
		}
	}


	/**
	 * Image and label ids share a branch, so tapping either one of a pair navigates the same way.
	 */
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
		 
		case R.id.imageView_menchuang:
		case R.id.textView_menchuang:
			// A view with no tag, such as one tapped before any data was stored, opens nothing.
			ArrayList<HouseholdClassEntity> menchuang= (ArrayList<HouseholdClassEntity>) view.getTag();
			if(menchuang!=null)
			{
				Intent intent = new Intent(getActivity(), LevelOneActivity.class);
				intent.putExtra("data",menchuang);
				intent.putExtra("title",levelOneTitle);
				// The page value 0, 1 or 2 matches the item's position in the first row.
				intent.putExtra("page",0);
				startActivity(intent);
			}
			break;
		case R.id.imageView_yigui:
		case R.id.textView_yigui:
			ArrayList<HouseholdClassEntity> yigui= (ArrayList<HouseholdClassEntity>) view.getTag();
			if(yigui!=null)
			{
				Intent intent = new Intent(getActivity(), LevelOneActivity.class);
				intent.putExtra("data",yigui);
				intent.putExtra("title",levelOneTitle);
				intent.putExtra("page",1);
				startActivity(intent);
			}
			break;
		case R.id.imageView_weiyu:
		case R.id.textView_weiyu:
			ArrayList<HouseholdClassEntity> weiyu= (ArrayList<HouseholdClassEntity>) view.getTag();
			if(weiyu!=null)
			{
				Intent intent = new Intent(getActivity(), LevelOneActivity.class);
				intent.putExtra("data",weiyu);
				intent.putExtra("title",levelOneTitle);
				intent.putExtra("page",2);
				startActivity(intent);
			}
			break;
			
			//二级选项
		case R.id.imageView_zhongshifenggge:
		case R.id.textView_zhongshifenggge:
			// Second-row data goes to LevelTwoActivity with the shared second-row title; page is 0
			// or 1 by position.
			ArrayList<HouseholdClassEntity> zhongshiName= (ArrayList<HouseholdClassEntity>) view.getTag();
			if(zhongshiName!=null)
			{
				Intent intent = new Intent(getActivity(), LevelTwoActivity.class);
				intent.putExtra("title", levelTwoTitle);
				intent.putExtra("data",zhongshiName);
				intent.putExtra("page",0);
				startActivity(intent);
			}
			break;
		case R.id.imageView_oushifengge:
		case R.id.textView_oushifengge:
			ArrayList<HouseholdClassEntity> oushiName= (ArrayList<HouseholdClassEntity>) view.getTag();
			if(oushiName!=null)
			{
				Intent intent = new Intent(getActivity(), LevelTwoActivity.class);
				intent.putExtra("title", levelTwoTitle);
				intent.putExtra("data",oushiName);
				intent.putExtra("page",1);
				startActivity(intent);
			}
			break;	
			
			//三级选项
		case R.id.imageView_jingmeiruanzhuang:
			// This branch reads the tag as one category, not a list, and sends it with page 0 and
			// no title.
			HouseholdClassEntity third = (HouseholdClassEntity) view.getTag();
			if(third!=null)
			{
				Intent intent = new Intent(getActivity(), LevelThreeActivity.class);
				intent.putExtra("data", third);
				intent.putExtra("page",0);
				startActivity(intent);
			}
		// The third-row branch has no break and falls through to here, where it only breaks.
		default:
			break;
		}
	}
	
	


	@Override
	public void onPause()
	{
		// The framework requires the super call; the statistics helper then records the pause
		// against the hosting activity.
		super.onPause();
		UmengStatistics.recordPause(getActivity());
	}

	@Override
	public void onResume()
	{
		// Mirrors onPause so each resume is recorded along with its pause.
		super.onResume();
		UmengStatistics.recordResume(getActivity());
	}

}
