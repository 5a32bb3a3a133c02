/*
 * Shows one screenshot full-size in a zoomable BigImageView, with an optional mark view on top, as
 * one page of a larger image preview. newInstance stores the screenshot and two flags in the
 * arguments, and onCreate reads them back. onCreateView binds the views, and onViewCreated loads
 * the image and sets the mark's visibility. Visibility hints from the host feed
 * handleUserVisibility: once a page has been visible, hiding it releases its image. The host can
 * swap data through setScreenShot, which reloads only when the image source string changes. Taps
 * post a title-bar toggle event, and an enabled upward fling opens the note detail.
 */
package com.lorrorex.courser.errorbook.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.piasy.biv.view.BigImageView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.errorbook.ToggleTitleBarEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class ErrorNotePicPreviewFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NotePicPreviewFragment";

    /**
     * Bundle keys shared by newInstance and onCreate. If a key differs between the two, the value
     * reads back as null or false.
     */
    private static final String EXTRA_KEY_SCREEN_SHOT = "extra_key_screen_shot";

    private static final String EXTRA_KEY_SHOW_MARK_VIEW = "extra_key_show_mark_view";

    private static final String EXTRA_KEY_FILING_2_NOTE_DETAIL = "extra_key_filing_2_note_detail";

    /**
     * Set by ErrorNotePicPreviewFragment_ViewBinding. It is visible only when showMarkView is true
     * and the screenshot's isPoint() returns true.
     */
    @BindView(R.id.iv_error_note_key)
    View mMarkView;

    @BindView(R.id.iv_error_note_img)
    BigImageView mErrorNoteIv;

    /**
     * Stays null when the fragment has no arguments. It is replaced by each accepted setScreenShot
     * call, so the fling listener uses the latest topic id.
     */
    private ScreenShotInNoteDetail screenShot;

    private boolean showMarkView;

    /**
     * Gates navigation from an upward fling to the note detail screen.
     */
    private boolean filingToNoteDetail;

    /**
     * Kept so initViews can attach the page-wide click listener.
     */
    private View rootView;

    private Unbinder unbinder;

    /**
     * Uses arguments rather than constructor fields because the framework recreates fragments with
     * the no-argument constructor and restores only the arguments Bundle.
     */
    public static ErrorNotePicPreviewFragment newInstance(ScreenShotInNoteDetail screenshot, boolean showMarkView,
            boolean filingToNoteDetail) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_SCREEN_SHOT, screenshot);
        args.putBoolean(EXTRA_KEY_SHOW_MARK_VIEW, showMarkView);
        args.putBoolean(EXTRA_KEY_FILING_2_NOTE_DETAIL, filingToNoteDetail);
        ErrorNotePicPreviewFragment fragment = new ErrorNotePicPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, all three fields keep their defaults: null, false and false.
        if (getArguments() != null) {
            this.screenShot = getArguments().getParcelable(EXTRA_KEY_SCREEN_SHOT);
            showMarkView = getArguments().getBoolean(EXTRA_KEY_SHOW_MARK_VIEW);
            this.filingToNoteDetail = getArguments().getBoolean(EXTRA_KEY_FILING_2_NOTE_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.item_error_note_pic_preview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Until this flag is set, handleUserVisibility returns at once, because the bound views do
        // not exist yet.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // A setUserVisibleHint call made before the view existed was ignored, so the current hint
        // is replayed here.
        handleUserVisibility(getUserVisibleHint());
        // Set only after initViews, so setScreenShot ignores calls until the image view is
        // configured.
        viewReady = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pager adapters call this as pages change, and the call can come before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        handleUserVisibility(isVisibleToUser);
    }

    /**
     * Keeps a page that has never been shown, such as a neighbour preloaded off-screen, from
     * releasing an image it has just loaded.
     */
    private boolean markShownOnce;

    private boolean viewCreated;

    /**
     * Visible: marks the page as shown once. Hidden after being shown: frees the image memory held
     * by the view.
     */
    private void handleUserVisibility(boolean isVisibleToUser) {
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onBecomeVisible();
            markShownOnce = true;
        } else if (markShownOnce) {
            releaseImage();
        }
    }

    private void onBecomeVisible() {

    }

    private void releaseImage() {
        mErrorNoteIv.releaseImage();
    }

    private void initViews() {

        mErrorNoteIv.setProgressIndicator(new LoadingIndicator());

        // onClick acts only on the ids fl_root_view and iv_error_note_img, so taps on the image
        // and on the page both toggle the title bar.
        rootView.setOnClickListener(this);
        mErrorNoteIv.setOnClickListener(this);

        mErrorNoteIv.setOnFilingListener(new BigImageView.OnFilingListener() {
            @Override
            public void onFiling(View view, int filingDirection) {
                // pulling up opens the note detail
                if (filingToNoteDetail && filingDirection == 1) {
                    ActivityNavigator.openErrorNoteDetail(getContext(), screenShot.getTopicId());
                    SensorsDataHelper.track2("picturemode_pullup");
                }
            }
        });
        // With no error view, a black placeholder is all the page shows until the image arrives.
        mErrorNoteIv.setErrorView(null);
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(getResources().getColor(R.color.black));
        mErrorNoteIv.setPlaceHolder(placeholder);

        // The remote URL takes precedence. The local path is used only when the URL is empty. If
        // both are empty, only the black placeholder shows. isDetached skips loading for a
        // fragment no longer attached.
        if (screenShot != null) {
            if (!TextUtils.isEmpty(screenShot.getImgUrl()) && !isDetached()) {
                loadImage(screenShot.getImgUrl());
            } else if (!TextUtils.isEmpty(screenShot.getLocalPath()) && !isDetached()) {
                loadImage(screenShot.getLocalPath());
            }
        }
        // Only one combination shows the mark: a screenshot exists, showMarkView is true and
        // isPoint() is true. Every other case hides it.
        if (screenShot != null && showMarkView) {
            if (screenShot.isPoint()) {
                mMarkView.setVisibility(View.VISIBLE);
            } else {
                mMarkView.setVisibility(View.GONE);
            }
        } else {
            mMarkView.setVisibility(View.GONE);
        }
    }

    private boolean viewReady;

    /**
     * Ignored for a null screenshot, or before the view is added and ready; in those cases the
     * stored screenshot is not replaced. A reload happens only after an earlier load set
     * lastImageUrl and the new source differs. Example: last "a.jpg" and new URL "a.jpg" gives no
     * reload. A null URL with local path "/b.png" loads "/b.png". Here null checks, not emptiness,
     * pick the source.
     */
    public void setScreenShot(ScreenShotInNoteDetail screenShot) {
        if (screenShot == null) {
            return;
        }
        if (!isAdded() || !viewReady) {
            return;
        }
        if (this.screenShot != null) {
            if (!TextUtils.isEmpty(lastImageUrl)) {
                if (screenShot.getImgUrl() != null) {
                    if (!lastImageUrl.equals(screenShot.getImgUrl())) {
                        loadImage(screenShot.getImgUrl());
                    }
                } else if (screenShot.getLocalPath() != null) {
                    if (!lastImageUrl.equals(screenShot.getLocalPath())) {
                        loadImage(screenShot.getLocalPath());
                    }
                }
            }
        }
        // Reads showMarkView at call time, so setShowMarkView must come first for a change to
        // apply here.
        if (showMarkView) {
            if (screenShot.isPoint()) {
                mMarkView.setVisibility(View.VISIBLE);
            } else {
                mMarkView.setVisibility(View.GONE);
            }
        } else {
            mMarkView.setVisibility(View.GONE);
        }
        // Assigned last so the checks above compare against the previous screenshot.
        this.screenShot = screenShot;
    }

    /**
     * Only stores the flag. The mark view changes on the next setScreenShot call.
     */
    public void setShowMarkView(boolean showMarkView) {
        this.showMarkView = showMarkView;
    }

    /**
     * Last source passed to loadImage, either a URL or a local path. It is null before the first
     * load.
     */
    private String lastImageUrl;

    private void loadImage(String imgUrl) {
        ImageLoader.loadBigImage(mErrorNoteIv, imgUrl);
        lastImageUrl = imgUrl;
    }

    private void animateMarkView(boolean isAnimate) {
        if (isAnimate) {
            ObjectAnimator enlargeAnimX = ObjectAnimator.ofFloat(mMarkView, "scaleX", 1f, 1.2f, 0.8f, 1f);
            ObjectAnimator enlargeAnimY = ObjectAnimator.ofFloat(mMarkView, "scaleY", 1f, 1.2f, 0.8f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(150).play(enlargeAnimX).with(enlargeAnimY);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mMarkView.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.start();
        } else {
            mMarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the screenshot from the arguments, or the one from the latest accepted setScreenShot
     * call.
     */
    public ScreenShotInNoteDetail getScreenShot() {
        return screenShot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls the bound view fields. The flags are reset after it so visibility
            // and data calls are ignored again.
            unbinder.unbind();
        }
        viewCreated = false;
        markShownOnce = false;
        viewReady = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Posts to the default EventBus, and subscribers decide what a toggle means. Every click
        // is still reported to analytics below.
        if (v.getId() == R.id.fl_root_view || v.getId() == R.id.iv_error_note_img) {
            EventBus.getDefault().post(ToggleTitleBarEvent.build());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
