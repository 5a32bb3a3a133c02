/*
 * Shows a student's profile page, either the signed-in user's own page or another user's, chosen
 * by the user id in the launching intent. onCreate binds the views, creates the presenter and
 * registers with EventBus, then loadData asks the presenter for the profile and shows a loading
 * state. The presenter answers through showHome or showError. Comparing the requested id with the
 * session's leid sets own-profile mode, which changes the request argument, which controls are
 * visible and the credit caption. Profile-update and decoration events reload the page, and
 * onDestroy releases the bindings, the subscription and the presenter.
 */
package com.lorrorex.courser.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.StudentHomeResult;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.ChooseDecorateSuccessEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.my.contract.StudentHomeContract;
import com.lorrorex.courser.my.presenter.StudentHomePresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentHomeActivity extends BaseActivity implements StudentHomeContract.StudentHomeView {
    @BindView(R.id.tv_top_bg)
    SimpleDraweeView tvTopBg;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_edit_student_info)
    TextView tvEditStudentInfo;
    @BindView(R.id.tv_into_complete)
    TextView tvIntoComplete;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.img_student_level)
    SimpleDraweeView imgStudentLevel;
    @BindView(R.id.tv_lorrorex_number)
    TextView tvLorrorexNumber;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_student_credit_point)
    TextView tvStudentCreditPoint;
    @BindView(R.id.btn_my_credit_point)
    RelativeLayout btnMyCreditPoint;
    @BindView(R.id.tv_mine_credit_point_name)
    TextView tvMineCreditPointName;
    @BindView(R.id.tv_mine_credit_point)
    TextView tvMineCreditPoint;
    @BindView(R.id.student_home_same_grade_ranking_name)
    TextView studentHomeSameGradeRankingName;
    @BindView(R.id.student_home_same_grade_ranking)
    TextView studentHomeSameGradeRanking;
    @BindView(R.id.student_home_add_up_study_day_name)
    TextView studentHomeAddUpStudyDayName;
    @BindView(R.id.student_home_add_up_study_day)
    TextView studentHomeAddUpStudyDay;
    @BindView(R.id.ll_mine_credit_point)
    LinearLayout llMineCreditPoint;
    @BindView(R.id.tv_student_study_statistics)
    TextView tvStudentStudyStatistics;
    @BindView(R.id.btn_student_study_statistics)
    RelativeLayout btnStudentStudyStatistics;
    @BindView(R.id.tv_current_week_time_name)
    TextView tvCurrentWeekTimeName;
    @BindView(R.id.tv_current_week_time)
    TextView tvCurrentWeekTime;
    @BindView(R.id.student_home_add_up_study_hour_name)
    TextView studentHomeAddUpStudyHourName;
    @BindView(R.id.student_home_add_up_study_hour)
    TextView studentHomeAddUpStudyHour;
    @BindView(R.id.student_home_already_study_course_name)
    TextView studentHomeAlreadyStudyCourseName;
    @BindView(R.id.student_home_already_study_course)
    TextView studentHomeAlreadyStudyCourse;
    @BindView(R.id.ll_mine_current_week_time)
    LinearLayout llMineCurrentWeekTime;
    private Unbinder unbinder;
    private StudentHomeContract.StudentHomePresenter presenter;
    @BindView(R.id.headSDV)
    SimpleDraweeView headSDV;
    @BindView(R.id.sexIV)
    ImageView sexIV;
    @BindView(R.id.userDecorate)
    SimpleDraweeView userDecorate;
    @BindView(R.id.headFL)
    FrameLayout headFL;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    /**
     * Id of the profile being shown, read from the intent extra and compared with currentLeId to
     * detect the user's own page.
     */
    private String userId;
    /**
     * leid of the signed-in user, taken from Session once in onCreate.
     */
    private String currentLeId;

    public static final String USER_ID_KEY = "user_id";

    /**
     * Launches this screen with userId stored under USER_ID_KEY, the same key onCreate reads back.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, StudentHomeActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);
        // Binding must follow setContentView so the bound views exist; every @BindView field is
        // null before this line.
        unbinder = ButterKnife.bind(this);
        userId = getIntent().getStringExtra(USER_ID_KEY);
        presenter = new StudentHomePresenter(this);
        setupErrorView(defaultErrorView);
        // Must be read before loadData, which compares it with userId to choose the request
        // argument.
        currentLeId = Session.initInstance().getUserInfo().leid;
        // Registered before the first load so changes made elsewhere reach the onEvent handlers
        // and trigger loadData; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    public void showHome(StudentHomeResult.StudentHomeBean studentHomeBean) {
        hideErrorView();
        // An empty nickname falls back to a fixed default name.
        tvStudentName.setText(TextUtils.isEmpty(studentHomeBean.userNick) ? "小明" : studentHomeBean.userNick);
        if (!TextUtils.isEmpty(studentHomeBean.userIcon)) {
            ImageLoader.with(this)
                    .error(R.drawable.my_portrait)                                  //加载中
                    .asCircle(AppRes.getColor(R.color.white))                          //背景颜色
                    .border(2, AppRes.getColor(R.color.white))                       //圆圈
                    .placeHolder(R.drawable.my_portrait, true)
                    .url(studentHomeBean.userIcon)
                    .into(headSDV);
        }
        ImageLoader.with(this)
                .url(studentHomeBean.backgroundImage)
                .placeHolder(R.drawable.mine_bg, true)
                .scale(1)
                .into(tvTopBg);
        // userSex 0 shows the neutral icon, 1 the girl icon, and any other value the boy icon.
        sexIV.setImageResource(studentHomeBean.userSex == 0 ? R.drawable.my_sex_nothing : studentHomeBean.userSex == 1 ? R.drawable.my_girl : R.drawable.my_boy);
        if (studentHomeBean.userGraph != null && !TextUtils.isEmpty(studentHomeBean.userGraph.decorationIcon)) {
            ImageLoader.with(this).url(studentHomeBean.userGraph.decorationIcon)
                    .scale(6)
                    .into(userDecorate);
        }
        if (studentHomeBean.studyData != null && !TextUtils.isEmpty(studentHomeBean.studyData.creditLevelIcon)) {
            ImageLoader.with(this).error(R.drawable.my_icon_xuefen)
                    .url(studentHomeBean.studyData.creditLevelIcon)
                    .into(imgStudentLevel);
        }
        // On the user's own page the number, edit, completion and two entry buttons are shown, and
        // the credit caption uses its fixed string. For other users the number is GONE while the
        // buttons are INVISIBLE so the layout keeps their space. The caption is then formatted
        // with a pronoun picked by userSex: 1 and 2 choose gendered ones and any other value gives
        // "TA".
        if (currentLeId.equals(userId)) {
            tvLorrorexNumber.setText(String.format(AppRes.getString(R.string.student_home_lorrorex_number), studentHomeBean.leId));
            tvLorrorexNumber.setVisibility(View.VISIBLE);
            btnStudentStudyStatistics.setVisibility(View.VISIBLE);
            btnMyCreditPoint.setVisibility(View.VISIBLE);
            tvEditStudentInfo.setVisibility(View.VISIBLE);
            tvIntoComplete.setVisibility(View.VISIBLE);
            tvStudentCreditPoint.setText(AppRes.getString(R.string.student_home_credit_point));
        } else {
            tvLorrorexNumber.setVisibility(View.GONE);
            btnStudentStudyStatistics.setVisibility(View.INVISIBLE);
            btnMyCreditPoint.setVisibility(View.INVISIBLE);
            tvEditStudentInfo.setVisibility(View.INVISIBLE);
            tvIntoComplete.setVisibility(View.INVISIBLE);
            switch (studentHomeBean.userSex) {
                default:
                    tvStudentCreditPoint.setText(String.format(AppRes.getString(R.string.student_home_credit_point_format), "TA"));
                    break;
                case 1:
                    tvStudentCreditPoint.setText(String.format(AppRes.getString(R.string.student_home_credit_point_format), "她"));
                    break;
                case 2:
                    tvStudentCreditPoint.setText(String.format(AppRes.getString(R.string.student_home_credit_point_format), "他"));
                    break;
            }
        }
        // Joins school and grade with a space, e.g. "X School" and "Grade 3" give "X School Grade
        // 3"; a school alone leaves a trailing space, and with neither the line is empty.
        StringBuilder schoolAndGradeName = new StringBuilder();
        if (!TextUtils.isEmpty(studentHomeBean.schoolName)) {
            schoolAndGradeName.append(studentHomeBean.schoolName + " ");
        }
        if (!TextUtils.isEmpty(studentHomeBean.gradeName))
            schoolAndGradeName.append(studentHomeBean.gradeName);
        tvSchool.setText(schoolAndGradeName.toString());
        // Runs after the block above, so a rate of 100 hides the completion prompt that was just
        // made visible; any other rate, e.g. 80, is formatted into the string and "%" is appended.
        if (currentLeId.equals(userId)) {
            if (studentHomeBean.profileCompletionRate == 100)
                tvIntoComplete.setVisibility(View.INVISIBLE);
            else {
                tvIntoComplete.setVisibility(View.VISIBLE);
                String intoCompleteText = String.format(AppRes.getString(R.string.student_home_into_complete), studentHomeBean.profileCompletionRate) + "%";
                tvIntoComplete.setText(intoCompleteText);
            }
        }
        // Without studyData the statistic texts keep whatever they showed before.
        if (studentHomeBean.studyData != null) {
            tvMineCreditPoint.setText(String.valueOf(studentHomeBean.studyData.creditPoint));
            // Rank is shown as a percentage, e.g. 35 becomes "35%"; the hour values go through
            // StringUtils.convertDoubleToString.
            studentHomeSameGradeRanking.setText(String.valueOf(studentHomeBean.studyData.creditPointPercentageRank) + "%");
            studentHomeAddUpStudyDay.setText(String.valueOf(studentHomeBean.studyData.totalStudyDays));
            tvCurrentWeekTime.setText(StringUtils.convertDoubleToString(studentHomeBean.studyData.weekStudyHours));
            studentHomeAddUpStudyHour.setText(StringUtils.convertDoubleToString(studentHomeBean.studyData.totalStudyHours));
            studentHomeAlreadyStudyCourse.setText(String.valueOf(studentHomeBean.studyData.totalCompleteLessonCount));
        }
        // Reports a page-view analytics event with the profile's id, nickname and grade; user_rank
        // is added only when studyData exists. A JSON failure is printed and skips tracking,
        // leaving the displayed data as set above.
        JSONObject object = new JSONObject();
        try {
            object.put("le_id", studentHomeBean.leId);
            object.put("user_nickname", studentHomeBean.userNick);
            object.put("user_class", studentHomeBean.gradeName);
            if (studentHomeBean.studyData != null) {
                object.put("user_rank", studentHomeBean.studyData.creditLevel);
            }
            SensorsDataHelper.trackWithProperties("student_detail_page", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errorStr) {
        ImageLoader.with(this).res(R.drawable.mine_bg)
                .scale(1).into(tvTopBg);
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(errorStr)) {
            showToast(errorStr, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @OnClick({R.id.btn_my_credit_point, R.id.btn_student_study_statistics, R.id.img_back, R.id.tv_edit_student_info, R.id.tv_into_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_credit_point://进入我的学分
                SensorsDataHelper.track2("goto_credit");
                if (isLoggedIn()) {
                    ActivityNavigator.openMyCredit(this);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.btn_student_study_statistics://进入数据学习中心
                SensorsDataHelper.track2("goto_data");
                if (isLoggedIn()) {
                    ActivityNavigator.openStudyStatistics(this);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit_student_info:         //编辑个人资料
            // The edit button and the completion prompt fall through to the same user-info screen.
            case R.id.tv_into_complete:             //完善资料
                if (isLoggedIn()) {
                    ActivityNavigator.openUserInfo(this);
                    SensorsDataHelper.track2("edit_Info");
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings, the EventBus registration made in onCreate and the
        // presenter, so the finished activity receives no more events from EventBus.
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.destroy();
    }

    private boolean isLoggedIn() {
        return Session.initInstance().isLogin();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    /**
     * The own page is requested with an empty id and any other user's page with that user's id.
     * The Loading state of the error view is then shown until showHome hides it or showError
     * replaces it.
     */
    private void loadData() {
        if (presenter != null) {
            if (!userId.equals(currentLeId))
                presenter.loadHome(userId);
            else
                presenter.loadHome("");
        }
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }
    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        loadData();
    }
    @Subscribe
    public void onEvent(ChooseDecorateSuccessEvent event) {
        loadData();
    }
}
