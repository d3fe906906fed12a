/*
 * Keeps selection state shared across picture screens in static fields, with per-screen caps, and
 * decodes images down-sampled toward roughly 480 by 800.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class ImageSelection {


    public static final int DEFAULT_MAX_COUNT = 4;
    public static final int PUBLISH_MAX_COUNT = 6;

    public static final int TESCO_MAX_COUNT = 3;
    public static final int EVALUATE_MAX_COUNT=5;

    public static boolean enabled = true;
    public static int selectedCount = 0;
    public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
    public static List<String> selectedPaths = new ArrayList<String>();


    public static Bitmap decodeSampledBitmap(String imagePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; with inJustDecodeBounds set,
        // decodeFile returns no bitmap.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false;

        //只按图片较长的一边计算二次采样比例

        int inSampleSize = 0;
        // The factor is truncated: 1920x1080 gives 1920/480 = 4, a 1080x1920 portrait gives
        // 1920/800 = 2.4, so 2, and a square image takes the else branch and gets 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480) {
            inSampleSize = (int) (options.outWidth / (float) 480);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            inSampleSize = (int) (options.outHeight / (float) 800);
        } else {
            inSampleSize = 1;
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            // A decode that throws leaves bitmap as the null returned by the bounds pass.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
        }
        return bitmap;
    }
}
