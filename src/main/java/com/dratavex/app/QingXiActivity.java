/*
 * Shows a two-level list of service categories and their priced items, lets the user pick
 * quantities, and passes the chosen items to the order screen. onCreate builds the views, posts
 * the service-list request and registers UpdateNumberReceiver. bindServiceList then fills parallel
 * lists indexed by group and child position, and QingXiAdapter draws rows from them. Quantity
 * changes arrive as "com.dratavex.service.update.number" broadcasts; the receiver applies each one
 * to numberData, groupCounts, itemCount and totalPrice, then refreshes the bottom bar.
 * submitSelection later walks the same lists, so all of them must keep one group and child order.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.QingXiEntity;
import com.dratavex.entity.QingXiItemEntity;
import com.dratavex.entity.QingXiOrderInfoEntity;
import com.dratavex.entity.QingXiTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 生活服务选择
 * <p>
 * UpdateNumberReceiver 监听各个item的数值情况，并告知activity更新显示
 * </p>
 */
public class QingXiActivity extends Activity implements View.OnClickListener {
    private List<Map<String, String>> groupNames;// 一级列表的显示名称
    // 数量列表
    List<List<Map<String, String>>> numberData;
    /**
     * Each entry is the sum of that group's child quantities, as a string under "num". The adapter
     * reads this field directly rather than taking it in its constructor.
     */
    private List<Map<String, String>> groupCounts;// 一级列表的件数
    List<List<Map<String, QingXiItemEntity>>> childData;// 二级列表的数据
    ExpandableListView expandableListView;
    View loadingView;
    QingXiEntity serviceData;
    private com.dratavex.utils.UserPreferences userManager;
    private ImageButton backButton;
    LinearLayout nextLayout;
    private TextView priceText, countText;// 底部的价格和件数
    /**
     * Moves by exactly one for each accepted broadcast, whatever the "num" extra carries.
     */
    private int itemCount = 0;// 总件数
    /**
     * Rounded to two decimals by a format-and-parse step after every change in
     * UpdateNumberReceiver.
     */
    private double totalPrice = 0.0;// 总价格
    DecimalFormat priceFormat;// 价格格式化
    private UpdateNumberReceiver updateReceiver;// 更新件数广播接收
    private LinearLayout submitLayout;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    private List<Map<String, String>> groupImages;
    private TextView titleText;// 标题文字


    /**
     * Keeps the quantity lists and the bottom-bar totals in step with the per-row quantity changes
     * that arrive as broadcasts.
     */
    class UpdateNumberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; it is the one added to the filter in
            // registerUpdateReceiver.
            if (intent.getAction().equals("com.dratavex.service.update.number")) {
                String type = intent.getStringExtra("type");
                if (type == null) {
                    return;
                }
                // "jia" takes the increment path; any other non-null type takes the decrement
                // path.
                if (type.equals("jia")) {
                    // 保存父位置
                    int groupPositon = intent.getIntExtra("groupPosition", 0);
                    // 保存子位置
                    int childPosition = intent.getIntExtra("childPosition", 0);
                    // 保存数量
                    int count = intent.getIntExtra("num", 0);
                    // Drops broadcasts that arrive before bindServiceList has built the lists,
                    // that carry out-of-range positions, or that have a negative count, so the
                    // totals stay unchanged.
                    if (!isValidPosition(groupPositon, childPosition) || count < 0) {
                        return;
                    }
                    itemCount++;
                    // 一级列表的件数加1
                    Map<String, String> map = new HashMap<String, String>();
                    // The stored quantity is taken from the sender's "num" extra, not derived from
                    // the previous value. The old map is replaced rather than edited.
                    map.put("num", "" + count);
                    numberData.get(groupPositon).set(childPosition, map);
                    // 当前服务项目实体
                    QingXiItemEntity entity = childData.get(groupPositon).get(childPosition).get("child");
                    // The group total is summed again from all its children instead of stepped.
                    // For example, children holding 2, 0 and 1 give "3".
                    int groupCount = 0;
                    // 总个数统计
                    for (int i = 0; i < numberData.get(groupPositon).size(); i++) {
                        String numCount = numberData.get(groupPositon).get(i).get("num");
                        // Every "num" value is written as a decimal integer string, here and in
                        // bindServiceList, so parseInt accepts it.
                        int count2 = Integer.parseInt(numCount);
                        groupCount += count2;
                    }
                    Map<String, String> gMap = new HashMap<String, String>();
                    gMap.put("num", "" + groupCount);
                    groupCounts.set(groupPositon, gMap);
                    // Formatting then parsing removes floating error. For example, 0.1 + 0.2 =
                    // 0.30000000000000004 becomes "0.30" and then 0.3. The item price string must
                    // parse as a double.
                    String totalPriceStr = priceFormat.format(totalPrice + Double.parseDouble(entity.getItemPrice()));
                    totalPrice = Double.parseDouble(totalPriceStr);
                    // The value is printed without fixed decimals, so 25.5 shows as "￥25.5".
                    priceText.setText("￥" + totalPrice);
                    countText.setText("共计" + itemCount + "件商品");
                } else {// 减法回调
                    // 保存数量
                    int count = intent.getIntExtra("num", 0);
                    // 保存父位置
                    int groupPositon = intent.getIntExtra("groupPosition", 0);
                    // 保存子位置
                    int childPosition = intent.getIntExtra("childPosition", 0);
                    if (!isValidPosition(groupPositon, childPosition) || count < 0) {
                        return;
                    }
                    // Decrement path: it mirrors the increment path, but it recomputes the group
                    // total before reading the item entity.
                    itemCount--;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("num", "" + count);
                    numberData.get(groupPositon).set(childPosition, map);
                    int groupCounts1 = 0;
                    // 一级列表的件数减1
                    for (int i = 0; i < numberData.get(groupPositon).size(); i++) {
                        String numStr = numberData.get(groupPositon).get(i).get("num");
                        int numTemp = Integer.parseInt(numStr);
                        groupCounts1 += numTemp;
                    }
                    Map<String, String> gMap = new HashMap<String, String>();
                    gMap.put("num", groupCounts1 + "");
                    groupCounts.set(groupPositon, gMap);
                    // 当前服务项目实体
                    QingXiItemEntity entity = childData.get(groupPositon).get(childPosition).get("child");
                    // Removing the last item: 25.5 - 25.5 = 0.0 formats as ".00", because "#"
                    // drops a zero integer digit, and parseDouble reads that back as 0.0.
                    totalPrice = Double.parseDouble(priceFormat.format(totalPrice - Double.parseDouble(entity
                            .getItemPrice())));
                    priceText.setText("￥" + totalPrice);
                    countText.setText("共计" + itemCount + "件商品");
                }
            }
        }

        /**
         * Returns false while any of the three lists is null. Otherwise it checks that
         * groupPosition is inside all three lists and childPosition is inside both of that group's
         * child lists.
         */
        private boolean isValidPosition(int groupPosition, int childPosition) {
            if (numberData == null || childData == null || groupCounts == null) {
                return false;
            }
            if (groupPosition < 0 || groupPosition >= numberData.size()
                    || groupPosition >= childData.size() || groupPosition >= groupCounts.size()) {
                return false;
            }
            return childPosition >= 0 && childPosition < numberData.get(groupPosition).size()
                    && childPosition < childData.get(groupPosition).size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews creates priceFormat, userManager and updateReceiver, which the
        // request, the registration and the receiver all use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganxi);
        initViews();
        loadServiceList();
        registerUpdateReceiver();
        setListeners();
        UmengStatistics.recordEventWithLabel(QingXiActivity.this, "V45_service_qx_type", "0");
    }

    public void initViews() {
        // "#.00" with US symbols always gives two decimals and a dot separator, whatever the
        // device locale, so Double.parseDouble can read the result back.
        priceFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        updateReceiver = new UpdateNumberReceiver();
        submitLayout = (LinearLayout) findViewById(R.id.ll_ganxi_submit);
        nextLayout = (LinearLayout) findViewById(R.id.ll_qingxi_next);
        nextLayout.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loadingView);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);//没有指示器
        userManager = UserPreferences.getInstance(this);
        priceText = (TextView) findViewById(R.id.tv_ganxi_price);
        countText = (TextView) findViewById(R.id.tv_ganxi_shangpinsize);
        titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
        // Starts the bar at "￥0.0" and a count of 0 before any data loads.
        priceText.setText("￥" + totalPrice);
        countText.setText("共计" + itemCount + "件商品");
        // Falls back to the default title when the "title" extra is missing or empty.
        try {//判断"title"是否为空，并更新控件内容
            String data = getIntent().getStringExtra("title");
            if (data == null || "".equals(data)) {
                titleText.setText("家电清洗");
            } else {
                titleText.setText(data);
            }
        } catch (Exception e) {

        }

    }

    final void showLoading() {
        // Shows the loading view only when a network is available. Hiding it is not done in this
        // method.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void loadServiceList() {
        // Sends the user's city and mid, and hands the reply to QingXiQueryResponseHandler
        // together with this activity.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("city", userManager.getCity());
        params.put("mid", userManager.getMid() + "");
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.AIJIEJIA_SERVICE_LIST, params,
                new QingXiQueryResponseHandler(this));
    }

    final void showMessageDialog(String msg) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(msg);
        dialog.setButton("返回", new QingXiExitDialogListener(QingXiActivity.this));
        // Not cancelable, so neither the back key nor an outside touch closes it; only the button,
        // with QingXiExitDialogListener, responds.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().show();
    }

    /**
     * Requires serviceData to be set first. If serviceData or its volist is null, nothing is built
     * and every list stays null, so the receiver and submitSelection then do nothing.
     */
    @SuppressWarnings("unchecked")
    public void bindServiceList() {
        if (serviceData != null) {
            if (serviceData.getVolist() != null) {
                //服务数据分类
                ArrayList<QingXiTypeEntity> datas = serviceData.getVolist();
                // 一级列表的名称
                groupNames = new ArrayList<Map<String, String>>();
                // Each of the five loops below walks datas in the same order, so index i names the
                // same category in every list.
                for (QingXiTypeEntity temp : datas) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("group", temp.getTypeName());
                    groupNames.add(map);
                }
                // 一级列表的图片
                groupImages = new ArrayList<Map<String, String>>();
                for (QingXiTypeEntity temp : datas) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("img", temp.getPicurl());
                    groupImages.add(map);
                }
                //一级列表的件数
                groupCounts = new ArrayList<Map<String, String>>();
                // All groups start at a total of "0".
                for (int i = 0; i < datas.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("num", "0");
                    groupCounts.add(map);
                }
                // 二级列表的数据
                childData = new ArrayList<List<Map<String, QingXiItemEntity>>>();
                // Each category's getTypes() entries become its children, each held under key
                // "child".
                for (int i = 0; i < datas.size(); i++) {
                    // 二级列表的每组
                    List<Map<String, QingXiItemEntity>> children = new ArrayList<Map<String, QingXiItemEntity>>();
                    for (int j = 0; j < datas.get(i).getTypes().size(); j++) {
                        Map<String, QingXiItemEntity> child = new HashMap<String, QingXiItemEntity>();
                        child.put("child", datas.get(i).getTypes().get(j));
                        children.add(child);
                    }
                    childData.add(children);
                }
                // 二级列表里面的每组的个数
                numberData = new ArrayList<List<Map<String, String>>>();
                // Quantities start at "0", with one entry per child, matching childData's shape.
                for (int i = 0; i < datas.size(); i++) {
                    List<Map<String, String>> children = new ArrayList<Map<String, String>>();
                    for (int j = 0; j < datas.get(i).getTypes().size(); j++) {
                        Map<String, String> child = new HashMap<String, String>();
                        child.put("num", "0");
                        children.add(child);
                    }
                    numberData.add(children);
                }

                // groupCounts is not passed in; getGroupView reads the activity's field.
                QingXiAdapter adapter = new QingXiAdapter(this, groupNames, childData, numberData, groupImages);
                expandableListView.setAdapter(adapter);

            }
        }
    }

    public void setListeners() {
        backButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ganxi_submit:
                Logger2.debugLog("" + itemCount + totalPrice);
                LoggerFactory.getDefaultLogger().info("login");
                submitSelection();
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交服务选择
     */
    public void submitSelection() {
        // Does nothing before bindServiceList has run, because numberData is still null.
        if (numberData != null) {
            // 定义一个数组用来保存数量不为0的实体信息
            ArrayList<QingXiOrderInfoEntity> entities = new ArrayList<QingXiOrderInfoEntity>();
            for (int i = 0; i < numberData.size(); i++) {
                QingXiOrderInfoEntity orderInfo = new QingXiOrderInfoEntity();
                //一级标签对应的实体
                for (int j = 0; j < numberData.get(i).size(); j++) {
                    // Compares the stored string with "0"; any other string counts as selected.
                    if (!numberData.get(i).get(j).get("num").equals("0")) {
                        orderInfo.getEntities().add(childData.get(i).get(j).get("child"));
                        // Entities and counts are appended in the same order. If a group's
                        // children hold 0 and 2, the group gets entities [child 1] and counts
                        // ["2"].
                        orderInfo.getCount().add(numberData.get(i).get(j).get("num") + "");
                    }
                }
                // groupNames is indexed in parallel with numberData, so the name matches group i.
                orderInfo.setName(groupNames.get(i).get("group"));// 设置服务类型
                // Groups with no selected item are left out of the order data.
                if (orderInfo.getEntities().size() != 0) {
                    entities.add(orderInfo);
                }
            }
            if (entities.size() != 0) {
                Intent intent = new Intent(QingXiActivity.this, GanXiOrderInfoActivity.class);
                intent.putExtra("data", entities);
                // Count and price are sent as strings. The price is the already-rounded
                // totalPrice, for example "25.5".
                intent.putExtra("count", itemCount + "");
                intent.putExtra("type", "qingxi");
                intent.putExtra("price", totalPrice + "");
                intent.putExtra("detail", serviceData.getDetail());
                intent.putExtra("balance", serviceData.getBalance());
                startActivity(intent);
            } else {
                ToastUtils.showToast(this, "请选择服务项目");
            }
        }
    }

    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratavex.service.update.number");
        // Registers for the same single action that onReceive checks.
        CommonUtils.registerPrivateReceiver(this, updateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(updateReceiver);
    }

    /**
     * Builds group and child rows from the activity's parallel lists; childCounts is the same list
     * object as numberData.
     */
    class QingXiAdapter extends BaseExpandableListAdapter {
        final QingXiActivity activity = QingXiActivity.this;
        List<Map<String, String>> groups;
        List<List<Map<String, QingXiItemEntity>>> childItems;
        // 二级列表每项的数量
        List<List<Map<String, String>>> childCounts;
        private Context context;
        List<Map<String, String>> groupInfos;// 一级列表的图片


        DisplayImageOptions displayOptions;
        private ImageLoader imageLoader = ImageLoader.getInstance();


        public QingXiAdapter(Context context, List<Map<String, String>> groups,
                             List<List<Map<String, QingXiItemEntity>>> childItems,
                             List<List<Map<String, String>>> childCounts, List<Map<String, String>> groupInfos) {
            // Sets up the ImageLoader singleton with a default configuration before any
            // displayImage call.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            // One placeholder image covers loading, an empty URI and failure. Images are cached in
            // memory and on disk and decoded as RGB_565, which uses two bytes per pixel.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_icon_1)
                    .showImageForEmptyUri(R.drawable.default_icon_1)
                    .showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            this.groups = groups;
            this.childItems = childItems;
            this.context = context;
            this.groupInfos = groupInfos;
            this.childCounts = childCounts;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Returns the holder map, not the entity itself; callers get the item with get("child").
         */
        public Map<String, QingXiItemEntity> getChildMap(int groupPosition, int childPosition) {

            return childItems.get(groupPosition).get(childPosition);

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildMap(groupPosition, childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childItems.get(groupPosition).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String name = groups.get(groupPosition).get("group");
            String img = groupInfos.get(groupPosition).get("img");
            // Reads the activity's groupCounts, which UpdateNumberReceiver rewrites.
            String groupCount = groupCounts.get(groupPosition).get("num");
            // Inflates a new row on each call instead of reusing convertView.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.item_service_grade, null);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_item_grade_name);
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_ganxi_img);
            TextView tvCount = (TextView) layout.findViewById(R.id.ed_item_grade_count);
            tvName.setText(name);

            // The image URL is the server prefix joined directly to the category's picurl.
            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + img, imageView, displayOptions);
            tvCount.setText(groupCount);
            // The tag carries the group index, so group 2 gets "edCount2".
            tvCount.setTag("edCount" + groupPosition);
            return layout;
        }

        @Override
        public View getChildView(int parentPosition, final int childPosition, boolean b, View view,
                                 ViewGroup viewGroup) {
            String name = getChildMap(parentPosition, childPosition).get("child").getItemName();
            String price = getChildMap(parentPosition, childPosition).get("child").getItemPrice();
            // The quantity comes from childCounts, the same list the receiver updates.
            String count = childCounts.get(parentPosition).get(childPosition).get("num");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_service_child, null);
            TextView nameText = (TextView) layout.findViewById(R.id.tv_service_child_name);
            TextView countText = (TextView) layout.findViewById(R.id.tv_service_child_number);
            TextView priceText = (TextView) layout.findViewById(R.id.tv_service_child_price);
            LinearLayout addLayout = (LinearLayout) layout.findViewById(R.id.ll_service_child_jia);
            LinearLayout jianLayout = (LinearLayout) layout.findViewById(R.id.ll_service_child_jian);

            nameText.setText(name);
            priceText.setText(price);
            countText.setText(count);

            // Each listener receives this row's positions and its count TextView.
            addLayout.setOnClickListener(new CountIncrementListener(this, parentPosition, childPosition, countText));
            jianLayout.setOnClickListener(new CountDecrementListener(this, parentPosition, childPosition, countText));

            return layout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
