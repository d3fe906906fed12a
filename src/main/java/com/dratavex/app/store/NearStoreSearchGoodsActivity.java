/*
 * A search screen for goods or shops: the user types a keyword or taps a past search, and a result
 * activity opens for the chosen type. The field searchType holds one of two 12-character suffixes.
 * Startup sets it to goods, the type popup can change it, and a tapped history tag sets it from
 * its stored type. saveSearchRecord and setFirstRecord read it when they store history, and
 * toSearch reads it to pick the result screen. History is a JSON list of strings in a user
 * preference, newest first, each string being the keyword plus its suffix. The list is loaded in
 * onCreate and reloaded in onActivityResult when the result screen asks to stay.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.tagview.TagItem;
import com.dratavex.widget.tagview.TagListView;
import com.dratavex.widget.tagview.TagView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NearStoreSearchGoodsActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, TagListView.OnTagClickListener {
    @Bind(R.id.img_return)
    ImageButton imgReturn;
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.tv_search_type)
    TextView tvSearchType;
    @Bind(R.id.img_select)
    ImageView imgSelect;
    @Bind(R.id.ll_search_type)
    LinearLayout llSearchType;
    @Bind(R.id.tag_listview)
    TagListView tagListview;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    Activity activity;
    String searchType;
    // onActivityResult 的requestCode
    private final int tagRequestCode = 121;
    /**
     * Request code for searches typed in the box; toSearch saves these through saveSearchRecord.
     */
    private final int editorRequestCode = 122;
    /**
     * Both suffixes are exactly 12 characters. showSearchHistory splits stored entries by cutting the
     * last 12 characters, so changing either length breaks parsing of existing history.
     */
    private final String goodsSuffix = "s_s_t_g_..+-";
    private final String shopSuffix = "s_s_t_s_..+-";
    // 搜索历史记录大小
    private final int historySize = 11;
    private List<TagItem> tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initSearchHint and showSearchHistory, because both use
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        activity = this;
        initSearchHint();
        showSearchHistory();
        // 弹出输入框
        CommonUtils2.toggleSoftInput(activity, edSearch, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no intent, or no DATA_KEY extra, default to closing this screen too.
        // Only an explicit false keeps it open and reloads the history.
        if (data == null) finish();
        else if (data.getBooleanExtra("DATA_KEY", true)) finish();
        else {
            // showSearchHistory appends to tagList, so the list and the tag view must be cleared first
            // or every entry would show twice.
            if (tagList != null) tagList.clear();
            if (tagListview != null) tagListview.clearTags();
            showSearchHistory();
        }
    }


    // 初始化搜索相关操作
    private void initSearchHint() {
        // Builds a hint of a placeholder string followed by the hint text, then draws a search
        // icon over the placeholder's characters.
        String hintStr = getString(R.string.the_search_merchants_or_commodity);
        String targetStr = getString(R.string.replace_search_icon);
        SpannableString spanHint = new SpannableString(targetStr + hintStr);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.tesco_search);
        // ImageSpan draws the drawable within its bounds, so without setBounds the icon would take
        // no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span runs from 0 to targetStr.length(), so it covers only the placeholder. For
        // example, a 1-character placeholder puts the icon on index 0 and leaves the hint text as
        // plain text.
        spanHint.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, targetStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edSearch.setHint(spanHint);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        edSearch.setOnEditorActionListener(this);
        tvClear.setOnClickListener(this);
        tagListview.setOnTagClickListener(this);
        edSearch.addTextChangedListener(this);
        ivClose.setOnClickListener(this);
        // 默认搜索商品
        searchType = goodsSuffix;
    }

    private void showSearchHistory() {
        try {
            // Reads the JSON list under key get_store_search_record. A blank value hides the
            // history block. An empty list returns early, leaving the block and the tags as they
            // were.
            String str = userInfo.getPreferenceString("get_store_search_record");
            if (CommonUtils.isBlank(str)) {
                llHistorySearch.setVisibility(View.GONE);
            } else {
                Gson mGson = new Gson();
                List<String> searchRecordlist = mGson.fromJson(str, new SearchGoodsHistoryToken(this).getType());
                Log.e("set", searchRecordlist + "");
                if (searchRecordlist.isEmpty()) return;
                // 解析list中的字符串
                if (tagList == null) tagList = new ArrayList<>();
                for (String string : searchRecordlist) {
                    // Splits each entry into a type and a title. For example, "milk" + goodsSuffix
                    // (16 characters) gives the type goodsSuffix and the title "milk". An entry
                    // shorter than 12 characters makes substring throw; the catch then logs it,
                    // and setTags is never reached.
                    String flag = string.substring(string.length() - 12);
                    TagItem item = new TagItem();
                    item.setType(flag);
                    item.setTitle(string.substring(0, string.length() - 12));
                    tagList.add(item);
                }
                tagListview.setTags(tagList);
            }
        } catch (Exception e) {
            defaultLogger.logError("this is TescoSearchGoodsActivity initSearchRecord Exception" + e);
        }
    }

    // 显示搜索类型选择框
    private void showSearchTypePopup(View view) {
        try {
            // fillAfter keeps the arrow at its final rotated state after the animation ends.
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.up_rotatee);
            anim.setFillAfter(true);
            imgSelect.startAnimation(anim);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_search_type, null, false);
            // The last argument makes the popup focusable. Setting a background drawable is what
            // lets touches outside the popup dismiss it on older Android versions.
            final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setTouchable(true);
            window.setBackgroundDrawable(new PaintDrawable());
            window.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
            window.showAsDropDown(view);
            // 按商品搜索
            contentView.findViewById(R.id.tv_commodity).setOnClickListener(new SearchGoodsGoodsTypeClickListener(this, window));
            // 按商家搜索
            contentView.findViewById(R.id.tv_merchant).setOnClickListener(new SearchGoodsShopTypeClickListener(this, window));
            // The two item listeners and the dismiss listener all get this activity, and the item
            // listeners also get the window.
            window.setOnDismissListener(new SearchGoodsDismissListener(this));
        } catch (Exception e) {
            defaultLogger.logError("this is searchGoodsActivity showGoodType Exception" + e);
        }
    }

    // 清空历史记录
    private void showClearHistoryDialog() {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle(R.string.title_tip);
        messageDialog.setMessage(R.string.confirm_clear_search_history);
        // SearchHistoryClearListener gets this activity and handles the cancel and confirm
        // buttons.
        messageDialog.setButtons(R.string.cancel, R.string.confirm, new SearchHistoryClearListener(this));
        messageDialog.create().show();
    }

    // 保存搜索记录
    private void saveSearchRecord(String str) {
        try {
            String saveStr = userInfo.getPreferenceString("get_store_search_record");
            Gson mGson = new Gson();
            List<String> searchRecordlist;
            // A missing or blank preference starts a new empty list instead of parsing.
            if (!CommonUtils.isBlank(saveStr)) {
                searchRecordlist = mGson.fromJson(saveStr, new SearchGoodsTypeTokenA(this).getType());
            } else {
                searchRecordlist = new ArrayList<>();
            }
            // 检查全部缓存，如果有，检查类型是否相同，相同什么都不做，不同把类型改为最新的。
            String goodsStr = str + goodsSuffix;
            String shopStr = str + shopSuffix;
            // The same keyword is kept once across both types. If it is stored under the other
            // type, that entry is removed and the keyword is stored again at the front with the
            // current type. If it is stored under the current type, nothing is written, so its
            // position stays the same.
            if (searchRecordlist.contains(goodsStr)) {
                // 按商家找，商品说同名字
                if (searchType.endsWith(shopSuffix)) {
                    searchRecordlist.remove(goodsStr);
                    setFirstRecord(searchRecordlist, shopStr);
                }
            } else if (searchRecordlist.contains(shopStr)) {
                // 按商品找，商家说同名字
                if (searchType.endsWith(goodsSuffix)) {
                    searchRecordlist.remove(shopStr);
                    setFirstRecord(searchRecordlist, goodsStr);
                }
            } else {
                // 已有10条记录时，删除第10条
                String recode = searchType.equals(goodsSuffix) ? str + goodsSuffix : str + shopSuffix;
                // For a new keyword, a full list of 10 loses index 9 (the oldest) before the
                // insert, so it stays at 10. For example, 10 entries become 9, then 10 again with
                // the new one first.
                if (searchRecordlist.size() == (historySize - 1)) {
                    searchRecordlist.remove(historySize - 2);
                }
                setFirstRecord(searchRecordlist, recode);
            }
        } catch (Exception e) {
            defaultLogger.logError("this is TescoSearchGoodsActivity saveSearchRecord Exception" + e);
        }
    }

    /**
     * Puts recode at index 0 and writes the whole list back as JSON. With a non-null list, recode
     * must already carry its suffix and the list must already be free of duplicates. With null
     * (the tag path), the list is read from the preference, the current searchType is added to the
     * bare keyword, and any equal entry is removed so the tapped search moves to the front.
     */
    private void setFirstRecord(List<String> searchRecordlist, String recode) {
        try {
            Gson mGson = new Gson();
            if (searchRecordlist == null) {
                String saveStr = userInfo.getPreferenceString("get_store_search_record");
                if (!CommonUtils.isBlank(saveStr)) {
                    searchRecordlist = mGson.fromJson(saveStr, new SearchGoodsTypeTokenB(this).getType());
                } else {
                    searchRecordlist = new ArrayList<>();
                }
                recode += searchType;
                //  检查要加的搜索内容是否已经存在列表中，如果有相同的先清除掉，再确保商品和商家优先级
                if (searchRecordlist.contains(recode)) {
                    searchRecordlist.remove(recode);
                }
            }
            searchRecordlist.add(0, recode);
            String json = mGson.toJson(searchRecordlist);
            userInfo.setPreferenceString("get_store_search_record", json);
        } catch (Exception e) {
            defaultLogger.logError("this is TescoSearchGoodsActivity setFirstRecord Exception " + e);
        }
    }

    /**
     * Returns true only for blank content, after showing a toast; every other path, including a
     * caught exception, returns false. onEditorAction passes this value back to the keyboard
     * action.
     */
    public boolean toSearch(String content, int requestCode) {
        try {
            // 是否输入搜索的关键字
            if (CommonUtils.isBlank(content)) {
                ToastUtils.showToast(activity, R.string.search_neighbor_by_number1);
                return true;
            }
            // 缓存搜索记录
            if (requestCode == editorRequestCode) saveSearchRecord(content);
            else if (requestCode == tagRequestCode) setFirstRecord(null, content);
            Intent intent;
            // Any searchType other than goodsSuffix opens the shop result screen. The request code
            // sent is the one the caller passed in, 121 or 122.
            if (searchType.equals(goodsSuffix)) {
                intent = new Intent(activity, NearStoreSearchGoodsResultActivity.class);
                intent.putExtra("content", content);
            } else {
                intent = new Intent(activity, NearStoreSearchShopResultActivity.class);
                intent.putExtra("content", content);
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            defaultLogger.logError("this is TescoSearchGoodsActivity toSearch Exception" + e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the four clickable views; initSearchHint registered it on each of
        // them.
        switch (v.getId()) {
            // 清除按钮
            case R.id.iv_close:
                edSearch.setText("");
                break;
            // 清除历史记录
            case R.id.tv_clear:
                showClearHistoryDialog();
                break;
            case R.id.img_return:
                finish();
                break;
            // 切换搜索内容类型：商品或者商家
            case R.id.ll_search_type:
                showSearchTypePopup(v);
                break;
        }
    }

    // list 点击搜索
    @Override
    public void onTagClick(TagView tag, TagItem item) {
        String content = tag.getText().toString().trim();
        // The tag's stored suffix becomes the current search type, so a past search runs again
        // with the type it was saved with.
        searchType = item.getType();
        toSearch(content, tagRequestCode);
    }

    // 点击搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 判断软键盘上的 进入（Enter)是否被按下
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = edSearch.getText().toString().trim();
            // A keyword that already ends with either suffix is rejected with a toast, because
            // stored entries end in these markers.
            if (content.endsWith(goodsSuffix) || content.endsWith(shopSuffix)) {
                ToastUtils.showToast(activity, R.string.search_content_error);
            } else return toSearch(content, editorRequestCode);
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edit) {
        // The clear icon only toggles between VISIBLE and INVISIBLE. If it is GONE, typing leaves
        // it hidden.
        if (edit.toString().trim().length() > 0) {
            if (ivClose.getVisibility() == View.INVISIBLE) {
                ivClose.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivClose.getVisibility() == View.VISIBLE) {
                ivClose.setVisibility(View.INVISIBLE);
            }
        }
    }
}
