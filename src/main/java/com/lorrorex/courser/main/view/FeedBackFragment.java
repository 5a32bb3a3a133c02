/*
 * Collects a feedback report with problem tags, a course or goods name, a description, contact
 * details, a discovery time and up to four photos, then sends it to the server. Photos come from
 * the camera or an album picker and are rotated into local copies whose paths are kept in
 * photoPaths. On submit, the form is checked and turned into a JSON request, and each photo is
 * decoded, recompressed and uploaded one at a time. Only after the last upload returns an id is
 * the feedback committed with those ids attached. The FeedBackState value decides whether the next
 * submit press retries the upload, resends the commit or starts over.
 */
package com.lorrorex.courser.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.bean.coffee.ImageInfo;
import com.lorrorex.courser.bean.coffee.UploadFileData;
import com.lorrorex.courser.bean.my.FeedBackResultData;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.bean.my.UpLoadPictureFileData;
import com.lorrorex.courser.bean.my.trans.HelpFeedBackSubmitData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.common.view.main.feedback.TagClickListener;
import com.lorrorex.courser.common.view.main.feedback.TagItem;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.main.adapter.FeedbackPhotoAdapter;
import com.lorrorex.courser.my.contract.FeedBackContract;
import com.lorrorex.courser.my.contract.UploadPictureContract;
import com.lorrorex.courser.my.presenter.FeedbackPresenter;
import com.lorrorex.courser.my.presenter.UploadPicturePresenterImpl;
import com.lorrorex.courser.my.view.feedback.CustomNewDateTimeWheelView;
import com.lorrorex.courser.my.view.feedback.CustomWheelView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: showPicture and showError receive picture upload results,
 * and showResult and showError2 receive the feedback commit result.
 */
public class FeedBackFragment extends BaseFragment implements View.OnClickListener, FeedBackContract.FeedBackView,
        UploadPictureContract.UploadPictureResultView{

	public static int lastTagIndex = 0;
	/**
	 * Public, non-final type numbers; only TYPE_OTHER is read here, and it is compared against
	 * feedBackType in submitFeedBack.
	 */
	public static int TYPE_LIVE = 1;
	public static int TYPE_GOODS = 2;
	public static int TYPE_OTHER = 3;


	/**
	 * Feedback type values from the launch arguments; each one is also the index of that type's
	 * tag group in the cached tag data and is sent as BASIS_TYPE.
	 */
	public static final int TYPE_MEDIA = 0;
	public static final int TYPE_LIVE_INDEX = 1;
	public static final int TYPE_GOODS_INDEX = 2;
	/**
	 * Result code the host activity gets after a successful commit, together with
	 * FEEDBACK_RESULT_KEY set to true.
	 */
	public static final int RESULT_FEEDBACK_SUBMITTED = 200;
	public static final String FEEDBACK_RESULT_KEY = "feedbackResult";
	private static final String LOG_TAG = "FeedBackFragment";
	/**
	 * The camera is started with this code minus one (0), and a returned content URI is handled
	 * under this code itself (1).
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int REQUEST_ALBUM_BROWSE = 2;
	private static final int JPEG_QUALITY = 80;
	/**
	 * Bounds handed to the sample-size calculation, so that large photos are decoded at reduced
	 * size before they are recompressed.
	 */
	private static final int MAX_IMAGE_WIDTH = 1024;
	private static final int MAX_IMAGE_HEIGHT = 1024;
	private static final int NO_VALUE = -1;
	private static final int FILE_TYPE_JPG = 1;
	/**
	 * -2 is the starting value and -1 is the default when the arguments carry no id; TARGET_ID is
	 * sent only when neither is present.
	 */
	private long targetId = -2;
	private int feedBackType;
	private String targetName;
	private int courseNameMaxLength = 40;
	private int problemMaxLength = 140;
	private int photoFormat = FILE_TYPE_JPG;
	private int maxDecodeWidth = MAX_IMAGE_WIDTH;
	private int maxDecodeHeight = MAX_IMAGE_HEIGHT;
	/**
	 * True while a tag reading "other" (in either of its two written forms) is selected; a
	 * description is then required and the clear-button refresh in the text watchers is skipped.
	 */
	public boolean otherTagSelected = false;
	/**
	 * Counts selected tags, kept between 0 and 5 by the tag click handler.
	 */
	private int selectedTagCount = 0;
	/**
	 * Index in uploadFiles of the file being uploaded now; a retry after an upload failure
	 * restarts from this index.
	 */
	private int uploadIndex = 0;
	/**
	 * Recompressed copies of the photos, built fresh by compressAndUpload; these files are deleted
	 * after a commit succeeds or when processing fails.
	 */
	private List<UploadFileData> uploadFiles = new ArrayList<UploadFileData>();
	private boolean photoUploadType = false;
	/**
	 * Kept parallel to photoPaths only by the delete handler.
	 */
	private List<Boolean> photoFlags = new ArrayList<Boolean>();
	private List<String> photoPaths = new ArrayList<String>();
	/**
	 * Server ids of uploaded pictures in upload order, later joined into the IMAGE field.
	 */
	private List<String> uploadedImageIds = new ArrayList<String>();
	/**
	 * Labels for the photo source sheet; item 0 is the camera and item 1 is the album, which must
	 * match the order photoSelectListener expects.
	 */
	private List<String> captureOptions = new ArrayList<String>();
	private LeftRightView timeView;
	private FeedbackPhotoAdapter photoAdapter;
	private NewTagView tagView;
	private CommonHeadBar headBar;
	private TextView courseNameCountView;
	private TextView problemCountView;
	private TextView typeNameView;
	private TextView problemTitleView;
	private EditText mobileInput;
	private EditText qqInput;
	private EditText courseNameInput;
	private EditText problemInput;
	private View courseClearButton;
	private View courseClearView;
	private View problemClearButton;
	private View problemClearView;
	private File captureFile;
	private String discoverTime;
	/**
	 * Tags shown for the current feedback type; submitFeedBack reads the selected flags from it.
	 */
	public List<TagItem> tagList = null;
	private boolean submitEnabled = true;
	private FeedBackActivity activity2;
	private int errorCode = 0;
	private UploadPicturePresenterImpl uploader;
	private FeedbackPresenter submitPresenter;
	private Dialog loadingDialog;
	private JSONObject requestBody;
	private JSONObject submitBody;
	/**
	 * Drives what the next submit does: UploadFileFailed resumes the upload, CommitFailed resends
	 * the commit, and any other state processes the photos from the start.
	 */
	private FeedBackState state = FeedBackState.Init;
	private String fileType;
	private String uploadFilePath;
	private FeedbackPhotoAdapter.PhotoActionListener photoListener = new FeedbackPhotoAdapter.PhotoActionListener() {

		@Override
		public void onPhotoClick(int position) {
			// Empty-string paths are left out, so the browser receives only real photos.
			List<PhotoItem> photos = new ArrayList<PhotoItem>();
			for (int i = 0; i < photoPaths.size(); i++){
				PhotoItem item = new PhotoItem();
				item.path  = photoPaths.get(i);
				item.selected  = true;
				if(!photoPaths.get(i).equals(""))
					photos.add(item);
			}
			Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
			intent.putExtra("photolist", (Serializable)photos);
			// Browse mode 2 together with REQUEST_ALBUM_BROWSE lets onActivityResult take back the
			// list after photos are removed in the browser.
			intent.putExtra("browsermode", 2);
			intent.putExtra("photoindex", position);
			startActivityForResult(intent, REQUEST_ALBUM_BROWSE);
		}

		@Override
		public void onDeleteClick(int position) {
			// Each list is bounds-checked on its own because photoFlags is not filled alongside
			// photoPaths.
			if(position < photoPaths.size()){
				photoPaths.remove(position);
			}
			if(position < photoFlags.size()){
				photoFlags.remove(position);
			}
			refreshPhotoAdapter();
		}

		@Override
		public void onAddClick(int position) {
			showPhotoPickerDialog();
		}
	};

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean ret = false;
			switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					hideSoftInput();
					ret = true;
					break;
			}
			return ret;
		}
	};

	TextWatcher problemTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows how many characters remain; this can go negative for a moment before
			// afterTextChanged trims the text.
			problemCountView.setText("" + (problemMaxLength - s.length()));// 显示剩余字数
			if ( ! otherTagSelected )
				updateProblemClearState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trims the text to the limit, for example 141 characters down to 140. The setText
			// call fires the watcher again, but the new text is within the limit, so the second
			// pass ends here.
			if (s.length() > problemMaxLength) {
				String inputContent = s.toString().substring(0, problemMaxLength);
				problemInput.setText(inputContent);
				problemInput.setSelection(inputContent.length());
			}
		}
	};

	TextWatcher courseTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Remaining-character counter for the course or goods name, which has a limit of 40.
			courseNameCountView.setText("" + (courseNameMaxLength - s.length()));// 显示剩余字数
			if ( ! otherTagSelected )
				updateCourseClearState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same truncation as the problem watcher: setText re-enters the watcher once with text
			// already at the limit.
			if (s.length() > courseNameMaxLength) {
				String inputContent = s.toString().substring(0, courseNameMaxLength);
				courseNameInput.setText(inputContent);
				courseNameInput.setSelection(inputContent.length());
			}
		}
	};

	/**
	 * The states a submission passes through; setState re-enables submitting in every state except
	 * UploadingFile.
	 */
	private enum FeedBackState {
		Init,
		FileHandleFailed,
		UploadingFile,
		UploadFileFailed,
		Committing,
		CommitFailed,
		CommitCompleted
	}

	@Override
	public void showResult(FeedBackResultData data)
	{
		// A null result returns at once, leaving the loading dialog showing and the state
		// unchanged.
		if (data == null)
			return;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		onCommitSuccess();
	}

	@Override
	public void showError2(BaseErrorView.ErrorType errorType, Object object)
	{
		// Any commit error is treated as a failed commit, which sets CommitFailed so the next
		// submit resends without uploading again.
		onCommitFailed(object != null ? object.toString() : "");
	}

	@Override
	public void showPicture(UpLoadPictureFileData data)
	{
		if (data == null)
			return;
		// Uploads run in sequence: each returned id is stored, the index moves on, and either the
		// next file is uploaded or, after the last one, the feedback is committed.
		uploadedImageIds.add(data.rpbd);
		uploadIndex++;
		if (uploadIndex < uploadFiles.size()) {
			uploadCurrentFile();
		}
		else {
			commitAfterUpload();
		}
	}

	@Override
	public void showError(BaseErrorView.ErrorType errorType, Object object)
	{

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// With a null error object the dialog is closed but the state is not moved to
		// UploadFileFailed.
		if(object != null)
		onUploadFileFailed(object.toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Registers before the views exist so album selection events can be received; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		uploader = new UploadPicturePresenterImpl(this);
		submitPresenter = new FeedbackPresenter(this);
		View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
		// initViews must run before loadTypeTags, because the tag lookup needs feedBackType and
		// tagView to be set.
		initViews(view);
		loadTypeTags();
		return view;
	}

	private void loadTypeTags() {
		// Fills captureOptions in the order the selection sheet maps to the camera and the album.
		captureOptions.add(getResources().getString(R.string.feedback_text_capture));
		captureOptions.add(getResources().getString(R.string.feedback_text_picture));
		FeedBackTypeTagData.Rpbd feedbackTag = AppState.getInstance().getFeedbackTag();
		// Tags are shown only when cached tag data is present; otherwise the tag view stays empty
		// and submitting is blocked by the tag count check.
		if ( feedbackTag != null && feedbackTag.basis_type_list != null && feedbackTag.basis_type_list.size() > 0 ) {
			showTagsForType(feedbackTag.basis_type_list);
		}
	}

	private void initViews(View view) {
		// Assumes the host is a FeedBackActivity; the photo source and give-up dialogs depend on
		// it.
		activity2 = (FeedBackActivity)getActivity();
		headBar = (CommonHeadBar) view.findViewById(R.id.feedback_headBar);
		// The right head bar button submits the feedback; the back button asks for confirmation
		// before closing.
		headBar.setRightButtonType(4);
		headBar.getRightTextView().setTextColor(
				getResources().getColor(R.color.cl_0099ff));
		headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener(){
			@Override
			public void onButtonClick(CommonHeadBar.HeadBarButton button){
				switch (button){
					case Back:
						confirmGiveUp();
						break;
					case Right:
						submitFeedBack();
						break;
				}
			}

		});

		tagView = (NewTagView) view.findViewById(R.id.feedback_tagView);
		tagView.setOnTagClickListener(new TagClickListener(){

			@Override
			public void onTagClick(int position, TagItem item) {
				// Deselecting always succeeds. Selecting is refused once five tags are chosen, for
				// example a sixth click shows the limit tip and changes nothing.
				if ( item.selected ) {
					item.deselect();
					-- selectedTagCount;
					if ( item.text.equals("其它") || item.text.equals("其他") )
						otherTagSelected = false;
				}
				else {
					if ( selectedTagCount >=5 ) {
						showTagLimitTip();
						return;
					}
					if ( item.text.equals("其它") || item.text.equals("其他") )
						otherTagSelected = true;
					item.select();
					++ selectedTagCount;
				}

				tagView.refreshTags();
			}
		});
		Bundle arguments = this.getArguments();
		// Assumes arguments were supplied; the type selects labels, the tag group and the
		// BASIS_TYPE value.
		feedBackType = arguments.getInt(FeedBackActivity.EXTRA_FEEDBACK_TYPE);
		targetName = arguments.getString(FeedBackActivity.EXTRA_TITLE);
		targetId = arguments.getLong(FeedBackActivity.EXTRA_VIDEO_ID, -1);
		courseClearButton = view.findViewById(R.id.btn_clear_course);
		courseClearView = view.findViewById(R.id.text_input_course_clear_view);
		courseNameInput = (EditText) view.findViewById(R.id.input_course_name);
		courseNameInput.addTextChangedListener(courseTextWatcher);
		courseNameInput.setOnEditorActionListener(editorActionListener);
		courseNameCountView = (TextView) view.findViewById(R.id.input_course_textNum);
		timeView = (LeftRightView) view.findViewById(R.id.feed_back_time);
		problemClearButton = view.findViewById(R.id.btn_clear_course_des_content);
		problemClearView = view.findViewById(R.id.text_input_problem_des_clear_view);
		problemInput = (EditText) view.findViewById(R.id.problem_content_input);
		problemInput.addTextChangedListener(problemTextWatcher);
		problemInput.setOnEditorActionListener(editorActionListener);
		problemCountView = (TextView) view.findViewById(R.id.text_input_char_num);

		//设置课程名称和问题描述两个清除按钮的默认背景
		courseClearButton.setBackgroundResource(R.drawable.grey_bg);
		problemClearButton.setBackgroundResource(R.drawable.grey_bg);
		typeNameView = (TextView) view.findViewById(R.id.feedBack_type_name);
		problemTitleView = (TextView) view.findViewById(R.id.problem_title);
		courseClearView.setOnClickListener(this);
		problemClearView.setOnClickListener(this);
		timeView.setOnClickListener(this);

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.photo_recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photoAdapter = new FeedbackPhotoAdapter(getHostActivity());
		photoAdapter.setListener(photoListener);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(photoAdapter);
		// The adapter gets the same list instance, and refreshPhotoAdapter hands it over again
		// after each change.
		photoAdapter.setPhotos(photoPaths);
		mobileInput = (EditText) view.findViewById(R.id.contact_content_mobile_input);
		qqInput = (EditText) view.findViewById(R.id.contact_content_qq_input);
		// Runs after every view has been found, because it fills and hides several of them.
		initByFeedBackType(feedBackType);
	}

	private void showTagLimitTip(){
		ToastManager.getInstance().showToastCenter(getContext(),
				getContext().getResources().getString(R.string.feedback_select_tip_message),
				ToastManager.TOAST_TYPE.ERROR);
	}

	private DialogFactory.OnItemSelectListener photoSelectListener = new DialogFactory.OnItemSelectListener() {
		@Override
		public void onItemSelected(DialogFactory.SelectedItem item) {
			// Each choice only asks the host activity for the needed permission; the camera or
			// album is not opened here.
			switch (item) {
				case FIRST_ITEM:
					activity2.requestCameraPermission();
					break;
				case SECOND_ITEM:
					activity2.requestStoragePermission();
					break;
			}
		}
	};

	private void refreshPhotoAdapter() {
		photoAdapter.setPhotos(photoPaths);
	}

	private void showPhotoPickerDialog() {
		showPhotoChoiceDialog();
	}

	private void showPhotoChoiceDialog() {
		DialogFactory.showSelectionSheet(activity2, captureOptions, photoSelectListener);
	}

	public void openAlbum(){
		Intent albumIntent = new Intent(getActivity(), AlbumPhotoWallActivity.class);
		// The current paths are passed as the preselection so the picker can start from them, with
		// at most 4 photos in total.
		List<String> selectData = new ArrayList<String>();
		for(int i = 0; i < photoPaths.size(); i ++)
				selectData.add(photoPaths.get(i));
		albumIntent.putExtra("photoselectlist", (Serializable)selectData);
		albumIntent.putExtra("maxselectphotonum", 4);
		// The simple class name is used as the key, and onEvent accepts only events that carry it
		// back.
		albumIntent.putExtra("eventkey", getEventKey());// id for post return value
		albumIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		albumIntent.putExtra("photo_upload_type",photoUploadType);
		startActivity(albumIntent);
	}

	@Subscribe
	public void onEvent(AlbumPhotoSelectEvent event)
	{
		// Events sent for other screens are ignored. Chosen paths are appended to photoPaths, not
		// used to replace it.
		if (event != null && event.getEventKey() != null
				&& event.getEventKey().equals(getEventKey())) {
			List<String> selectedPhotos = event.photos;
			photoUploadType = event.selectUploadType;
			for (int i = 0; i < selectedPhotos.size(); i++) {
				String path = selectedPhotos.get(i);
				photoPaths.add(path);
			}
			refreshPhotoAdapter();
			// When no user is logged in, FeedBackActivity is brought back with CLEAR_TOP, which
			// closes any activities stacked above it.
			if (!CoffeeUtils.isLoggedIn(getHostActivity())) {
				Intent intent = new Intent(getHostActivity(), FeedBackActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	private String getEventKey() {
		return this.getClass().getSimpleName();
	}

	@Override
	public boolean isErrorViewEnabled() {
		// Hides the keyboard and asks before leaving; returning true tells the base class the case
		// was handled.
		hideSoftInput();
		confirmGiveUp();
		return true;
	}
	@Override
	public void onResume(){
		// check all the statuses
		updateCourseClearState();
		updateProblemClearState();
		super.onResume();
	}

	private void confirmGiveUp() {
		DialogFactory.showFourLineDialog(activity2, getResources().getString(R.string.feedback_give_up_this_edit), "",
				getResources().getString(R.string.feedback_cancel), getResources().getString(R.string.feedback_sure),
				new CustomDialog.CustomDialogListener() {
					@Override
					public void onCustomDialogClick(CustomDialog.ButtonSide side) {
						switch (side) {
							case RIGHT:
								activity2.finish();
								break;
						}
					}
				});
	}

	private void deleteTempFiles() {
		// Deletes only the recompressed copies in uploadFiles; the files in photoPaths are kept.
		// The first exception stops the loop.
		if (uploadFiles.size() > 0) {
			try {
				for (int i = 0; i < uploadFiles.size(); i++) {
					MediaFileUtils.deleteFileOrDir(uploadFiles.get(i).filePath, true);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Start camera to take a photo
	 */
	public void openCamera(){
		if (!DeviceUtils.isExitsSdcard()) {
			ToastManager
					.getInstance()
					.showToastCenter(
							activity2,
							getResources().getString(R.string.album_photo_picker_no_exist_sdcard),
							ToastManager.TOAST_TYPE.ERROR);
			return;
		}

		// The camera writes the full-size image to this file through EXTRA_OUTPUT, so the result
		// intent's data is not read.
		captureFile = new File(AppUtils.createImageFilePath(activity2));
		captureFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(captureFile));
		// Request code 0, which onActivityResult matches as the camera result.
		startActivityForResult(intent, CAMERA_REQUEST_CODE - 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if ( resultCode != Activity.RESULT_OK )
			return;


		if (requestCode == CAMERA_REQUEST_CODE - 1) {
			if (captureFile == null || !captureFile.exists()) {
				return;
			}

			// The captured photo is rotated into a new jpg file, and only that new file's path is
			// added.
			ImageUtils.rotateImageAsync(activity2, captureFile,
					MediaFileUtils.createImageFile(activity2, "jpg"),
					new ImageUtils.ImageFileCallback() {
				@Override
				public void onFileReady(File file) {
					photoPaths.add(file.getAbsolutePath());
					refreshPhotoAdapter();
				}
			});
		}
		else if (requestCode == CAMERA_REQUEST_CODE) {
			if (data == null)
				return;
			Uri selectedUri = data.getData();

			if (selectedUri == null) {
				return;
			}
			handleSelectedImageUri(selectedUri);
		}
		else if (requestCode == REQUEST_ALBUM_BROWSE) {//删除录入照片
			if (data == null)
				return;
			List<PhotoItem> photos = (List<PhotoItem>) data.getSerializableExtra("photolist");
			// The list is replaced only when the count has changed, which happens when photos were
			// removed in the browser; with the same count the current order is kept.
			if ( photos.size() !=  photoPaths.size() ) {
				photoPaths.clear();

				for ( int i = 0; i < photos.size(); ++ i ) {
					PhotoItem photo = photos.get(i);
					photoPaths.add(photo.path);
				}
				refreshPhotoAdapter();
			}
		}
	}

	private void handleSelectedImageUri(Uri uri) {
		// A resolvable content URI is turned into a file path through the DATA column; without a
		// cursor the URI's own path is used as a file path.
		Cursor cursor = activity2.getContentResolver().query(uri, null, null, null, null);
		String imagePath = null;
		if (cursor != null) {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			imagePath = cursor.getString(idx);
			cursor.close();
			// A null path, or the literal text "null", is reported as missing storage and nothing
			// is added.
			if (imagePath == null || imagePath.equals("null")) {
				ToastManager
						.getInstance()
						.showToastCenter(
								activity2,
								getResources().getString(R.string.album_photo_picker_no_exist_sdcard),
								ToastManager.TOAST_TYPE.ERROR);
				return;
			}
			File albumImgFile = new File(imagePath);

			ImageUtils.rotateImageAsync(activity2, albumImgFile,
					MediaFileUtils.createTempImageFile(activity2),
					new ImageUtils.ImageFileCallback() {
				@Override
				public void onFileReady(File file) {
					photoPaths.add(file.getAbsolutePath());
					refreshPhotoAdapter();
				}
			});
		}
		else {
			File albumImgFile = new File(uri.getPath());
			if (!albumImgFile.exists()) {
				ToastManager.getInstance().showToastCenter(activity2,
						getResources().getString(R.string.album_photo_picker_no_exist_sdcard),
						ToastManager.TOAST_TYPE.ERROR);
				return;
			}

			ImageUtils.rotateImageAsync(activity2, albumImgFile,
					MediaFileUtils.createTempImageFile(activity2),
					new ImageUtils.ImageFileCallback() {
				@Override
				public void onFileReady(File file) {
					photoPaths.add(file.getAbsolutePath());
					refreshPhotoAdapter();
				}
			});
		}
	}

	private void initByFeedBackType(int type){
		// The current time is both shown in the time field and stored as discoverTime, so
		// submitting without opening the picker sends the time the screen was opened.
		SimpleDateFormat spf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		long currentTime = System.currentTimeMillis();
		discoverTime = DateTimeUtils.getTenTime(currentTime);
		String timeStr = spf.format(new java.sql.Date(currentTime));
		timeView.setLeftText(timeStr);
		// Pre-fills the phone number saved by the last successful commit.
		String phoneNumber = (String) SharedPrefUtil.getValue(getHostActivity(), "user_login_phone_num", "");
		if(!TextUtils.isEmpty(phoneNumber))
			mobileInput.setText(phoneNumber);

		// For media, live and goods feedback with a known target name, the name is filled in and
		// locked, and its clear button is hidden.
		if (type == TYPE_MEDIA || type == TYPE_LIVE_INDEX || type == TYPE_GOODS_INDEX) {
			if (!TextUtils.isEmpty(targetName)) {
				courseNameInput.setText(targetName);
				courseNameInput.setFocusable(false);
				courseNameInput.setEnabled(false);
				courseClearButton.setVisibility(View.GONE);
			}
		}
		switch (type){
			case TYPE_MEDIA:
				typeNameView.setText(getHostActivity().getResources().getString(R.string.feedback_select_media_issues));
				problemTitleView.setText(getHostActivity().getResources().getString(R.string.feedback_problem_course));
				headBar.setTitle(getContext().getResources().getString(R.string.feedback_media_feedback));
				courseNameInput.setHint(getContext().getResources().getString(R.string.feedback_input_course_name));
				break;
			case TYPE_LIVE_INDEX:
				typeNameView.setText(getHostActivity().getResources().getString(R.string.feedback_select_live_issues));
				problemTitleView.setText(getHostActivity().getResources().getString(R.string.feedback_problem_live));
				headBar.setTitle(getContext().getResources().getString(R.string.feedback_live_feedback));
				courseNameInput.setHint(getContext().getResources().getString(R.string.feedback_input_course_name));
				break;
			case TYPE_GOODS_INDEX:
				typeNameView.setText(getHostActivity().getResources().getString(R.string.feedback_select_goods_issues));
				problemTitleView.setText(getHostActivity().getResources().getString(R.string.feedback_problem_goods));
				headBar.setTitle(getContext().getResources().getString(R.string.feedback_goods_feedback));
				courseNameInput.setHint(getContext().getResources().getString(R.string.feedback_input_goods_name));
				break;
			// 3 is TYPE_OTHER's value; a non-final static field cannot be a case label. This type
			// has no target name field.
			case 3:
				typeNameView.setText(getHostActivity().getResources().getString(R.string.feedback_select_other_issues));
				headBar.setTitle(getContext().getResources().getString(R.string.feedback_other_feedback));
				courseClearButton.setVisibility(View.GONE);
				courseNameInput.setVisibility(View.GONE);
				problemTitleView.setVisibility(View.GONE);
				break;
		}
	}

	private void updateCourseClearState() {
		// Empty text hides the clear view. Otherwise it is shown and the counter is disabled only
		// when the length is over the limit.
		if (courseNameInput == null || courseNameInput.length() == 0){
			//edittext为空 将clear隐藏 将背景颜色设置为深灰色
			courseClearView.setVisibility(View.INVISIBLE);
			courseClearButton.setBackgroundResource(R.drawable.grey_bg);
		}
		else{
			//edittext不为空 将clear显示 将背景颜色设置为浅灰色
			courseClearButton.setBackgroundResource(R.drawable.grey_bg_selector);
			courseClearView.setVisibility(View.VISIBLE);
			if(courseNameInput.length() > courseNameMaxLength)
				courseNameCountView.setEnabled(false);
			else
				courseNameCountView.setEnabled(true);
		}
	}

	private void updateProblemClearState() {
		if (problemInput == null || problemInput.length() == 0){
			problemClearView.setVisibility(View.INVISIBLE);
			problemClearButton.setBackgroundResource(R.drawable.grey_bg);
		}
		else{
			problemClearButton.setBackgroundResource(R.drawable.grey_bg_selector);
			problemClearView.setVisibility(View.VISIBLE);
			if(problemInput.length() > problemMaxLength)
				problemCountView.setEnabled(false);
			else
				problemCountView.setEnabled(true);
		}
	}

	private void submitFeedBack() {
		if (!submitEnabled) {
			return;
		}
		// Stored value is in seconds. With a last submit at 1000 and now 1025, the 25-second gap
		// is not over 30, so the tip is shown and nothing is sent.
		long lastSubmitTime = (long)SharedPrefUtil.getValue(getHostActivity(), "feed_back_time", 0L);
		long currentTime = System.currentTimeMillis()/1000;
        if (lastSubmitTime == 0 || (currentTime - lastSubmitTime) > 30) {

        } else {
            ToastManager.getInstance().showToastCenter(getHostActivity(),
                    R.string.feedback_too_frequently_tip,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
		if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
			ToastManager.getInstance().showToastCenter(activity2,
					R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
			return;
		}
		// At least one tag must be selected before any JSON is built.
		if (selectedTagCount < 1) {
			ToastManager.getInstance().showToastCenter(activity2,
					R.string.feedback_problem_specific_tip, ToastManager.TOAST_TYPE.ERROR);
			return;
		}

		// requestBody and submitBody are rebuilt on every attempt, so image ids must be appended
		// again before a resend.
		submitBody = new JSONObject();
		requestBody = new JSONObject();
		StringBuffer tagId = new StringBuffer();
		StringBuffer tagName = new StringBuffer();
		try {
			if(tagList != null && tagList.size() >= 1) {
				for (int i = 0; i < tagList.size(); i++){
					if(tagList.get(i).selected == true){
						tagId.append(String.valueOf(tagList.get(i).id)+",");
						tagName.append(tagList.get(i).text+",");
					}
				}
				// The selectedTagCount check above means at least one tag is selected here, so
				// each buffer ends in a comma that deleteCharAt removes, for example ids 3 and 7
				// give "3,7".
				requestBody.put(HelpFeedBackSubmitData.BASIS_TAG_IDS,  tagId.deleteCharAt(tagId.length()-1).toString());
				requestBody.put(HelpFeedBackSubmitData.CONTENT_LIST, tagName.deleteCharAt(tagName.length()-1).toString());
			}

			if ( this.feedBackType != TYPE_OTHER ) {
				//edittext为空 或者只有空格 将edittext设置为空
				if ( courseNameInput == null ||
						courseNameInput.getText().toString().length() == 0
						|| courseNameInput.getText().toString().trim().length() == 0 )
					courseNameInput.setText("");
				// These checks return from inside the try block, after the loading dialog was
				// opened or not; the dialog is only created after all checks pass.
				if (courseNameInput.length() > courseNameMaxLength) {
					ToastManager.getInstance().showToastCenter(activity2,
							R.string.feedback_problem_courseOrGoods_limit,
							ToastManager.TOAST_TYPE.ERROR);
					return;
				}
			}
			//选择其他标签必须填写问题描述
			if ( otherTagSelected &&
					(problemInput == null || problemInput.getText().length() == 0 || problemInput.getText().toString().trim().length() == 0) ) {
				ToastManager.getInstance().showToastCenter(activity2,
						R.string.feedback_problem_des_tip,
						ToastManager.TOAST_TYPE.ERROR);
				return;
			}

			if (problemInput.getText().length()  > problemMaxLength){
				ToastManager.getInstance().showToastCenter(activity2,
						R.string.feedback_problem_des_limit,
						ToastManager.TOAST_TYPE.ERROR);
				return;
			}
			if (!StringUtils.isEmpty(problemInput.getText().toString().trim())) {
				requestBody.put(HelpFeedBackSubmitData.DETAIL, problemInput.getText().toString().trim());
			}
			String mobile = mobileInput.getText().toString().trim();
			if (!StringUtils.isEmpty(mobile)) {
				// A phone number is optional, but a non-empty value must pass
				// StringUtils.isMobileNum.
				if (StringUtils.isMobileNum(mobile)) {
					requestBody.put(HelpFeedBackSubmitData.MOBILE, mobile);
				} else {
					ToastManager.getInstance().showToastCenter(activity2, "手机号格式错误",
							ToastManager.TOAST_TYPE.ERROR);
					return;
				}
			}
			String qq = qqInput.getText().toString().trim();
			if (!StringUtils.isEmpty(qq)) {
				// The QQ value is only checked for length: up to 20 characters after trimming.
				if (qq.length() <= 20) {
					requestBody.put(HelpFeedBackSubmitData.QQ, qq);
				} else {
					ToastManager.getInstance().showToastCenter(activity2, "QQ格式错误",
							ToastManager.TOAST_TYPE.ERROR);
					return;
				}
			}

			UserInfoDetail userInfo = Session.initInstance().getUserInfo();
			if (userInfo != null) {
				// The user id, the current time and a random number from 0 to 99 are joined into
				// UNIQUE_INDEX.
				String uniqueIndex = userInfo.leid + DateTimeUtils.getCurrentTime() + String.valueOf((int) (Math.random() * 100));
				requestBody.put(HelpFeedBackSubmitData.UNIQUE_INDEX, uniqueIndex);
			}
			requestBody.put(HelpFeedBackSubmitData.DISCOVER_TIME, discoverTime);
			if (courseNameInput != null && courseNameInput.length() > 0)
				requestBody.put(HelpFeedBackSubmitData.TARGET_NAME, courseNameInput.getText().toString().trim());
			if (targetId != -1 && targetId != -2)
				requestBody.put(HelpFeedBackSubmitData.TARGET_ID, String.valueOf(targetId));
			requestBody.put(HelpFeedBackSubmitData.BASIS_TYPE, String.valueOf(feedBackType));

			// org.json stores requestBody by reference here, so fields added later by
			// fillDeviceInfo and appendImageIds still appear in submitBody.
			submitBody.put(HelpFeedBackSubmitData.RQBD, requestBody);
			submitBody.put(HelpFeedBackSubmitData.TSRQ, System.currentTimeMillis());
			submitBody.put(HelpFeedBackSubmitData.RQED, "");
			submitBody.put(HelpFeedBackSubmitData.RQDS, "");
			submitBody.put(HelpFeedBackSubmitData.VER, 12);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after requestBody was created above and adds the device and app details to it.
		fillDeviceInfo();

		loadingDialog = LoadingDialogBuilder.create(getHostActivity())
				.showDialog(true, getResources().getString(R.string.feedback_doing_commit));
		// Picks up where the last attempt failed. After an upload failure the file at uploadIndex
		// is uploaded again and earlier ids are kept; after a commit failure the kept ids are
		// added and the request is sent again.
		if (state == FeedBackState.UploadFileFailed) {
			resumeUpload();
		}
		else if (state == FeedBackState.CommitFailed) {
			// put all image id into request body
			appendImageIds();
			resumeCommit();
		}
		else {
			compressAndUpload();
		}
	}

	private void fillDeviceInfo(){
		Point p = DeviceUtils.getRealScreenSize(getHostActivity());
		try {
			// 反馈方式固定传0
			requestBody.put(HelpFeedBackSubmitData.BASIS_SAVE_TYPE, "0");
			requestBody.put(HelpFeedBackSubmitData.TEL_SYSTEM, "Android-" + AppUtils.getBuildId());
			requestBody.put(HelpFeedBackSubmitData.TEL_TYPE, AppUtils.getDeviceBrand());
			requestBody.put(HelpFeedBackSubmitData.TEL_VERSION, AppUtils.getDeviceModel());
			requestBody.put(HelpFeedBackSubmitData.DEVICE_ID, AppUtils.getAndroidDeviceId(getHostActivity()));
			requestBody.put(HelpFeedBackSubmitData.MANUFACTURERS,
					AppUtils.getManufacturer());
			requestBody.put(HelpFeedBackSubmitData.SYS_VERSION, AppUtils.getOsVersion());
			requestBody.put(HelpFeedBackSubmitData.CORE_VERSION, DeviceUtils.getKernelVersion());
			// Resolution is sent as width*height, for example "1080*1920".
			requestBody.put(HelpFeedBackSubmitData.SCREEN_RESOLUTION,
					p.x + "*" + p.y);
			requestBody.put(HelpFeedBackSubmitData.CPU_VERSION, DeviceUtils.getDeviceCPU());
			requestBody.put(HelpFeedBackSubmitData.MEMORY_CAPACITY, DeviceUtils.getTotalRam(getHostActivity()));
			requestBody.put(HelpFeedBackSubmitData.LOCAL_IP, DeviceUtils.getLocalIpAddress());
			requestBody.put(HelpFeedBackSubmitData.GATEWAY_IP, DeviceUtils.getIpAddress(getHostActivity()));
			requestBody.put(HelpFeedBackSubmitData.DNS_IP, DeviceUtils.getDNS(getHostActivity()));
			requestBody.put(HelpFeedBackSubmitData.APP_NAME, AppUtils
					.getAppName(getHostActivity()));
			requestBody.put(HelpFeedBackSubmitData.APP_VERSION, AppUtils
					.getAppVersionName(getHostActivity()));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private File createImageFile(Context context, int type) {
		String path = FilePathManager.getChatImageLoaderPath();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Any type other than FILE_TYPE_JPG gets a .png name.
		String extension = type != FILE_TYPE_JPG ? ".png" : ".jpg";

		File image = null;
		do {
			// The name joins a 12-hour timestamp with 8 random characters. The loop draws new
			// names until one is not in use, and the file is created empty so the name is claimed.
			String name = "img" + DateFormat.format("yyyy-MM-dd-hh-mm-ss", new java.util.Date(System.currentTimeMillis()))
					+ StringUtils.getRandomString(8) + extension;
			image = new File(path, name);
		}
		while (image.exists());
		try {
			image.createNewFile();
		}
		catch (IOException e) {
			// Returns null if the file cannot be created; saveBitmapToFile then fails and returns
			// null as well.
			return null;
		}
		return image;
	}

	/**
	 * decode and compress all selected photos, then start uploading them
	 */
	private void compressAndUpload() {
		// Starts over: earlier upload entries and the index are reset, but uploadedImageIds is not
		// cleared here.
		uploadFiles.clear();
		uploadIndex = 0;
		boolean decodeSucceeded = true;
		boolean compressSucceeded = true;
		for (int i = 0; i < photoPaths.size(); i++) {
			String path = photoPaths.get(i);
			// Empty paths are skipped. The first photo that fails to decode or compress stops the
			// loop and the whole submission.
			if (StringUtils.isEmpty(path)) {
				continue;
			}
			Bitmap bitmap = decodeBitmap(path);
			if (bitmap == null) {
				decodeSucceeded = false;
				MyLogger.d(LOG_TAG, "faile to decode bitmap at no " + (i + 1) + " file");
				break;
			}
			String pngPath = saveBitmapToFile(bitmap, photoFormat);
			if (pngPath == null) {
				compressSucceeded = false;
				MyLogger.d(LOG_TAG, "faile to convert to png at no " + (i + 1) + " file");
				break;
			}
			UploadFileData item = new UploadFileData();
			// photoFormat keeps its FILE_TYPE_JPG starting value, so entries are labelled jpg
			// unless that field changes.
			if ( photoFormat != FILE_TYPE_JPG )
				item.fileType = "png";
			else
				item.fileType = "jpg";
			item.filePath = pngPath;
			item.imageData = new ImageInfo();
			// Records the decoded, possibly downsampled size, not the size of the original photo.
			item.imageData.width = bitmap.getWidth();
			item.imageData.height = bitmap.getHeight();
			uploadFiles.add(item);
		}
		if (decodeSucceeded == false) {
			setState(FeedBackState.FileHandleFailed);
			onPicDecodeError();
			return;
		}
		if (compressSucceeded == false) {
			setState(FeedBackState.FileHandleFailed);
			onPicCompressError();
			return;
		}
		// Without photos the feedback is committed right away with no IMAGE field.
		if (uploadFiles.size() > 0) {
			uploadCurrentFile();
		}
		else {
			setState(FeedBackState.Committing);
			// put all image id into request body
			appendImageIds();
			commitFeedBack();
		}
	}

	private void onPicDecodeError() {
		// clear cache files
		deleteTempFiles();
		ToastManager.getInstance().showToastCenter(activity2,
				getResources().getString(R.string.feedback_pic_decode_error),
				ToastManager.TOAST_TYPE.ERROR);
		// Both processing errors delete the copies made so far, show a toast and set errorCode to
		// NO_VALUE.
		errorCode = NO_VALUE;
	}

	private void onPicCompressError() {
		// clear cache files
		deleteTempFiles();
		ToastManager.getInstance().showToastCenter(activity2,
				getResources().getString(R.string.feedback_pic_compress_error),
				ToastManager.TOAST_TYPE.ERROR);
		errorCode = NO_VALUE;
	}

	/**
	 * @param bitmap
	 *            bitmap to save
	 * @param type
	 *            FILE_TYPE_JPG for JPEG, any other value for PNG
	 * @return null: if failed to save the file
	 */
	public String saveBitmapToFile(Bitmap bitmap, int type) {
		FileOutputStream fos = null;
		try {
			// If createImageFile returned null, the FileOutputStream constructor throws, and the
			// catch block makes the method return null.
			File filePic = createImageFile(getActivity(), type);
			fos = new FileOutputStream(filePic);
			// PNG output is lossless, so the quality argument only affects JPEG.
			if ( type != FILE_TYPE_JPG )
				bitmap.compress(Bitmap.CompressFormat.PNG, JPEG_QUALITY, fos);
			else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
			}
			return filePic.getAbsolutePath();
		}
		catch (Exception e) {
			if (AppConfig.logEnabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * @param path file path of the bitmap
	 * @return null if failed to decode
	 */
	public Bitmap decodeBitmap(String path) {
		Bitmap bitmap = null;
		try {
			// Any failure, including a missing file, is turned into a null result, which
			// compressAndUpload treats as a decode error.
			bitmap = decodeSampledBitmap(path, maxDecodeWidth, maxDecodeHeight);
		}
		catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * @param width requested width used to calculate the sample size
	 * @param height requested height used to calculate the sample size
	 */
	public Bitmap decodeSampledBitmap(String path, int width, int height) throws IOException {
		BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(path)));
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions. The stream is then reopened because that pass
		// has already consumed it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		input.close();
		// Calculate inSampleSize
		input = new BufferedInputStream(new FileInputStream(new File(path)));
		// A sample size of 4, for example, decodes a 4000x3000 photo as 1000x750.
		options.inSampleSize = ImageUtils.calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
		input.close();
		return bitmap;
	}

	private void resumeUpload() {
		// uploadIndex is left as it is, so files uploaded before the failure are not sent again.
		setState(FeedBackState.UploadingFile);
		uploadCurrentFile();
	}

	private void resumeCommit() {
		setState(FeedBackState.Committing);
		commitFeedBack();
	}

	private void commitFeedBack() {
		// The result comes back through showResult or showError2.
		submitPresenter.submit(submitBody);
	}


	/**
	 * append all image id info into request body
	 */
	private void appendImageIds() {
		StringBuilder builder = new StringBuilder();
		if (uploadedImageIds.size() > 0) {
			for (int i = 0; i < uploadedImageIds.size(); i++) {
				String id = uploadedImageIds.get(i);
				// Ids are joined with commas and no trailing one, for example a and b give "a,b".
				// With no ids the IMAGE field is left out.
				if (uploadedImageIds.size() - 1 == i) {
					builder.append(id);
				}
				else {
					builder.append(id + ",");
				}
			}
		}
		if (builder.toString().length() != 0) {
			try {
				requestBody.put(HelpFeedBackSubmitData.IMAGE, builder.toString());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void uploadCurrentFile() {
		// The caller must make sure uploadIndex is below uploadFiles.size().
		UploadFileData item = uploadFiles.get(uploadIndex);
		uploadFile(item.fileType, item.filePath);
	}

	private void uploadFile(String fileType, String filePath) {
		// An empty type or path returns silently, so no callback arrives and the submission stops
		// at this file.
		if (TextUtils.isEmpty(fileType) || TextUtils.isEmpty(filePath)) {
			return;
		}
		// Remembers the file being uploaded now.
		this.fileType = fileType;
		this.uploadFilePath = filePath;
		File file = new File(uploadFilePath);
		uploader.uploadPicture(file);
	}

	private void setState(FeedBackState newState) {
		// submitEnabled is only ever set true here; UploadingFile leaves it as it was.
		if (state != newState) {
			state = newState;
		}
		switch (state) {
			case Init:
			case FileHandleFailed:
			case UploadFileFailed:
			case CommitFailed:
			case Committing:
			case CommitCompleted:
				submitEnabled = true;
				break;

			case UploadingFile:
			default:
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.feed_back_time:
				showTimePicker();
				break;
			case R.id.text_input_course_clear_view:
				confirmClearCourse();
				break;
			case R.id.text_input_problem_des_clear_view:
				confirmClearProblem();
				break;
		}
	}

	private CustomNewDateTimeWheelView.PickerConfig timeWheelListener = new CustomNewDateTimeWheelView.PickerConfig() {

		@Override
		public void onPickerButtonClick(CustomNewDateTimeWheelView picker, CustomWheelView.ButtonType buttonType){
			switch (buttonType) {
				case Ok:
					// Only Ok applies the picked time, updating both the displayed text and the
					// discoverTime that will be sent.
					timeView.setLeftText(DateTimeUtils
							.getTimeStr(picker.getDate()));
					discoverTime = DateTimeUtils.getTenTime(picker.getDate());
					break;
			}
		}
	};

	private void showTimePicker() {
		// The formatted current time is only logged; the picker itself starts at the current time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时:mm分");
		java.sql.Date date = new Date(System.currentTimeMillis());
		String currentTime = sdf.format(date);
		MyLogger.e("", "currentTime= " + currentTime);

		DialogFactory.showDateTimeWheelDialog(activity2, timeWheelListener, System.currentTimeMillis());
	}

	private void confirmClearCourse() {
		DialogFactory.showFourLineDialog(activity2, getResources().getString(R.string.feedback_clear_the_input), "",
				getResources().getString(R.string.feedback_cancel),
				getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener(){
					@Override
					public void onCustomDialogClick(CustomDialog.ButtonSide side) {
						switch (side) {
							case RIGHT:
								// The text is cleared only if the clear view is still visible,
								// meaning the field was not emptied while the dialog was open.
								if(courseClearView.getVisibility() == View.VISIBLE)
									courseNameInput.setText("");
								break;
						}
					}
				});
	}

	private void confirmClearProblem() {
		DialogFactory.showFourLineDialog(activity2, getResources().getString(R.string.feedback_clear_the_input), "",

				getResources().getString(R.string.feedback_cancel),
				getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener(){
					@Override
					public void onCustomDialogClick(CustomDialog.ButtonSide side) {
						switch (side) {
							case RIGHT:
								// Same visibility check as for the course name, applied to the
								// description.
								if(problemClearView.getVisibility() == View.VISIBLE)
									problemInput.setText("");
								break;
						}
					}
				});
	}

	private void showTags( List<FeedBackTypeTagData.Rpbd.FeedBackType.FeedBackTypeTag> tagList2) {
		ArrayList<TagItem> srcList = new ArrayList<TagItem>();

		for ( int i = 0; i < tagList2.size(); ++ i ) {
			// Each server tag becomes a TagItem carrying its id and title; the id is what
			// BASIS_TAG_IDS sends.
			TagItem item = new TagItem(tagList2.get(i).tag_id, tagList2.get(i).title, getHostActivity());
			item.highlighted = false;
			item.borderWidth = 0.5f;
			item.textSize = 12f;
			item.textColor = getResources().getColor(R.color.cl_888888);//未选中的颜色
			item.backgroundColor = getResources().getColor(R.color.cl_888888);//未选中的背景
			item.selectedTextColor = getResources().getColor(R.color.cl_ffffff);//设置选中的颜色
			item.selectedBackgroundColor = getResources().getColor(R.color.cl_ffffff);//设置选中时背景
			srcList.add(item);
		}

		tagView.setTextPaddingTop(8);
		tagView.setTextPaddingBottom(8);
		tagView.setTextPaddingLeft(10);
		tagView.setTextPaddingRight(10);
		tagView.setTags(srcList);

		// Replaces the list that submitFeedBack scans for selected tags.
		tagList = srcList;
	}

	private void showTagsForType(List<FeedBackTypeTagData.Rpbd.FeedBackType> dataList) {
		if ( dataList == null ) return;
		// The feedback type is the index of its tag group, for example type 2 reads element 2. A
		// list too short for that index, or a null group, shows no tags.
		switch ( feedBackType ) {
			case TYPE_MEDIA:
				if (dataList.size() < 1) return;
				FeedBackTypeTagData.Rpbd.FeedBackType data = dataList.get(0);
				if ( data == null || data.tag_list == null ) return;
				showTags(data.tag_list);
				break;
			case TYPE_LIVE_INDEX:
				if (dataList.size() < 2) return;
				FeedBackTypeTagData.Rpbd.FeedBackType data2 = dataList.get(1);
				if ( data2 == null || data2.tag_list == null ) return;
				showTags(data2.tag_list);
				break;
			case TYPE_GOODS_INDEX:
				if (dataList.size() < 3) return;
				FeedBackTypeTagData.Rpbd.FeedBackType data3 = dataList.get(2);
				if ( data3 == null || data3.tag_list == null ) return;
				showTags(data3.tag_list);
				break;
			case 3:
				if (dataList.size() < 4) return;
				FeedBackTypeTagData.Rpbd.FeedBackType data4 = dataList.get(3);
				if ( data4 == null || data4.tag_list == null ) return;
				showTags(data4.tag_list);
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}
	@Override
	public void showLoading()
	{

	}

	@Override
	public void hideLoading()
	{

	}

	@Override
	public void showLoading2()
	{

	}

	@Override
	public void hideLoading2()
	{

	}

	private void onUploadFileFailed(String errorMessage) {
		// Sets UploadFileFailed so the next submit resumes from the failed file instead of
		// compressing all photos again.
		setState(FeedBackState.UploadFileFailed);
		ToastManager.getInstance().showToastCenter(getHostActivity(),
				getResources().getString(R.string.feedback_upload_file_failed), ToastManager.TOAST_TYPE.ERROR);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void commitAfterUpload() {
		// Called after the last file is uploaded; the ids are added before sending because
		// requestBody does not yet contain them.
		setState(FeedBackState.Committing);
		// put all image id into request body
		appendImageIds();
		commitFeedBack();
	}

	private void onCommitSuccess() {
		// Order matters: temporary copies are deleted, the state goes back to Init, the seconds
		// timestamp used by the 30-second check is saved, and the phone number is stored for next
		// time.
		deleteTempFiles();
		setState(FeedBackState.CommitCompleted);
        ToastManager.getInstance().showToastCenter(getHostActivity(), R.string.feedback_commit_success, ToastManager.TOAST_TYPE.DONE);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		setState(FeedBackState.Init);
		SharedPrefUtil.putValue(getHostActivity(), "feed_back_time",
				System.currentTimeMillis()/1000);
		String phone = mobileInput.getText().toString().trim();
		if (!TextUtils.isEmpty(phone)) {
			SharedPrefUtil.putValue(getHostActivity(), "user_login_phone_num", phone);
		}
		// Only a live activity gets result code 200 with the flag set to true, and is then closed.
		if ( getActivity() != null && ! getActivity().isFinishing() ) {
			Intent intent = new Intent();
			intent.putExtra(FEEDBACK_RESULT_KEY, true);
			getHostActivity().setResult(RESULT_FEEDBACK_SUBMITTED, intent);
			getHostActivity().finish();
		}
	}

	private void onCommitFailed(String errorMessage) {
		// Keeps the uploaded ids and the state so the next submit only resends the commit.
		setState(FeedBackState.CommitFailed);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		ToastManager.getInstance().showToastCenter(getHostActivity(), R.string.feedback_commit_failure, ToastManager.TOAST_TYPE.ERROR);
	}
}
