/*
 * Supplies a list of strings to a wheel widget through WheelAdapter. Each successful getItem call
 * also records the returned string, which getValue then exposes, so that value reflects whichever
 * index was fetched last.
 */
package com.dratavex.adapter;

import com.dratavex.widget.dateview.WheelAdapter;

import java.util.ArrayList;

public class FloorAndRoomWheelAdapter implements WheelAdapter {

    private ArrayList<String> mStrings;
    private String value;

    public FloorAndRoomWheelAdapter(ArrayList<String> mList) {

        this.mStrings = mList;

    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemsCount() {
        return mStrings.size();
    }

    @Override
    public String getItem(int index) {
        // An index past the end yields an empty string and leaves the recorded value unchanged. A
        // negative index still reaches ArrayList.get and throws.
        if (index >= mStrings.size()) {
            return "";
        } else {
            value = mStrings.get(index);
            setValue(value);
            return mStrings.get(index);
        }
    }

    @Override
    public int getMaximumLength() {
        // Reports the number of items, not the character width of the longest string.
        return mStrings.size();
    }

}
