/*
 * Shows a course title preceded by a row of small tag labels: the given type names plus optional
 * 荐, 联报 and 赠品 tags. setTitle merges the type list with the recommended, hasGift and
 * hasJointReport flags into a tag list and a typeSize count. renderTitle then rebuilds the tag
 * TextViews in classTypeLayout and styles titleView. The title text gets a leading image span
 * whose width comes from the tag sizes, which reserves room for the tags in front of the text. The
 * style setters and flags only store values, and these persist between calls, so they must be set
 * before setTitle to take effect.
 */
package com.lorrorex.base.view.title;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程标题，标题前可显示类型、荐、联报、赠品等标签
 */
@SuppressLint("AppCompatCustomView")
public class LorrorexTitle extends RelativeLayout {

    TextView titleView;
    LinearLayout classTypeLayout;
    private boolean recommended = false;//是否需要“荐”
    private boolean grey = false;//是否灰色
    private boolean hasGift = false;//是否有赠品
    private boolean hasJointReport = false;//是否有联报

    /**
     * Read only inside setTitleSize, so changing it afterwards has no effect until setTitleSize is
     * called again.
     */
    private double courseTypeInNormalPercent = 0.6;//类型标签的字号与正常字号的百分比，和UI相关；

    /**
     * A 0 in titleSize, titleColor, titleMaxLines or titleTextSize means unset, and renderTitle
     * then falls back to dimension resources, a color resource or 2 lines. For this reason a color
     * value of 0 cannot be chosen.
     */
    private float titleSize = 0;
    private int titleColor = 0;
    private int titleMaxLines = 0;
    private float titleTextSize = 0;
    private float titleLineSpacingExtra = -1;
    private boolean titleBold = false;
    /**
     * Kept to build the tag TextViews in renderTitle.
     */
    Context context;

    public LorrorexTitle(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public LorrorexTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public LorrorexTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    public double getCourseTypeInNormalPercent() {
        return courseTypeInNormalPercent;
    }

    public void setCourseTypeInNormalPercent(double courseTypeInNormalPercent) {
        this.courseTypeInNormalPercent = courseTypeInNormalPercent;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views, so findViewById finds the title
        // and the tag container inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_lorrorex_title, this);
        titleView = (TextView) view.findViewById(R.id.titleTV);
        classTypeLayout = (LinearLayout) view.findViewById(R.id.classTypeLL);
    }


    /**
     * 字号，单位px
     *
     * @param size
     */
    public void setTitleSize(float size) {
        this.titleSize = size;
        // Derives the tag text size at the moment of the call, e.g. size 30 with the default 0.6
        // gives 18px.
        this.titleTextSize = (float) ((double) titleSize * courseTypeInNormalPercent);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleMaxLines(int titleMaxLines) {
        this.titleMaxLines = titleMaxLines;
    }

    /**
     * 设置行间距
     *
     * @param titleLineSpacingExtra 行间距
     */
    public void setTitleLineSpacingExtra(int titleLineSpacingExtra) {
        this.titleLineSpacingExtra = titleLineSpacingExtra;
    }

    public void setTitleBlod(boolean bold) {
        this.titleBold = bold;
    }

    /**
     * 课程卡片标题绘制
     *
     * @param classType
     * @param title
     */
    public void setTitle(String classType, String title) {
        // A new list is built here, so tags added later go into it and not into caller data. An
        // empty type becomes null so the flag-only branch of the other overload handles it.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(classType)) {
            list.add(classType);
        } else {
            list = null;
        }
        setTitle(list, title);
    }

    /**
     * 卡片title绘制
     *
     * @param classType 分类名称列表
     * @param title     课程title
     */
    public void setTitle(List<String> classType, String title) {
        // typeSize is the multiplier renderTitle uses for the reserved width, and it is not always
        // the size of the tag list.
        int typeSize = 1;
        // With no types the list starts fresh. recommended gives a list of just 荐 and typeSize 1;
        // otherwise typeSize is 0 and the tag row stays visible only for a gift. A gift adds no
        // entry, because renderTitle adds it separately and counts it in giftWidth.
        if (classType == null || classType.size() == 0) {
            classType = new ArrayList<>();
            if (recommended) {
                classTypeLayout.setVisibility(VISIBLE);
                typeSize = 1;
                //添加荐
                classType.add(0, "荐");
            } else {
                if (hasGift) {
                    //有赠品时仍需显示
                    classTypeLayout.setVisibility(VISIBLE);
                    typeSize = 0;
                } else {
                    //类型标签为空，则不占位置
                    classTypeLayout.setVisibility(GONE);
                    typeSize = 0;
                }
            }
            if (hasJointReport) {
                typeSize = 2;
                classTypeLayout.setVisibility(VISIBLE);
                //添加联报
                classType.add(0, "联报");
            }
        } else {
            // Tags are inserted at index 0 of the caller's own list, so it must be mutable when
            // recommended or hasJointReport is set, and it keeps the added entries afterwards.
            // Example: types 数学 with recommended gives 荐, 数学 and typeSize 2.
            classTypeLayout.setVisibility(VISIBLE);
            typeSize = classType.size();
            if (recommended) {
                //添加荐
                classType.add(0, "荐");
                typeSize = classType.size();
            }
            if (hasJointReport) {
                //添加联报
                classType.add(0, "联报");
                typeSize = classType.size() + 1;
            }
        }
        // A joint report overrides every other tag. A list of two or more, which then contains 联报,
        // collapses to just 联报 with typeSize 1, e.g. 联报, 荐, 数学 becomes 联报.
        if (hasJointReport && classType.size() > 1) {
            //只保留联报
            classType = new ArrayList<>();
            classType.add("联报");
            typeSize = 1;
        }
        renderTitle(classType, title, typeSize);
    }

    private void renderTitle(List<String> classType, String title, int typeSize) {

        // Tags from the previous call are removed first so repeated setTitle calls do not stack
        // them.
        if (classTypeLayout.getChildCount() > 0) {
            classTypeLayout.removeAllViews();
        }
        int lorrorexTitleWidth = 0;
        int giftWidth = 0;
        if (classType != null && classType.size() > 0) {
            for (int i = 0; i < classType.size(); i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams;
                if (classType.get(i).equals("联报")) {
                    if (titleSize != 0) {
                        // Tag box is twice the title size wide and the title size tall; the float
                        // is truncated before doubling, e.g. 30.7px gives 60×30. lorrorexTitleWidth
                        // keeps only the last tag's width, since all tags share one size.
                        layoutParams = new LinearLayout.LayoutParams((int) titleSize << 1, (int) titleSize);
                        lorrorexTitleWidth = (int) titleSize << 1;
                    } else {
                        // Without a titleSize the tag box uses the x58 by x32 dimensions, and x58
                        // becomes the width per tag.
                        layoutParams = new LinearLayout.LayoutParams((int) AppRes.getDimension(R.dimen.x58),
                                (int) AppRes.getDimension(R.dimen.x32));
                        lorrorexTitleWidth = (int) AppRes.getDimension(R.dimen.x58);
                    }
                } else {
                    if (titleSize != 0) {
                        layoutParams = new LinearLayout.LayoutParams((int) titleSize << 1, (int) titleSize);
                        lorrorexTitleWidth = (int) titleSize << 1;
                    } else {
                        layoutParams = new LinearLayout.LayoutParams((int) AppRes.getDimension(R.dimen.x58),
                                (int) AppRes.getDimension(R.dimen.x32));
                        lorrorexTitleWidth = (int) AppRes.getDimension(R.dimen.x58);
                    }
                }
                // The x8 right margin separates the tags and is counted again in the reserved
                // width below.
                layoutParams.rightMargin = (int) AppRes.getDimension(R.dimen.x8);
                if (titleTextSize != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x22));
                }
                textView.setLayoutParams(layoutParams);
                textView.setText(classType.get(i));
                textView.setGravity(Gravity.CENTER);
                // Grey tags: 荐 and 联报 share one grey background with white text, while other types
                // get another grey background with grey text. In the normal case every tag has
                // white text on one of two backgrounds.
                if (grey) {
                    //灰色类型标签
                    if (classType.get(i).equals("荐") || classType.get(i).equals("联报")) {
                        textView.setBackground(AppRes.getDrawable(R.drawable.bg_lexuetitle_push_grey));
                        textView.setTextColor(AppRes.getColor(R.color.white));
                    } else {
                        textView.setBackground(AppRes.getDrawable(R.drawable.bg_lexuetitle_type_grey));
                        textView.setTextColor(AppRes.getColor(R.color.cl_a1a1a1));
                    }
                } else {
                    //正常类型标签
                    if (classType.get(i).equals("荐") || classType.get(i).equals("联报")) {
                        textView.setBackground(AppRes.getDrawable(R.drawable.bg_lexuetitle_new_connection_subject));
                        textView.setTextColor(AppRes.getColor(R.color.white));
                    } else {
                        textView.setBackground(AppRes.getDrawable(R.drawable.bg_lexuetitle_new_subject));
                        textView.setTextColor(AppRes.getColor(R.color.white));
                    }
                }
                textView.setTypeface(Typeface.DEFAULT);
                classTypeLayout.addView(textView);
            }
        }
        //包含赠品标签
        if (hasGift) {
            TextView giftText = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) AppRes.getDimension(R.dimen.x64),
                    (int) AppRes.getDimension(R.dimen.x32));
            giftText.setText("赠品");
            giftText.setTextColor(AppRes.getColor(R.color.white));
            giftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x22));
            if (grey) {
                giftText.setBackground(AppRes.getDrawable(R.drawable.bg_lexuetitle_push_grey));
            } else {
                giftText.setBackground(AppRes.getDrawable(R.drawable.bg_red_radius_4));
            }
            layoutParams.rightMargin = (int) AppRes.getDimension(R.dimen.x8);
            giftText.setTypeface(Typeface.DEFAULT);
            giftText.setGravity(Gravity.CENTER);
            giftText.setLayoutParams(layoutParams);
            // Index 0 puts the gift tag ahead of all type tags. Its fixed x64 width plus the x8
            // margin go into giftWidth.
            classTypeLayout.addView(giftText, 0);
            giftWidth = ((int) AppRes.getDimension(R.dimen.x64)) + ((int) AppRes.getDimension(R.dimen.x8));
        }

        //设置title
        if (!StringUtils.isEmpty(title)) {
            // An empty title skips this block, leaving titleView's previous text and style in
            // place while the tags above are still rebuilt. The leading space is the character the
            // image span replaces, so the title text starts after the span.
            SpannableString ss = new SpannableString(" " + title);
            if (titleMaxLines != 0) {
                titleView.setMaxLines(titleMaxLines);
            } else {
                titleView.setMaxLines(2);
            }

            if (titleSize != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x34));
            }
            if (grey) {
                titleView.setTextColor(AppRes.getColor(R.color.cl_a1a1a1));
            } else {
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                } else {
                    titleView.setTextColor(AppRes.getColor(R.color.cl_ff131313));
                }
            }
            titleView.setTypeface(Typeface.DEFAULT);
            if (titleBold) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            titleView.setText(title);

            //标题前预留的宽度：类型标签宽度之和加赠品宽度
            lorrorexTitleWidth = (int) ((AppRes.getDimension(R.dimen.x8) + lorrorexTitleWidth) * typeSize) + giftWidth;
            titleView.setPadding(0, 0, 0, 0);
            Drawable drawable = AppRes.getDrawable(R.drawable.lexuetitle_left);
            // The drawable's bounds give the span its width, which is the gap left before the
            // title text.
            drawable.setBounds(0, 0, lorrorexTitleWidth, (int) AppRes.getDimension(R.dimen.x34));
            ImageSpan imgSpan = new VerticalCenterImageSpan(drawable);
            ss.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ss);
        }
    }


    /**
     * 参数只接收透传的类型和title，其他标签通过其他方法添加
     *
     * @param classType
     * @param title
     * @param otherParams 未使用
     */
    public void setTitle(List<String> classType, String title, boolean otherParams) {
        setTitle(classType, title);
    }

    /**
     * 透传的类型和title，并设置是否有联报
     *
     * @param hasJointReport 联报
     * @param classType
     * @param title
     */
    public void setTitle(boolean hasJointReport, List<String> classType, String title) {
        // The flag stays set for later setTitle calls until another overload changes it.
        this.hasJointReport = hasJointReport;
        setTitle(classType, title);
    }


    /**
     * 透传的类型和title，并设置是否置灰、是否有赠品
     *
     * @param title
     * @param otherParams1 未使用
     * @param grey         该课程是否置灰
     * @param hasGift      赠品
     */
    public void setTitle(List<String> classType, String title, boolean otherParams1, boolean grey, boolean hasGift) {
        // grey and hasGift persist for later calls, the same as hasJointReport in the other
        // overloads.
        this.grey = grey;
        this.hasGift = hasGift;
        setTitle(classType, title);
    }

    /**
     * 透传的类型和title，并设置是否置灰、是否有赠品、是否有联报
     *
     * @param title
     * @param otherParams1 未使用
     * @param grey         该课程是否置灰
     * @param hasGift      赠品
     * @param jointReport  联报
     */
    public void setTitle(List<String> classType, String title, boolean otherParams1, boolean grey, boolean hasGift, boolean jointReport) {
        this.grey = grey;
        this.hasGift = hasGift;
        this.hasJointReport = jointReport;
        setTitle(classType, title);
    }

    public void setText(String title) {
        // Sets plain text with no image span or styling, so the text no longer leaves room for the
        // tags.
        titleView.setText(title);
    }

}
