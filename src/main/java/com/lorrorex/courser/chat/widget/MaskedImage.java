/*
 * Draws the view's drawable through an alpha mask that a subclass supplies. onDraw renders the
 * drawable, with the image matrix applied, into an offscreen layer. It then draws the mask bitmap
 * over that layer with DST_IN, so only image pixels under opaque mask areas stay visible. The mask
 * is built by createMask on the first draw and cached until setType clears it or it is recycled.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class MaskedImage extends SimpleDraweeView {
    public static final int MASK_TYPE_0 = 0;
    public static final int MASK_TYPE_1 = 1;
    public static final int MASK_TYPE_2 = 2;
    /**
     * DST_IN keeps the drawn image and scales its alpha by the mask's alpha: mask alpha 0 erases
     * the image, 255 leaves it unchanged.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private int type = 1;
    private Paint paint;
    private Bitmap maskBitmap;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        // Clearing the cache forces createMask on the next onDraw; no invalidate is issued, so the
        // change appears at the next redraw.
        maskBitmap = null;
    }

    int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try {

            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
            }

            // The separate layer limits DST_IN to the drawable drawn here, so the parent's pixels
            // beneath the view are not masked.
            int sc2 = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            int width = getWidth();
            int height = getHeight();

            int sc3 = canvas.save();
            Matrix matrix = getImageMatrix();
            if (matrix != null) {
                canvas.concat(matrix);
            } else {
                drawable.setBounds(0, 0, width, height);
            }
            drawable.draw(canvas);
            canvas.restoreToCount(sc3);

            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMask();
            }
            canvas.drawBitmap(maskBitmap, 0f, 0f, paint);

            canvas.restoreToCount(sc2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called lazily from onDraw; the result is drawn at the origin unscaled, so its pixel size
     * decides how much of the view is masked.
     */
    public abstract Bitmap createMask();
}
