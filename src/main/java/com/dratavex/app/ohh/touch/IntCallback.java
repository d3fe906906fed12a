/*
 * Single-method callback that delivers an int index.
 */
package com.dratavex.app.ohh.touch;

public interface IntCallback {
    void onIndexChanged(int index);
}
