/*
 * Draws a download button as a rounded outline with a partial fill whose width follows progress.
 * The TextView's own text is drawn over both. State and source set the colours: setState and
 * setSource call updateColors and redraw, while setProgress only clamps and redraws. The fill
 * shows only in the downloading and paused states; other states show just the outline and text.
 */
package com.lorrorex.base.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorrorex.base.R;

/**
 * Button of a download row: a rounded outline whose inside fills from the left with the download
 * progress (0 to 100) while downloading or paused, with the state's text on top.
 */
public class DownloadProgressButton extends TextView {
    /**
     * States are set by the caller. Only DOWNLOADING and PAUSE draw the fill, and only FAILED
     * changes the text colour.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_FAILED = 4;

    /**
     * Row of the cached-downloads list.
     */
    public static final int SOURCE_CACHE = 1;
    /**
     * Row of a course's lesson list.
     */
    public static final int SOURCE_COURSE = 2;

    /**
     * Progress is a percentage, and the fill covers width * progress / 100 of the view.
     */
    private static final int MAX_PROGRESS = 100;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * A corner radius of 12 dp, converted to px once from the density in the constructor.
     */
    private final float radius;

    private int state = STATE_NORMAL;
    private int source = SOURCE_CACHE;
    private int progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the radius is 36 px and the outline stroke is 3 px.
        radius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.base_download_progress));
        progressPaint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
        // Colours are applied here so that the defaults, SOURCE_CACHE and STATE_NORMAL, take
        // effect before any setter runs.
        updateColors();
    }

    public void setState(int state) {
        this.state = state;
        updateColors();
        invalidate();
    }

    public int getState() {
        return state;
    }

    /**
     * Which list the button is in (SOURCE_CACHE or SOURCE_COURSE); the course list uses a lighter
     * fill.
     */
    public void setSource(int source) {
        this.source = source;
        updateColors();
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 becomes 0 and 140 becomes 100, and the fill never passes the
        // right edge.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        // Colours do not depend on progress, so a redraw is enough.
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The same as setText; changing state never changes the text by itself.
     */
    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    private void updateColors() {
        // SOURCE_COURSE picks the light fill; any other value, unknown ones included, gets the
        // normal fill.
        int fill = source == SOURCE_COURSE ? R.color.base_download_progress_light : R.color.base_download_progress_fill;
        progressPaint.setColor(ContextCompat.getColor(getContext(), fill));
        // Only STATE_FAILED gets the failed text colour; all other states use the border colour.
        int text = state == STATE_FAILED ? R.color.base_download_failed : R.color.base_download_progress;
        setTextColor(ContextCompat.getColor(getContext(), text));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps the whole
        // outline inside the view.
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if ((state == STATE_DOWNLOADING || state == STATE_PAUSE) && progress > 0) {
            // save and restore limit the clip to the fill, so the outline and text drawn
            // afterwards cover the full width.
            canvas.save();
            // The clip keeps only the left part. At a width of 200 px and progress 30, the fill is
            // drawn only where x is below 60, so the rounded shape is cut off rather than shrunk.
            canvas.clipRect(0, 0, getWidth() * progress / (float) MAX_PROGRESS, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        // The text is drawn last, on top of the fill and the outline.
        super.onDraw(canvas);
    }
}
