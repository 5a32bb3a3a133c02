/*
 * setRecommendData keeps the goods it is given and fills the title, teacher and price text from
 * it, hiding the whole view when it is null. The click on the row found in the constructor reads
 * that same field to open the product. release clears the field, so taps after it do nothing.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;

/**
 * 商品详情的推荐课程: the recommended product's title, teachers and price; a tap opens its
 * detail page.
 */
public class RecommendedCourseView extends LinearLayout implements View.OnClickListener {

    private TextView titleText;
    private TextView teacherText;
    private TextView priceText;
    private GoodsInformation goods;

    public RecommendedCourseView(Context context) {
        this(context, null);
    }

    public RecommendedCourseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendedCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.product_recommended_course_view, this, true);
        titleText = findViewById(R.id.tv_recommend_course_title);
        teacherText = findViewById(R.id.tv_recommend_course_teacher);
        priceText = findViewById(R.id.tv_recommend_course_price);
        // The listener is on the inner row, not on this view, so a tap outside that row does
        // nothing.
        findViewById(R.id.ll_recommend_course).setOnClickListener(this);
    }

    public void setRecommendData(GoodsInformation goods) {
        this.goods = goods;
        if (goods == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleText.setText(goods.title);
        StringBuilder teachers = new StringBuilder();
        if (goods.tdal != null) {
            // Only the first three entries are looked at, and nulls or empty names among them are
            // skipped, not filled from later entries: names A, empty, B, C give "老师: A  B".
            for (int i = 0; i < goods.tdal.size() && i < 3; i++) {
                if (goods.tdal.get(i) != null && !TextUtils.isEmpty(goods.tdal.get(i).tnme)) {
                    teachers.append(teachers.length() == 0 ? "老师: " : "  ").append(goods.tdal.get(i).tnme);
                }
            }
        }
        teacherText.setText(teachers);
        // With no named teacher the line is hidden rather than left blank.
        teacherText.setVisibility(teachers.length() > 0 ? VISIBLE : GONE);
        // A positive currPrice is passed to the fen-to-yuan converter and prefixed with ¥; zero or
        // negative shows 免费.
        priceText.setText(goods.currPrice > 0 ? "¥" + StringUtils.convertFen2YuanString(goods.currPrice) : "免费");
    }

    @Override
    public void onClick(View v) {
        if (goods != null) {
            // Only the product id is passed; the other arguments are empty strings.
            ActivityNavigator.openProductDetailBySales(getContext(), "", goods.prid, "");
        }
    }

    public void release() {
        goods = null;
    }
}
