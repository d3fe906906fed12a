/*
 * Single-method callback that delivers a Boolean value, which may be null.
 */
package com.dratavex.app.ohh.touch;

public interface BooleanCallback {
    void onValueChanged(Boolean value);
}
