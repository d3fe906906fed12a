/*
 * Serves a list of strings to a wheel widget and remembers the last in-range item returned as
 * value.
 */
package com.dratavex.adapter;

import com.dratavex.widget.dateview.WheelAdapter;

import java.util.ArrayList;

public class DoorToTimeWheelAdapter implements WheelAdapter {

    private ArrayList<String> mStrings = null;

    public DoorToTimeWheelAdapter(final ArrayList<String> strings) {
        this.mStrings = strings;
    }

    private String value;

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
        String ss;
        // An out-of-range index returns an empty string and leaves value unchanged.
        if (index >= mStrings.size()) {
            ss = "";
        } else {
            ss = mStrings.get(index);
            setValue(ss);
        }

        return ss;
    }

    @Override
    public int getMaximumLength() {
        // Longest non-null length, e.g. "9:00" and "10:00" give 5; an empty list gives 0.
        int max = 0;
        for (String s : mStrings) {
            if (s != null && s.length() > max) {
                max = s.length();
            }
        }
        return max;
    }
}
