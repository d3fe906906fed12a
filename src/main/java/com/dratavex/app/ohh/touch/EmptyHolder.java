/*
 * Package-private class that declares no fields or methods.
 */
package com.dratavex.app.ohh.touch;

class EmptyHolder {
}
