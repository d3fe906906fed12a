package com.dratavex.widget.popupwindow;

import com.dratavex.widget.picker.DensityUtil;

/**
 * The dp conversion (DensityUtil) under the name the post list uses.
 */
public class Util extends DensityUtil {
}
