package com.dratavex.widget.dateview;

/**
 * Wheel adapter backed by an array of items.
 * 
 * @param <T>
 *            the wheel data type.
 */
public class LocaWheelAdapter<T> implements WheelAdapter {

	/**
	 * The default item length.
	 */
	public static final int DEFAULT_LENGTH = -1;

	private int length;

	// The wheel items.
	private T[] items;

	private String format;

	/**
	 * Constructor.
	 * 
	 * @param items
	 *            the wheel items.
	 * @param length
	 *            the maximum item length.
	 */
	public LocaWheelAdapter(T items[], int length) {
		// The array is stored as given, so later changes to it show in the wheel.
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the wheel items.
	 */
	public LocaWheelAdapter(T items[]) {
		this.items = items;
		// With this constructor getMaximumLength() returns 0.
		this.length = length;
	}

	/**
	 * Gets the specified item.
	 * 
	 * @param index
	 *            the item index.
	 */
	public String getItem(int index) {
		// An out-of-range index returns null rather than throwing; stored items must be non-null
		// for toString().
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	/**
	 * Gets count of items.
	 */
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * Gets maximum length of text.
	 */
	public int getMaximumLength() {
		return length;
	}

}
