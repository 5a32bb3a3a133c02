/*
 * Screen for choosing tags for an error note, in three grids: subject, source and type. start and
 * startInTypeMode launch it in mode 1 or 2. onCreate binds the views, builds the grids, creates
 * NoteTagsPresenter with this view, passes it the mode and calls presenter.resetTags. The
 * presenter then drives the screen through TopicTagContract.TagView callbacks. These fill the
 * lists, apply preselected ids, show or dismiss a loading dialog, swap error views and finish the
 * activity. The submit button is enabled only while a subject tag is selected, and its click goes
 * to presenter.onTagSelected.
 */
package com.lorrorex.courser.errorbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.Tag;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteDetailTagAdapter;
import com.lorrorex.courser.errorbook.contract.TopicTagContract;
import com.lorrorex.courser.errorbook.presenter.NoteTagsPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ErrorNoteSelectTagActivity extends BaseActivity implements TopicTagContract.TagView {

    /**
     * Carries the mode; onCreate falls back to 1 when it is absent.
     */
    private static final String EXTRA_KEY_MODE = "extra_key_mode";

    @BindView(R.id.rv_note_tag_subject)
    RecyclerView mNoteSubjectTagRv;
    @BindView(R.id.btn_note_tag_submit)
    Button mNoteSubmitBtn;
    @BindView(R.id.rl_note_tag_subject_container)
    RelativeLayout mNoteSubjectTagContainer;
    @BindView(R.id.rv_note_tag_source)
    RecyclerView mNoteSourceTagRv;
    @BindView(R.id.rl_note_tag_source_container)
    RelativeLayout mNoteSourceTagContainer;
    @BindView(R.id.rl_note_tag_type_container)
    RelativeLayout mNoteTypeTagContainer;
    @BindView(R.id.rv_note_tag_type)
    RecyclerView mNoteTypeTagRv;

    private Unbinder unbinder;
    private ErrorNoteDetailTagAdapter subjectAdapter;
    private ErrorNoteDetailTagAdapter sourceAdapter;
    private ErrorNoteDetailTagAdapter typeAdapter;

    /**
     * Created in onCreate after the views, so its callbacks always find the adapters in place.
     */
    private TopicTagContract.TagHost presenter;

    /**
     * Created on first use in clearTags and reused afterwards.
     */
    private Dialog loadingDialog;

    public static void start(Context context) {
        launch(context, 1);
    }

    /**
     * A Context that is not an Activity has no task to join, and startActivity throws without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static void launch(Context context, int mode) {
        Intent intent = new Intent(context, ErrorNoteSelectTagActivity.class).putExtra(EXTRA_KEY_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startInTypeMode(Context context) {
        launch(context, 2);
    }

    private int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_note_select_tag);
        unbinder = ButterKnife.bind(this);
        // initViews runs before the presenter exists, so adapters are ready for any callback it
        // makes during construction or selectTag.
        initViews();

        presenter = new NoteTagsPresenter(this);
        mode = getIntent().getIntExtra(EXTRA_KEY_MODE, 1);
        // The mode reaches the presenter before the first call to resetTags.
        presenter.selectTag(mode);
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.load();
    }

    @OnClick(value = {R.id.btn_note_tag_submit})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the submit button is wired to this method, but the id check keeps other views from
        // triggering a submit.
        if (view.getId() == R.id.btn_note_tag_submit) {
            presenter.onTagSelected();
            SensorsDataHelper.track2("recorddetails_edit_save");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initViews() {
        initSubjectTagList();
        initSourceTagList();

        initTypeTagList();
        // The error view goes inside rl_select_tag_content and gets the y88 dimension, truncated
        // to whole pixels. It stays hidden until the presenter asks for one.
        setupErrorView((ViewGroup) findViewById(R.id.rl_select_tag_content), (int) getResources().getDimension(R.dimen.y88));
        hideErrorView();
    }


    private void initTypeTagList() {

        // Three columns with x28 spacing, the same layout as the source and subject grids.
        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 3);
        GridSpacingDecoration gridSpacingDecoration =
                new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen.x28), false);

        mNoteTypeTagRv.setLayoutManager(subjectLayoutManager);
        mNoteTypeTagRv.addItemDecoration(gridSpacingDecoration);
        // A null item animator makes selection changes redraw at once, without the default change
        // animation.
        mNoteTypeTagRv.setItemAnimator(null);

        typeAdapter = new ErrorNoteDetailTagAdapter();
        mNoteTypeTagRv.setAdapter(typeAdapter);

        typeAdapter.setOnTagSelectedListener(new ErrorNoteDetailTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Tag tag) {
                if (tag != null) {
                    // A type selection is only tracked; it does not affect the submit button.
                    SensorsDataHelper.track2("recorddetails_edit_selecttype");
                }
            }
        });

    }

    private void initSourceTagList() {

        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 3);
        GridSpacingDecoration gridSpacingDecoration =
                new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen.x28), false);

        mNoteSourceTagRv.setLayoutManager(subjectLayoutManager);
        mNoteSourceTagRv.addItemDecoration(gridSpacingDecoration);
        mNoteSourceTagRv.setItemAnimator(null);

        sourceAdapter = new ErrorNoteDetailTagAdapter();
        mNoteSourceTagRv.setAdapter(sourceAdapter);

        sourceAdapter.setOnTagSelectedListener(new ErrorNoteDetailTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Tag tag) {
                if (tag != null) {
                    SensorsDataHelper.track2("recorddetails_edit_selectsource");
                }
            }
        });
    }


    private void initSubjectTagList() {
        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 3);
        GridSpacingDecoration gridSpacingDecoration =
                new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen.x28), false);

        mNoteSubjectTagRv.setLayoutManager(subjectLayoutManager);
        mNoteSubjectTagRv.addItemDecoration(gridSpacingDecoration);
        mNoteSubjectTagRv.setItemAnimator(null);

        subjectAdapter = new ErrorNoteDetailTagAdapter();
        // Only the subject list is set to single choice here; the others use the adapter's default
        // mode.
        subjectAdapter.setSingleChoice(true);
        mNoteSubjectTagRv.setAdapter(subjectAdapter);

        subjectAdapter.setOnTagSelectedListener(new ErrorNoteDetailTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Tag tag) {
                // Rechecks submit state only while the button is disabled. Example: the first
                // subject tap enables the button, and later taps skip the update.
                if (tag != null && !mNoteSubmitBtn.isEnabled()) {
                    updateSubmitState(subjectAdapter.getSelectedTag());
                    SensorsDataHelper.track2("recorddetails_edit_selectsubject");
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.resetTags();
    }

    @Override
    public void showTagLists(List<Tag> subjectTagList, List<Tag> sourceTagList, List<Tag> topicList) {

        // A null or empty list hides that section's whole container. No code here shows it again.
        if (subjectTagList != null && subjectTagList.size() > 0) {
            subjectAdapter.setTags(subjectTagList);
        } else {
            mNoteSubjectTagContainer.setVisibility(View.GONE);
        }
        // Recomputed from the adapter after the subject list is applied. If the adapter has no
        // selection, submit stays disabled.
        updateSubmitState(subjectAdapter.getSelectedTag());

        if (sourceTagList != null && sourceTagList.size() > 0) {
            sourceAdapter.setTags(sourceTagList);
        } else {
            mNoteSourceTagContainer.setVisibility(View.GONE);
        }

        if (topicList != null && topicList.size() > 0) {
            typeAdapter.setTags(topicList);
        } else {
            mNoteTypeTagContainer.setVisibility(View.GONE);
        }

    }

    /**
     * The three getters return the selected positions of the subject, source and type adapters, in
     * that order.
     */
    @Override
    public int getTagCount() {
        return subjectAdapter.getSelectedPosition();
    }

    @Override
    public int getSelectedTagCount() {
        return sourceAdapter.getSelectedPosition();
    }

    @Override
    public int getTopicCount() {
        return typeAdapter.getSelectedPosition();
    }

    @Override
    public void showTopicEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    /**
     * Shows the loading dialog, built once with its text and the builder's true flag. refreshTags
     * dismisses it, so the two calls work as a pair.
     */
    @Override
    public void clearTags() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.with(this).createLoadingDialog(true, "加载中");
        }
        // Guards against the builder returning no dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void refreshTags() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Error view states: Loading here, hidden in saveTopic, NetworkNotAvailable in submitTags,
     * NoData in showTopicEmpty.
     */
    @Override
    public void openTopicPicker() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void saveTopic() {
        hideErrorView();
    }

    @Override
    public void closeTagPicker() {
        finish();
    }

    @Override
    public void submitTags() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        // An ERROR toast with no message falls back to the no-internet string. Example: (ERROR,
        // "") shows no_internet_available, while other types pass the message unchanged.
        super.showToast(type == ToastManager.TOAST_TYPE.ERROR && TextUtils.isEmpty(msg)
                ? getString(R.string.no_internet_available) : msg, type);
    }

    @Override
    public void showTagSelection(String subject, String source, String topic) {
        // Applies the presenter's ids to each list, then recomputes submit state from the subject
        // list alone.
        subjectAdapter.selectTagById(subject);
        sourceAdapter.selectTagById(source);
        typeAdapter.selectTagById(topic);
        updateSubmitState(subjectAdapter.getSelectedTag());
    }

    /**
     * Enabled exactly when a subject tag is selected; a null tag disables it.
     */
    private void updateSubmitState(Tag selectedTag) {
        if (selectedTag != null) {
            mNoteSubmitBtn.setEnabled(true);
        } else {
            mNoteSubmitBtn.setEnabled(false);
        }
    }

}
