/*
 * Shows a swipeable, full-screen pager of error-note screenshots and lets the user mark, edit or
 * open the note behind the current page. One of three static starters packs the extras, and
 * onCreate reads them into a source code (`from` 1, 2 or 3) that decides which buttons, texts and
 * presenter calls apply. The presenter loads data and calls back through the PreviewView methods
 * (showPreviewList, showMarkResult, showLoading and the rest) to fill the pager and title bar.
 * Tapping a page posts a ToggleTitleBarEvent, which slides the title bar, right-hand buttons and
 * description panel out of view or back. `titleBarShown` and `screenSize` are the state shared by
 * those animations.
 */
package com.lorrorex.courser.errorbook.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.errorbook.adapter.ErrorNotePicPreviewAdapter;
import com.lorrorex.courser.errorbook.contract.ErrorNotePicPreviewContract;
import com.lorrorex.courser.errorbook.presenter.NotePicPreviewPresenter;
import com.lorrorex.courser.eventbus.errorbook.ToggleTitleBarEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ErrorNotePicPreviewActivity extends BaseActivity implements ErrorNotePicPreviewContract.PreviewView {
    /**
     * Intent extra keys shared by launchActivity, which writes them, and onCreate, which reads
     * them back.
     */
    private static final String KEY_FROM = "extra_key_from";
    private static final String KEY_TOPIC_ID = "extra_key_topic_id";
    private static final String KEY_CURRENT_PAGE_NUMBER = "extra_key_current_page_number";
    private static final String KEY_LAST_PAGE_MODE = "extra_key_last_page_mode";
    private static final String KEY_SUBJECT_ID = "extra_key_subject_id";
    private static final String KEY_START_TIME = "extra_key_start_time";
    private static final String KEY_END_TIME = "extra_key_end_time";
    private static final String KEY_LAST_TAB = "extra_key_last_tab";
    //从错题详情的第几张开始预览
    private static final String KEY_FROM_DETAIL_POSITION = "extra_key_from_detail_position";
    private static final String KEY_SUBJECT_CODE = "extra_key_subject_code";
    @BindView(R.id.ll_title_bar)
    View mTitleBar;
    @BindView(R.id.vp_note_detail)
    ViewPager mDetailVp;
    @BindView(R.id.tv_title_bar_title)
    TextView mErrorNoteTitleTv;
    @BindView(R.id.iv_error_note_mark)
    ImageView mMarkInTitleIv;
    @BindView(R.id.iv_error_note_edit)
    ImageView mNoteEditIv;
    @BindView(R.id.iv_error_note_preview_detail)
    ImageView mNotePreviewDetailIv;
    @BindView(R.id.ll_error_note_btns)
    LinearLayout mNoteRightBtnView;
    @BindView(R.id.sv_note_desc_container)
    View mNoteDescContainerView;
    @BindView(R.id.tv_error_note_desc)
    TextView mNoteDescTv;
    @BindView(R.id.rl_note_user_guide)
    RelativeLayout mNoteUserGuideView;
    @BindView(R.id.tv_error_note_edit)
    TextView mErrorNoteEditTv;
    private Unbinder unbinder;
    private ErrorNotePicPreviewAdapter adapter;
    private ErrorNotePicPreviewContract.MarkPointHandler presenter;
    private int from;
    /**
     * Formats a note's creation time in milliseconds into the title text, using the pattern
     * year/month/day hour:minute in the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    /**
     * True while the bars are on screen. toggleTitleBar reads it to choose between hiding and
     * showing, and only showTitleBar and clearPreview change it.
     */
    private boolean titleBarShown = true;
    /**
     * Screen width and height, read once in setupViews. The slide animations use them as the
     * distance that moves a panel fully off screen.
     */
    private Point screenSize;
    private Dialog loadingDialog;
    /**
     * Last pager position seen by the page listener, starting at 0. It tells a forward swipe from
     * a backward one for tracking.
     */
    private int lastPosition;
    /**
     * 错题详情页进入图片模式时的页面模式
     */
    private int lastPageMode;

    /**
     * Opens the pager for one topic with `from` = 1, so onCreate asks the presenter for that
     * topic's mark text.
     */
    public static void startWithTopic(Context context, String topicId, int pageNumber) {
        launchActivity(context, topicId, pageNumber, 1, null, 0, 0, 0, null, 0, 0);
    }

    /**
     * Opens the pager with `from` = 2. onCreate then also hands the subject, time range and last
     * tab to presenter.saveMarkPoint.
     */
    public static void startWithSubject(Context context, String topicId, int pageNumber, String subjectId,
                                        String subjectCode, long startTime,
                                        long endTime, int lastTab) {
        launchActivity(context, topicId, pageNumber, 2, subjectId, startTime, endTime, lastTab, subjectCode, 0, 0);
    }

    /**
     * Opens the pager with `from` = 3 from a detail page. Page number 1 and a null topic are
     * passed, and onCreate calls setMarkRange with the detail position instead of setMarkText.
     */
    public static void startFromDetailPosition(Context context, int lastPageMode, int fromDetailPosition) {
        launchActivity(context, null, 1, 3, null, 0, 0, 0, null, lastPageMode, fromDetailPosition);
    }

    /**
     * Puts every extra into the Intent, even zeros and nulls, so onCreate can read all keys
     * without checking which starter was used.
     */
    private static void launchActivity(Context context, String topicId, int pageNumber, int from, String subjectId,
                                       long startTime, long endTime, int lastTab, String subjectCode,
                                       int lastPageMode, int fromDetailPosition) {
        context.startActivity(new Intent(context, ErrorNotePicPreviewActivity.class)
                .putExtra(KEY_FROM, from)
                .putExtra(KEY_TOPIC_ID, topicId)
                .putExtra(KEY_CURRENT_PAGE_NUMBER, pageNumber)
                .putExtra(KEY_LAST_PAGE_MODE, lastPageMode)
                .putExtra(KEY_SUBJECT_ID, subjectId)
                .putExtra(KEY_START_TIME, startTime)
                .putExtra(KEY_END_TIME, endTime)
                .putExtra(KEY_LAST_TAB, lastTab)
                .putExtra(KEY_FROM_DETAIL_POSITION, fromDetailPosition)
                .putExtra(KEY_SUBJECT_CODE, subjectCode));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullscreenFlags();
        setContentView(R.layout.activity_error_note_pic_preview);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        presenter = new NotePicPreviewPresenter(this);
        // A missing extra falls back to 1, which follows the topic path.
        from = getIntent().getIntExtra(KEY_FROM, 1);
        String topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        int currentPageNum = getIntent().getIntExtra(KEY_CURRENT_PAGE_NUMBER, 0);
        lastPageMode = getIntent().getIntExtra(KEY_LAST_PAGE_MODE, 0); //必须在 setupViews();之前赋值
        setupViews();
        // Runs for every source before the branches below, which then add the subject-specific or
        // detail-specific loading.
        presenter.highlightMarkPoint(from);
        if (from == 2) {
            String subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
            String subjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);
            long startTime = getIntent().getLongExtra(KEY_START_TIME, 0);
            long endTime = getIntent().getLongExtra(KEY_END_TIME, 0);
            int lastTab = getIntent().getIntExtra(KEY_LAST_TAB, 0);
            presenter.saveMarkPoint(subjectId, subjectCode, startTime, endTime, lastTab);
        }
        // Exactly one of setMarkRange and setMarkText runs. Sources 1 and 2 both load by topic id
        // and page number.
        if (from == 3) {
            int fromDetailPosition = getIntent().getIntExtra(KEY_FROM_DETAIL_POSITION, 0);
            presenter.setMarkRange(fromDetailPosition, lastPageMode);
        } else {
            presenter.setMarkText(topicId, currentPageNum);
        }
    }

    /**
     * Builds the pager and sets which controls are visible for the current source. It reads `from`
     * and `lastPageMode`, so both must already be set.
     */
    private void setupViews() {
        screenSize = DeviceUtils.getRealScreenSize(this);
        adapter = new ErrorNotePicPreviewAdapter(getSupportFragmentManager());
        // Pages opened from a detail position (`from` = 3) hide the answer and analysis parts.
        adapter.setShowAnswer(from != 3);
        adapter.setShowAnalysis(from != 3);
        mDetailVp.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so nearby swipes do not rebuild
        // their fragments.
        mDetailVp.setOffscreenPageLimit(2);
        mDetailVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Informs the presenter each time the visible page changes, passing the new index.
                presenter.removeMarkPoint(position);

                // For example, moving from page 1 to page 2 records a left slide, and moving from
                // 2 back to 1 records a right slide. An equal position also counts as a right
                // slide.
                if (lastPosition < position) {
                    SensorsDataHelper.track2("picturemode_leftslide");
                } else {
                    SensorsDataHelper.track2("picturemode_rightslide");
                }
                lastPosition = position;
            }
        });
        // Reads a stored flag that hideUserGuide sets to true. It defaults to false, so the guide
        // shows until the user dismisses it once.
        Boolean hasShownUserGuide = (Boolean) SharedPrefUtil.getValue(ErrorNotePicPreviewActivity.this,
                "error_note_show_user_guide", false);
        //首次进入时显示用户引导
        if (lastPageMode == 0 && !hasShownUserGuide) {
            mNoteUserGuideView.setVisibility(View.VISIBLE);
            // Hides the bars while the guide overlay is up. Tapping the guide brings them back
            // through showTitleBar.
            clearPreview();
        }

        if (from == 3) {
            //从错题详情页进入时不显示右侧按钮，按页面模式决定是否显示编辑按钮
            mNoteRightBtnView.setVisibility(View.GONE);
            if (lastPageMode == 0) {
                mErrorNoteEditTv.setVisibility(View.GONE);
            } else {
                mErrorNoteEditTv.setVisibility(View.VISIBLE);
            }
        } else if (from == 2) {
            mErrorNoteEditTv.setVisibility(View.GONE);
            mNoteRightBtnView.setVisibility(View.VISIBLE);
        } else if (from == 1) {
            mErrorNoteEditTv.setVisibility(View.GONE);
            mNoteRightBtnView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again each time the window gains focus, restoring the
        // full-screen layout after another window has had focus.
        if (hasFocus) {
            applyFullscreenFlags();
        }
    }

    /**
     * Single handler for every bound clickable view. The binding class forwards each click here,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_error_note_mark,
            R.id.iv_error_note_edit,
            R.id.iv_error_note_preview_detail,
            R.id.tv_error_note_edit,
            R.id.ll_title_bar_back,
            R.id.rl_note_user_guide})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_note_user_guide:
                // Dismissing the guide also stores the flag, so the guide will not show on later
                // launches.
                hideUserGuide();
                showTitleBar();
                break;
            case R.id.iv_error_note_edit:
            case R.id.tv_error_note_edit:
                // Takes the screenshot from the fragment the pager shows now, and does nothing
                // when it has none.
                ScreenShotInNoteDetail ss = adapter.getCurrentFragment().getScreenShot();
                if (ss != null) {
                    // Uses the remote image URL if present, otherwise the local path. If both are
                    // empty, null is passed to the doodling screen.
                    String imgPath = null;
                    if (!TextUtils.isEmpty(ss.getImgUrl())) {
                        imgPath = ss.getImgUrl();
                    } else if (!TextUtils.isEmpty(ss.getLocalPath())) {
                        imgPath = ss.getLocalPath();
                    }
                    ActivityNavigator.openDoodling(this, imgPath, NotePicPreviewPresenter.class.getName());
                    SensorsDataHelper.track2("viewpicture_brush");
                }
                break;
            case R.id.iv_error_note_mark:
                // Hands the current page index to the presenter, which answers through
                // setMarkChecked or showMarkResult.
                presenter.selectMarkPoint(mDetailVp.getCurrentItem());
                SensorsDataHelper.track2("viewpicture_focus");
                break;
            case R.id.iv_error_note_preview_detail:
                // Page mode 0 opens the detail of the current page's topic, but only when the
                // pager has at least one page. Any other mode just closes this screen.
                if (lastPageMode == 0) {
                    if (adapter.getCount() > 0) {
                        ActivityNavigator.openErrorNoteDetail(this, adapter.getCurrentFragment().getScreenShot()
                                .getTopicId());
                        SensorsDataHelper.track2("viewpicture_detail");
                    }
                } else {
                    finish();
                }
                break;
            case R.id.ll_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * Hides the overlay and stores true under the same key setupViews reads, so the guide appears
     * only until it is first dismissed.
     */
    private void hideUserGuide() {
        mNoteUserGuideView.setVisibility(View.GONE);
        SharedPrefUtil.putValue(ErrorNotePicPreviewActivity.this, "error_note_show_user_guide", true);
    }

    /**
     * On API 19 and above the sticky immersive flag is added, so swiped-in system bars hide again
     * by themselves. Older versions get the same layout and hide flags without it.
     */
    private void applyFullscreenFlags() {
        getWindow().getDecorView()
                .setSystemUiVisibility((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ?
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View
                                .SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Received through EventBus while this activity is registered, from onCreate until onDestroy.
     */
    @Subscribe
    public void onEvent(ToggleTitleBarEvent event) {
        if (event != null) {
            toggleTitleBar();
        }
    }

    private void toggleTitleBar() {
        if (titleBarShown) {
            clearPreview();
        } else {
            showTitleBar();
        }
    }

    /**
     * Undoes clearPreview with 150 ms animations. After a finished hide, the right buttons sit at
     * screenSize.x, so screenSize.x minus that gives 0 and they return to place. The description
     * panel returns the same way using screenSize.y.
     */
    private void showTitleBar() {
        mTitleBar.animate()
                .translationY(0)
                .alpha(1)
                .setDuration(150)
                .start();
        mNoteRightBtnView.animate()
                .translationX(screenSize.x - mNoteRightBtnView.getTranslationX())
                .alpha(1)
                .setDuration(150)
                .start();
        mNoteDescContainerView.animate()
                .translationY(screenSize.y - mNoteDescContainerView.getTranslationY())
                .alpha(1)
                .setDuration(150)
                .start();
        titleBarShown = true;
    }

    /**
     * Slides the title bar up by its own height, the buttons right by the screen width and the
     * description down by the screen height, fading each to transparent over 150 ms.
     */
    @Override
    public void clearPreview() {
        mTitleBar.animate()
                .translationY(-mTitleBar.getHeight())
                .alpha(0)
                .setDuration(150)
                .start();
        mNoteRightBtnView.animate()
                .translationX(screenSize.x)
                .alpha(0)
                .setDuration(150)
                .start();
        mNoteDescContainerView.animate()
                .translationY(screenSize.y)
                .alpha(0)
                .setDuration(150)
                .start();
        titleBarShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter.release();
    }

    @Override
    public int getCurrentIndex() {
        return mDetailVp.getCurrentItem();
    }

    @Override
    public void showPreviewList(List<ScreenShotInNoteDetail> list, int index) {
        if (list != null && list.size() > 0) {
            ScreenShotInNoteDetail ss = list.get(index);
            if (ss != null) {
                showMarkResult(ss.getCreateDate(), ss.isPoint(), ss.getDescription());
            }
        }
        adapter.setShots(list);
        mDetailVp.setCurrentItem(index);
    }

    @Override
    public void showMarkResult(long createDate, boolean isPoint, String desc) {
        showDate(createDate);
        // The icon offers the next action. An unmarked shot (isPoint false) gets the marking icon,
        // and a marked one gets the cancel-mark icon.
        setMarkChecked(!isPoint);
        showDescription(desc);
    }

    /**
     * The description shows only when it is non-empty and the source is not 3. Empty text hides
     * the view instead of leaving a blank line.
     */
    private void showDescription(String desc) {
        if (from != 3) {
            if (TextUtils.isEmpty(desc)) {
                mNoteDescTv.setVisibility(View.GONE);
            } else {
                mNoteDescTv.setText(desc);
                mNoteDescTv.setVisibility(View.VISIBLE);
            }
        } else {
            mNoteDescTv.setVisibility(View.GONE);
        }
    }

    /**
     * A creation time of 0 or less hides the title instead of formatting it. Source 3 never shows
     * the date.
     */
    private void showDate(long createDate) {
        if (from != 3) {
            if (createDate > 0) {
                mErrorNoteTitleTv.setText(dateFormat.format(new Date(createDate)));
                mErrorNoteTitleTv.setVisibility(View.VISIBLE);
            } else {
                mErrorNoteTitleTv.setVisibility(View.GONE);
            }
        } else {
            mErrorNoteTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMarkChecked(boolean checked) {
        if (checked) {
            mMarkInTitleIv.setImageResource(R.drawable.bg_error_note_marking_selector);
        } else {
            mMarkInTitleIv.setImageResource(R.drawable.bg_error_note_cancel_mark_selector);
        }
    }


    @Override
    public void showLoading() {
        // Builds the dialog on first use and keeps it. hideLoading only hides it, so later calls
        // show the same instance again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.create(this).build(true, "加载中...");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE toast_type) {
        // An empty or null message is replaced by a fixed network-trouble text.
        super.showToast(TextUtils.isEmpty(message) ? "网络不给力" : message, toast_type);
    }

    @Override
    public void showPreviewImage(ScreenShotInNoteDetail ss) {
        ErrorNotePicPreviewFragment currentFragment = adapter.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.setScreenShot(ss);
        }
    }

    @Override
    public void onMarkSaved() {
        // Redraws the pager pages after the presenter reports a saved mark.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMarkFailed() {
        // Closes the screen when marking fails, unless it is already closing.
        if (!isFinishing()) {
            finish();
        }
    }


}
