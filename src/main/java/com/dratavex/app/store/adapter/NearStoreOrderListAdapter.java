/*
 * Flattens a list of orders into one list of goods rows, then adds one empty placeholder entity at
 * the end that stands for the loading footer. That list drives a RecyclerView whose section
 * headers group the rows by their cid. Orders are also kept in a map keyed by order id; the header
 * binder and the countdown task look orders up in it by the goods' cid, and the row click looks
 * them up by the view's tag. A Handler reruns CountdownTask about once a second to tick down
 * unpaid orders and redraw their visible timers until stopCountdown is called. Button clicks open
 * a confirm dialog or call the pay callback, and setOrders, appendOrders and removeOrderGoods each
 * edit the row list and notify the adapter.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.NearStoreOrderActivity;
import com.dratavex.app.store.NearStoreOrderDetailsActivity;
import com.dratavex.app.store.entity.NearStoreOrderListGoodsEntity;
import com.dratavex.app.store.entity.NearStoreOrderListOrderEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;
import com.dratavex.widget.decoration.SectionHeaderDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附近商户的订单列表的适配器
 */

public class NearStoreOrderListAdapter implements View.OnClickListener {
	private PayListener payListener; // 付款的回调监听
	private EmptyListener emptyListener; // 列表没有数据的回调监听
	/**
	 * Package-private so that StoreOrderListScrollListener can call it when the list reaches its
	 * end.
	 */
	LoadMoreListener loadMoreListener; // 列表加载更多的回调监听
	private Handler handler;
	private Runnable countdownTask;
	/**
	 * CountdownTask checks this flag on every run; once stopCountdown clears it, a run that was
	 * already queued returns without posting the next one.
	 */
	private boolean countdownRunning;
	/**
	 * The order whose cancel or pay button was clicked last; updateSelectedStatus applies the
	 * result of the confirmed action to this order.
	 */
	private NearStoreOrderListOrderEntity selectedOrder;
	OperationListener operationListener;
	/**
	 * Shared with the goods adapter, the header binder, the type provider and the scroll listener.
	 * Its last element is the footer placeholder, so code that adds goods must keep them in front
	 * of it.
	 */
	List<NearStoreOrderListGoodsEntity> goodsItems;
	/**
	 * Lets a goods row or header find its order in constant time instead of scanning the order
	 * list.
	 */
	HashMap<String, NearStoreOrderListOrderEntity> ordersById;
	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private final int viewTypeHeader = 0;
	private final int viewTypeItem = 1;
	private final int viewTypeFooter = 2;

	// 以下常量为订单状态
	public final int statusWaitPay = 0;
	public final int statusCancelled = 8;
	public final int statusToReceive = 3;

	private ItemAdapter<NearStoreOrderListGoodsEntity> adapter;
	Context context;
	String currencyUnit;
	View footerView;
	private int pendingCode;
	private String orderStatusFilter;

	/**
	 * The orders list and each order's goods list must be non-null. The RecyclerView must already
	 * have a LinearLayoutManager, because initRecyclerView casts it to that type.
	 */
	public NearStoreOrderListAdapter(Context context, List<NearStoreOrderListOrderEntity> orders, RecyclerView recyclerView, OperationListener operationListener) {
		this.context = context;
		this.recyclerView = recyclerView;
		this.operationListener = operationListener;
		this.currencyUnit = context.getString(R.string.yuan);
		this.goodsItems = new ArrayList<>();
		this.ordersById = new HashMap<>();

		for (NearStoreOrderListOrderEntity order : orders) {
			goodsItems.addAll(order.getGoods_list());
			ordersById.put(order.getId(), order);
		}

		goodsItems.add(new NearStoreOrderListGoodsEntity()); // 该商品用于footerView的显示
		handler = new Handler();
		countdownTask = new CountdownTask(this);
		initRecyclerView();
		attachScrollListener();
	}

	private void attachScrollListener() {
		recyclerView.addOnScrollListener(new StoreOrderListScrollListener(this));
	}


	/**
	 * The goods adapter must exist before the header decoration is bound to it.
	 */
	private void initRecyclerView() {
		createAdapter();
		RecyclerStableIdAdapter headerAdapter = createHeaderDecoration();// 创建头部Decoration的adapter
		SectionHeaderDecoration headerDecoration = new SectionHeaderDecoration(recyclerView, headerAdapter, false);
		headerDecoration.bindAdapter(adapter);

		// The cast throws ClassCastException if any other kind of layout manager was set; the
		// countdown and the scroll listener need the visible-position methods of
		// LinearLayoutManager.
		layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		recyclerView.addItemDecoration(headerDecoration);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		// The first tick runs one second after setup, and every later tick is posted by
		// CountdownTask itself.
		countdownRunning = true;
		handler.postDelayed(countdownTask, 1000);
	}

	/**
	 * 创建顶部采用的装饰类
	 */
	private RecyclerStableIdAdapter createHeaderDecoration() {
		return new StoreOrderHeaderBinder(this, goodsItems, R.layout.item_tesco_order_list_head);
	}
	private ItemTypeSupport createViewTypeProvider() {
		return new StoreOrderListItemTypeProvider(this);
	}

	private void createAdapter() {
		adapter = new NearStoreOrderListGoodsAdapter(this, goodsItems, createViewTypeProvider());
	}

	@Override
	public void onClick(View v) {
		// Row clicks carry the order id string as their tag, but the two buttons carry the order
		// entity itself.
		switch (v.getId()) {
		case R.id.rl_parent:
			String orderId = (String) v.getTag();
			NearStoreOrderListOrderEntity order = ordersById.get(orderId);
			// The context must be a NearStoreOrderActivity; the details screen is started for a
			// result with request code 0 and is given the order's cid.
			NearStoreOrderActivity parent = (NearStoreOrderActivity) context;
			// 启动订单详情
			Intent goDetails = new Intent(parent, NearStoreOrderDetailsActivity.class);
			goDetails.putExtra("cid", order.getCid());
			parent.startActivityForResult(goDetails, 0);
			break;
		case R.id.bt_cancelOrder: // 删除订单或取消订单
			selectedOrder = (NearStoreOrderListOrderEntity) v.getTag();
			// Statuses 3, 4 and 8 offer deletion (code 0). An unpaid order (status 0) offers
			// deletion once its countdown has reached 0 and cancellation (code 8) while time
			// remains. Any other status shows no dialog.
			Integer sta = Integer.parseInt(selectedOrder.getOrder_status());
			if (sta == 3 || sta == 4 || sta == 8) {
				showConfirmDialog(context.getString(R.string.sure_to_delete), 0, selectedOrder.getCid());
			} else if (sta == 0) {
				if (selectedOrder.getCountdown() == 0) {
					showConfirmDialog(context.getString(R.string.sure_to_delete), 0, selectedOrder.getCid());
				} else {
					showConfirmDialog(context.getString(R.string.sure_to_cancel), 8, selectedOrder.getCid());
				}
			}
			break;
		case R.id.bt_pay:
			selectedOrder = (NearStoreOrderListOrderEntity) v.getTag();
			sta = Integer.parseInt(selectedOrder.getOrder_status());
			// Statuses 1 and 2 ask to confirm receipt (code 3). Status 0 calls the pay callback if
			// one is set. Other statuses do nothing.
			if (sta == 1 || sta == 2) {
				showConfirmDialog(context.getString(R.string.sure_receiving), statusToReceive, selectedOrder.getCid());
			} else if (sta == 0) { // 去付款
				if (payListener != null) {
					payListener.onOrderPay(selectedOrder.getCid());
				}
			}
			break;
		}
	}

	/**
	 * 弹出确认对话框，确认后执行对应的订单操作
	 * 
	 * @param message
	 *            显示的消息内容
	 * @param orderType
	 *            操作类型：0 删除订单，8 取消订单，3 确认收货
	 */
	private void showConfirmDialog(String message, int orderType, String cid) {
		MessageDialog ad = new MessageDialog(context, R.style.CustomDialog);
		ad.setTitle(R.string.title_tip);
		ad.setMessage(message);
		// The confirm-button listener is given this adapter, the operation code and the order's
		// cid.
		ad.setButtons(R.string.cancel, R.string.confirm, new OrderActionClickListener(this, orderType, cid));
		ad.create().show();
	}

	/**
	 * A status of 0, or the filter "2" or "3", removes the selected order's rows. Any other status
	 * is written onto the order and the whole list is redrawn. The filter must be set before a
	 * non-zero status arrives, because it is dereferenced then.
	 */
	public void updateSelectedStatus(int status) {
		if (status == 0 || orderStatusFilter.equals("2") || orderStatusFilter.equals("3")) {
			removeOrderGoods(selectedOrder);
		} else {
			selectedOrder.setOrder_status(status + "");
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the index of the order's first goods row by identity, removes each of its goods and
	 * counts them. Example: with [a1, a2, b1, F], removing order b gives start 2 and count 1,
	 * leaving [a1, a2, F]. With [a1, F], removing order a leaves only F; that is cleared too, so
	 * notifyItemRangeRemoved(0, 2) is sent and the empty path runs.
	 */
	private void removeOrderGoods(NearStoreOrderListOrderEntity order) { // 删除订单的商品
		int startPosition = 0;
		int allCount = 0;
		for (NearStoreOrderListGoodsEntity goodsItem : order.getGoods_list()) { // 找到开始要删除的位置
			if (0 == startPosition) {
				for (NearStoreOrderListGoodsEntity curItem : goodsItems) {
					if (curItem == goodsItem) {
						break;
					}
					startPosition++;
				}
			}
			goodsItems.remove(goodsItem);
			allCount++;
		}

		// When only the footer placeholder remains it is removed as well, so an empty result shows
		// no footer row and the same notification covers it.
		if (goodsItems.size() == 1) {
			goodsItems.clear();
			allCount++;
		}
		adapter.notifyItemRangeRemoved(startPosition, allCount);

		// The countdown is stopped and the callback fired only when an empty listener has been
		// set.
		if (goodsItems.isEmpty() && emptyListener != null) { // 删除的是最后一个商品
			stopCountdown(); // 关闭倒计时
			emptyListener.onListEmpty();
		}
	}

	/**
	 * Replaces the whole content and rebuilds both the id map and the footer placeholder before
	 * one full refresh.
	 */
	public void setOrders(List<NearStoreOrderListOrderEntity> orderlList) {
		goodsItems.clear();
		ordersById.clear();

		for (NearStoreOrderListOrderEntity order : orderlList) {
			goodsItems.addAll(order.getGoods_list());
			ordersById.put(order.getId(), order);
		}
		goodsItems.add(new NearStoreOrderListGoodsEntity()); // 该商品用于footerView的显示
		adapter.notifyDataSetChanged();
	}

	/**
	 * A null list means there are no more pages: after 500 ms NoMoreDataRunnable is posted to
	 * footerView, so footerView must be assigned before such a call.
	 */
	public void appendOrders(List<NearStoreOrderListOrderEntity> orderlList) {
		if (orderlList == null) {
			footerView.postDelayed(new NoMoreDataRunnable(this), 500);
		} else {
			goodsItems.remove(goodsItems.size() - 1); // 删除最后一个用来显示多布局的商品
			for (NearStoreOrderListOrderEntity order : orderlList) {
				goodsItems.addAll(order.getGoods_list());
				ordersById.put(order.getId(), order);
			}
			goodsItems.add(new NearStoreOrderListGoodsEntity());// 该商品用于footerView的显示
			adapter.notifyDataSetChanged();
		}
	}

	public void setPayListener(PayListener payListener) {
		this.payListener = payListener;
	}

	public void setEmptyListener(EmptyListener emptyListener) {
		this.emptyListener = emptyListener;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Clears the flag and removes any tick already queued, which stops the countdown loop.
	 */
	public void stopCountdown() {
		countdownRunning = false;
		handler.removeCallbacks(countdownTask);
	}

	/**
	 * The filter is compared with "2" and "3" in updateSelectedStatus and with "2" when a
	 * countdown expires, which decides whether orders are removed or redrawn.
	 */
	public void setOrderStatusFilter(String orderStatusFilter) {
		this.orderStatusFilter = orderStatusFilter;
	}

	public interface PayListener {
		void onOrderPay(String cid);
	}

	public interface EmptyListener {
		void onListEmpty();
	}

	public interface LoadMoreListener {
		void onLoadMore();
	}

	public interface OperationListener {
		void onOrderAction(String message, String cid, int opt);

		/** 当订单超出付款时间时触发 */
		void onCountdownFinished();
	}

	/**
	 * Holds the adapter only weakly, so the repeating posted runnable does not keep it reachable.
	 * Each run walks every real goods row and handles each order once, at that order's last row.
	 * An unpaid order with time left loses 1000 ms, and its timer text is redrawn if the row is on
	 * screen.
	 */
	static class CountdownTask implements Runnable {
		private WeakReference<NearStoreOrderListAdapter> viewRef;

		public CountdownTask(NearStoreOrderListAdapter nearStoreOrderListAdapter) {
			this.viewRef = new WeakReference<>(nearStoreOrderListAdapter);
		}

		@Override
		public void run() {
			NearStoreOrderListAdapter orderListView = viewRef.get();
			if (orderListView == null || !orderListView.countdownRunning) {
				return;
			}
			int firstPos = orderListView.layoutManager.findFirstVisibleItemPosition();
			int lastPos = orderListView.layoutManager.findLastVisibleItemPosition();
			NearStoreOrderListGoodsEntity goods; // 当前商品
			NearStoreOrderListGoodsEntity nextGoods = null; // 下一个商品
			NearStoreOrderListOrderEntity order; // 订单
			String cid; // 当前商品cid
			String nextCid; // 下一商品cid
			// The footer placeholder is left out of the walk.
			int count = orderListView.goodsItems.size() - 1; // 除去最后一个尾部
			for (int i = 0; i < count; i++) {
				goods = orderListView.goodsItems.get(i); // 当前要显示的商品
				cid = goods.getCid();
				if (i + 1 == count) { // 没有下一个商品了
					nextGoods = null;
					nextCid = "";
				} else {
					nextGoods = orderListView.goodsItems.get(i + 1); // 下一个商品
					nextCid = nextGoods.getCid();
				}
				if (nextGoods != null && nextCid.equals(cid)) {
					// 同一订单的商品只在最后一个商品处理
					continue;
				}
				// The order is looked up by the goods' cid.
				order = orderListView.ordersById.get(cid);
				long countdown = order.getCountdown(); // countdown is in millisecond
				// countdown still holds the value from before the decrement, so the text shows
				// that value; for example, a stored 5000 is shown as 5000 ms and becomes 4000.
				if (order.getOrder_status().equals("0") && countdown > 0) { // 如果是待付款订单
					order.setCountdown(countdown - 1000);
					// 没有显示在窗口上
					if (orderListView.adapter.getItemViewType(i) != orderListView.viewTypeItem || i < firstPos || i >= lastPos + 1) {
						continue;
					}
					TextView t = (TextView) orderListView.layoutManager.findViewByPosition(i).findViewById(R.id.tv_time);
					if (t != null) {
						// The colon-separated pieces are used in order as hours, minutes and
						// seconds, each number wrapped in a font tag. For example, "00:04:09"
						// drops the hours part and shows 04 and 09 followed by the minute and
						// second labels.
						String[] values = DateUtils2.formatDuration(countdown).split(":");
						// 时间显示时倒计时
						String timeStr = "";
						String hours = orderListView.context.getString(R.string.hour);
						String minutes = orderListView.context.getString(R.string.minutes);
						String seconds = orderListView.context.getString(R.string.second);
						if (values.length >= 1) {
							timeStr = values[0];
							if (!timeStr.equals("00")) {
								timeStr = "<font color='#ff5a5f'>" + timeStr + "</font>";
								hours = timeStr + hours;
							} else {
								hours = "";
							}
						}
						if (values.length >= 2) {
							minutes = "<font color='#ff5a5f'>" + values[1] + "</font>" + minutes;
						}
						if (values.length >= 3) {
							seconds = "<font color='#ff5a5f'>" + values[2] + "</font>" + seconds;
						}
						String timeText = orderListView.context.getString(R.string.surplus) + hours + minutes + seconds;
						t.setText(Html.fromHtml(timeText));

						// A countdown of 1000 becomes 0 with this tick. Under filter "2" the
						// order's rows are removed, and i is moved back by its goods count so that
						// the loop's i++ lands on the row that now follows. Example: rows 2 and 3
						// removed at i = 3 give i = 1, and the next pass checks index 2. Otherwise
						// the listener is told and the list is redrawn so the header shows the
						// expired status.
						if (countdown == 1000) { // 本次扣减后倒计时归零
							if (orderListView.orderStatusFilter.equals("2")) {
								orderListView.removeOrderGoods(order);
								i -= order.getGoods_list().size();
								count = orderListView.goodsItems.size() - 1;
							} else {
								orderListView.operationListener.onCountdownFinished();
								orderListView.adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}

			// Only runs that pass the running check reach this line and schedule the next tick.
			orderListView.handler.postDelayed(orderListView.countdownTask, 1000);
		}
	}
}
