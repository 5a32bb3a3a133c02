/*
 * Draws an origin-price string and a price string on one shared baseline, the origin text at x=0
 * and the price text to its right. setPrice stores the strings, measures their widths and heights
 * with the two paints and then requests layout. onMeasure reports that stored size without
 * consulting the parent's specs, and onDraw draws both strings from the same fields. Colour, sizes
 * and spacing are read from the PriceView styleable in the constructor and fixed into the paints
 * once, except that a positive priceSize replaces the price paint's size at draw time.
 */
package com.lorrorex.courser.product.widget.saleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.courser.R;

/**
 * <pre>
 *     desc   : 原价与现价并排绘制的价格view，支持两者间距、删除线和现价字号
 * </pre>
 */
public class PriceView extends View {
    /**
     * 原价的画笔
     */
    private Paint originPricePaint;
    /**
     * 现价的画笔
     */
    private Paint pricePaint;

    /**
     * 作图的x坐标
     */
    private float drawX;
    /**
     * 作图的y坐标
     */
    private float drawY;

    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 原价字体大小
     */
    private int originTextSize;
    /**
     * 现价字体大小
     */
    private int priceTextSize;

    /**
     * 偏移间距
     */
    private int priceSpacing;
    /**
     * 原价
     */
    private String originPrice;
    /**
     * 现价
     */
    private String price;
    /**
     * 是否需要删除线
     */
    private boolean strikeThrough;

    /**
     * 原价文字宽度
     */
    private float originPriceWidth;
    /**
     * 现价文字宽度
     */
    private float priceWidth;

    /**
     * 总宽度
     */
    private int width;
    /**
     * 现价高度
     */
    private int height;
    /**
     * 原价高度
     */
    private int originHeight;

    /**
     * 现价大小
     */
    private int priceSize;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PriceView);
        // Attributes are read by styleable index; a missing attribute falls back to 0 for that
        // size, colour or spacing.
        originTextSize = (int) ta.getDimension(6, 0);
        priceTextSize = (int) ta.getDimension(5, 0);
        textColor = ta.getColor(4, 0);
        priceSpacing = (int) ta.getDimension(0, 0);
        ta.recycle();
        initPaints(context);
    }


    /**
     * 初始化画笔，设置颜色、抗锯齿、填充类型和字号
     */
    private void initPaints(Context context) {

        originPricePaint = new Paint();
        originPricePaint.setColor(textColor);
        originPricePaint.setAntiAlias(true);
        originPricePaint.setStyle(Paint.Style.FILL);
        originPricePaint.setTextSize(originTextSize);

        pricePaint = new Paint();
        pricePaint.setColor(textColor);
        pricePaint.setAntiAlias(true);
        pricePaint.setStyle(Paint.Style.FILL);
        pricePaint.setTextSize(priceTextSize);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制原价
        drawOriginPrice(canvas);
        //绘制现价
        drawPrice(canvas);
    }

    /**
     * 绘制原价
     */
    private void drawOriginPrice(Canvas canvas) {
        // drawX and drawY are scratch fields shared with drawPrice and reset on every draw, so
        // their values between draws carry no meaning.
        drawX = 0;
        // Both strings use the baseline of whichever paint is taller so they line up; for example,
        // a price ascent of -30 (height 38) and an origin ascent of -18 (height 23) put the
        // baseline at y=30 for both.
        if (height >= originHeight) {
            //按较高画笔的ascent确定基线
            drawY = -pricePaint.ascent();
        } else {
            drawY = -originPricePaint.ascent();
        }
        originPricePaint.setStrikeThruText(strikeThrough);
        canvas.drawText(originPrice, drawX, drawY, originPricePaint);
    }

    /**
     * 绘制现价
     */
    private void drawPrice(Canvas canvas) {
        if (priceSpacing > 0) {
            // Spacing is added only when positive; for example, an origin width of 40 and a
            // spacing of 8 start the price at x=48.
            drawX = originPriceWidth + priceSpacing;
        } else {
            drawX = originPriceWidth;
        }
        if (height >= originHeight) {
            //按较高画笔的ascent确定基线
            drawY = -pricePaint.ascent();
        } else {
            drawY = -originPricePaint.ascent();
        }
        // Both paints take the same strikeThrough flag, so the origin and the price are struck
        // through together or not at all.
        pricePaint.setStrikeThruText(strikeThrough);
        if (priceSize > 0) {
            // This changes pricePaint for good, so any later measure() call measures the price
            // with priceSize rather than the styled size.
            pricePaint.setTextSize(priceSize);
        }
        canvas.drawText(price, drawX, drawY, pricePaint);
    }

    /**
     * 设定价格
     *
     * @param price  现价
     * @param origin 原价
     * @param strike 是否删除线
     */
    public void setPrice(String price, String origin, boolean strike) {
        // A null or empty price is shown as "0"; origin is stored as given.
        if (price == null || TextUtils.isEmpty(price)) {
            this.price = "0";
        } else {
            this.price = price;
        }
        this.strikeThrough = strike;
        this.originPrice = origin;
        // measure() has to run before requestLayout so that onMeasure, which only reads the stored
        // width and heights, sees the new text.
        measure();
        requestLayout();
    }

    /**
     * 设定价格
     *
     * @param price  现价
     * @param origin 原价
     * @param strike 是否删除线
     * @param size 现价大小
     */
    public void setPrice(String price, String origin, boolean strike, int size) {
        if (price == null || TextUtils.isEmpty(price)) {
            this.price = "0";
        } else {
            this.price = price;
        }
        this.strikeThrough = strike;
        this.originPrice = origin;
        // A size of 0 or less keeps the styled price size, because drawPrice applies priceSize
        // only when it is positive.
        this.priceSize = size;
        measure();
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an origin width of 40, a price width of 60 and a spacing of 8 give a measured
        // width of 108; the height is the taller of the two text heights, and neither spec is
        // read.
        setMeasuredDimension(width + priceSpacing, Math.max(height, originHeight));
        invalidate();
    }

    /**
     * 测量新文本信息
     */
    private void measure() {
        originPriceWidth = measureTextWidth(originPricePaint, originPrice);
        priceWidth = measureTextWidth(pricePaint, price);
        // The sum is truncated to int; spacing is added later in onMeasure rather than here.
        width = (int) (originPriceWidth + priceWidth);
        height = (int) measureTextHeight(pricePaint);
        originHeight = (int) measureTextHeight(originPricePaint);
    }

    /**
     * 测量文本宽度
     */
    private float measureTextWidth(Paint paint, String text) {
        float width = paint.measureText(text);
        return width;
    }

    /**
     * 测量文本高度
     */
    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics fs = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; for example, an
        // ascent of -30 and a descent of 8 give 38.
        return fs.descent - fs.ascent;
    }
}
