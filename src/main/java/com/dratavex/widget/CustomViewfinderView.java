/*
 * Draws a QR scan overlay on the camera framing rectangle that getRect takes from the
 * CameraManager singleton. Each drawViewfinder call paints the four corner brackets in cornerColor
 * and thin white edges between them. It then moves a scan-line bitmap down one step and, if a hint
 * is set, centers the hint below the frame. The scan line position persists between draws, so its
 * speed depends on how often the view is redrawn. Setter changes take effect on the next draw.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.dratavex.R;
import com.dratavex.device.zxing.CameraManager;
import com.dratavex.device.zxing.ViewfinderView;
import com.dratavex.utils.CommonUtils;

/**
 * 自定义二维码扫描框
 */
public class CustomViewfinderView extends ViewfinderView {

    /**
     * This field is static, so every constructor overwrites one value shared by all instances.
     */
    private static float density;
    /**
     * Step, line height and corner thickness are raw pixels, while corner length and hint offset
     * are scaled by density.
     */
    private static final int scanStep = 10;
    private static final int scanLineHeight = 5;
    private static final int cornerThickness = 5; //扫描框四角宽度
    private static final int hintOffset = 30;

    private int scanLineY;
    private boolean scanInitialized;
    private int textSize = 12;

    private Bitmap scanBitmap;
    private Rect scanRect;
    private String hintText;
    private int cornerLength;
    private int cornerColor;
    private int textColor;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels, for example 60 px at density 3.
        cornerLength = (int) (20f * density);
        cornerColor = getResources().getColor(R.color.share_red);
        textColor = getResources().getColor(R.color.white);
        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_line);
        scanRect = new Rect();
    }

    @Override
    protected void drawViewfinder(Canvas canvas, Rect frame) {

        // The line starts at the frame top on the first draw, because the frame is only known
        // here.
        if (!scanInitialized) {
            scanInitialized = true;
            scanLineY = frame.top;
        }

        // scan frame corner
        paint.setColor(cornerColor);
        // top left
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top
                + cornerThickness, paint);
        // Each corner is two rectangles, one arm along each edge, cornerLength long and
        // cornerThickness wide; the right and bottom arms reach one pixel past frame.right and
        // frame.bottom.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top
                + cornerLength, paint);
        // top right
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right + 1, frame.top
                + cornerThickness, paint);
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right + 1, frame.top
                + cornerLength, paint);
        // bottom left
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness,
                frame.bottom + 1, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength,
                frame.bottom + 1, paint);
        // bottom right
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right
                + 1, frame.bottom + 1, paint);
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right
                + 1, frame.bottom + 1, paint);

        // scan frame
        paint.setColor(Color.WHITE);
        // top
        canvas.drawLine(frame.left + cornerLength, frame.top + 2, frame.right - cornerLength,
                frame.top + 2, paint);
        // bottom
        canvas.drawLine(frame.left + cornerLength, frame.bottom - 2, frame.right - cornerLength,
                frame.bottom - 2, paint);
        // left
        canvas.drawLine(frame.left + 2, frame.top + cornerLength, frame.left + 2, frame.bottom
                - cornerLength, paint);
        // right
        canvas.drawLine(frame.right - 2, frame.top + cornerLength, frame.right - 2, frame.bottom
                - cornerLength, paint);

        // scan line
        scanLineY += scanStep;
        // Example: with frame top 100 and bottom 400 the line sits at 110, 120 … 390; the next
        // step reaches 400, which is at least 395, so the line jumps back to 100 and never crosses
        // the bottom edge.
        if (scanLineY >= frame.bottom - scanLineHeight) {
            scanLineY = frame.top;
        }

        // The bitmap is stretched to the frame width and scanLineHeight, shifted 5 px to the
        // right.
        scanRect.left = frame.left + 5;
        scanRect.right = frame.right + 5;
        scanRect.top = scanLineY;
        scanRect.bottom = scanLineY + scanLineHeight;
        canvas.drawBitmap(scanBitmap, null, scanRect, paint);

        if (!CommonUtils.isBlank(hintText)) {
            paint.setColor(textColor);
            // setColor also resets alpha, so the faint alpha of 80 out of 255 must be set after
            // it.
            paint.setAlpha(80);
            paint.setTextSize(textSize * density);
            float textWidth = paint.measureText(hintText);
            // x centers the text across the view width, and y is the baseline, hintOffset dp below
            // the frame.
            canvas.drawText(hintText, (viewWidth / 2 - textWidth / 2), frame.bottom + hintOffset * density, paint);
        }
    }

    @Override
    public Rect getRect() {
        return CameraManager.getInstance().getFramingRect();
    }

    public void setHintText(String hintText) { this.hintText = hintText; }
    /**
     * The size is in dp-like units and is multiplied by density at draw time, so the default 12
     * becomes 36 px at density 3.
     */
    public void setTextSize(int textSize) { this.textSize = textSize; }

    /**
     * Takes a color value, not a resource id, unlike the constructor, which resolves resource ids.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }
}
