/*
 * Draws a level progress bar on a white card with a soft shadow. The bar is a grey track cut into
 * equal segments, one per level, with a gradient fill up to the current credit position and white
 * ticks at the segment boundaries. Point thresholds sit above the track, level labels sit below
 * it, and a bubble with an arrow shows the credit value. setData copies the level lists and
 * progress numbers and builds the gradient shader from the width that onLayout stored. onDraw then
 * lays everything out around the view's vertical center, and onMeasure computes a height that fits
 * these parts when the height is wrap_content.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.CreditResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelView extends View {
    //积分文字和指示箭头距离进度条的间隔
    private int arrowGap;
    //阴影背景的矩形边界
    private RectF bounds;
    //气泡的宽度
    private float bubbleWidth;
    //气泡的高度
    private float bubbleHeight;
    //下三角形
    private float arrowWidth;
    private float arrowHeight;
    private Path arrowPath;

    private int shadowColor;
    private float shadowRadius;
    private float cornerRadius;
    //进度条高度
    private int strokeWidth;
    //分度刻度粗细
    private int tickStrokeWidth;
    private Paint textPaint, linePaint, progressPaint;
    private Rect textBounds;
    //level文字距离进度条距离
    private int labelMargin;
    //view的宽度
    private int viewWidth;
    //view的高度
    private int viewHeight;
    //等级数量
    private int levelCount;
    //等级标题
    private List<String> levelLabels;
    //等级积分
    private List<Integer> levelPoints;
    //当前等级
    private long currentLevel;

    //当前学分
    private long creditPoint;
    /**
     * Cap on the credit shown in the bubble: a larger credit is shown as this limit followed by
     * "+".
     */
    private long creditPointLimit;
    //当前等级内的进度百分比
    private float creditProgress;

    /**
     * Reused on every draw for the bubble, which is laid out symmetric about the origin after
     * onDraw moves the origin to the indicator position.
     */
    private RectF bubbleBounds;
    //渐变起始颜色
    private int gradientStartColor;
    //渐变结束颜色
    private int gradientEndColor;
    //非活动颜色
    private int inactiveTrackColor;
    private int inactiveTextColor;

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        bubbleBounds = new RectF();
        arrowGap = DensityUtil.dp2px(3);
        labelMargin = DensityUtil.dp2px(8);
        bubbleWidth = DensityUtil.dp2px(28);
        bubbleHeight = DensityUtil.dp2px(14);
        arrowWidth = DensityUtil.dp2px(7);
        arrowHeight = DensityUtil.dp2px(4);
        arrowPath = new Path();

        //初始化颜色
        levelPoints = new ArrayList<>();
        gradientStartColor = getResources().getColor(R.color.cl_ffffbc88);
        gradientEndColor = getResources().getColor(R.color.cl_ffff8d34);
        inactiveTrackColor = getResources().getColor(R.color.cl_e5e5e5);
        inactiveTextColor = getResources().getColor(R.color.cl_999999);
        initPaints();
    }

    public LevelView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        // Default count used until setData replaces it with the number of level labels.
        levelCount = 5;
        strokeWidth = DensityUtil.dp2px(7);
        // Raw pixels, unlike the other sizes, which are converted from dp.
        tickStrokeWidth = 4;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(gradientEndColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(inactiveTrackColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(gradientEndColor);

        //初始化阴影颜色
        shadowColor = getResources().getColor(R.color.cl_33E67E23);
        shadowRadius = DensityUtil.dp2px(5);
        cornerRadius = DensityUtil.dp2px(8);
        bounds = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size whatever the mode; only the height is computed here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredHeight = 0;
        // 计算期望的宽度
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 测量高度
        if (heightMode == MeasureSpec.AT_MOST) {
            // 在wrap_content模式下,计算View的实际所需要的高度
            textPaint.setTextSize(30);
            textPaint.getTextBounds("LV", 0, 2, textBounds);
            // Stacks the bubble, arrow, gap, track, label margin and label height, then adds the
            // vertical padding.
            desiredHeight = (int) (bubbleHeight + arrowHeight + arrowGap + strokeWidth + labelMargin + textBounds.height());
            desiredHeight += getPaddingTop() + getPaddingBottom();

        } else {
            // 例如,height=”100dp”,或者height=”match_parent”模式下,用户指定了View的显示高度
            desiredHeight = heightSize;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ★★★★★★ 绘制阴影 ★★★★★★
        canvas.save();
        //使用软件绘制，使阴影生效
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);
        // Insetting the card by shadowRadius on every side leaves room inside the view for the
        // blur.
        bounds.left = shadowRadius;
        bounds.top = shadowRadius;
        bounds.right = getWidth() - shadowRadius;
        bounds.bottom = getHeight() - shadowRadius;
        textPaint.setColor(getResources().getColor(R.color.cl_ffffffff));
        textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, textPaint);
        canvas.restore();
        // Until setData has run, only the card is drawn.
        if (levelLabels == null || levelPoints == null) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Example: 500 px of content width with 5 levels gives 100 px per level.
        float levelItemWidth = (viewWidth - paddingLeft - paddingRight) * 1f / levelCount;
        canvas.save();
        // All later y values are relative to the vertical center, where the track lies; negative y
        // is above it.
        canvas.translate(0, viewHeight >> 1);
        linePaint.setColor(inactiveTrackColor);
        linePaint.setStrokeWidth(strokeWidth);
        // Both ends are inset by half the stroke so that the round caps stay inside the padding.
        canvas.drawLine(paddingLeft + strokeWidth * 1f / 2, 0, viewWidth - paddingRight - strokeWidth * 1f / 2, 0, linePaint);
        // Skipped at level 1 with 0 progress, where stopX would fall before the start point.
        if (currentLevel != 1 || creditProgress != 0) {
            progressPaint.setStrokeWidth(strokeWidth * 1f);
            // Example: paddingLeft 0, 100 px per level, level 3, progress 40 and stroke 14 give 0
            // + 200 + 40 − 7 = 233; strokeWidth / 2 is integer division.
            float stopX = paddingLeft + levelItemWidth * (currentLevel - 1) + creditProgress * 1f / 100f * levelItemWidth - (strokeWidth / 2);
            canvas.drawLine(paddingLeft + strokeWidth * 1f / 2, 0, stopX, 0, progressPaint);
        }
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(tickStrokeWidth);
        //绘制中间的等级刻度线，不需要开头和结尾
        for (int i = 1; i < levelCount; i++) {
            // Each tick sits at x = paddingLeft + i * levelItemWidth and spans the track height
            // less half a tick width at each end: with stroke 14 and tick 4, from −5 to 5.
            canvas.drawLine(paddingLeft + i * levelItemWidth, -(strokeWidth / 2) + tickStrokeWidth / 2,
                    paddingLeft + i * levelItemWidth, strokeWidth / 2 - tickStrokeWidth / 2, linePaint);
        }
        //绘制积分
        textPaint.setTextSize(30);
        textPaint.setColor(gradientEndColor);
        String maxPoint = "100";
        // The bounds of "100" give one baseline offset for every threshold, so all thresholds sit
        // at the same height whatever their digits.
        textPaint.getTextBounds(maxPoint, 0, maxPoint.length(), textBounds);
        for (int i = 0; i < levelCount; i++) {
            // The first threshold is left-aligned at the track start; the others are centered on
            // their boundary.
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            // Thresholds with an index below currentLevel use the active color; at level 3 that is
            // the first three.
            if (i < currentLevel) {
                textPaint.setColor(gradientEndColor);
            } else {
                textPaint.setColor(inactiveTextColor);
            }
            // levelPoints must hold at least levelCount entries, otherwise get throws
            // IndexOutOfBoundsException.
            canvas.drawText(String.valueOf(levelPoints.get(i)), paddingLeft + i * levelItemWidth,
                    -strokeWidth * 1f / 2 - arrowGap - textBounds.bottom, textPaint);
        }
        //绘制等级文字
        textPaint.setColor(gradientEndColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);
        textPaint.getTextBounds("LV", 0, 2, textBounds);
        for (int i = 0; i < levelCount; i++) {
            // Each label is centered in its own segment at (i + 0.5) segment widths, below the
            // track.
            canvas.drawText(levelLabels.get(i), paddingLeft + (i + 0.5f) * levelItemWidth,
                    strokeWidth * 1f / 2 + labelMargin + textBounds.height() + textBounds.bottom, textPaint);
        }
        //绘制指示器
        //移动到当前进度位置
        linePaint.setColor(gradientEndColor);
        // The −(strokeWidth / 2) and + strokeWidth / 2 cancel, so the origin moves to the plain
        // progress x; with the numbers above that is 240.
        canvas.translate(paddingLeft + levelItemWidth * (currentLevel - 1) + creditProgress * 1f / 100f * levelItemWidth - (strokeWidth / 2) + strokeWidth / 2, 0);
        arrowPath.reset();
        // The triangle points down: its apex is arrowGap above the top edge of the track, and its
        // base is arrowHeight higher and arrowWidth wide.
        arrowPath.moveTo(0, -strokeWidth * 1f / 2 - arrowGap);
        arrowPath.lineTo(-arrowWidth / 2f, -strokeWidth * 1f / 2 - arrowGap - arrowHeight);
        arrowPath.lineTo(arrowWidth / 2f, -strokeWidth * 1f / 2 - arrowGap - arrowHeight);
        arrowPath.close();
        canvas.drawPath(arrowPath, linePaint);
        //气泡背景颜色
        linePaint.setColor(gradientEndColor);
        // Moves the origin up to the bubble center, just above the arrow base, so the bubble
        // rectangle can be symmetric about 0.
        canvas.translate(0, -strokeWidth * 1f / 2 - arrowGap - arrowHeight - (bubbleHeight * 1f / 2));
        bubbleBounds.left = -bubbleWidth / 2;
        bubbleBounds.top = -bubbleHeight * 1f / 2;
        bubbleBounds.right = bubbleWidth / 2;
        bubbleBounds.bottom = bubbleHeight * 1f / 2;
        canvas.drawRoundRect(bubbleBounds, DensityUtil.dp2px(2), DensityUtil.dp2px(2), linePaint);
        //绘制学分
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30);
        String creditStr = "";
        // Example: with a limit of 999, a credit of 1200 is shown as "999+".
        if (creditPoint <= creditPointLimit) {
            creditStr = String.valueOf(creditPoint);
        } else {
            creditStr = creditPointLimit + "+";
        }
        textPaint.getTextBounds(creditStr, 0, creditStr.length(), textBounds);
        //学分文字在气泡中垂直居中
        canvas.drawText(creditStr, 0, (int) ((bubbleBounds.top + bubbleHeight / 2) / 2 -
                (textBounds.top + textBounds.bottom) / 2), textPaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for setData and onDraw; both stay 0 until the first layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setData(CreditResponse.Credit.UpgradeProgress upgradeProgress) {
        levelLabels = upgradeProgress.creditLevels;
        // creditLevels decides how many segments are drawn; an empty list makes the division below
        // throw ArithmeticException.
        levelCount = upgradeProgress.creditLevels.size();
        levelPoints = upgradeProgress.creditPointPhases;
        currentLevel = upgradeProgress.creditLevel;

        creditPoint = upgradeProgress.creditPoint;
        creditPointLimit = upgradeProgress.creditPointLimit;
        creditProgress = upgradeProgress.creditProgress;
        // Integer division: 503 px of content over 5 levels gives 100.
        int width = (viewWidth - getPaddingLeft() - getPaddingRight()) / levelCount;
        float progressPixels = (currentLevel - 1) * width + (creditProgress * 1f / 100f * width);
        // The gradient runs from the track start to the end of the fill, so its full range covers
        // the filled part whatever its length, and CLAMP holds the end color beyond it; it is
        // built from viewWidth, which stays 0 if no layout has happened yet.
        LinearGradient linearGradient = new LinearGradient(getPaddingLeft() + strokeWidth * 1f / 2, 0, progressPixels - (strokeWidth >> 1), 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        progressPaint.setShader(linearGradient);
        invalidate();
    }
}
