/*
 * Supplies the rows for DragListView from a list of SmartDoorEntity, showing each gate name. It
 * holds two lists: items, which is displayed, and cachedItems, a working copy that the list view
 * reorders during a drag; the two sync methods copy between them. Setters let the list view mark
 * the dragged row, which getView draws blank, and the slide direction and distance, which getView
 * uses to re-apply shifts to rows it re-creates mid-drag.
 */
package com.dratavex.device.door.DragListView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.door.entiy.SmartDoorEntity;

import java.util.ArrayList;

/**
 * 拖动列表项的适配器
 */

public class DragItemAdapter extends BaseAdapter {
    /**
     * The caller's list itself is stored, so syncItemsFromCache changes the caller's list in
     * place.
     */
    public ArrayList<SmartDoorEntity> items;
    private Context context;

    // 拖动项位置
    private int hiddenPosition = AdapterView.INVALID_POSITION;
    // 动画启用
    private boolean animateEnabled = true;
    /**
     * The hidden row is blanked only when this is false.
     */
    private boolean hideDragItem = false;


    /**
     * Working order during a drag, filled from items at drag start and copied back when the drag
     * stops.
     */
    private ArrayList<SmartDoorEntity> cachedItems = new ArrayList<SmartDoorEntity>();

    private boolean shouldInvertDirection = true;
    private int targetPosition = -1;
    private int slideDistance;
    /**
     * -1 for none, 1 for up, 0 for down, matching DragListView's direction.
     */
    private int animDirection = -1;


    public DragItemAdapter(Context context, ArrayList<SmartDoorEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setHideDragItem(boolean b) {
        hideDragItem = b;
    }

    public void setHiddenPosition(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no recycled row carries a blank look or an
        // animation from earlier use.
        convertView=LayoutInflater.from(context).inflate(R.layout.drag_list_item,null);
        bindCloseListener(position,convertView);
        TextView tv=(TextView)convertView.findViewById(R.id.textView_door_name);
        tv.setText(items.get(position).getGate_name());

        if (animateEnabled) {
            // 被拖动项在列表中隐藏，由拖动影像代替显示
            if (position == hiddenPosition && !hideDragItem) {
                convertView.findViewById(R.id.drag_item_layout).setBackgroundColor(Color.TRANSPARENT);
                convertView.findViewById(R.id.imageView_sort).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.linearLayout_close).setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
            }
            // Moving up (1), rows below the hidden row slide up by slideDistance; moving down (0),
            // rows above it slide down. For example, with hiddenPosition 4 and direction 1, rows 5
            // and later animate from 0 to -slideDistance.
            if(animDirection!=-1){
                Animation anim;
                if(animDirection==1){
                    if(position>hiddenPosition){
                        anim=createSlideAnimation(0, -slideDistance);
                        convertView.startAnimation(anim);
                    }
                }else if(animDirection==0){
                    if(position<hiddenPosition){
                        anim=createSlideAnimation(0, slideDistance);
                        convertView.startAnimation(anim);
                    }
                }
            }
        }

        return convertView;
    }

    private void bindCloseListener(int position, View rowView) {
        if(rowView!=null){
            rowView.findViewById(R.id.linearLayout_close).setOnClickListener(new CloseClickListener(this));
        }
    }

    /**
     * 将项目移到其他位置
     *
     * @param from the position moving from
     * @param to   the position moving to
     */
    public void moveItem(int from, int to) {
        // Insert-then-remove shifts indexes. From 1 to 3 in [A,B,C,D,E], adding at 4 gives
        // [A,B,C,D,B,E], and removing index 1 gives [A,C,D,B,E]. From 3 to 1, adding at 1 and
        // removing index 4 gives [A,D,B,C,E].
        Object item = getItem(from);

        if (from < to) {
            items.add(to + 1, (SmartDoorEntity) item);
            items.remove(from);

        } else {
            items.add(to, (SmartDoorEntity) item);
            items.remove(from + 1);
        }
        animateEnabled = true;
    }

    public void moveCachedItem(int from, int to) {
        // Same insert-then-remove as moveItem, applied to the cache that the list view updates
        // during a drag.
        Object item = getCachedItem(from);
        if (from < to) {
            cachedItems.add(to + 1, (SmartDoorEntity) item);
            cachedItems.remove(from);
        } else {
            cachedItems.add(to, (SmartDoorEntity) item);
            cachedItems.remove(from + 1);
        }
        animateEnabled = true;
    }

    public Object getCachedItem(int position) {
        return cachedItems.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ArrayList<SmartDoorEntity> getItems() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    public void setItem(int position, Object obj) {
        items.remove(position);
        items.add(position, (SmartDoorEntity) obj);
    }

    /**
     * Clearing first makes this a full replacement; references are copied in order.
     */
    public void syncCacheFromItems() {
        cachedItems.clear();
        for (SmartDoorEntity item : items) {
            cachedItems.add(item);
        }
    }

    /**
     * Clearing first makes this a full replacement of the shared list with the cache's order.
     */
    public void syncItemsFromCache() {
        items.clear();
        for (SmartDoorEntity item : cachedItems) {
            items.add(item);
        }
    }

    public void setInvertDirection(boolean direction) {
        shouldInvertDirection = direction;
    }

    public void setAnimDirection(int direction) {
        animDirection = direction;
    }

    public void setSlideDistance(int distance) {
        slideDistance = distance;
    }

    public void setTargetPosition(int position) {
        targetPosition = position;
    }

    /**
     * 创建滑动动画
     *
     * @param fromY the y distance from where to slide
     * @param toY   the y distance to where to slide
     */
    private Animation createSlideAnimation(int fromY, int toY) {

        // X stays fixed, and Y goes from fromY to toY in pixels over 100 ms; the second
        // interpolator replaces the first, and fillAfter keeps the row at toY.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, fromY, Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, toY);

        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setFillAfter(true);
        slide.setDuration(100);
        slide.setInterpolator(new AccelerateInterpolator());

        return slide;
    }
}
