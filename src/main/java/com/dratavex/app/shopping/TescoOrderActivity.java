/*
 * Shopping order screen with four pages of TescoOrderFragment (all, waiting for payment, waiting
 * for receipt, completed), kept in step with a row of radio tabs. The page and the radio check
 * each other: a checked radio moves the pager, and tabSelect checks the radio of a shown page. The
 * fragments report their counts and reloads back through the two listener interfaces, which update
 * the tab titles or mark the other pages stale. The title bar's right button opens the order
 * search.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.adapter.TescoOrderViewPagerAdapter;
import com.dratavex.app.shopping.fragment.TescoOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐购订单: the order list in four tabs (all, waiting for payment, waiting for receipt, completed),
 * one TescoOrderFragment each. The extra "DATA_KEY" picks the tab shown first.
 */
public class TescoOrderActivity extends BaseActivity implements TescoOrderFragment.OrderCountListener,
		TescoOrderFragment.OrderRefreshListener {

	/**
	 * STATUSES, TAB_IDS and TAB_TITLES are matched by index, and the counts in onCountsChanged
	 * follow the same order, so all four must change together.
	 */
	private static final String[] STATUSES = {TescoOrderFragment.STATUS_ALL, TescoOrderFragment.STATUS_WAIT_PAY,
			TescoOrderFragment.STATUS_WAIT_RECEIPT, TescoOrderFragment.STATUS_COMPLETED};
	private static final int[] TAB_IDS = {R.id.rb_order_all, R.id.rb_order_wait_pay, R.id.rb_order_wait_receipt,
			R.id.rb_order_completed};
	private static final int[] TAB_TITLES = {R.string.order_all, R.string.order_wait_pay,
			R.string.order_wait_receipt, R.string.order_completed};

	private ViewPager viewPager;
	private RadioGroup tabGroup;
	/**
	 * The fragments are stored in pager order, so list index equals page position in
	 * onRefreshRequested.
	 */
	private final List<Fragment> fragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesco_order);
		initLeftButton();
		showTitleRes(R.string.title_tesco_order);
		setRightButtonImage(R.drawable.tesco_search);
		setRightButtonListener(this);
		viewPager = findView(R.id.vp_tesco_order);
		tabGroup = findView(R.id.rg_tesco_order);
		for (String status : STATUSES) {
			TescoOrderFragment fragment = TescoOrderFragment.newInstance(status);
			fragment.setOrderCountListener(this);
			fragment.setRefreshListener(this);
			fragments.add(fragment);
		}
		// A limit equal to the page count keeps every page alive, so switching tabs never rebuilds
		// a fragment.
		viewPager.setOffscreenPageLimit(STATUSES.length);
		viewPager.setAdapter(new TescoOrderViewPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.addOnPageChangeListener(new TescoOrderPageListener(this));
		// Checking a radio from tabSelect also fires this listener; the current-item test stops it
		// from setting the page that is already shown.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId && viewPager.getCurrentItem() != i) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		});
		// DATA_KEY 2 opens the waiting-for-receipt page, while a value such as 7 or -1 falls back
		// to page 0.
		int tab = getIntent().getIntExtra("DATA_KEY", 0);
		if (tab < 0 || tab >= STATUSES.length) {
			tab = 0;
		}
		viewPager.setCurrentItem(tab);
		// The pager reports only a change of page, so for page 0 the radio would stay unchecked
		// without this direct call.
		tabSelect(tab);
	}

	/** Checks the tab of the page at position (the pager calls this when the page changes). */
	void tabSelect(int position) {
		RadioButton button = findView(TAB_IDS[position]);
		// The radio is only set when unchecked, to avoid firing the check listener for nothing.
		if (!button.isChecked()) {
			button.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.imageButton_titleBarRight) {
			startActivity(new Intent(this, TescoOrderSearchActivity.class));
		}
	}

	/**
	 * Counts of "-1" mean an order changed state: every page reloads when shown next. Other
	 * counts go into the tab titles (an empty count shows the title alone).
	 */
	@Override
	public void onCountsChanged(String allCount, String payCount, String claimCount, String completeCount,
			String currentType) {
		// Only allCount is tested for "-1". In that case the titles keep their old counts.
		if ("-1".equals(allCount)) {
			onRefreshRequested();
			return;
		}
		String[] counts = {allCount, payCount, claimCount, completeCount};
		for (int i = 0; i < TAB_IDS.length; i++) {
			RadioButton button = findView(TAB_IDS[i]);
			String title = getString(TAB_TITLES[i]);
			// Counts "3", "0", "" and "5" give title(3), the plain title, the plain title and
			// title(5).
			boolean hasCount = counts[i] != null && !"".equals(counts[i]) && !"0".equals(counts[i]);
			button.setText(hasCount ? title + "(" + counts[i] + ")" : title);
		}
	}

	/** One page reloaded: the others load again when they are shown. */
	@Override
	public void onRefreshRequested() {
		// The page compared is the one shown at call time; that page is left alone because the
		// reload came from it.
		for (int i = 0; i < fragments.size(); i++) {
			if (i != viewPager.getCurrentItem()) {
				((TescoOrderFragment) fragments.get(i)).markStale();
			}
		}
	}
}
