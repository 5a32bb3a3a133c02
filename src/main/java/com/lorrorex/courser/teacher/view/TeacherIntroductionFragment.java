/*
 * Builds a teacher's introduction page inside a HeaderViewPagerFragment from the teacher id passed
 * in its arguments. Once the activity exists, the fragment asks TeacherIntroductionPresenter for
 * the data. The presenter then calls back the show* methods, which build the video cover and add
 * the name, experience and tag sections to contentLayout one after another. Playing the intro
 * video depends on the network: on Wi-Fi it plays at once, otherwise a confirm dialog must set
 * nonWifiPlayAllowed first. Playback stops when the user scrolls past the video, when the fragment
 * pauses, or when the network leaves Wi-Fi without that permission.
 */
package com.lorrorex.courser.teacher.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.TeacherIntroductionData;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.base.NetWorkChangeEvent;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherIntroductionContract;
import com.lorrorex.courser.teacher.presenter.TeacherIntroductionPresenter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教师介绍
 */
public class TeacherIntroductionFragment extends HeaderViewPagerFragment implements TeacherIntroductionContract.View2 {
    /**
     * Created lazily in loadTeacherIntroduction, so it stays null until onActivityCreated has run.
     */
    private TeacherIntroductionPresenter presenter;
    private RelativeLayout videoContainer;
    private TextView qualificationText;
    private TextView numberText;
    private LinearLayout contentLayout;
    private ProductVideoViewControl videoControl;

    // 是否允许使用非WIFI播放视频
    private boolean nonWifiPlayAllowed = false;

    /**
     * Set by showNameAndTitle and read by showIntro and the non-Wi-Fi dialog, so playback needs
     * showNameAndTitle to have run first.
     */
    private String videoPath;
    /**
     * Container width when the cover is built; each overlay layer and the player are sized to 16:9
     * from this width.
     */
    private int videoWidth;
    private View rootView;

    /**
     * Stores the id under "teacher_id", the same key loadTeacherIntroduction reads back.
     */
    public static TeacherIntroductionFragment newInstance(long teacherId) {
        TeacherIntroductionFragment fragment = new TeacherIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", teacherId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because getScrollableView looks up the scroll view from it later.
        rootView = inflater.inflate(R.layout.fragment_teacher_introduction, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View v) {
        contentLayout = (LinearLayout) v.findViewById(R.id.ll_contentView);
        videoContainer = (RelativeLayout) v.findViewById(R.id.rl_video_container);
        qualificationText = v.findViewById(R.id.tv_qualification);
        numberText = v.findViewById(R.id.tv_number);
        videoControl = (ProductVideoViewControl) v.findViewById(R.id.videoViewControl);
        // 隐藏全屏按钮
        ViewUtils.goneView(videoControl.getFullScreenBtn());

        // 滚动超过视频区域时停止播放
        NestedScrollView scrollView = (NestedScrollView) v.findViewById(R.id.scrollview);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Threshold is video height plus a 15dp margin. Example: a 400px video at density
                // 2 gives 400 + 30 = 430, so once scrollY reaches 430 while playing, the player is
                // torn down through onDestroy.
                int videoHeight = videoControl.getHeight();
                int offset = DensityUtil.dp2px(15);
                int totalOffset = offset + videoHeight;
                if (videoControl.isVideoPlaying() && scrollY >= totalOffset) {
                    videoControl.onDestroy();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTeacherIntroduction();
    }

    private void loadTeacherIntroduction() {
        // The presenter is created even when there are no arguments, and is reused if this runs
        // again.
        if (presenter == null) {
            presenter = new TeacherIntroductionPresenter(this);
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Bundle.getLong returns 0 if the key is missing.
        long teacherId = args.getLong("teacher_id");
        presenter.loadIntroduction(teacherId);
    }

    @Override
    public void showNameAndTitle(String coverUrl, final String introUrl) {
        // Without a container, cover URL and video URL the whole video area is hidden and no
        // layers are added.
        if (videoContainer == null || TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(introUrl)) {
            ViewUtils.goneView(videoContainer);
            return;
        }
        videoPath = introUrl;
        videoWidth = videoContainer.getWidth(); //视频控件宽度
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Three layers are added in order: cover image, darkened rounded overlay, centred play
        // button. Later children draw on top, so the button sits above the dimmed cover.
        videoContainer.addView(imageView);
        ViewUtils.resetSize16and9(imageView, videoWidth);

        MyLogger.e("TAG", "path ============== " + coverUrl);

        // 圆角
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(6));
        // 通过RequestOptions扩展功能
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(imageView.getContext()).load(coverUrl).apply(options).into(imageView);

        View view = new View(getContext());
        videoContainer.addView(view);
        ViewUtils.resetSize16and9(view, videoWidth);

        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(getResources().getColor(R.color.cl_33000000));
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(6));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);

        ImageView roundImageView = new ImageView(getContext());
        // Play button is a fixed 60dp square, centred in the container.
        int size = DisplayUtils.dip2px(CourserApplication.getContext(), 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundImageView.setLayoutParams(params);
        roundImageView.setImageResource(R.drawable.teacher_but_player);
        roundImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Off Wi-Fi, playback starts only if the user already agreed in the dialog;
                // otherwise showLoading asks them first.
                if (!NetworkUtils.isWifiConnected(CourserApplication.getContext())) {
                    if (nonWifiPlayAllowed) {
                        showIntro(introUrl);
                    } else {
                        showLoading();
                    }
                } else {
                    showIntro(introUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoContainer.addView(roundImageView);
    }

    @Override
    public void showIntro(String url) {
        SensorsDataHelper.track2("Teacher_VideoView");
        // The player is brought in front of the cover, overlay and button, resized to the stored
        // 16:9 width and shown. It plays videoPath, the URL saved by showNameAndTitle.
        videoContainer.bringChildToFront(videoControl);
        ViewUtils.resetSize16and9(videoControl, videoWidth);
        ViewUtils.visibleView(videoControl);
        videoControl.show();
        videoControl.playVideo(videoPath);
    }

    @Override
    public void showIntroWithTitle(String qualification, String number) {
        // A non-empty number takes priority over the qualification; when both are empty, both
        // labels are hidden.
        qualificationText.setText("");
        if (!TextUtils.isEmpty(number)) {
            ViewUtils.visibleView(qualificationText, numberText);
            String numberStr = String.format(Locale.getDefault(), "", number);
            ViewUtils.setText(numberText, numberStr);
        } else if (!TextUtils.isEmpty(qualification)) {
            ViewUtils.visibleView(qualificationText, numberText);
            String numberStr = String.format(Locale.getDefault(), "", qualification);
            ViewUtils.setText(numberText, numberStr);
        } else {
            ViewUtils.goneView(qualificationText, numberText);
        }
    }

    @Override
    public void showExperience(List<TeacherIntroductionData.IntroductionInfo.TeachingExperienceResponsesBean> experiences) {
        if (experiences == null || experiences.isEmpty()) {
            return;
        }
        List<String> resultList = new ArrayList<>();
        // Null items are skipped, so the list can be shorter than the input; each entry combines
        // the formatted start and end times with the description.
        for (int i = 0, size = experiences.size(); i < size; i++) {
            TeacherIntroductionData.IntroductionInfo.TeachingExperienceResponsesBean item = experiences.get(i);
            if (item == null) {
                continue;
            }
            long startTime = item.getStartTime();
            long endTime = item.getEndTime();
            String content = item.getExperienceDescription();
            String result = String.format(Locale.getDefault(), "", formatTime(startTime), formatTime(endTime), "\n", content);
            resultList.add(result);
        }

        // Each call adds a new section below the existing ones with a 25dp top gap; nothing
        // removes earlier sections, so repeated callbacks stack sections.
        ListTileView listTileView = new ListTileView(getContext());
        listTileView.setData("", resultList);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(25);
        contentLayout.addView(listTileView, params);
    }

    @Override
    public void showTags(List<String> tags) {
        // Same section layout as the experience list, but the tag strings are passed through
        // without formatting.
        ListTileView listTileView = new ListTileView(getContext());
        listTileView.setData("", tags);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(25);
        contentLayout.addView(listTileView, params);
    }

    @Override
    public void showName(String name) {
        // Skips empty names and a fragment no longer attached to a context, since new views need a
        // context.
        if (TextUtils.isEmpty(name) || getContext() == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText("");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Header text size is in raw pixels from a dimension resource; the bullet drawable is
        // placed to the left with 7dp padding.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,AppRes.getDimension(R.dimen.x32));
        textView.setTextColor(AppRes.getColor(R.color.cl_ff131313));
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(7));

        Drawable drawable = getResources().getDrawable(R.drawable.shape_0099ff_radio_x4_size3);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(25);
        contentLayout.addView(textView, params);

        TextView contentView = new TextView(getContext());
        // Size is given as COMPLEX_UNIT_PX with a dp-converted value, so this is 13dp rendered
        // through the pixel unit.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(13));
        contentView.setTextColor(getResources().getColor(R.color.cl_ff646464));
        contentView.setText(name);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 7dp left margin lines the body text up with the header text after its 7dp drawable
        // padding.
        contentParam.leftMargin = DensityUtil.dp2px(7);
        contentParam.topMargin = DensityUtil.dp2px(15);
        contentParam.bottomMargin = DensityUtil.dp2px(25);
        contentLayout.addView(contentView, contentParam);
    }

    /**
     * Any network change to a key other than "wifi" stops a playing video unless the user has
     * allowed non-Wi-Fi playback.
     */
    @Subscribe
    public void onNetWorkChange(NetWorkChangeEvent event) {
        // 非wifi下要结束播放
        if (videoControl.isPlaying() && !event.getEventKey().equals("wifi") && !nonWifiPlayAllowed) {
            if (videoControl != null) {
                videoControl.onStop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoControl != null) {
            // Stopping on pause keeps the video from playing behind another screen.
            videoControl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoControl != null) {
            // Lets the player unregister from the event bus it subscribes to; this only runs when
            // videoControl was found.
            videoControl.unregisterEventBus();
        }
    }

    @Override
    public void showLoading() {
        // Despite its name, this shows the non-Wi-Fi confirmation dialog. The right button grants
        // permission for the rest of this fragment's life and starts videoPath; the left button
        // keeps it denied.
        DialogFactory.showStyledDialog(getActivity(), getResources().getString(R.string.course_main_dialog_play_non_wifi_title), Gravity.CENTER,
                "", R.color.cl_999999,
                "", R.color.cl_0081f2, new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide whichSide) {
                        if (whichSide == CustomDialog.ButtonSide.RIGHT) {
                            nonWifiPlayAllowed = true;
                            showIntro(videoPath);
                        }
                        if (whichSide == CustomDialog.ButtonSide.LEFT) {
                            nonWifiPlayAllowed = false;
                        }
                    }
                });
    }

    private String formatTime(long timestamp) {
        // Negative timestamps return no date text and are never passed to DateTimeUtils; other
        // values become year and month.
        if (timestamp < 0) {
            return "";
        }
        return DateTimeUtils.getTimeStrYM(timestamp);
    }

    @Override
    public View getScrollableView() {
        // Valid only after onCreateView has set rootView; before that, rootView is still null.
        return rootView.findViewById(R.id.scrollview);
    }
}
