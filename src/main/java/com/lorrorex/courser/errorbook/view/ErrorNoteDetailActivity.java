/*
 * Shows one error-note record and lets the user create a new one or edit an existing one, all in
 * one screen whose behaviour depends on the int field mode (0 detail, 1 create, 2 edit). onCreate
 * reads the mode and topic id from the launching Intent, builds the views, then creates three
 * presenters and asks the one that matches the mode to load data. User actions go to one of those
 * presenters according to the current mode, and the presenters call back through the EditView
 * methods to fill the description, screenshot list, tags, creation time and answer button. Only
 * detail and edit swap at runtime, through switchMode, and picAdapter and the mode field are
 * shared by almost every handler. Views must be bound and picAdapter created before applyModeUi
 * runs, and the presenters must exist before loadNoteData and onResume use them.
 */
package com.lorrorex.courser.errorbook.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.EmojiRegexUtil;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.ActivityStyleHelper;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;
import com.lorrorex.courser.common.view.main.feedback.TagItem;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteDetailPicAdapter;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract;
import com.lorrorex.courser.errorbook.presenter.ErrorNoteDetailPresenter;
import com.lorrorex.courser.errorbook.presenter.NoteCreatePresenter;
import com.lorrorex.courser.errorbook.presenter.NoteDetailPresenter;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 错题详情页面.
 */
public class ErrorNoteDetailActivity extends BaseActivity implements ErrorNoteEditContract.EditView {

    private static final String TAG = "NoteDetailActivity";
    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String EXTRA_NOTE_TOPIC_ID = "EXTRA_KEY_NOTE_TOPIC_ID";
    private static final String EXTRA_NOTE_MODE = "EXTRA_KEY_NOTE_MODE";
    /**
     * Formats the note creation time in showUploadedImages as year/month/day hour:minute, using a
     * fixed Chinese locale so the output does not follow the device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    /**
     * Checked before the album opens; requested with request code 1000 when missing.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * The camera path needs storage access as well as the camera, so all three are checked
     * together and requested with code 1001.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * ButterKnife fields; they are valid only between ButterKnife.bind in onCreate and
     * unbinder.unbind in onDestroy.
     */
    @BindView(R.id.title_bar)
    CommonHeadBar mTitleBar;
    @BindView(R.id.rl_note_detail_container)
    RelativeLayout mNoteDetailContainer;
    @BindView(R.id.rl_note_desc)
    View mDescContainerView;
    @BindView(R.id.tv_note_desc_count)
    TextView mNoteDescCountTv;
    @BindView(R.id.et_note_desc_content)
    EditText mNoteDescEt;
    @BindView(R.id.iv_note_select_image)
    ImageView mSelectImageIv;
    @BindView(R.id.ntv_note_tag)
    NewTagView mNoteTagView;
    @BindView(R.id.tv_note_make_time)
    TextView mNoteCreateTimeTv;
    @BindView(R.id.btn_note_ask_question)
    Button mAskQuestionBtn;
    @BindView(R.id.iv_note_create_next)
    Button mCreateNoteNextBtn;
    @BindView(R.id.rv_note_pic)
    RecyclerView mPictureRv;
    @BindView(R.id.sv_note_content)
    NestedScrollView mContentSv;
    private Unbinder unbinder;
    private ErrorNoteDetailPicAdapter picAdapter;
    /**
     * Only switchMode changes this after onCreate, and it only sets 0 or 2, so a screen opened in
     * create mode keeps mode 1 for its lifetime.
     */
    private int mode = 0;// 0:详情 1:创建 2:编辑
    /**
     * All three presenters are created in onCreate whatever the mode, and each one's load() is
     * called in onDestroy.
     */
    private ErrorNoteEditContract.DraftView detailPresenter;//错题详情presenter
    private ErrorNoteEditContract.ScreenShotView createPresenter;//错题创建presenter
    private ErrorNoteEditContract.DetailView editPresenter;//错题编辑presenter
    //region dialogs
    private Dialog loadingDialog;
    /**
     * Created by the first tap on the add-picture icon and reused afterwards.
     */
    private Dialog selectImageDialog;
    /**
     * Built once by showTopic and dismissed in onDestroy if it is still showing.
     */
    private Dialog authorityDialog;
    //endregion

    /**
     * 创建模式
     */
    public static void startCreate(Context context) {
        // Create mode carries no topic id.
        launch(context, 1, null);
    }

    /**
     * 详情模式
     */
    public static void startDetail(Context context, String topicId) {
        launch(context, 0, topicId);
    }

    /**
     * 编辑模式
     */
    public static void startEdit(Context context, String topicId) {
        launch(context, 2, topicId);
    }

    /**
     * Single entry point for the three start methods; mode must be 0, 1 or 2 because every handler
     * branches on exactly those values.
     */
    private static void launch(Context context, int mode, String topicId) {
        Intent intent = new Intent(context, ErrorNoteDetailActivity.class)
                .putExtra(EXTRA_NOTE_TOPIC_ID, topicId)
                .putExtra(EXTRA_NOTE_MODE, mode);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //region activity生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields would not be found.
        setContentView(R.layout.activity_error_note_detail);
        ActivityStyleHelper.applyStyle(this);
        unbinder = ButterKnife.bind(this);
        // A missing mode extra falls back to 0, so the screen opens in detail mode.
        mode = getIntent().getIntExtra(ErrorNoteDetailActivity.EXTRA_NOTE_MODE, 0);
        String topicId = getIntent().getStringExtra(ErrorNoteDetailActivity.EXTRA_NOTE_TOPIC_ID);
        // initViews runs before the presenters exist, so nothing it calls may touch a presenter;
        // loadNoteData comes after them because it does.
        initViews();
        createPresenter = new NoteCreatePresenter(this);
        detailPresenter = new NoteDetailPresenter(this);
        editPresenter = new ErrorNoteDetailPresenter(this);
        loadNoteData(topicId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the album, the camera or the tag
        // screens, so the detail-mode draft check is repeated each time.
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (authorityDialog != null && authorityDialog.isShowing()) authorityDialog.dismiss();
        // Each presenter gets load() on teardown regardless of which one the mode used.
        createPresenter.load();
        detailPresenter.load();
        editPresenter.load();
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the title bar back button, so create and edit
        // modes can intercept it instead of closing at once.
        handleBack();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Only in detail mode: when the detail presenter reports no draft, the right title button
        // is set to type 0 and the draft is cleared.
        if (mode == 0 && !detailPresenter.hasDraft()) {
            mTitleBar.setRightButtonType(0);
            detailPresenter.clearDraft();
        }
    }
    //endregion

    @OnClick({R.id.iv_note_select_image, R.id.iv_note_create_next, R.id.btn_note_ask_question})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Add-picture icon; it is visible only outside detail mode, as set by applyModeUi.
            case R.id.iv_note_select_image:
                if (selectImageDialog == null) {
                    // On the first tap the sheet is built and kept; later taps only call show() on
                    // the same instance. The listener reads mode when an option is clicked, not
                    // when the sheet was built.
                    selectImageDialog = DialogFactory.showErrorNoteSelectSheet(this, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Current images come from the create presenter in mode 1 and from
                            // editPresenter.getTagNames in mode 2; in any other mode the list is
                            // null and no limit applies.
                            final List<String> images;
                            if (mode == 1) {
                                images = createPresenter.getImagePaths();
                            } else if (mode == 2) {
                                images = editPresenter.getTagNames();
                            } else {
                                images = null;
                            }
                            // Nine matches the maximum passed to the album picker: with 9 images
                            // the sheet only shows a toast, with 8 it goes on to the chosen
                            // source.
                            if (images != null && images.size() >= 9) {
                                showToast("图片上传已满", ToastManager.TOAST_TYPE.ATTENTION);
                                // The click is tracked before the early return so blocked taps are
                                // still recorded.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            switch (v.getId()) {
                                // The first sheet option opens the camera and the second opens the
                                // album with the current paths.
                                case R.id.view_custom_selector_first:
                                    takePhoto();
                                    break;
                                case R.id.view_custom_selector_second:
                                    pickImages(images);
                                    break;
                                default:
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    selectImageDialog.show();
                }
                // Tracked on every tap of the icon, whether the sheet was just created or reshown.
                SensorsDataHelper.track2("recorddetails_edit_addpicture");
                break;
            case R.id.iv_note_create_next:
                // Create mode submits a new note and edit mode saves the edits; in detail mode
                // this button is hidden and does nothing.
                if (mode == 1) {
                    createPresenter.createNote();
                } else if (mode == 2) {
                    editPresenter.onDetailSaved();
                }
                break;
            case R.id.btn_note_ask_question:
                // The ask-question button, shown only in detail mode, hands off to the detail
                // presenter.
                detailPresenter.persistDraft();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * <p>
     * 弹出图片选择器
     * </p>
     */
    private void pickImages(List<String> imgPaths) {
        // Without storage permission a request is made with code 1000, and the album is not opened
        // on this tap.
        if (EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {
            String referer = null;
            // The referer tells the album which presenter started it; in detail mode the method
            // returns without opening anything.
            if (mode == 1) {
                referer = NoteCreatePresenter.class.getName();
            } else if (mode == 2) {
                referer = ErrorNoteDetailPresenter.class.getName();
            } else {
                return;
            }
            // The current paths and the limit 9 are passed so the album can show what is already
            // chosen and cap the total.
            ActivityNavigator.openAlbumPhotoWall(this, imgPaths, 9, referer);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_access_msg),
                    1000, STORAGE_PERMISSIONS);
        }
    }

    /**
     * 使用相机获取图片
     */
    private void takePhoto() {
        // Same flow as pickImages, but it checks the camera permission set and uses request code
        // 1001 so the two requests can be told apart.
        if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
            String referer = null;
            if (mode == 1) {
                referer = NoteCreatePresenter.class.getName();
            } else if (mode == 2) {
                referer = ErrorNoteDetailPresenter.class.getName();
            } else {
                return;
            }
            ActivityNavigator.openCamera(this, referer);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_access_msg),
                    1001, CAMERA_PERMISSIONS);
        }
    }

    /**
     * 加载错题数据
     *
     * @param tpicId 错题id
     */
    private void loadNoteData(String tpicId) {
        // Create mode starts with an empty screenshot list, and detail mode hands the topic id to
        // the detail presenter to load that note.
        if (mode == 1) {
            createPresenter.showScreenShotEmpty();
        } else if (mode == 0) {
            detailPresenter.setDraftTitle(tpicId);
        } else if (mode == 2) {

        }
    }

    private void initViews() {
        // The right title button toggles detail and edit; in create mode it does nothing. The back
        // button goes through handleBack.
        mTitleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton headerButtonType) {
                if (headerButtonType == CommonHeadBar.HeadBarButton.Right) {
                    // 编辑模式
                    if (mode == 0) {
                        switchMode(2);
                    } else if (mode == 2) {
                        switchMode(0);
                    }
                } else if (headerButtonType == CommonHeadBar.HeadBarButton.Back) {
                    handleBack();
                }
            }
        });
        // The filters run in order: first the emoji check, then the 140-character cap.
        InputFilter[] filters = new InputFilter[]{new InputFilter() {
            String regex = EmojiRegexUtil.getFullEmojiRegex();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    // The inserted text is trimmed and matched as a whole against the emoji regex;
                    // on a match the insertion is replaced by "" so nothing is added, and a toast
                    // is shown.
                    if (source.toString().trim().matches(regex)) {
                        showToast("不支持输入表情", ToastManager.TOAST_TYPE.ATTENTION);
                        return "";
                    }
                    return source;
                } else {
                    // Returning null tells the EditText to accept the original input unchanged.
                    return null;
                }
            }
        }, new InputFilter.LengthFilter(140)};
        mNoteDescEt.setFilters(filters);
        mNoteDescEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter also updates on programmatic setText, e.g. a 37-character annotation
                // shows "37/140".
                mNoteDescCountTv.setText(String.format("%s/140", s.length()));
            }
        });
        mNoteTagView.setSingleLine(false);
        mPictureRv.setLayoutManager(new LinearLayoutManager(ErrorNoteDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        // Gaps between screenshots use the x30 dimension.
        mPictureRv.addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.x30)));
        picAdapter = new ErrorNoteDetailPicAdapter(this);
        // Delete asks for confirmation first; only the right button ("确定") acts, sending the
        // screenshot to editPresenter.bindScreenShot in edit mode or removing it through the
        // create presenter in create mode.
        picAdapter.setActionListener(new ErrorNoteDetailPicAdapter.OnPicActionListener() {
            @Override
            public void onDelete(final ScreenShotInNoteDetail screenShot) {
                if (screenShot != null) {
                    DialogFactory.showThreeLineDialog(ErrorNoteDetailActivity.this, "是否删除图片", "取消", "确定", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide clickedButtonSide) {
                            if (clickedButtonSide == CustomDialog.ButtonSide.RIGHT) {
                                if (mode == 2) {
                                    editPresenter.bindScreenShot(screenShot);
                                } else if (mode == 1) {
                                    createPresenter.removeScreenShot(screenShot);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onMove(ScreenShotInNoteDetail item, int fromPosition, int toPosition) {

            }
        });
        // Tapping a screenshot opens the preview at the tapped position.
        picAdapter.setClickListener(new ValueCallback2<ScreenShotInNoteDetail>() {
            @Override
            public void accept(ScreenShotInNoteDetail item, int position) {
                previewPicture(position);
            }
        });
        mPictureRv.setAdapter(picAdapter);
        // applyModeUi calls picAdapter.setMode, so it must run after picAdapter is created.
        applyModeUi(mode);
        // The error view sits in the root layout offset by the y88 dimension and starts hidden;
        // the presenter callbacks show it in the Loading, NetworkNotAvailable or NoData state.
        setupErrorView((ViewGroup) findViewById(R.id.rl_error_note_detail_root), (int) getResources().getDimension(R.dimen.y88));
        hideErrorView();
    }

    /**
     * 错题模式切换
     */
    private void switchMode(int nextMode) {
        // Going back to detail re-renders from the detail presenter's draft, so the screen again
        // shows the draft's data.
        if (nextMode == 0) {//编辑--〉详情
            // mode is set before showDetailInfo because showDetailInfo, showTitle and showTags
            // read the field.
            mode = 0;
            applyModeUi(mode);
            hideMethodPanel();
            showDetailInfo(detailPresenter.getDraft());
        } else if (nextMode == 2) {//详情--〉编辑
            mode = 2;
            applyModeUi(mode);
            // Entering edit hands the current draft to the edit presenter as its starting data.
            editPresenter.setDetailData(detailPresenter.getDraft());
        }

    }

    /**
     * 预览图片
     */
    private void previewPicture(final int index) {
        // The adapter's own list is changed in place, so the new fields stay on the items after
        // the preview closes.
        List<ScreenShotInNoteDetail> screenList = picAdapter.getItems();
        // Detail mode copies annotation, creation time and key-point flag from the draft onto
        // every screenshot; edit mode copies only time and key point and keeps each description.
        // Create mode passes the list unchanged, and a null draft skips the copying.
        if (mode == 0) {
            for (ScreenShotInNoteDetail screenShot : screenList) {
                if (detailPresenter.getDraft() != null) {
                    screenShot.setDescription(detailPresenter.getDraft().getAnnotation());
                    screenShot.setCreateDate(detailPresenter.getDraft().getCreateTime());
                    screenShot.setPoint(detailPresenter.getDraft().isKeyPoint());
                }
            }
        } else if (mode == 2) {
            for (ScreenShotInNoteDetail screenShot : screenList) {
                if (detailPresenter.getDraft() != null) {
                    screenShot.setCreateDate(detailPresenter.getDraft().getCreateTime());
                    screenShot.setPoint(detailPresenter.getDraft().isKeyPoint());
                }
            }
        }
        // The whole updated list is passed, and index selects the tapped item within it.
        ActivityNavigator.openErrorNotePicPreviewByIndex(this, mode, index, screenList);
    }

    /**
     * Create and edit hand the exit to their presenter, which may call openTagPicker or deleteNote
     * to ask before leaving; detail mode closes at once.
     */
    private void handleBack() {
        if (mode == 1) {
            createPresenter.handleExit();
        } else if (mode == 2) {
            editPresenter.checkBeforeExit();
        } else {
            finish();
        }
    }

    /**
     * 错题模式切换
     */
    private void applyModeUi(int mode) {
        // The parameter hides the mode field, so callers must pass the mode that the UI should
        // show.
        updateTitleBar(mode);
        picAdapter.setMode(mode);
        if (mode == 0) {
            // TYPE_NULL stops the soft keyboard from editing the text, which makes the description
            // read-only in detail mode.
            mNoteDescEt.setInputType(InputType.TYPE_NULL);
            mNoteDescEt.setSingleLine(false);
            mNoteDescCountTv.setVisibility(View.GONE);
            // In detail mode an empty or whitespace-only description hides the whole description
            // block.
            if (!TextUtils.isEmpty(mNoteDescEt.getText().toString().trim())) {
                mDescContainerView.setVisibility(View.VISIBLE);
            } else {
                mDescContainerView.setVisibility(View.GONE);
            }
            mNoteDescEt.setMinHeight(0);
        } else {
            mNoteDescEt.setVisibility(View.VISIBLE);
            mNoteDescEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mNoteDescEt.setSingleLine(false);
            mNoteDescCountTv.setVisibility(View.VISIBLE);
            // The cursor is moved to the end of any existing text so typing continues after it.
            if (!TextUtils.isEmpty(mNoteDescEt.getText()) && mNoteDescEt.getText().length() > 0) {
                mNoteDescEt.setSelection(mNoteDescEt.getText().length());
            }
            mDescContainerView.setVisibility(View.VISIBLE);
            // Editable modes get a taller minimum input height, which is reset to 0 in detail
            // mode.
            mNoteDescEt.setMinHeight((int) getResources().getDimension(R.dimen.x199));
        }
        // Tags, creation time and the ask button appear only in detail mode; the add-picture icon
        // and next button appear only in create and edit modes.
        if (mode == 0) {
            mNoteTagView.setVisibility(View.VISIBLE);
        } else {
            mNoteTagView.setVisibility(View.GONE);
        }
        if (mode == 0) {
            mNoteCreateTimeTv.setVisibility(View.VISIBLE);
        } else {
            mNoteCreateTimeTv.setVisibility(View.GONE);
        }
        if (mode == 0) {
            mAskQuestionBtn.setVisibility(View.VISIBLE);
            mSelectImageIv.setVisibility(View.GONE);
            mCreateNoteNextBtn.setVisibility(View.GONE);
        } else {
            mAskQuestionBtn.setVisibility(View.GONE);
            mSelectImageIv.setVisibility(View.VISIBLE);
            mCreateNoteNextBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Create and edit use right button type 0; detail uses type 4 labelled "编辑", which the title
     * bar listener treats as the toggle.
     */
    private void updateTitleBar(int mode) {
        if (mode == 2) {
            mTitleBar.setRightButtonType(0);
        } else if (mode == 1) {
            mTitleBar.setRightButtonType(0);
        } else {
            mTitleBar.setRightButtonType(4);
            mTitleBar.getRightTextView().setText("编辑");
        }
    }

    /**
     * The tag view is cleared first, so a null list or a call outside detail mode leaves it empty.
     */
    private void showTags(List<String> tags) {
        mNoteTagView.clear();
        if (tags == null) return;
        if (mode == 0) {
            if (tags.size() <= 0 && mNoteTagView.getChildCount() > 0) {
                mNoteTagView.clear();
                return;
            }
            // Empty tag names are skipped; each remaining tag gets a grey border and text on a
            // transparent background at 12 size.
            List<TagItem> tagItems = new ArrayList<>();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                TagItem tagItem = new TagItem(tag, this);
                tagItem.borderColor = getResources().getColor(R.color.cl_ebebeb);
                tagItem.borderWidth = 0.5F;
                tagItem.textColor = getResources().getColor(R.color.cl_999999);
                tagItem.backgroundColor = getResources().getColor(R.color.transparent);
                tagItem.selectedBackgroundColor = getResources().getColor(R.color.transparent);
                tagItem.textSize = 12.0F;
                tagItems.add(tagItem);
            }

            // When every name was empty, the tag view is hidden instead of left blank.
            if (tagItems.size() > 0) {
                mNoteTagView.setVisibility(View.VISIBLE);
                mNoteTagView.setTags(tagItems);
            } else {
                mNoteTagView.setVisibility(View.GONE);
            }
        }
    }

    //region view 视图

    @Override
    @NonNull
    public String getContent() {
        // The result is trimmed and never null; a null Editable gives "".
        Editable editable = mNoteDescEt.getText();
        return editable == null ? "" : editable.toString().trim();
    }

    @Override
    public List<ScreenShotInNoteDetail> getScreenShots() {
        return null;
    }

    @Override
    public void showScreenShots(List<ScreenShotInNoteDetail> screenShots) {
        // A null list is ignored, so the items already shown stay.
        if (picAdapter != null && screenShots != null)
            picAdapter.setItems(screenShots);
    }

    @Override
    public void showTitle(String title) {
        // In detail mode an empty title hides the block but leaves any earlier text in place; in
        // other modes the text is always set and the block shown.
        if (mode == 0) {
            if (!TextUtils.isEmpty(title)) {
                mNoteDescEt.setText(title);
                mDescContainerView.setVisibility(View.VISIBLE);
            } else {
                mDescContainerView.setVisibility(View.GONE);
            }
        } else {
            mNoteDescEt.setText(title);
            mDescContainerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUploadedImages(List<String> tags, long createTime) {
        showTags(tags);
        if (createTime > 0) {
            mNoteCreateTimeTv.setText(String.format("创建于%s", DATE_FORMAT.format(new Date(createTime))));
            // Delayed by 100 ms so the tag children have been laid out and getRight() returns real
            // positions.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = mNoteCreateTimeTv.getLayoutParams();
                    int textWidth = (int) mNoteCreateTimeTv.getPaint().measureText(mNoteCreateTimeTv.getText().toString());
                    if (mNoteTagView.getChildCount() > 0) {
                        List<Integer> rights = new ArrayList<Integer>();
                        // The tag rows wrap, so the rightmost edge is the largest right value
                        // among all children, found by sorting.
                        for (int i = 0; i < mNoteTagView.getChildCount(); i++) {//存储全部的right值
                            rights.add(mNoteTagView.getChildAt(i).getRight());
                        }
                        Collections.sort(rights);//最后一项为最大值
                        int index = rights.size() - 1;
                        Integer overallRight;
                        if (index >= 0) {
                            overallRight = rights.get(index);
                        } else {
                            overallRight = rights.get(0);
                        }
                        // Usable width is the container width minus its side paddings. If the
                        // widest tag edge plus the time text would overflow it, the time moves
                        // under the tags with an x16 top margin; e.g. 1020 usable, tags ending at
                        // 800 and text 250 wide gives 1050 > 1020, so it goes below.
                        if (mNoteDetailContainer.getWidth() - mNoteDetailContainer.getPaddingLeft() - mNoteDetailContainer.getPaddingRight() < overallRight + textWidth
                                ) {
                            if (lp instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, mNoteTagView.getId());
                                ((RelativeLayout.LayoutParams) lp).setMargins(0, (int) getResources().getDimension(R.dimen.x16), 0, 0);
                            }
                        } else {
                            // Otherwise the time sits at the right edge, level with the tag view's
                            // top and the first tag's baseline.
                            if (lp instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_TOP, mNoteTagView.getId());
                                if (mNoteTagView.getChildCount() > 0) {
                                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_BASELINE, mNoteTagView.getChildAt(0).getId());
                                }
                                ((RelativeLayout.LayoutParams) lp).setMargins(0, 0, 0, 0);
                            }
                        }
                    } else {
                        // With no tags the time goes under the tag view at the left with a larger
                        // x30 margin.
                        if (lp instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, mNoteTagView.getId());
                            ((RelativeLayout.LayoutParams) lp).setMargins(0, (int) getResources().getDimension(R.dimen.x30), 0, 0);
                        }
                    }
                    // The width is pinned to the measured text width so the view fits its text
                    // exactly.
                    lp.width = textWidth;
                    mNoteCreateTimeTv.setLayoutParams(lp);
                }
            }, 100);

        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Toggles the title bar's right button container, not a progress indicator.
        if (isLoading) {
            mTitleBar.getRightBtnContainer().setVisibility(View.VISIBLE);
        } else {
            mTitleBar.getRightBtnContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoading() {
        // Builds the loading dialog with "加载中..." on first use, then shows it unless it is already
        // showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.from(this).create(true, "加载中...");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void clearInput() {
        // Closes the loading dialog if it has been built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEmptyState() {
        // Shows the shared error view in its Loading state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void refreshView() {
        // Hides the error view.
        hideErrorView();
    }

    @Override
    public void openImagePicker() {
        // Shows the error view in its network-unavailable state.
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showCreateRequest(ErrorNoteCreateRequestBean errorNoteCreateRequestBean) {
        // Opens tag selection for a new note, carrying the create request.
        ActivityNavigator.openErrorNoteSelectTagForCreate(ErrorNoteDetailActivity.this, errorNoteCreateRequestBean);
    }

    @Override
    public void showDetail(ErrorNoteDetailData detail) {
        // Opens tag selection for an existing note, carrying its detail.
        ActivityNavigator.openErrorNoteSelectTagForEdit(ErrorNoteDetailActivity.this, detail);
    }

    @Override
    public void showQuestionAnswer(EditQuestionAndAnswerBean questionAndAnswerData) {
        // Opens the question editor with the given data.
        ActivityNavigator.openQuestionEdit(ErrorNoteDetailActivity.this, questionAndAnswerData);
    }

    @Override
    public void submitNote() {
        // Closes the screen.
        finish();
    }

    @Override
    public void showTag(String tagName) {
        // Opens question detail with the given string.
        ActivityNavigator.openQuestionDetail(ErrorNoteDetailActivity.this, tagName);
    }

    @Override
    public void setSubmitEnabled(boolean isAsk, int answerCount) {
        // Skipped when the activity is finishing, since the button is about to go away.
        if (isFinishing()) {
            return;
        }
        String text = "";
        // With no question yet the button offers to ask; otherwise it shows the count, e.g. 3
        // gives "3回答" and 0 gives "等待回答".
        if (isAsk) {
            text = "一键提问";
        } else {
            if (answerCount > 0) {
                text = String.format("%s回答", answerCount);
            } else {
                text = "等待回答";
            }
        }
        mAskQuestionBtn.setText(text);
    }

    @Override
    public void showDetailInfo(ErrorNoteDetailData detail) {
        // Renders the whole note: screenshots, tag list, creation time, description and answer
        // button, then hides the error view.
        updateTitleBar(mode);
        showScreenShots(detail.getScreenshots());
        List<String> tags = new ArrayList<>();
        // The source tag is shown unless its name is "其他" or "其它"; the type tags follow the same
        // rule and also skip empty names.
        if (detail.getSource() != null && !"其他".equals(detail.getSource().tagName) && !"其它".equals(detail.getSource().tagName)) {
            tags.add(detail.getSource().tagName);
        }
        if (detail.getTypes() != null && detail.getTypes().size() > 0) {
            for (WrongTopicTagsBean.Types type : detail.getTypes()) {
                if (!TextUtils.isEmpty(type.tagName) && !"其他".equals(type.tagName) && !"其它".equals(type.tagName)) {
                    tags.add(type.tagName);
                }
            }
        }
        showUploadedImages(tags, detail.getCreateTime());
        showTitle(detail.getAnnotation());
        // Makes the right title button container visible once data is shown.
        setLoading(true);
        int answerCount = 0;
        // The count is parsed only when the string is all digits, so "12" gives 12 while "" or
        // "abc" gives 0.
        if (!TextUtils.isEmpty(detail.getAnswerCount()) && TextUtils.isDigitsOnly(detail.getAnswerCount())) {
            answerCount = Integer.parseInt(detail.getAnswerCount());
        }
        // An empty question id means no question has been asked, which selects the "一键提问" label.
        setSubmitEnabled(TextUtils.isEmpty(detail.getQuestionId()), answerCount);
        refreshView();
    }

    @Override
    public void showTagInfo(ErrorNoteDetailData detail) {
        // Passes the loaded detail to the detail presenter.
        detailPresenter.restoreDraft(detail);
    }

    @Override
    public void deleteNote() {
        // Left button "保存" calls onDetailDeleted only in edit mode; right button "放弃" closes the
        // screen without saving.
        DialogFactory.showThreeLineDialog(ErrorNoteDetailActivity.this, "是否保存本次操作", "保存", "放弃", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide clickedButtonSide) {
                switch (clickedButtonSide) {
                    case LEFT:
                        if (mode == 2)
                            editPresenter.onDetailDeleted();
                        break;
                    case RIGHT:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void saveDraft() {
        // Sends the user to the login screen.
        ActivityNavigator.openLogin(this);
    }

    @Override
    public void cancelEdit() {
        // Returns to detail mode and re-renders from the draft.
        switchMode(0);
    }

    @Override
    public void showTopic(String topicNumber) {
        // The dialog is built once, with topicNumber put into both title and content; later calls
        // only reshow it, so its text keeps the first topicNumber.
        if (authorityDialog == null) {
            authorityDialog = DialogFactory.showCommunityAuthorityDialog(ErrorNoteDetailActivity.this,
                    String.format(getResources().getString(R.string.community_user_authority_msg_title), topicNumber),
                    String.format(getResources().getString(R.string.community_user_authority_msg_content), topicNumber),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide clickedButtonSide) {
                            // Either button just closes the dialog.
                            authorityDialog.dismiss();
                        }
                    });
        } else {
            if (!authorityDialog.isShowing())
                authorityDialog.show();
        }
    }

    @Override
    public void openTagPicker() {
        // Acts only in create mode: "保存" submits the note through the create presenter and "放弃"
        // closes the screen.
        if (mode != 1) return;
        DialogFactory.showThreeLineDialog(ErrorNoteDetailActivity.this, "是否保存本次操作", "保存", "放弃", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide clickedButtonSide) {
                switch (clickedButtonSide) {
                    case LEFT:
                        createPresenter.createNote();
                        break;
                    case RIGHT:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void openTopicPicker() {
        // Shows the error view in its no-data state.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }
    //endregion

    @Override
    public void showToast(String text, ToastManager.TOAST_TYPE toastType) {
        // An ERROR toast with empty text is replaced by the no-internet message; all other toasts
        // pass their text unchanged.
        super.showToast(toastType == ToastManager.TOAST_TYPE.ERROR && TextUtils.isEmpty(text) ?
                getString(R.string.no_internet_available) : text, toastType);
    }
}
