/*
 * Takes the household category response for TabHouseholdFragment1 and fills the fragment's three
 * fixed sections. The JSON is parsed into HouseholdClassResponseEntity. When the status is "0",
 * section one shows up to three children of category 0, section two up to two children of category
 * 1, and section three only category 2's own title and picture. A missing child hides its text and
 * image, and a missing category hides its whole layout. The children's ids and titles are copied
 * into fragment fields. Each image view is then tagged with the child list or entity it stands
 * for.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdClassResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HouseholdClassHandler extends AsyncHttpResponseHandler {
    private final TabHouseholdFragment1 fragment;

    HouseholdClassHandler(TabHouseholdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--家居美图--", content);
        HouseholdClassResponseEntity response = HouseholdClassResponseEntity
                .getIntance(content);
        // A null parse result leaves every view and field as it was.
        if (null != response) {
            if ("0".equals(response.getStatus())) {
                // Category 0 fills the first row. Children 0, 1 and 2 go to the Menchuang, Yigui
                // and Weiyu views in that order; with two children, only the Weiyu pair is hidden.
                if (response.getRes().size() >= 1) {//第一个大类
                    fragment.textTitleOne.setText(response.getRes().get(0).getTitle());
                    if (response.getRes().get(0).getChild().size() >= 1) {
                        // menchuangName receives the child's id and zhongshiName its title, and
                        // the text view shows zhongshiName. The same id/title split repeats for
                        // each child below.
                        fragment.menchuangName = response.getRes().get(0).getChild().get(0).getId();
                        fragment.zhongshiName = response.getRes().get(0).getChild().get(0).getTitle();
                        fragment.textMenchuang.setText(fragment.zhongshiName);
                        // Each image URL is SERVER_IMAGE_URL followed by the child's picture path.
                        // The first section passes default_icon_1 to ImageLoader2, and the later
                        // sections pass default_icon_2.
                        ImageLoader2.getInstance(R.drawable.default_icon_1).display(fragment.imageMenchuang, UrlData.SERVER_IMAGE_URL + response.getRes().get(0).getChild().get(0).getPicture());
                    } else {
                        fragment.textMenchuang.setVisibility(View.GONE);
                        fragment.imageMenchuang.setVisibility(View.GONE);
                    }
                    if (response.getRes().get(0).getChild().size() >= 2) {
                        fragment.yiguiName = response.getRes().get(0).getChild().get(1).getId();
                        fragment.oushiName = response.getRes().get(0).getChild().get(1).getTitle();
                        fragment.textYigui.setText(fragment.oushiName);
                        ImageLoader2.getInstance(R.drawable.default_icon_1).display(fragment.imageYigui, UrlData.SERVER_IMAGE_URL + response.getRes().get(0).getChild().get(1).getPicture());
                    } else {
                        fragment.textYigui.setVisibility(View.GONE);
                        fragment.imageYigui.setVisibility(View.GONE);
                    }
                    if (response.getRes().get(0).getChild().size() >= 3) {
                        fragment.weiyuName = response.getRes().get(0).getChild().get(2).getId();
                        fragment.jingmeiName = response.getRes().get(0).getChild().get(2).getTitle();
                        fragment.textWeiyu.setText(response.getRes().get(0).getChild().get(2).getTitle());
                        ImageLoader2.getInstance(R.drawable.default_icon_1).display(fragment.imageWeiyu, UrlData.SERVER_IMAGE_URL + response.getRes().get(0).getChild().get(2).getPicture());
                    } else {
                        fragment.textWeiyu.setVisibility(View.GONE);
                        fragment.imageWeiyu.setVisibility(View.GONE);
                    }
                } else {
                    // With no categories at all, only lineLayout1 is hidden here. The size checks
                    // for the second and third categories hide lineLayout2 and lineLayout3 in the
                    // same pass.
                    fragment.lineLayout1.setVisibility(View.GONE);
                }
                // Category 1 fills the second row with at most two children. hintOne and hintTwo
                // take the children's ids, and tipText and subtitle take their titles.
                if (response.getRes().size() >= 2) {
                    fragment.textTitleTwo.setText(response.getRes().get(1).getTitle());
                    if (response.getRes().get(1).getChild().size() >= 1) {
                        fragment.hintOne = response.getRes().get(1).getChild().get(0).getId();
                        fragment.tipText = response.getRes().get(1).getChild().get(0).getTitle();
                        fragment.textZhongshifenggge.setText(response.getRes().get(1).getChild().get(0).getTitle());
                        ImageLoader2.getInstance(R.drawable.default_icon_2).display(fragment.imageZhongshifenggge, UrlData.SERVER_IMAGE_URL + response.getRes().get(1).getChild().get(0).getPicture());
                    } else {
                        fragment.textZhongshifenggge.setVisibility(View.GONE);
                        fragment.imageZhongshifenggge.setVisibility(View.GONE);
                    }
                    if (response.getRes().get(1).getChild().size() >= 2) {
                        fragment.hintTwo = response.getRes().get(1).getChild().get(1).getId();
                        fragment.subtitle = response.getRes().get(1).getChild().get(1).getTitle();
                        fragment.textOushifengge.setText(response.getRes().get(1).getChild().get(1).getTitle());
                        ImageLoader2.getInstance(R.drawable.default_icon_2).display(fragment.imageOushifengge, UrlData.SERVER_IMAGE_URL + response.getRes().get(1).getChild().get(1).getPicture());
                    } else {
                        fragment.textOushifengge.setVisibility(View.GONE);
                        fragment.imageOushifengge.setVisibility(View.GONE);
                    }
                } else {
                    fragment.lineLayout2.setVisibility(View.GONE);
                }
                // The third section uses category 2's own picture, not a child's, and sets only
                // its title and image.
                if (response.getRes().size() >= 3) {
                    fragment.textTitleThree.setText(response.getRes().get(2).getTitle());
                    ImageLoader2.getInstance(R.drawable.default_icon_2).display(fragment.imageJingmeiruanzhuang, UrlData.SERVER_IMAGE_URL + response.getRes().get(2).getPicture());
                } else {
                    fragment.lineLayout3.setVisibility(View.GONE);
                }
                // This loop walks the categories again to attach data as view tags and to set
                // levelOneTitle and levelTwoTitle. Categories past index 2 reach the default case
                // and are ignored.
                ArrayList<HouseholdClassEntity> dt=response.getRes();
               int  size=dt.size();
                for (int i=0; i < size; i++) {
                    ArrayList<HouseholdClassEntity> data = dt.get(i).getChild();
                    HouseholdClassEntity entity = dt.get(i);
                    switch (i) {
                        case 0:
                            fragment.levelOneTitle = entity.getTitle();
                            fragment.imageMenchuang.setTag(data);
                            fragment.imageYigui.setTag(data);
                            fragment.imageWeiyu.setTag(data);
                        case 1:
                            fragment.levelTwoTitle = entity.getTitle();
                            fragment.imageZhongshifenggge.setTag(data);
                            fragment.imageOushifengge.setTag(data);
                            break;
                        case 2:
                            // The third image is tagged with the category entity itself rather
                            // than a child list, so any reader of this tag must cast it to
                            // HouseholdClassEntity, not to a list.
                            fragment.imageJingmeiruanzhuang.setTag(entity);
                            break;
                        default:
                            break;
                    }

                }

            } else {
                // A non-"0" status hides all three sections, so no stale content stays partly
                // shown.
                fragment.lineLayout1.setVisibility(View.GONE);
                fragment.lineLayout2.setVisibility(View.GONE);
                fragment.lineLayout3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
