/*
 * Barcode viewfinder whose onDraw, without calling the parent's, draws corner brackets, a darkened
 * surround, a moving gradient scan line and fading candidate points. Each frame uses the parent's
 * framing and preview rectangles after refreshSizes. When a result bitmap exists, it is drawn into
 * the frame in place of the scan animation. While scanning, each frame advances the scan line and
 * moves the current candidate points into the previous list. It then schedules a redraw of only
 * the frame area about 16 ms later, which keeps the animation running.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

public class QrView extends ViewfinderView {

    /**
     * Three color stops placed by gradientPositions, with the middle stop at the center of the
     * scan line.
     */
    public int[] gradientColors = new int[]{AppRes.getColor(R.color.cl_0000B0F7), AppRes.getColor(R.color.cl_FF00B0F7), AppRes.getColor(R.color.cl_0000B0F7)};
    public float[] gradientPositions = new float[]{0, 0.5f, 1f};
    /**
     * Scan line distance below the frame top, in pixels; it persists across frames.
     */
    public int scanLineOffset = 0;
    public LinearGradient gradient;
    private int cornerLength;

    public QrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner arm length is 15 dp in pixels, e.g. 45 px at density 3.
        cornerLength = (int) (context.getResources().getDisplayMetrics().density * 15);
    }


    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Nothing is drawn until the parent has computed both rectangles.
        if (framingRect == null || previewFramingRect == null)
            return;

        Rect q = this.framingRect;
        Rect r = this.previewFramingRect;
        android.graphics.Paint g = paint;
        android.graphics.Bitmap h = resultBitmap;
        int i = maskColor, j = resultColor, l = resultPointColor;

        int width = getWidth();
        int height = getHeight();
        g.setColor(getResources().getColor(R.color.cl_FF0099FF));
        //---左上角----
        int rectH = cornerLength;//长
        int rectW = 15;//宽
        // Each corner is two rectangles: one arm cornerLength long and 15 px thick along the
        // horizontal edge, one along the vertical edge. With the frame's top-left at (100,200) and
        // 45 px arms, this gives (100,200)-(145,215) and (100,200)-(115,245).
        canvas.drawRect(q.left, q.top, q.left + rectH, q.top + rectW, g);
        canvas.drawRect(q.left, q.top, q.left + rectW, q.top + rectH, g);
        //---右上角----
        canvas.drawRect(q.right - rectH, q.top, q.right, q.top + rectW, g);
        canvas.drawRect(q.right - rectW, q.top, q.right, q.top + rectH, g);
        //---左下角----
        canvas.drawRect(q.left, q.bottom - rectW, q.left + rectH, q.bottom, g);
        canvas.drawRect(q.left, q.bottom - rectH, q.left + rectW, q.bottom, g);
        //---右下角----
        canvas.drawRect(q.right - rectH, q.bottom - rectW, q.right, q.bottom, g);
        canvas.drawRect(q.right - rectW, q.bottom - rectH, q.right, q.bottom, g);

        // Draw the exterior (i.e. outside the framing rect) darkened
        g.setColor(h != null ? j : i);
        // Four bands cover everything outside the frame: full-width strips above and below it, and
        // left and right strips at the frame's height.
        canvas.drawRect(0, 0, width, q.top, g);
        canvas.drawRect(0, q.top, q.left, q.bottom, g);
        canvas.drawRect(q.right, q.top, width, q.bottom, g);
        canvas.drawRect(0, q.bottom, width, height, g);

        if (h != null) {
            // Draw the result bitmap over the scanning rectangle
            g.setAlpha(160);
            // The bitmap is scaled into the frame rectangle, and this branch schedules no further
            // redraw.
            canvas.drawBitmap(h, null, q, g);
        } else {
            // Moves 8 px per frame and wraps to the top once it reaches the frame height, e.g. a
            // 400 px frame cycles every 50 frames.
            scanLineOffset += 8;
            if (scanLineOffset >= q.height()) {
                scanLineOffset = 0;
            }
            int strokeWidth = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(1.0F);

            // The gradient runs from the frame's left edge to its right edge, so colors vary
            // across the line's width; it is rebuilt each frame to follow the offset.
            gradient = new LinearGradient(q.left + 1, q.top + scanLineOffset, q.right - 1, q.top + strokeWidth + scanLineOffset, gradientColors, gradientPositions, Shader.TileMode.CLAMP);//画扫描线
            g.setShader(gradient);
            canvas.drawRect(q.left + 1, q.top + scanLineOffset, q.right - 1, q.top + 20 + scanLineOffset, g);
            // The shader is cleared so the candidate circles below are drawn in plain color.
            g.setShader(null);

            // Candidate points are in preview coordinates. For example, a 600 px wide frame over a
            // 300 px preview gives scaleX 2, so x=50 lands 100 px right of the frame's left edge.
            float scaleX = q.width() / (float) r.width();
            float scaleY = q.height() / (float) r.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = q.left;
            int frameTop = q.top;
            // possibleResultPoints must be non-null here. An empty list also clears the previous
            // points, so the dots vanish one frame after candidates stop arriving.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // New points are drawn large (radius 6), then moved to lastPossibleResultPoints,
                // and an empty list takes their place to be refilled.
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                g.setAlpha(160);
                g.setColor(l);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 6.0F, g);
                }
            }
            // The previous frame's points are redrawn smaller (radius 3) at lower alpha before
            // they drop out.
            if (currentLast != null) {
                g.setAlpha(80);
                g.setColor(l);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 3.0F, g);
                }
            }


            // Request another update, repainting only the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(16, q.left, q.top, q.right, q.bottom);
        }
    }

}
