/*
 * Runs the supermarket search page: the user picks goods or shops, types a word or taps a history
 * tag, and the page stores the word and opens the matching result page for a result. History lives
 * in one preference string as a JSON list, newest first, where each entry is the word with a
 * 25-character type marker (goodSuffix or shopSuffix) appended; showSearchHistory cuts that marker
 * back off into each tag's type. searchType holds the current marker and is read by both the
 * saving and the launching code, so it must be set before toSearch runs. When the result page
 * returns asking not to close, the history list and tags are cleared and reloaded.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dratavex.app.ConsoleLog;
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

/**
 * @category 超市-搜索页
 */
public class TescoSearchGoodsActivity extends BaseActivity implements
        TextWatcher, TextView.OnEditorActionListener, TagListView.OnTagClickListener {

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
    /**
     * Starts as goodSuffix; a tag click copies the stored tag's type into it, so it then holds
     * whatever marker that saved entry ended with.
     */
    String searchType;//当前的搜索类型：商品，商家
    /**
     * The request code picks the save path in toSearch: 122 from the keyboard goes through
     * saveSearchRecord, 121 from a history tag goes through saveFirstRecord.
     */
    private final int goodRequestCode = 121;
    private final int shopRequestCode = 122;
    /**
     * Each suffix is 25 characters, equal to suffixLength + 1, the length showSearchHistory cuts
     * off the end of a stored entry; changing a suffix's length without that number breaks the
     * split.
     */
    private final String goodSuffix = "search_type_good_....++--";
    private final String shopSuffix = "search_type_shop_....++--";
    private final int suffixLength = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        // Binding must come before initSearchHint and showSearchHistory, because both use the bound
        // views.
        ButterKnife.bind(this);
        activity = this;
        initSearchHint();
        showSearchHistory();
        CommonUtils2.toggleSoftInput(activity, edSearch, true);
    }

    /**
     * 根据结果页返回的数据决定关闭本页面或刷新历史记录
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is treated the same as a request to close.
        if (data == null) {
            finish();
        } else {
            // A missing DATA_KEY defaults to true, so only an explicit false keeps the page open
            // and reloads history.
            boolean isFinish = data.getBooleanExtra("DATA_KEY", true);
            if (isFinish) {//关闭该页面
                finish();
            } else {//清空并重新加载历史标签
                // showSearchHistory appends to historyTags, so the list and the shown tags are cleared
                // first to avoid duplicates.
                if (historyTags != null) {
                    historyTags.clear();
                }
                if (tagListview != null) {
                    tagListview.clearTags();
                }
                showSearchHistory();
            }
        }
    }

    /**
     * 初始化搜索框提示与点击监听
     */
    private void initSearchHint() {
        String stypeString = getString(R.string.the_search_merchants_or_commodity);
        String typeImg = getString(R.string.replace_search_icon);
        SpannableString styleString = new SpannableString(typeImg + stypeString);
        Drawable drawable = getResources().getDrawable(R.drawable.tesco_search);
        // With zero bounds the drawable would draw nothing; the intrinsic size gives the image
        // span its width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The first typeImg.length() characters of the hint are covered by the image, so the icon
        // shows in place of that placeholder text ahead of the prompt.
        styleString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, typeImg
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        edSearch.setHint(styleString);
        imgReturn.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        edSearch.setOnEditorActionListener(this);
        tvClear.setOnClickListener(this);
        tagListview.setOnTagClickListener(this);
        edSearch.addTextChangedListener(this);
        ivClose.setOnClickListener(this);
        //默认搜索商品
        searchType = goodSuffix;
    }

    /**
     * Created by showSearchHistory on first use and appended to on each call; stays null while no
     * history has been loaded.
     */
    private List<TagItem> historyTags;

    /**
     * 显示最近搜索记录
     */
    private void showSearchHistory() {
        try {
            String content = userInfo.getPreferenceString("get_tesco_search_record");
            // Blank history hides the whole history section; an empty JSON list leaves the section
            // as it was.
            if (CommonUtils.isBlank(content)) {
                llHistorySearch.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new SearchRecordTypeToken(this).getType();
                List<String> tagTitleList = gson.fromJson(content, type);
                Log.e("set", tagTitleList + "");
                if (!tagTitleList.isEmpty()) {
                    if (historyTags == null) {
                        historyTags = new ArrayList<>();
                    }
                    TagItem item;
                    for (String str : tagTitleList) {
                        // Worked example: the entry "milk" + goodSuffix is 29 characters, so
                        // cutting at 29 - 25 = 4 gives type goodSuffix and title "milk". An entry
                        // shorter than 25 characters makes substring throw, which ends the loop in
                        // the catch below before setTags runs.
                        String suffix = str.substring(str.length() - (suffixLength + 1));
                        item = new TagItem();
                        item.setType(suffix);
                        item.setTitle(str.substring(0, str.length() - (suffixLength + 1)));
                        historyTags.add(item);
                    }
                    // All of historyTags is passed, including items left from an earlier call that
                    // were not cleared.
                    tagListview.setTags(historyTags);
                }
            }
        } catch (Exception e) {
            ConsoleLog.logError("this is TescoSearchGoodsActivity initSearchRecord Exception"
                    + e);
        }
    }

    /**
     * 显示搜索类型选择
     *
     * @param anchor
     */
    private void showSearchTypePopup(View anchor) {
        try {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_rotatee);
            // Keeps the arrow at the animation's end position after it finishes.
            animation.setFillAfter(true);
            imgSelect.startAnimation(animation);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_search_type, null, false);
            // Both sizes are -2, WRAP_CONTENT, and the last argument makes the popup focusable.
            PopupWindow popupWindow = new PopupWindow(view, -2, -2, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindow.setAnimationStyle(R.style.showSelectorSearchTypeAnim);
            popupWindow.showAsDropDown(anchor);
            view.findViewById(R.id.tv_commodity).setOnClickListener(new SearchGoodsTypeListener(this, popupWindow));
            view.findViewById(R.id.tv_merchant).setOnClickListener(new SearchShopTypeListener(this, popupWindow));
            popupWindow.setOnDismissListener(new ArrowRotateDismissListener(this));
        } catch (Exception e) {
            ConsoleLog.logError("this is searchGoodsActivity showGoodType Exception" + e);
        }
    }

    /**
     * 清空历史弹框
     */
    private void showClearHistoryDialog() {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(R.string.confirm_clear_search_history);
        // What confirm does is left to ClearHistoryDialogListener, which receives this activity.
        dialog.setButtons(R.string.cancel, R.string.confirm, new ClearHistoryDialogListener(this));
        dialog.create().show();
    }

    /**
     * 缓存搜索记录
     *
     * @param content
     */
    private void saveSearchRecord(String content) {
        // Keeps one entry per word: stored under the other type, it is removed and re-added at the
        // front with the current type; stored under the current type, nothing changes, not even
        // its position; otherwise it is added at the front.
        try {
            List<String> tagList;
            String tagContent = userInfo.getPreferenceString("get_tesco_search_record");
            Gson gson = new Gson();
            if (!CommonUtils.isBlank(tagContent)) {//有缓存，获取并转换成list
                java.lang.reflect.Type type = new SearchTagTypeToken(this).getType();
                tagList = gson.fromJson(tagContent, type);
            } else {//创建新的list对象
                tagList = new ArrayList<String>();
            }
            String goodStr = content + goodSuffix;
            String shopStr = content + shopSuffix;
            if (tagList.contains(goodStr)) {//商品已存在缓存中
                if (searchType.endsWith(shopSuffix)) {//正在搜索商家
                    tagList.remove(goodStr);
                    saveFirstRecord(tagList, shopStr);
                }
            } else if (tagList.contains(shopStr)) {//商家已存在缓存中
                if (searchType.endsWith(goodSuffix)) {//正在搜索商品
                    tagList.remove(shopStr);
                    saveFirstRecord(tagList, goodStr);
                }
            } else {
                // Any searchType other than goodSuffix, including a marker copied from a tag, is
                // saved as a shop entry here.
                String str = searchType.equals(goodSuffix) ? content + goodSuffix : content + shopSuffix;
                // Worked example: with ten entries and a new word, index 9, the oldest, is dropped
                // and the new entry goes to index 0, so the list stays at ten.
                if (tagList.size() == 10) {//当前总量达到10条，移除末尾最后一条
                    tagList.remove(9);
                }
                saveFirstRecord(tagList, str);
            }
        } catch (Exception e) {
            ConsoleLog.logError("this is TescoSearchGoodsActivity saveSearchRecord Exception"
                    + e);
        }
    }

    /**
     * 将搜索记录添加到首位并缓存
     *
     * @param tagList
     * @param str
     */
    private void saveFirstRecord(List<String> tagList, String str) {
        // With a list passed in, str is already the full entry and is only prepended and saved.
        // With null, the stored list is read, searchType is appended to str, and any equal entry
        // is removed before prepending, so repeating a tag search moves it to the front without
        // growing the list.
        try {
            Gson gson = new Gson();
            if (tagList == null) {//未传入列表时从缓存读取
                String tagContent = userInfo.getPreferenceString("get_tesco_search_record");
                if (!CommonUtils.isBlank(tagContent)) {
                    java.lang.reflect.Type type = new SearchKeywordTypeToken(this).getType();
                    tagList = gson.fromJson(tagContent, type);
                } else {
                    tagList = new ArrayList<String>();
                }
                str = str + searchType;
                if (tagList.contains(str)) {
                    tagList.remove(str);
                }
            }
            tagList.add(0, str);
            // The whole list is written back as JSON, replacing the stored string.
            String content = gson.toJson(tagList);
            userInfo.setPreferenceString("get_tesco_search_record", content);
        } catch (Exception e) {
            ConsoleLog.logError("this is TescoSearchGoodsActivity setFirstRecord Exception "
                    + e);
        }
    }

    /**
     * 点击搜索按钮，如果不为空则跳转并缓存搜索记录
     *
     * @param requestCode
     */
    public boolean toSearch(String content, int requestCode) {
        // Returns true only for blank input, after a toast; onEditorAction passes this back so the
        // editor action counts as handled. An exception is logged and leaves it false.
        boolean state = false;
        try {
            if (CommonUtils.isBlank(content)) {
                ToastUtils.showToast(activity, R.string.search_neighbor_by_number1);
                state = true;
            } else {
                CommonUtils2.toggleSoftInput(activity, edSearch, false);//关掉键盘
                if (requestCode == shopRequestCode) {
                    saveSearchRecord(content);
                } else if (requestCode == goodRequestCode) {
                    saveFirstRecord(null, content);
                }
                Intent intent;
                // The result page follows searchType, not requestCode: goods results only when it
                // equals goodSuffix, shop results for any other value.
                if (searchType.equals(goodSuffix)) {
                    intent = new Intent(activity, TescoSearchGoodsResultActivity.class);
                    intent.putExtra("content", content);
                } else {
                    intent = new Intent(activity, TescoSearchShopResultActivity.class);
                    intent.putExtra("content", content);
                }
                // The code comes back in onActivityResult, which handles both codes the same way.
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            ConsoleLog.logError("this is TescoSearchGoodsActivity toSearch Exception" + e);
        }
        return state;
    }

    @Override
    public void onClick(View view) {
        // Clicks reach here because initSearchHint registers this activity as the click listener
        // of these four views.
        switch (view.getId()) {
            case R.id.img_return://返回
                finish();
                break;
            case R.id.ll_search_type://搜索类型
                showSearchTypePopup(view);
                break;
            case R.id.tv_clear://清空缓存
                showClearHistoryDialog();
                break;
            case R.id.iv_close://清空edSearch
                // Emptying the text fires afterTextChanged, which hides this close icon again.
                edSearch.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * 当有输入内容时显示清空edsearch图标，无时隐藏
     *
     * @param editable
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // trim makes whitespace-only text count as empty. Only VISIBLE and INVISIBLE are switched,
        // so an icon set to GONE stays hidden.
        if (editable.toString().trim().length() > 0) {
            if (ivClose.getVisibility() == View.INVISIBLE) {
                ivClose.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivClose.getVisibility() == View.VISIBLE) {
                ivClose.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean state = false;
        // Only the keyboard's search action is handled; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = edSearch.getText().toString().trim();
            // A typed word ending with either type marker is refused with a toast and is neither
            // searched nor saved.
            if (word.endsWith(goodSuffix) || word.endsWith(shopSuffix)) {
                ToastUtils.showToast(activity, R.string.search_content_error);
            } else {
                state = toSearch(word, shopRequestCode);//按下搜索
            }
        }
        return state;
    }

    @Override
    public void onTagClick(TagView tv, TagItem item) {
        String word = tv.getText().toString().trim();
        // searchType keeps the tag's type after this call, so later keyboard searches also use it.
        searchType = item.getType();//获取原始类型
        // goodRequestCode sends the word through saveFirstRecord, which appends the tag's type and
        // moves the entry to the front.
        toSearch(word, goodRequestCode);//点击历史标签按原类型搜索
    }
}
