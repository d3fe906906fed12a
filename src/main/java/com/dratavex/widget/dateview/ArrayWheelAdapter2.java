package com.dratavex.widget.dateview;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter2<T> implements WheelAdapter{
	
    // items
    private T items[];
    // length
    private int maximumLength;
    
    private String label;
    

    public static final int NOT_FOUND = -1;
    

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ArrayWheelAdapter2(T items[], int length) {
        this.items = items;
        maximumLength = length;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter2(T items[]) {
        // With this constructor, maximumLength stays 0.
        this.items = items;
    }

   
	/**
	 * An index outside the array returns null instead of throwing. The item text comes from the
	 * element's toString.
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return  items[index].toString();
		}
		return null;
	}

	public int getItemsCount() {
		return items.length;
	}

	public int getMaximumLength() {
		return maximumLength;
	}

}
