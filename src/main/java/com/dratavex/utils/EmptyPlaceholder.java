/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dratavex.utils;

class EmptyPlaceholder {
}
