/*
 * Shows a goods title with one-letter badges and a row of describe labels, the same two rows
 * CourseCardGoods draws. setData renders directly from the given GoodsInformation without keeping
 * it. buildLabels turns the object's label fields into typed GoodsLabelBean entries, and
 * GoodsDescribeLabelView draws them.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.GoodsLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 商品标题及描述标签
 */
public class GoodsTitleDes extends RelativeLayout {
    private LorrorexTitle titleView;
    private GoodsDescribeLabelView describeLabelView;

    public GoodsTitleDes(Context context) {
        super(context);
        initViews();
    }

    public GoodsTitleDes(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GoodsTitleDes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this layout and binds the two views that refreshContent writes to.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_title_des, this);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        describeLabelView = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
    }

    /**
     * information must be non-null. It is read directly and not stored, so each call redraws both
     * rows from scratch.
     */
    public void setData(GoodsInformation information) {
        refreshContent(information);
    }


    private void refreshContent(GoodsInformation information) {
        describeLabelView.removeAllViews();
        if (information.lasb != null && information.lasb.size() > 0) {
            List<String> hangdle = new ArrayList<>();
            for (int i = 0; i < information.lasb.size(); i++) {
                // Each lasb entry contributes its first character, so entries must be non-empty or
                // substring throws.
                hangdle.add(information.lasb.get(i).substring(0, 1));
            }
            // The flag passed is true only when isrm equals 2.
            titleView.setTitle(hangdle, information.title, information.isrm == 2);
        } else {
            titleView.setTitle(null, information.title, information.isrm == 2);
        }
        // GoodsDescribeLabelView.setData clears its children again, filters the list and fits what
        // it can into one row.
        describeLabelView.setData(buildLabels(information));
    }

    /**
     * The order is fixed: all lage entries as type 1, then latp once as type 2 if non-empty, then
     * all ladc entries as type 3. GoodsDescribeLabelView later drops every third type 1 label and
     * styles type 3 apart from the rest. This method does not change describeLabelView's
     * visibility, and it returns an empty list when all three sources are empty.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation information) {
        List<GoodsLabelBean> label = new ArrayList<>();
        if (information.lage != null && information.lage.size() > 0) {
            for (int i = 0; i < information.lage.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = information.lage.get(i);
                bean.type = 1;
                label.add(bean);
            }
        }
        if (!TextUtils.isEmpty(information.latp)) {
            GoodsLabelBean bean = new GoodsLabelBean();
            bean.name = information.latp;
            bean.type = 2;
            label.add(bean);
        }
        if (information.ladc != null && information.ladc.size() > 0) {
            for (int i = 0; i < information.ladc.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = information.ladc.get(i);
                bean.type = 3;
                label.add(bean);
            }
        }
        return label;
    }
}
