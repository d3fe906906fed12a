/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dratavex.device.zxing;

class PlaceholderHolder {
}
