/*
 * Holds permission name strings as compile-time constants, nested under permission so callers
 * write Manifest.permission plus the field name.
 */
package com.dratavex;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE = "com.dratavex.permission.JPUSH_MESSAGE";
        public static final String INTERNAL_BROADCAST = "com.dratavex.permission.INTERNAL_BROADCAST";
    }
}
