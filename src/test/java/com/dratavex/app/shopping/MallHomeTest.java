/*
 * Drives the mall tab of FrameActivity against the test backend. One test reads the channel tabs
 * and topic rows, then follows the sort screen's first small category into its goods list and
 * sorts that list by price. The other test leaves the frame while a channel's topics are still
 * loading. The static row helper builds and binds one RecyclerView row straight from the adapter,
 * so rows can be read without a layout pass, and StoreTest reuses it.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J52: the mall tab shows the channels' topics; its categories open a small category's goods. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

	/** The row the adapter of the list makes for that position. */
	static View row(RecyclerView list, int position) {
		// Creating and binding a holder by hand bypasses the RecyclerView's own layout, so the row
		// exists even when the list was never measured. The position must lie below the adapter's
		// getItemCount().
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void mallTabShowsTopicsAndCategoriesOpenTheirGoods() throws IOException {
		Backend.logInMember("13800005201", "secret5201");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabShopping).performClick();
		TabLayout tabs = frame.findViewById(R.id.tab_tesco_topics);
		// The tabs, the topic list and its three rows all come in asynchronously. All three are
		// awaited together, so no row is read before the list has its data.
		Backend.waitFor(() -> tabs.getTabCount() == 2 && frame.findViewById(R.id.rv_fg_topics) != null
				&& ((RecyclerView) frame.findViewById(R.id.rv_fg_topics)).getAdapter().getItemCount() == 3);
		assertEquals("生鲜", tabs.getTabAt(1).getText().toString());
		RecyclerView topics = frame.findViewById(R.id.rv_fg_topics);
		assertEquals("冬季水果节", text(row(topics, 0), R.id.tv_item_topics_title));

		// The title bar's left button starts the sort screen. Its intent is taken from the shadow
		// and replayed into a newly built TescoSortActivity, because Robolectric does not launch a
		// started activity on its own.
		frame.findViewById(R.id.textView_titleBarLeft).performClick();
		Intent sortIntent = shadowOf(frame).getNextStartedActivity();
		TescoSortActivity sort = Robolectric.buildActivity(TescoSortActivity.class, sortIntent).setup().get();
		RecyclerView sorts = sort.findViewById(R.id.recycler_view);
		Backend.waitFor(() -> sorts.getAdapter() != null && sorts.getAdapter().getItemCount() == 2);
		GridView smallSorts = row(sorts, 0).findViewById(R.id.gv_small_sort);
		// A null view and id 0 are enough for the click, which goes to the first small category in
		// the first sort row.
		smallSorts.performItemClick(null, 0, 0);
		Intent smallIntent = shadowOf(sort).getNextStartedActivity();
		assertEquals("水果", smallIntent.getStringExtra("name"));

		TescoSmallActivity small = Robolectric.buildActivity(TescoSmallActivity.class, smallIntent).setup().get();
		RecyclerView goods = small.findViewById(R.id.my_recycler_view);
		Backend.waitFor(() -> goods.getAdapter().getItemCount() == 4);
		assertEquals("赣南脐橙5斤", text(row(goods, 0), R.id.tv_shop_name));
		// After the price sort the wait is on the third row changing. The first row is expected to
		// show the same goods before and after, so it cannot show that the new order has come.
		small.findViewById(R.id.ll_sort_pirce).performClick();
		Backend.waitFor(() -> "海南香蕉".equals(text(row(goods, 2), R.id.tv_shop_name)));
		assertEquals("the price goes down first", "赣南脐橙5斤", text(row(goods, 0), R.id.tv_shop_name));
	}

	/** The member picks the mall's second channel and leaves the app before its topics come in; their late answer breaks nothing. */
	@Test
	public void mallLeftBeforeAChannelsTopicsComeInClosesCleanly() throws IOException {
		Backend.logInMember("13800005211", "secret5211");
		ActivityController<FrameActivity> shown = Robolectric.buildActivity(FrameActivity.class).setup();
		FrameActivity frame = shown.get();
		frame.findViewById(R.id.textView_tabShopping).performClick();
		TabLayout tabs = frame.findViewById(R.id.tab_tesco_topics);
		Backend.waitFor(() -> tabs.getTabCount() == 2 && frame.findViewById(R.id.rv_fg_topics) != null
				&& ((RecyclerView) frame.findViewById(R.id.rv_fg_topics)).getAdapter().getItemCount() == 3);
		tabs.getTabAt(1).select();
		// Tearing the frame down right after selecting the second tab leaves that tab's topics
		// request unanswered. Backend.settle is called after destroy, so the late answer reaches a
		// destroyed frame and the test fails only if handling it throws.
		shown.pause().stop().destroy();
		Backend.settle();
	}
}
