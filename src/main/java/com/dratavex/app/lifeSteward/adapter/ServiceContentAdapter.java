/*
 * Drives a RecyclerView of selectable services with per-item quantity controls. It keeps three
 * pieces of selection state in step: numMap from service id to chosen count, selectedNames in
 * first-selection order, and totalPrice. onClick looks up the entity by the row's position tag and
 * routes to addNum or reduceNum, either directly or through EditCountDialog and
 * NumberChangeListener. Each change updates the entity's own count, the price, the map and the
 * names, re-binds that row, and reports the new total to the PriceListener.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.lifeSteward.entity.SelectServiceContentEntity;
import com.dratavex.app.lifeSteward.entity.ServiceContentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.dialog.EditCountDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 生活管家选择服务适配器
 */
public class ServiceContentAdapter extends BaseListAdapter<ServiceContentEntity> implements View.OnClickListener{

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 商品数据数组
     */
    private List<ServiceContentEntity> entities;
    /**
     * Double转String格式化工具
     */
    private DecimalFormat priceFormat;
    /**
     * 价格显示时的固定前缀，单位：元
     */
    private String priceUnit;
    /**
     * 记录选中产品及数量
     */
    private ArrayMap<String, Integer> numMap;
    /**
     * 记录选中的服务项目名称
     */
    private ArrayList<String> selectedNames;
    /**
     * 选中服务的总价
     */
    private double totalPrice;
    /**
     * 更新价格回调
     */
    private PriceListener priceListener;

    /**
     * 商品服务item构造方法
     * @param layoutId
     * @param entities
     * @param priceListener
     * @param context
     */
    public ServiceContentAdapter(int layoutId, List<ServiceContentEntity> entities, PriceListener priceListener, Context context) {
        // Same as the full constructor with no earlier selection, so entity counts are left as
        // they are.
        this(layoutId, entities, priceListener, context, null);
    }
    /**
     * 商品服务item构造方法,编辑订单重新进入界面时选中相应的item及数量
     * @param layoutId
     * @param entities
     * @param priceListener
     * @param context
     * @param selectEntities    已有的订单列表数据数组，不需要处理时可传入null
     */
    public ServiceContentAdapter(int layoutId, List<ServiceContentEntity> entities, PriceListener priceListener, Context context, ArrayList<SelectServiceContentEntity> selectEntities) {
        //必要的布局定义及初始化
        super(layoutId, entities);
        //保存数据列表
        this.entities = entities;
        priceFormat = CommonUtils.getDecimalFormat();
        priceUnit = EstateApplication.getApplicationInstance().getString(R.string.yuan);
        this.priceListener = priceListener;
        this.context = context;
        numMap = new ArrayMap<String, Integer>();
        selectedNames = new ArrayList<String>();
        // With an earlier selection, counts are restored by matching service ids. An empty
        // selection resets every count to 0, while entities with no match in a non-empty selection
        // keep their current count.
        if(null != selectEntities ) {
            for (ServiceContentEntity entity : entities) {
                String entityId = entity.getId();
                if(selectEntities.isEmpty()) {
                    entity.setNum(0);
                    continue;
                }
                for (SelectServiceContentEntity selectedEntity : selectEntities) {
                    // The first matching selection wins; its count goes into both the entity and
                    // numMap, and its name is recorded.
                    if (selectedEntity.getServiceId().equals(entityId)) {
                        int num = selectedEntity.getNum();
                        entity.setNum(num);
                        numMap.put(entityId, num);
                        String entityName = entity.getServe_name();
                        selectedNames.add(entityName);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The constructor does not derive totalPrice from restored counts, so it starts at 0 until a
     * caller sets it here.
     */
    public void setTotalPrice(double totalPrice){
        this.totalPrice = totalPrice;
    }
    /**
     * 更新商品服务item界面数据
     * @param holder
     * @param entity
     */
    @Override
    public void convert(CommonViewHolder holder, ServiceContentEntity entity, int position) {
        //更新界面数据
        holder.setText2(R.id.tv_service_type, entity.getServe_name())
                .setText2(R.id.tv_service_price, priceUnit + priceFormat.format(entity.getPrice()))
                .setImageUrlWithLoader(R.drawable.default_icon_1,R.id.iv_logo, UrlData.SERVER_IMAGE_URL + entity.getImg());

        // A positive count shows the count editor and hides the single add icon, and a count of
        // zero or less does the reverse; tv_count is written only when it is shown.
        int num = entity.getNum();
        boolean isValid = num > 0;
        if(isValid) {
            holder.setText2(R.id.tv_count, num + "");
        }
        //根据选择商品数量显示item操作框
        holder.setVisible(R.id.iv_add, !isValid);
        holder.setVisible(R.id.rl_edit_parent,isValid);
        //增减数量操作
        holder.setOnClickListener2(R.id.iv_add, this);
        holder.setOnClickListener2(R.id.ib_reduce, this);
        holder.setOnClickListener2(R.id.ib_add, this);
        holder.setOnClickListener2(R.id.tv_count, this);
        //设置Item下标，点击获取真实的Item下标
        holder.setTag2(R.id.iv_add, Integer.valueOf(position));
        holder.setTag2(R.id.ib_reduce, Integer.valueOf(position));
        holder.setTag2(R.id.ib_add, Integer.valueOf(position));
        holder.setTag2(R.id.tv_count, Integer.valueOf(position));
    }

    /**
     * 点击事件回调聚合
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add icon and the add button each add exactly one.
            case R.id.iv_add:
            case R.id.ib_add:
                changeCount(view, 1);
                break;
            case R.id.ib_reduce:
                reduceCount(view, 1);
                break;
            case R.id.tv_count:
                showCountDialog(view);
                break;
        }
    }

    /**
     * Builds the count dialog preset to the current count; NumberChangeListener keeps that
     * starting count to work out the difference.
     */
    private void showCountDialog(View view) {
        int position = (Integer) view.getTag();
        ServiceContentEntity entity = entities.get(position);
        int selectedNum = entity.getNum();
        EditCountDialog numberDialog = new EditCountDialog(context);
        numberDialog.setNumber(selectedNum + "");
        numberDialog.setOnNumberSelectListener(new NumberChangeListener(this, selectedNum, entity, position));
    }

    /**
     * 通过加号图标/按钮增加选择
     * @param view
     * @param num
     */
    private void changeCount(View view, int num) {
        int position = (Integer) view.getTag();
        ServiceContentEntity entity = entities.get(position);
        addNum(entity, num, position);
    }

    /**
     * Adds num to the entity and num times its price to totalPrice; for example, price 25.0 and
     * num 2 raise the total by 50.0.
     */
    void addNum(ServiceContentEntity entity, int num, int position) {
        //刷新界面选择内容
        entity.addNum(num);
        //计算新的价格,加当前选择的数量
        totalPrice += num * entity.getPrice();
        //处理map内数据
        String entityId = entity.getId();
        // Removing and re-putting refreshes the stored count; an id not yet in the map marks a
        // first selection, so its name is appended to selectedNames.
        if(numMap.containsKey(entityId)) {
            numMap.remove(entityId);
        } else {
            //map中第一次出现此元素 ，则表明第一次添加选项
            String entityName = entity.getServe_name();
            selectedNames.add(entityName);
        }
        numMap.put(entity.getId(),entity.getNum());
        // Re-binding the row switches it between the add icon and the count editor as needed.
        notifyItemChanged(position);
        //暂存新的价格並即时刷新界面
        priceListener.onPriceChanged(totalPrice);
    }

    /**
     * 通过减号图标/按钮减少选择
     * @param view
     * @param num
     */
    private void reduceCount(View view, int num) {
        int position = (Integer) view.getTag();
        ServiceContentEntity entity = entities.get(position);
        reduceNum(entity, num, position);
    }

    /**
     * The price drops only when subtractNum returns true, so a refused subtraction leaves
     * totalPrice unchanged while the map and row are still refreshed.
     */
    final void reduceNum(ServiceContentEntity entity, int num, int position) {
        if(entity.subtractNum(num)) {
            //计算新的价格,减去当前减少的数量
            double currentPrice = entity.getPrice();
            totalPrice -= currentPrice * num;
        }
        //处理map内数据
        int nowSeledtedNum = entity.getNum();
        String entityId = entity.getId();
        // The entry is put back only while the count stays above 0; when the count reaches 0, both
        // the map entry and the service name are removed.
        if(numMap.containsKey(entityId)) {
            numMap.remove(entityId);
            //数量减为0时移除该服务名称
            if(nowSeledtedNum == 0) {
                String entityName = entity.getServe_name();
                selectedNames.remove(entityName);
            }
        }
        if(nowSeledtedNum > 0) {
            numMap.put(entity.getId(),nowSeledtedNum);
        }
        notifyItemChanged(position);
        //暂存新的价格並即时刷新界面
        priceListener.onPriceChanged(totalPrice);
    }

    /**
     * Returns the live map itself, so callers see later changes.
     */
    public ArrayMap<String, Integer> getNumMap() {
        return numMap;
    }
    /**
     * Returns the live list itself, in the order names were first selected.
     */
    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }
    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Receives the new total after every addNum or reduceNum.
     */
    public interface PriceListener{
        void onPriceChanged(double price);
    }

    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }
}
