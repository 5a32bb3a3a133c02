/*
 * Renders a syllabus preview: a free-trial hint, either up to three lessons or up to three course
 * classes in one RecyclerView, and a more-lessons hint, with links to the full syllabus page. Data
 * comes from a course outline, from product data, or, for season sale modes under some buy types,
 * from ProductSyllabusListPresenter, whose result returns through showSyllabus; each path ends in
 * bindOutline. Tapping a lesson tracks a preview event and loads a free video URL before opening
 * playback. The EditModeController must be set before any data is bound, since the display paths
 * call it without a null check. The view starts GONE.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.BuyTypes;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.bean.product.SyllabusFreeUrlBean;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.product.adapter.syllabus.SyllabusAdapter;
import com.lorrorex.courser.product.adapter.syllabus.SyllabusCourseAdapter;
import com.lorrorex.courser.product.listener.EditModeController;
import com.lorrorex.courser.product.listener.LessonListener;
import com.lorrorex.courser.product.contract.ProductSyllabusContract;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.presenter.SyllabusFreeUrlPresenter;
import com.lorrorex.courser.product.presenter2.ProductSyllabusListPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:  课程大纲view
 */
public class SyllabusView extends RelativeLayout implements ProductSyllabusContract.ProductSyllabusView {

    @BindView(R.id.iv_syllabus_icon)
    ImageView ivSyllabusIcon;
    @BindView(R.id.tv_byclass_title)
    TextView tvByclassTitle;
    @BindView(R.id.ll_syllabus)
    RelativeLayout llSyllabus;
    @BindView(R.id.rv_syllabus)
    RecyclerView rvSyllabus;
    @BindView(R.id.tv_lecture_view_more)
    TextView tvLectureViewMore;
    @BindView(R.id.weHaveMoreHintTV)
    TextView weHaveMoreHintTV;
    @BindView(R.id.freeHintTV)
    TextView freeHintTV;
    private Context context;
    private SyllabusAdapter syllabusAdapter;
    private SyllabusCourseAdapter courseClassAdapter;
    /**
     * courseId and buyType are read at click time by the syllabus links and lesson callbacks, so
     * they reflect the last setData call.
     */
    private long courseId;
    private int buyType;
    private List<LessonListBean> lessonList;
    private List<CourseDetailResponse.CourseClassListBean> courseClassList;
    private RelativeLayout layoutRoot;
    private Unbinder unbinder;
    /**
     * lessons holds the full list last bound; lessonList holds the part actually shown.
     */
    private List<LessonListBean> lessons;
    private int lessonCount;
    private LessonListener itemListener;
    private EditModeController controller;
    private ProductDetailDataBean.DataBean productData;

    public SyllabusView(Context context) {
        this(context, null);
    }

    public SyllabusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyllabusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true returns this view, so layoutRoot is this, and binding
        // runs before initView touches any bound field.
        layoutRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.syllabus_layout, this, true);
        unbinder = ButterKnife.bind(layoutRoot);
        initView();
    }

    private void initView() {
        // Hidden until a caller shows it through setContentVisible.
        setContentVisible(false);
        rvSyllabus.setLayoutManager(new LinearLayoutManager(context));
        rvSyllabus.setHasFixedSize(true);
        rvSyllabus.setNestedScrollingEnabled(false);
        tvLectureViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // selectedCourseIds stays null until setSelectMultiCourse has run with a non-empty
                // selection.
                ActivityNavigator.openProductSyllabusList(getContext(), courseId, selectedCourseIds, buyType);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        helper = new SyllabusFreeUrlPresenter();
        itemListener = new LessonListener() {
            @Override
            public void onLessonSelected(final LessonListBean lesson) {
                // The tracking event carries the lesson's class id as course_id; a JSON failure is
                // only logged, and the URL load still goes ahead.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("course_id", lesson.getClassId());
                    SensorsDataHelper.trackWithProperties("preview_course", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                helper.loadFreeUrl(lesson.getClassId(), courseId, lesson.getLessonId(), new Callback<SyllabusFreeUrlBean>() {
                    @Override
                    public void onAccept(SyllabusFreeUrlBean model) {
                        // A reply counts only with code 200, a body and a non-empty video URL;
                        // anything else goes to onReject.
                        if (model == null || model.rpco != 200 || model.getRpbd() == null) {
                            onReject(model);
                        } else {
                            String freeVideoUrl = model.getRpbd().getVideoUrl();
                            if (!TextUtils.isEmpty(freeVideoUrl)) {
                                TapedVideoParam param = new TapedVideoParam.Builder().
                                        setTitle(lesson.getLessonName()).
                                        setLiveMode(model.getRpbd().getLiveMode()).
                                        setFreeVideoUrl(freeVideoUrl).
                                        setLessonId(model.getRpbd().getLessonId()).
                                        setLiveVideoReplaced(model.getRpbd().isLiveVideoReplaced()).
                                        build();
                                ActivityNavigator.openRecordedVideo(context, param);
                            } else {
                                onReject(model);
                            }
                        }
                    }

                    @Override
                    public void onReject(@Nullable SyllabusFreeUrlBean model) {
                        // A null reply shows nothing; otherwise its msg is shown as an error
                        // toast.
                        if (model != null) {
                            ToastManager.getInstance().showToastCenter(context, model.msg, ToastManager.TOAST_TYPE.ERROR);
                        }
                    }
                });
            }

            @Override
            public void onLessonIdSelected(long lessonId) {
                // Opens the full list expanded at the given lesson, with the same course,
                // selection and buy type as the view-more link.
                ActivityNavigator.openProductSyllabusListExpanded(getContext(), courseId, selectedCourseIds, lessonId, buyType);
            }
        };
        freeHintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same destination as the view-more link.
                ActivityNavigator.openProductSyllabusList(getContext(), courseId, selectedCourseIds, buyType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private SyllabusFreeUrlPresenter helper;

    public void setContentVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Only clears the bound views. A second call throws, and no binding method may run afterwards.
     */
    public void release() {
        unbinder.unbind();
    }


    /**
     * Course-detail entry: sets the ids read by the links, then binds the outline directly.
     */
    public void setData(CourseDetailResponse.CourseOutlineBean courseOutlineBean, long courseId, int buyType) {
        this.buyType = buyType;
        this.courseId = courseId;
        bindOutline(courseOutlineBean);
    }

    public void setData(int buyType, ProductDetailDataBean.DataBean dataBean, ArrayList<IdAndName> selectCourse) {
        // A null bean leaves all state unchanged.
        if (dataBean == null) return;

        productData = dataBean;
        this.buyType = buyType;
        // The product id becomes the course id used for navigation and for the syllabus request.
        courseId = productData.goodsInfo.prid;
        bindProductData(selectCourse);
    }

    /**
     * Null input changes nothing. The trial hint is updated first for any goods type; the list is
     * updated only for COURSE, OFFLINE_SITE and MULTI_LESSON, and is left as before for other
     * types.
     */
    public void bindOutline(CourseDetailResponse.CourseOutlineBean mCourseDetailData) {
        if (mCourseDetailData == null) {
            return;
        }
        //试看课程数
        if (mCourseDetailData.getTrialLessonCount() > 0) {
            freeHintTV.setText("共有" + mCourseDetailData.getTrialLessonCount() + "讲可免费试看");
            freeHintTV.setVisibility(VISIBLE);
        } else {
            freeHintTV.setVisibility(GONE);
        }

        if (GoodsType.COURSE.value().equals(mCourseDetailData.getGoodsType())
                || GoodsType.OFFLINE_SITE.value().equals(mCourseDetailData.getGoodsType())) {
            List<CourseDetailResponse.CourseClassListBean> courseClassList = mCourseDetailData.getCourseClassList();
            int classCount = mCourseDetailData.getClassCount();
            if (courseClassList != null) {
                // A single class shows its lessons directly and expects the class list to hold at
                // least one entry; any other class count, zero included, shows the class list.
                if (classCount == 1) {
                    lessons = courseClassList.get(0).getLessonList();
                    lessonCount = lessons.size();
                    // With no lessons, the controller leaves edit mode, and the list and hints
                    // keep whatever they showed before.
                    if (lessonCount == 0) {
                        if (controller.isEditMode()) {
                            controller.exitEditMode();
                        }
                        return;
                    }

                    showLessons(lessons, lessonCount);
                    // The hint shows when at most three lessons are listed and that is fewer than
                    // the class's preset count: 2 lessons of 10 preset show it, 3 of 3 hide it.
                    if (lessons.size() <= 3 && lessons.size() < courseClassList.get(0).getPresetLessonCount()) {
                        weHaveMoreHintTV.setVisibility(VISIBLE);
                    } else {
                        weHaveMoreHintTV.setVisibility(GONE);
                    }
                } else {
                    showCourseClasses(courseClassList, classCount);
                }
            }
        } else {
            if (GoodsType.MULTI_LESSON.value().equals(mCourseDetailData.getGoodsType())) {
                // Here the count comes from the outline, not from the list size, and it drives
                // both trimming and the hint.
                lessons = mCourseDetailData.getLessonList();
                lessonCount = mCourseDetailData.getLessonCount();
                showLessons(lessons, lessonCount);
                if (lessonCount <= 3) {
                    weHaveMoreHintTV.setVisibility(VISIBLE);
                } else {
                    weHaveMoreHintTV.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Outside the two season sale modes, or inside them with any other buy type, the embedded
     * syllabus is bound at once. In a season mode with coupon, CMS, teacher or order buy, the
     * syllabus for the selected courses is fetched instead, and an empty selection binds nothing.
     */
    private void bindProductData(ArrayList<IdAndName> selectCourse) {
        if (!"multi_season".equals(productData.goodsInfo.saleModeType) && !"single_season".equals(productData.goodsInfo.saleModeType)) {
            bindOutline(productData.syllabus);
        } else if (BuyTypes.COUPONBUY.value() == buyType || BuyTypes.CMSBUY.value() == buyType || BuyTypes.TEACHERBUY.value() == buyType || BuyTypes.ORDERBUY.value() == buyType) {
            setSelectMultiCourse(courseId, selectCourse);
        } else {
            bindOutline(productData.syllabus);
        }
    }

    /**
     * Enters edit mode and always shows the view-more link. It trims to three classes only when
     * both the count and the list reach three: count 5 with 4 classes shows 3, count 2 with 4
     * classes shows all 4.
     */
    private void showCourseClasses(List<CourseDetailResponse.CourseClassListBean> courseClassList, int classCount) {
        if (!controller.isEditMode()) {
            controller.enterEditMode();
        }
        tvLectureViewMore.setVisibility(VISIBLE);
        if (classCount >= 3 && courseClassList.size() >= 3) {
            this.courseClassList = courseClassList.subList(0, 3);
        } else {
            this.courseClassList = courseClassList;
        }

        // Both adapters are created once and reused; setting this one on the shared RecyclerView
        // replaces the lesson adapter.
        if (courseClassAdapter == null) {
            courseClassAdapter = new SyllabusCourseAdapter();
        }
        rvSyllabus.setAdapter(courseClassAdapter);
        courseClassAdapter.setItems(this.courseClassList);
        courseClassAdapter.setLessonListener(itemListener);
    }

    /**
     * Trimming and the view-more link follow lessonCount. Above three, the link shows and at most
     * the first three lessons are listed, so count 10 with 8 lessons lists 3. At three or fewer,
     * the link hides and the given list is shown whole.
     */
    private void showLessons(List<LessonListBean> lessons, int lessonCount) {
        if (!controller.isEditMode()) {
            controller.enterEditMode();
        }
        if (lessonCount > 3) {
            tvLectureViewMore.setVisibility(VISIBLE);
            if (lessons != null && lessons.size() >= 3) {
                // subList is a view of the caller's list, not a copy.
                this.lessonList = lessons.subList(0, 3);
            } else {
                this.lessonList = lessons;
            }
        } else {
            tvLectureViewMore.setVisibility(GONE);
            this.lessonList = lessons;
        }
        if (syllabusAdapter == null) {
            syllabusAdapter = new SyllabusAdapter();
        }
        rvSyllabus.setAdapter(syllabusAdapter);
        syllabusAdapter.setItems(lessonList);
        syllabusAdapter.setLessonListener(itemListener);
    }

    private ProductSyllabusListPresenter multiCoursePresenter;
    private List<Long> selectedCourseIds;

    /**
     * A null or empty selection returns before anything is stored or requested. Otherwise the id
     * list is reused, cleared and refilled in selection order, and the presenter, created once, is
     * sent the course id with those ids.
     */
    public void setSelectMultiCourse(Long courseId, ArrayList<IdAndName> selectCourse) {
        if (selectCourse == null || selectCourse.size() == 0) {
            return;
        }
        MyLogger.e("======SyllabusView:", "setSelectMultiCourse");
        if (selectedCourseIds == null) {
            selectedCourseIds = new ArrayList<>();
        }
        selectedCourseIds.clear();
        for (int i=0;i<selectCourse.size();i++) {
            selectedCourseIds.add(selectCourse.get(i).getId());
        }

        if (multiCoursePresenter == null) {
            multiCoursePresenter = new ProductSyllabusListPresenter(this);
        }
        multiCoursePresenter.selectSyllabus(courseId, selectedCourseIds);
    }

    @Override
    public void showSyllabus(ProductDetailSyllabusListData model, long commodityId) {
        // A null model is ignored; otherwise its body goes through the same bindOutline path as
        // other data.
        if (model == null) {
            return;
        }
        bindOutline(model.getRpbd());
    }

    /**
     * Must be set before any data is bound.
     */
    public void setController(EditModeController controller) {
        this.controller = controller;
    }
}
