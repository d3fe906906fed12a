package com.dratavex.widget.deleteslide;

/**
 * Listview 点击事件的集合， 供外部使用类实现接口时覆盖实现
 *
 */
public interface ListViewonSingleTapUpListenner {

	/**
	 * 实现ListView中listview_Item的点击事件。
	 */
	void onSingleTapUp();
}
