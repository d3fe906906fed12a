/*
 * A ListView whose rows can be reordered by pressing near a row's sort icon and dragging. On a
 * press, onInterceptTouchEvent snapshots the row into a bitmap, shows it in a separate
 * WindowManager overlay, blanks the row in the adapter and seeds the adapter's cache from its
 * items. onTouchEvent then moves the overlay, auto-scrolls, moves the item through the cache as
 * the finger crosses rows, and animates each displaced row. On release, stopDragging removes the
 * overlay and copies the cache back into the items, and dropItem un-blanks the row and refreshes.
 * The adapter is cast to DragItemAdapter throughout.
 */
package com.dratavex.device.door.DragListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.device.door.DragListView.adapter.DragItemAdapter;
import com.dratavex.device.door.DragListView.entity.DragItemInfo;

/**
 * 自定义可拖动排序的ListView
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class DragListView extends ListView {
    // Message codes handled by DragHandler.
    public static final int MSG_DROP = 0x1001;
    public static final int MSG_DRAG = 0x1002;

    private final static int DIRECTION_DOWN = 1; // 方向下
    private final static int ANIMATION_DURATION = 200; // 动画时间

    private ImageView dragImageView; // 被拖动的影像（项）
    private WindowManager windowManager; // windows管理器
    private WindowManager.LayoutParams windowParams; // 布局参数

    // Vertical on-screen distance between the first two visible rows, used as the slide distance
    // for displaced rows; it stays 0 if fewer than two rows were laid out when it was measured.
    private int itemSpacing = 0;
    // Difference between raw screen y and view-local y, used to place the overlay window in screen
    // coordinates.
    private int screenOffsetY; // 屏幕偏移y轴
    // Distance from the touched row's top to the finger, so the overlay keeps the same spot under
    // the finger.
    private int itemTouchOffset; // 触摸偏移相对于项目高度

    private int startPosition; // 开始位置
    // The position the dragged item currently holds in the cache; updateDragPosition advances it
    // one row per step.
    private int currentPosition; // 当前位置
    private DragItemInfo dragItemInfo; // 拖动项的信息

    // Last row found under the finger; autoScroll keeps this row in place while scrolling.
    private int dragPosition; // 拖动项位置
    private int topScrollBound; // 边界上下滑动
    private int bottomScrollBound; // 底部滚动边界
    private int scrollStep; // 滚动距离单位

    private boolean locked; // 锁定状态
    private boolean isSorting = false; // 是否排序
    private boolean isPaused = false; // 是否暂停排序
    private boolean isSpacingReady = false; // 是否间隔准备

    private int dragStartPosition;
    private int downTargetPosition;
    private int upTargetPosition;
    private int animatePosition;
    // Flipped whenever the drag reverses direction, and it chooses between slide-in and slide-out
    // animations; reset to true by stopDragging.
    private boolean isForward = true; // 向前方向
    // -1 before any move in this drag, 0 while moving down, 1 while moving up; the value is
    // mirrored into the adapter.
    private int direction = -1;// 拖动项方向

    private int firstVisiblePosition; // 第一个可见区

    Handler handler = new DragHandler(this);

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        dragItemInfo = new DragItemInfo();
        initWindowManager();
    }


    private void initWindowManager() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 得到间隔
     */
    private void getSpacing() {
        // The flag is set first, so spacing is measured only once per view, even if too few rows
        // existed to measure it.
        isSpacingReady = true;
        // Auto-scroll zones are the top and bottom thirds; for a height of 900 the bounds are 300
        // and 600.
        topScrollBound = getHeight() / 3;
        bottomScrollBound = getHeight() * 2 / 3;

        int[] firstItemPosition = new int[2];// 第一项的位置
        int[] secondItemPosition = new int[2];// 第二项的位置

        ViewGroup firstItem = (ViewGroup) getChildAt(0);
        ViewGroup secondItem = (ViewGroup) getChildAt(1);
        if (firstItem != null) {
            firstItem.getLocationOnScreen(firstItemPosition);// 得到第一项的位置
            if (secondItem != null) {
                secondItem.getLocationOnScreen(secondItemPosition);
                // For example, rows whose tops are at screen y 200 and 320 give a spacing of 120.
                itemSpacing = Math.abs(secondItemPosition[1] - firstItemPosition[1]);
            }
        }
    }

    /**
     * 按下排序图标时，生成被拖动项的影像并开始拖动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a fresh press while not locked, sorting or paused can start a drag; every other
        // event goes to the normal ListView handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !locked && !isSorting && !isPaused) {

            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // All three positions start at the adapter position under the finger.
            dragPosition = startPosition = currentPosition = pointToPosition(x, y);

            if (dragPosition == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }

            if (!isSpacingReady) {
                getSpacing();
            }

            // getChildAt takes an index among visible rows; touching position 7 with first visible
            // position 5 gives child 2.
            ViewGroup dragViewGroup = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
            DragItemAdapter adapter = (DragItemAdapter) getAdapter();

            dragItemInfo.obj = adapter.getItem(dragPosition - getFirstVisiblePosition());

            itemTouchOffset = y - dragViewGroup.getTop();
            screenOffsetY = (int) (ev.getRawY() - y);

            View dragHandler = dragViewGroup.findViewById(R.id.imageView_sort);

            // A drag starts only when the row's sort icon is visible and the touch lies no more
            // than 20 px left of it, or anywhere to its right; otherwise the press passes through
            // with nothing changed.
            if (dragHandler != null && dragHandler.getVisibility() == View.VISIBLE && x > dragHandler.getLeft() - 20) {
                // The drawing cache is rebuilt after the grey background is set, so the snapshot
                // shows that background.
                dragViewGroup.destroyDrawingCache();
                dragViewGroup.setDrawingCacheEnabled(true);
                dragViewGroup.setBackgroundColor(0xFFEFEFEF);// 背景颜色

                Bitmap bmp = Bitmap.createBitmap(dragViewGroup.getDrawingCache(true));

                // Together with setHiddenPosition, this makes getView draw the starting row blank,
                // so the overlay stands in for it.
                disableAdapterEditing();
                adapter.setHiddenPosition(startPosition);
                adapter.notifyDataSetChanged();

                startDragging(bmp, y);

                isSorting = false;
                // Moves during the drag change only the cache; the items are replaced from it when
                // the drag stops.
                adapter.syncCacheFromItems();
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }
        // This path never intercepts; onTouchEvent drives the drag once dragImageView is set.
        return false;
    }

    // Scales from 0 to 0 on both axes about the centre with fillAfter, so a view running it stays
    // shrunk to nothing.
    public Animation getScaleAnimation() {
        ScaleAnimation sa = new ScaleAnimation(0, 0, 0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setFillAfter(true);
        return sa;
    }

    // 拖动时隐藏适配器中的被拖动项
    private void disableAdapterEditing() {
        // Setting hideDragItem to false is what lets getView blank the row at hiddenPosition.
        DragItemAdapter adapter = (DragItemAdapter) getAdapter();
        adapter.setHideDragItem(false);
    }

    /**
     * 触控事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no overlay, an invalid position or a locked list, touches get normal scrolling and
        // clicking.
        if (dragImageView == null || dragPosition == INVALID_POSITION || locked) {
            return super.onTouchEvent(ev);
        }

        // Every event is consumed while a drag is active.
        boolean ret = true;

        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                // The overlay is moved and auto-scrolled before the target row is resolved at the
                // same y.
                moveDragView(y);
                updateDragPosition(y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                y = (int) ev.getY();
                // Stopping first copies the cache into the items, so the refresh in dropItem shows
                // the new order.
                stopDragging();
                dropItem(y);
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * 将缓存列表中的项从from移到to
     *
     * @param from the position moving from
     * @param to   the position moving to
     */
    private void moveItem(int from, int to) {
        DragItemAdapter adapter = (DragItemAdapter) getAdapter();
        if (from != to) {
            adapter.moveCachedItem(from, to);
        }
    }

    // Finds the row under the finger (x is 0, since only the row matters), moves the item in the
    // cache straight to it, then animates each row crossed, one loop step per row.
    private void updateDragPosition(int y) {

        DragItemAdapter adapter = (DragItemAdapter) getAdapter();

        int target = pointToPosition(0, y);

        // Nothing happens between rows or while the finger is still on the current row.
        if (target == INVALID_POSITION || target == currentPosition) {
            return;
        }

        firstVisiblePosition = getFirstVisiblePosition();
        dragPosition = target;
        moveItem(currentPosition, dragPosition);

        // 上下滑动
        int difference = target - currentPosition;
        int absDifference = Math.abs(difference);
        int slideDistance;
        for (int i = 1; i <= absDifference; i++) {
            // Moving down: the first move sets direction 0, and a reversal from up flips
            // isForward; forward steps animate the row below, while steps back toward the start
            // animate either the next row or the current one.
            if (difference > 0) {// 表示是从上面向下移
                if (direction == -1) {// 首次-1为未移动
                    direction = 0;// 刚开始都是向下移动
                    isForward = true;
                }
                if (direction == 1) {
                    downTargetPosition = target;
                    direction = 0;
                    isForward = !isForward;
                }
                if (isForward) {// 向下有交换
                    animatePosition = currentPosition + 1;// 当前的后一个
                } else if (startPosition < target) {
                    animatePosition = currentPosition + 1;
                    isForward = !isForward;
                } else {
                    animatePosition = currentPosition;
                }
                slideDistance = -itemSpacing;
                currentPosition++;
            } else {// 表示从下面到上面
                // Mirror of the downward case: the first move sets direction 1, a reversal from
                // down flips isForward, and forward steps animate the row above.
                if (direction == -1) {
                    direction = 1;
                    isForward = true;
                }
                if (direction == 0) {
                    upTargetPosition = target;
                    direction = 1;
                    isForward = !isForward;
                }
                if (isForward) {
                    animatePosition = currentPosition - 1;
                } else if (startPosition > target) {
                    animatePosition = currentPosition - 1;
                    isForward = !isForward;
                } else {
                    animatePosition = currentPosition;
                }
                slideDistance = itemSpacing;
                currentPosition--;
            }

            // The adapter always gets the positive spacing plus the current flags, so rows it
            // re-creates can repeat the shift.
            adapter.setSlideDistance(itemSpacing);
            adapter.setInvertDirection(isForward);
            adapter.setAnimDirection(direction);
            ViewGroup itemView = (ViewGroup) getChildAt(animatePosition - getFirstVisiblePosition());
            // A slide-in moves the row from its place to slideDistance; a slide-out runs from
            // -slideDistance back to its place. Both last 200 ms and hold their end state.
            Animation moveAnimation = isForward ? createSlideInAnimation(0, slideDistance) : createSlideOutAnimation(0,-slideDistance);
            itemView.startAnimation(moveAnimation);
        }

    }


    // Clears the blanked row (hiddenPosition -1, and hideDragItem true) and refreshes; both
    // arguments are ignored.
    private void resetDragState(int fromPos, int toPos) {
        DragItemAdapter adapter = (DragItemAdapter) getAdapter();
        adapter.setHiddenPosition(-1);
        adapter.setHideDragItem(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 开始拖动
     */

    private void startDragging(Bitmap bounds, int y) {

        // The overlay window is not focusable or touchable, so touches keep reaching the list; it
        // starts at 0.8 opacity, which moveDragView raises to 1.0.
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        windowParams.x = 0;
        // For example, y 250, touch offset 30 and screen offset 180 give window y 400, lining the
        // snapshot up with the row's top on screen.
        windowParams.y = y - itemTouchOffset + screenOffsetY;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.windowAnimations = 0;
        windowParams.alpha = 0.8f;
        windowParams.format = PixelFormat.TRANSLUCENT;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bounds);
        // The overlay lives outside the view hierarchy until stopDragging removes it.
        windowManager.addView(iv, windowParams);
        dragImageView = iv;
    }

// 移动拖动
    public void moveDragView(int y) {

        int offset = y - itemTouchOffset;

        // The overlay moves only while the row's top would be at or below the list's top, so it
        // never rises above the list.
        if (dragImageView != null && offset>=0) {
            windowParams.alpha = 1.0f;
            windowParams.y = y - itemTouchOffset + screenOffsetY;
            windowManager.updateViewLayout(dragImageView, windowParams);
        }

        // Auto-scroll runs even when the overlay did not move.
        autoScroll(y);
    }

    // The speed grows with depth into a zone. With a top bound of 300 and y 100, the step is
    // 200/10+1 = 21, so the drag row is pushed 21 px down. With a bottom bound of 600 and y 700,
    // the step is -(101)/10 = -10 after truncation. In the middle third the step is 0, which holds
    // the row where it is.
    public void autoScroll(int y) {
        if (y < topScrollBound) {
            scrollStep = (topScrollBound - y) / 10 + 1;
        } else if (y > bottomScrollBound) {
            scrollStep = -(y - bottomScrollBound + 1) / 10;
        } else {
            scrollStep = 0;
        }

        View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
        setSelectionFromTop(dragPosition, dragView.getTop() + scrollStep);

    }

    /**
     *
     * 停止拖动
     */
    public void stopDragging() {
        // The null check lets this run when no overlay exists.
        isSorting = false;
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        isForward = true;// 向前方向
        // Resetting direction to -1 and passing it to the adapter stops getView from re-applying
        // slide animations.
        direction = -1;
        DragItemAdapter adapter = (DragItemAdapter) getAdapter();
        adapter.setAnimDirection(direction);
        // The cache becomes the real item order here.
        adapter.syncItemsFromCache();
    }

    public void dropItem(int y) {
        // The final order was already set by stopDragging, so y has no effect on it; this only
        // clears the blanked row and refreshes.
        resetDragState(0, y);
    }

    /**
     *
     * @param slideDistance 边距
     * @param slideDistance2 边距
     */
    private Animation createSlideInAnimation(int slideDistance, int slideDistance2) {

        // X stays fixed, and Y goes from slideDistance to slideDistance2 in absolute pixels.
        TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, slideDistance,
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, slideDistance2);

        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setDuration(ANIMATION_DURATION);
        // This replaces the interpolator set above, so the motion accelerates.
        slideInAnimation.setInterpolator(new AccelerateInterpolator());

        return slideInAnimation;
    }

    private Animation createSlideOutAnimation(int slideDistance, int slideDistance2) {

        // X goes from slideDistance to 0, and Y from slideDistance2 to 0, so the view returns to
        // its own place.
        TranslateAnimation slideOutAnimation = new TranslateAnimation(Animation.ABSOLUTE, slideDistance, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, slideDistance2,
                Animation.RELATIVE_TO_SELF, 0f);

        slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setDuration(ANIMATION_DURATION);
        slideOutAnimation.setInterpolator(new AccelerateInterpolator());
        return slideOutAnimation;
    }

}
