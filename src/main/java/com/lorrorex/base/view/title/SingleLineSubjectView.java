/*
 * Draws a bold title followed by a single row of rounded subject tags, sized from text
 * measurements instead of from child views. onMeasure fills titleBounds, subjectBounds and
 * viewHeight, and onDraw reads them, so drawing depends on a prior measure. Every tag is sized
 * from one sample character, so all tags share one width. Tags that do not fit the width left
 * after the title are not drawn. Setters update the fields, and for sizes and colors also the
 * paints built once in initPaints, then call requestLayout.
 */
package com.lorrorex.base.view.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.base.R;

import java.util.ArrayList;
import java.util.List;

public class SingleLineSubjectView extends View {

    /**
     * Set in onMeasure to the taller of the title and a padded tag; both draw steps center their
     * text against it.
     */
    private int viewHeight;

    private Paint titlePaint;
    /**
     * 学科字体大小
     */
    private int subjectTextSize;

    /**
     * 标签的字体大小
     */
    private int titleTextSize;

    /**
     * 学科字体颜色
     */
    private int subjectColor;

    /**
     * 标签字体颜色
     */
    private int titleColor;

    /**
     * 学科背景颜色
     */
    private int rectColor;

    /**
     * 学科背景画笔
     */
    private Paint rectPaint;

    /**
     * 圆角半径
     */
    private int roundCorner;

    private Paint subjectPaint;

    /**
     * 学科内部的padding
     */
    private int subjectPadding = 10;
    /**
     * 学科之间的space
     */
    private int subjectSpace = 15;
    /**
     * 标签的右边距
     */
    private int titleMargin = 30;
    /**
     * 标签的bounds
     */
    private Rect titleBounds = new Rect();
    /**
     * 学科的bounds
     */
    private Rect subjectBounds = new Rect();

    private String title = "张三";

    /**
     * Kept as passed to setData, not copied.
     */
    private List<String> subjects = new ArrayList<>();

    public SingleLineSubjectView(Context context) {
        this(context, null);
    }

    public SingleLineSubjectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineSubjectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleLineSubjectView, defStyleAttr, 0);
        if (null != typedArray) {
            // The fallbacks are raw pixel values, because getDimension returns its default
            // unconverted.
            titleTextSize = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_titleTextSize, 80);
            subjectTextSize = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_subjectTextSize, 40);

            titleColor = typedArray.getColor(R.styleable.SingleLineSubjectView_titleColor,
                    Color.parseColor("#ff131313"));
            subjectColor = typedArray.getColor(R.styleable.SingleLineSubjectView_subjectColor,
                    Color.parseColor("#ffffffff"));
            rectColor = typedArray.getColor(R.styleable.SingleLineSubjectView_rectColor,
                    Color.parseColor("#FFFF3433"));

            titleMargin = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_titleMargin, 30);

            subjectPadding = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_subjectPadding, 10);
            subjectSpace = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_subjectSpace, 10);
            roundCorner = (int) typedArray.getDimension(R.styleable.SingleLineSubjectView_roundConner, 8);

            typedArray.recycle();
        }
    }

    private void initPaints() {
        // The paints are built once from the attribute values, and drawing reads size and color
        // only from them, which is why the setters update them in place.
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setColor(titleColor);

        subjectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subjectPaint.setTextSize(subjectTextSize);
        subjectPaint.setColor(subjectColor);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(rectColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //测量文字
        titlePaint.getTextBounds(title, 0, title.length(), titleBounds);
        // One character stands in for every subject, so each tag is that width plus two paddings,
        // whatever its real text.
        subjectPaint.getTextBounds("语", 0, 1, subjectBounds);

        //根据layoutMode-测量控件长高
        int layoutMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Only AT_MOST shrinks the width to fit the content; EXACTLY and UNSPECIFIED keep the spec
        // size.
        if (layoutMode == MeasureSpec.AT_MOST) {
            int contentWidth = titleBounds.width() + titleMargin;
            for (int i = 0; i < subjects.size(); i++) {
                if (i == 0) {
                    //第一个对象
                    contentWidth = contentWidth + subjectBounds.width() + subjectPadding + subjectPadding;
                } else {
                    //不是第一个对象
                    contentWidth = contentWidth + subjectBounds.width() + subjectPadding + subjectPadding + subjectSpace;
                    // Only tags after the first are checked, so the first tag is always counted.
                    // Example: spec 300, title 100 plus margin 30, a 40px sample with padding 10,
                    // space 10: 190 after the first tag, 260 after the second; the third reaches
                    // 330 and is taken back to 260.
                    if (contentWidth > width) {
                        //文本最多能显示到可用的最大宽度内
                        contentWidth = contentWidth - (subjectBounds.width() + subjectPadding + subjectPadding + subjectSpace);
                        break;
                    }
                }
            }
            width = contentWidth;
        }
        // Fits the taller of the title text and a tag with its top and bottom padding.
        viewHeight = Math.max(titleBounds.height(), subjectBounds.height() + subjectPadding + subjectPadding);
        height = viewHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * The RectF drawRoundRect overload used below is available on every API level.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTitle(canvas);
        drawSubjects(canvas);
    }

    private void drawTitle(Canvas canvas) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // top is negative above the baseline, so subtracting the middle of top and bottom centers
        // the text bounds in viewHeight. Example: viewHeight 80, top -60, bottom 10 gives a
        // baseline of 40 + 25 = 65, so the text spans 5 to 75.
        int y = viewHeight / 2 - (titleBounds.bottom + titleBounds.top) / 2;
        canvas.drawText(title, 0, y, titlePaint);
    }

    private void drawSubjects(Canvas canvas) {
        // The shift moves the origin past the title and is never restored, so this must stay the
        // last drawing step in onDraw. It happens even when there are no subjects.
        canvas.translate(titleBounds.width() + titleMargin, 0);
        if (subjects == null || subjects.isEmpty()) {
            return;
        }

        for (int i = 0; i < subjects.size(); i++) {
            int startX = (subjectBounds.width() + subjectPadding + subjectPadding + subjectSpace) * i;
            int rect_r = startX + subjectBounds.width() + subjectPadding + subjectPadding;

            // The available width is the view width minus the title and margin, matching the
            // shifted origin; the first tag that would pass it ends the loop.
            if (rect_r > getWidth() - (titleBounds.width() + titleMargin)) {
                //已经超出控件宽度
                break;
            }
            // Tags are bottom-aligned in the view, so a taller title leaves space above them.
            canvas.drawRoundRect(new RectF(startX, viewHeight - subjectBounds.height() - subjectPadding - subjectPadding, startX + subjectBounds.width() + subjectPadding + subjectPadding, viewHeight), roundCorner, roundCorner, rectPaint);

            // The last two terms move the center from the view's middle to the tag's middle.
            // Example: viewHeight 80, sample height 40 (top -35, bottom 5), padding 10: the tag
            // spans 20 to 80 and the baseline is 40 + 15 + 20 - 10 = 65, so the text spans 30 to
            // 70, centered at 50.
            int TextStartY = viewHeight / 2 - (subjectBounds.bottom + subjectBounds.top) / 2 + (viewHeight - subjectBounds.height()) / 2 - subjectPadding;
            // Text starts one padding in from the tag's left edge, and text wider than the sample
            // character runs past the tag.
            canvas.drawText(subjects.get(i), startX + subjectPadding, TextStartY, subjectPaint);
        }
    }

    public void setData(String title, List<String> subjects) {
        // A null title becomes empty so that onMeasure can take its length, and drawTitle then
        // skips it. A null list clears the current one, which is the last list passed in if one
        // was given.
        this.title = title == null ? "" : title;
        if (subjects != null) {
            this.subjects = subjects;
        } else {
            this.subjects.clear();
        }

        requestLayout();
    }

    public void setSubjectPadding(int subjectPadding) {
        this.subjectPadding = subjectPadding;

        requestLayout();
    }

    public void setSubjectSpace(int subjectSpace) {
        this.subjectSpace = subjectSpace;

        requestLayout();
    }

    public void setTitleMargin(int titleMargin) {
        this.titleMargin = titleMargin;

        requestLayout();
    }

    /**
     * The size setters change the paint as well, since measure and draw read sizes from the
     * paints.
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        titlePaint.setTextSize(titleTextSize);

        requestLayout();
    }

    public void setSubjectTextSize(int subjectTextSize) {
        this.subjectTextSize = subjectTextSize;
        subjectPaint.setTextSize(subjectTextSize);

        requestLayout();
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titlePaint.setColor(titleColor);

        requestLayout();
    }

    public void setSubjectColor(int subjectColor) {
        this.subjectColor = subjectColor;
        subjectPaint.setColor(subjectColor);

        requestLayout();
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        rectPaint.setColor(rectColor);

        requestLayout();
    }

    /**
     * Read only at draw time, when the tag rectangles are drawn.
     */
    public void setRoundConner(int roundConner) {
        this.roundCorner = roundConner;

        requestLayout();
    }
}
