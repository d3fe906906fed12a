/*
 * Adapts an array to the wheel interface by serving each item's toString text by index, and the
 * array length as the count. An index outside the array yields null rather than an exception.
 */
package com.dratavex.widget.dateview;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    public static final int NONE_INDEX=-1;
    // items
    private  T items[];
    private int currentIndex=NONE_INDEX;
    // constructor
    public ArrayWheelAdapter(T[] items,int currentIndex) {
        this.items = items;
        this.currentIndex=currentIndex;
    }
    public ArrayWheelAdapter(T[] items) {
        this(items,NONE_INDEX);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return currentIndex;
    }
}
