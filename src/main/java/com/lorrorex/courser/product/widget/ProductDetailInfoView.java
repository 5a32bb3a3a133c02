/*
 * Shows a product's title, an optional subtitle and two time rows: the live or validity period,
 * and the course start time. Every constructor funnels into initView, which inflates
 * product_detail_info into this view, binds the annotated fields and gives the title its default
 * style. setData and setSecKillData both run bindTitle and then bindTimeInfo on the same
 * GoodsInfo, so both render the same way. bindTimeInfo fills the time text first and settles row
 * visibility afterwards, and physical goods hide both rows last. unbind clears the bound fields,
 * so rendering must happen before it.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.GoodsType;

/**
 * 课程标题和预显：包含标题，子标题，时间
 *
 */

public class ProductDetailInfoView extends RelativeLayout {

    @BindView(R.id.productDetailTitle)
    LorrorexTitle productDetailTitle;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.tv_live_and_record_time)
    TextView tvLiveAndRecordTime;
    @BindView(R.id.ll_live_and_record_time)
    RelativeLayout llLiveAndRecordTime;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.start_time_icon)
    ImageView startTimeIcon;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.ll_start_time_layout)
    RelativeLayout llStartTimeLayout;
    /**
     * Kept from the constructor and used by initView to get a LayoutInflater.
     */
    private Context context;
    private RelativeLayout rootView;
    private Unbinder unbinder;

    public static final String TAG = "ProductDetailInfoView";

    public ProductDetailInfoView(Context context) {
        this(context, null);
    }

    public ProductDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so the layout is inflated and bound
     * exactly once per instance.
     */
    public ProductDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // With attachToRoot true, inflate returns the parent passed in, so rootView is this view
        // itself; the cast holds because this class extends RelativeLayout.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.product_detail_info, this, true);
        // Must run before the title styling below, because productDetailTitle stays null until
        // binding fills it; the Unbinder is kept for unbind().
        unbinder = ButterKnife.bind(rootView);
        // 设置布局及文字颜色
        productDetailTitle.setTitleMaxLines(2);
        // Default title size; bindTitle replaces it with x40 and black only when lasb is non-null.
        productDetailTitle.setTitleSize(getResources().getDimension(R.dimen.x38));
        productDetailTitle.setTitleColor(AppRes.getColor(R.color.cl_131313));
    }


    /**
     * 取消绑定
     */
    public void unbind() {
        // Nulls every bound view field, and a second call throws IllegalStateException; setData
        // after this would find null views.
        unbinder.unbind();
    }

    /**
     * 设置数据
     *
     * @param goodsInfo     商品信息
     * @param classInfoBean 活动信息
     */
    public void setData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean classInfoBean, long currentTime) {
        bindTitle(goodsInfo);
        bindTimeInfo(goodsInfo);
    }

    /**
     * 设置秒杀数据
     *
     * @param goodsInfo        商品信息
     * @param activityInfoBean 活动信息
     * @param secKillInfoBean  秒杀信息
     */
    public void setSecKillData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfoBean,
                               ActivityServiceInfo.SecKillInfoBean secKillInfoBean, long currentTime) {
        bindTitle(goodsInfo);
        bindTimeInfo(goodsInfo);
    }

    /**
     * 渲染标题和子标题
     *
     * @param goodsInfo 商品信息
     */
    private void bindTitle(GoodsInfo goodsInfo) {
        // goodsInfo must be non-null, because it is read here before bindTimeInfo checks it. The
        // title is restyled only when lasb is present; otherwise it keeps the x38 size and colour
        // from initView. The title is set either way, with no label tags when lasb is null.
        if (goodsInfo.lasb != null) {
            // 设置布局及文字颜色
            productDetailTitle.setTitleMaxLines(2);
            productDetailTitle.setTitleSize(getResources().getDimension(R.dimen.x40));
            productDetailTitle.setTitleColor(getResources().getColor(R.color.black));
        }
        productDetailTitle.setTitle(goodsInfo.lasb, goodsInfo.title, false);
        // TextUtils.isEmpty treats null and "" alike, and either one hides the subtitle with GONE
        // so it takes no space.
        if (!TextUtils.isEmpty(goodsInfo.goodsTitle)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(goodsInfo.goodsTitle);
        } else {
            subTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染组件上的时间信息：直播或录播时间；开课时间
     *
     * @param goodsInfo 商品详实体信息
     */
    private void bindTimeInfo(GoodsInfo goodsInfo) {
        if (null != goodsInfo) {
            // lessonType is read without a null check, so it must be set. The live line is the
            // lvstm date, two spaces, the lvstm clock time, a hyphen, then the lvetm clock time.
            if (goodsInfo.lessonType.equals("live")) {
                tvLiveAndRecordTime.setText(
                        "直播时间： " +
                                DateTimeUtils.getTimeStrYerMonDat(goodsInfo.lvstm) + "  "
                                + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInfo.lvstm)
                                + "-" + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInfo.lvetm)
                );
                iv_icon.setBackground(AppRes.getDrawable(R.drawable.icon_start));
            } else {
                // For non-live goods, a tstat of 1 shows a fixed date range from tstm to tedm. Any
                // other value formats tftl into a string resource instead.
                if (goodsInfo.tstat == 1) {
                    tvLiveAndRecordTime.setText("有效期：" +
                            DateTimeUtils.getTimeStrYerMonDat(goodsInfo.tstm) + "" + " — " +
                            DateTimeUtils.getTimeStrYerMonDat(goodsInfo.tedm));
                } else {
                    tvLiveAndRecordTime.setText("有效期：" +
                            String.format(AppRes.getString(R.string.home_subfragment_list_immobilization_time), goodsInfo.tftl)
                    );
                }
                // Non-live goods get a different icon from the live branch.
                iv_icon.setBackground(AppRes.getDrawable(R.drawable.course_details_bluecompleted));
            }

            // Needs both isShowStartTime() and a non-null lessonOpenTime. Otherwise the row is set
            // to GONE, which also hides a row shown by an earlier call.
            if (goodsInfo.isShowStartTime() && goodsInfo.lessonOpenTime != null) {
                startTimeIcon.setBackground(AppRes.getDrawable(R.drawable.icon_start));
                startTimeText.setText(goodsInfo.lessonOpenTime.getText());
                llStartTimeLayout.setVisibility(View.VISIBLE);
            } else {
                llStartTimeLayout.setVisibility(View.GONE);
            }

            // Reads back the text set just above. Composite goods hide this row even though its
            // text was filled in.
            if (!TextUtils.isEmpty(tvLiveAndRecordTime.getText())
                    && !GoodsType.COMPOSITE_GOODS.value().equals(goodsInfo.goodsType)) {
                llLiveAndRecordTime.setVisibility(View.VISIBLE);
            } else {
                llLiveAndRecordTime.setVisibility(View.GONE);
            }

            // Runs last so it overrides both visibility choices above: physical goods show neither
            // time row.
            if (GoodsType.PHYSICAL_GOODS.value().equals(goodsInfo.goodsType)) {
                llLiveAndRecordTime.setVisibility(View.GONE);
                llStartTimeLayout.setVisibility(View.GONE);
            }
        }
    }
}
