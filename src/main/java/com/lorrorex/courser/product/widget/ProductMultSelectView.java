/*
 * Shows the class-time choice block for a product that has several classes: a count of class
 * types, the chosen times as text rows, and a label styled by selection state. setData stores the
 * buy type, course outlines and live-time list, computes the class count, then calls refreshState.
 * For fixed buy types, refreshState refills selectedItems from the whole list and locks the block
 * against clicks. Other types seed selectedItems only when it is empty, mark matching LiveTimeVOs
 * and CourseClass entries, and make the block clickable so the listener is asked to open course
 * selection. selectedItems drives the marking, the text rows and getCurrentClassId.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.BuyTypes;
import com.lorrorex.courser.bean.product.CourseClass;
import com.lorrorex.courser.bean.product.CourseOutlineVOs;
import com.lorrorex.courser.bean.product.LiveTimeVOs;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.product.listener.ProductDetailListener;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.purchase.PurchaseSource;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选商品的选择布局
 *
 */

public class ProductMultSelectView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private Unbinder unbinder;
    /**
     * Each entry holds a class id and a label of the form "openingDate · liveTimeName". It is the
     * single source for row text, checked states and getCurrentClassId.
     */
    private ArrayList<IdAndName> selectedItems = new ArrayList<>();
    private ProductDetailListener listener;  // 回调接口
    private List<CourseOutlineVOs> courseOutlines;
    private String saleModeType;
    /**
     * Zero means "not computed yet"; updateClassCount does nothing once the count is non-zero.
     */
    private int classCount = 0;  // 班型个数
    /**
     * Set true only by showSelectedState and never reset in this class, so after that
     * updateBuyButton always shows the selected look.
     */
    private boolean dateSelected = false;  // 是否已经选择了时间
    private ProductDetailDataBean.DataBean productDetailData;  // 一级品
    private List<LiveTimeVOs> liveTimeList;  // 时间选择集合
    /**
     * Compared with BuyTypes values in isBuyTypeFixed to choose the fixed or selectable path.
     */
    private int buyType;  // 下单来源

    @BindView(R.id.ll_multi_coursetime_title)
    LinearLayout llMultiCoursetimeTitle;
    @BindView(R.id.tv_multi_course_select)
    TextView tvMultiCourseSelect;
    @BindView(R.id.rl_multi_coursetime_head)
    RelativeLayout rlMultiCoursetimeHead;
    @BindView(R.id.ll_multi_coursetime_root)
    LinearLayout llMultiCoursetimeRoot;
    @BindView(R.id.tv_multi_course_num)
    TextView tvMultiCourseNum;
    @BindView(R.id.ll_course_time_root)
    LinearLayout llCourseTimeRoot;
    @BindView(R.id.tv_multi_buyState)
    TextView tvMultiBuyState;

    public ProductMultSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ProductMultSelectView(Context context) {
        this(context, null);
    }

    public ProductMultSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局，加载视图
     */
    private void initView() {
        // 待加载课表界面
        View view = LayoutInflater.from(context).inflate(R.layout.product_multicourse_time, this, true);
        unbinder = ButterKnife.bind(view);
    }


    /**
     * Only llMultiCoursetimeRoot is registered here, and only by updateBuyButton. The tracking
     * call runs for every click that reaches this method.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 选择时间
        if (view.getId() == R.id.ll_multi_coursetime_root) {
            if (listener != null) {
                listener.onProductDetailLoaded(PurchaseSource.selectCourse);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 当有多选课程的情况
     *
     * @param buyType 下单类型
     * @param data    商品一级品实体
     */
    public void setData(int buyType, ProductDetailDataBean.DataBean data, List<LiveTimeVOs> liveTimeList) {
        // data and data.goodsInfo are dereferenced without checks, so both must be non-null;
        // liveTimeList may be null.
        this.buyType = buyType;
        this.courseOutlines = data.courseOutlineVOs;
        saleModeType = data.goodsInfo.saleModeType;
        this.productDetailData = data;
        this.liveTimeList = liveTimeList;
        // Runs before refreshState. Because the count is only computed while it is zero, a later
        // setData with new outlines keeps the old non-zero count.
        updateClassCount();
        refreshState();
    }


    /**
     * 取消绑定
     */
    public void unbind() {
        unbinder.unbind();
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
        if (isBuyTypeFixed()) {
            fillLiveTimeItems();
        } else {
            // Seeding happens only when nothing is selected yet, so a later setData keeps the
            // earlier selection and ignores a new liveTimeList. The fixed path, by contrast,
            // clears and refills.
            if (selectedItems.size() == 0) {
                if (liveTimeList != null && liveTimeList.size() > 0) {
                    for (int j = 0; j < liveTimeList.size(); j++) {
                        IdAndName tempIdAndName = new IdAndName();
                        tempIdAndName.setId(liveTimeList.get(j).getClassId());
                        tempIdAndName.setName(liveTimeList.get(j).getOpeningDateStr() + " · " +
                                liveTimeList.get(j).getLiveTimeName());
                        selectedItems.add(tempIdAndName);
                    }
                }
            }
            // Marks the outline objects first, then restyles the label, re-enables clicks and
            // rebuilds the text rows.
            markSelectedLiveStates();
            updateBuyButton();
        }
    }

    /**
     * 配置是否是固定buyType
     *
     * @return true 是
     */
    public boolean isBuyTypeFixed() {
        // 优惠券复购 || CMS强制购买 || 教务强制购买 || 已购复购
        return BuyTypes.COUPONBUY.value() == buyType || BuyTypes.CMSBUY.value() == buyType
                || BuyTypes.TEACHERBUY.value() == buyType || BuyTypes.ORDERBUY.value() == buyType;
    }


    /**
     * 标记已选的直播和录播信息
     */
    public void markSelectedLiveStates() {
        // For example, a class whose times have ids 5 and 7, with only 7 selected, gets time 5 set
        // to 0, time 7 set to 1, and its checkDateState set to 1. A class with no match keeps
        // whatever checkDateState it had, since it is never set back to 0.
        if (courseOutlines != null && courseOutlines.size() > 0) {
            for (int i = 0; i < courseOutlines.size(); i++) {
                List<CourseClass> courseClassList = courseOutlines.get(i).getCourseClass();
                // The course-class and live-time lists are iterated without null checks, so each
                // outline must supply non-null lists.
                for (int j = 0; j < courseClassList.size(); j++) {
                    CourseClass currentCourseClass = courseClassList.get(j);
                    List<LiveTimeVOs> liveTimelist = currentCourseClass.getLiveTimeVOs();
                    boolean isChecked = false;
                    for (int k = 0; k < liveTimelist.size(); k++) {
                        LiveTimeVOs currentLiveTimeVOs = liveTimelist.get(k);
                        if (isClassSelected(currentLiveTimeVOs.getClassId())) {
                            currentLiveTimeVOs.setCheckLiveState(1);
                            isChecked = true;
                        } else {
                            currentLiveTimeVOs.setCheckLiveState(0);
                        }
                    }
                    if (isChecked) {
                        currentCourseClass.setCheckDateState(1);//课程时间被选中
                    }
                }
            }
        }
    }

    /**
     * 根据classId判断该班次是否已经选中
     *
     * @param classId 班次id
     * @return true 已经存在选择项中
     */
    public boolean isClassSelected(long classId) {
        // A linear scan by id; null or empty gives false, and duplicate ids are harmless because
        // the first match returns.
        if (selectedItems == null || selectedItems.size() <= 0) {
            return false;
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getId() == classId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前已选的班次
     */
    public ArrayList getCurrentClassId() {
        // Returns the field itself, not a copy, so changes made by a caller show up the next time
        // setTimeView runs.
        return selectedItems;
    }

    /**
     * 生成时间布局，设置时间文字大小
     */
    public void setTimeView() {
        // Clearing first keeps repeated calls from stacking duplicate rows. Each selected item
        // gets one 13sp TextView with 10dp of bottom padding.
        llCourseTimeRoot.removeAllViews();
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                TextView txtTime = new TextView(context);
                txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtTime.setTextColor(context.getResources().getColor(R.color.cl_646464));
                txtTime.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 10));
                txtTime.setText(selectedItems.get(i).getName());
                llCourseTimeRoot.addView(txtTime);
            }
        }
    }

    public void showSelectedState() {
        // Rebuilds the rows, then sets dateSelected so that later updateBuyButton calls keep this
        // grey look.
        setTimeView();
        dateSelected = true;
        tvMultiBuyState.setTextColor(context.getResources().getColor(R.color.cl_999999));
        tvMultiBuyState.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_white_corner3_stroke646464));
        tvMultiBuyState.setText("已选");
    }

    /**
     * 更新立即预约的状态：根据当前传入的数据结构来更新
     */
    public void updateBuyButton() {
        // Shows grey "已选" after a selection and blue "选择" otherwise. In both cases the hint
        // becomes visible and the root is clickable again, undoing the lock set by
        // fillLiveTimeItems.
        if (dateSelected) {
            tvMultiBuyState.setTextColor(context.getResources().getColor(R.color.cl_999999));
            tvMultiBuyState.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_white_corner3_stroke646464));
            tvMultiBuyState.setText("已选");
        } else {
            tvMultiBuyState.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_white_corner3_stroke_0099ff));
            tvMultiBuyState.setText("选择");
            tvMultiBuyState.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
        }
        tvMultiCourseSelect.setVisibility(VISIBLE);
        llMultiCoursetimeRoot.setOnClickListener(this);
        setTimeView();
    }

    /**
     * 填充课程时间数据
     */
    public void fillLiveTimeItems() {
        // Clears first so the rows show only the current liveTimeList. With no times, the whole
        // block is hidden and the method returns early, leaving selectedItems empty.
        selectedItems.clear();
        if (liveTimeList == null || liveTimeList.size() == 0) {
            llMultiCoursetimeRoot.setVisibility(GONE);
            return;
        }
        for (int j = 0; j < liveTimeList.size(); j++) {
            IdAndName tempIdAndName = new IdAndName();
            tempIdAndName.setId(liveTimeList.get(j).getClassId());
            tempIdAndName.setName(liveTimeList.get(j).getOpeningDateStr() + " · " +
                    liveTimeList.get(j).getLiveTimeName());
            selectedItems.add(tempIdAndName);
        }
        tvMultiBuyState.setTextColor(context.getResources().getColor(R.color.cl_999999));
        tvMultiBuyState.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_white_corner6_stroke646464));
        tvMultiBuyState.setText("已选");
        tvMultiCourseSelect.setVisibility(GONE);
        // Removing the listener makes the block inert for fixed buy types, so onClick is never
        // reached from it.
        llMultiCoursetimeRoot.setOnClickListener(null);
        setTimeView();
    }

    /**
     * 提供外部的监听
     *
     * @param listener 商品详情监听
     */
    public void setListener(ProductDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 更新课程数目
     */
    public void updateClassCount() {
        // A non-zero count returns at once. A null or empty outline list leaves it at 0, shows
        // 共0个班型可选, and lets the next call try again.
        if (classCount != 0) {
            return;
        }
        if (courseOutlines != null && courseOutlines.size() > 0) {
            // 多季售卖时按乘积计算，否则累加
            if (saleModeType.equals("multi_season")) {
                int classCountTemp = 1;
                for (int k = 0; k < courseOutlines.size(); k++) {
                    classCountTemp = classCountTemp * courseOutlines.get(k).getClassCount();
                }
                classCount = classCountTemp;
            } else {
                for (int k = 0; k < courseOutlines.size(); k++) {
                    classCount = classCount + courseOutlines.get(k).getClassCount();
                }
            }
        }

        tvMultiCourseNum.setText("共" + classCount + "个班型可选");
    }
}
