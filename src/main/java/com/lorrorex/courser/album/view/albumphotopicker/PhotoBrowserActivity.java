/*
 * Full-screen pager activity for browsing a list of photos passed in through the intent, in one of
 * three modes: plain preview, numbered selection with a finish button, or deletion. The activity
 * and its pager adapter share the intent's list object. Selection flags and removals made here are
 * therefore what the adapter pages, what setResultData returns and what is posted through EventBus
 * on finish. currentIndex follows the pager's selected page and drives the badge text, selection
 * toggling and deletion. A touch listener on the root layout times each press, so a short tap
 * slides the header and footer out or back in and a long press leaves them alone.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.widget.InterceptedEventRelativeLayout;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener {
    private static final int BROWSER_MODE_DETAIL = 0; // 模式一 预览详情
    private static final int BROWSER_MODE_INDEX_NUM = 1; // 模式二 小标蓝数字显示，需要选择
    private static final int BROWSER_MODE_DELETE = 2; // 模式三 显示删除图标，可以删除
    /**
     * One of the three BROWSER_MODE values, read from the "browsermode" extra; it decides which of
     * the selection badge, delete button and footer are visible and whether the finish text
     * carries counts.
     */
    private int browserMode = BROWSER_MODE_DETAIL;
    /**
     * Kept equal to the number of items whose selected flag is true: set by countSelected on
     * create and adjusted by toggleCurrentSelection; getSelectedFiles sizes its array from it.
     */
    private int selectedCount = 0; // 选择照片张数
    private int maxSelectCount = 0; // 选择照片张数最大值
    private int totalCount = 0; // 照片总张数
    /**
     * Read from the "param_extra_photo_preview_type" extra; 1 swaps in the header with a
     * "current/total" title and is handed to every page as "isdownload", which turns on save and
     * tap-to-close there.
     */
    private int previewType = 0;
    private List<PhotoItem> photoList; // 所有的照片数据数组

    private InterceptedEventRelativeLayout rootContainer;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private View backButton;
    private TextView pageIndicatorText;
    private TextView selectedCountText;
    private ViewPager viewPager;

    private View headerContainer;
    private View footerContainer;

    private TextView uploadSizeText;
    private TextView uploadOriginalText;
    private View modeFooter;
    private View selectionContainer; // 小标蓝数字显示
    private TextView finishButton; // 完成按钮
    private View deleteButton; // 删除图片按钮
    private ImageView originalImageView;
    private View uploadTypeLayout;

    private int selectedDrawableRes;
    private int unselectedDrawableRes;
    private int currentIndex;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * Runs the 500 ms press timer; replaced on every press and cancelled on every release.
     */
    private Timer hideTimer;
    /**
     * True after showBars has slid the bars out, false after hideBars brings them back; the tap
     * handler picks the next animation from it.
     */
    private boolean barsHidden = false;
    /**
     * Set from the header animation's start and end callbacks so that presses during an animation
     * neither start the timer nor start another animation.
     */
    private boolean barsAnimating = false;
    /**
     * Set on the timer thread once a press has lasted 500 ms; the release then counts as a long
     * press and leaves the bars as they are.
     */
    private boolean barsTimerFired = false;
    private boolean originalImageChecked = false;
    private boolean showUploadType = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The list is cast unchecked from the serializable extra; an absent or empty list shows an
        // error toast and ends the activity before any layout is set.
        photoList = (List<PhotoItem>) intent.getSerializableExtra("photolist");
        if (null == photoList || photoList.size() == 0) {
            // 图片数据为空的错误提示
            ToastManager.getInstance().showToastCenter(this, getString(R.string.album_photo_picker_list_data_empty_error), ToastManager.TOAST_TYPE.ERROR);

            finish();
            return;
        }

        previewType = intent.getIntExtra("param_extra_photo_preview_type", 0);
        browserMode = intent.getIntExtra("browsermode", BROWSER_MODE_DETAIL);
        // Defaults to the list size, so without the extra every photo may be selected, less the
        // preSelectedCount offset that the cap calculations subtract.
        maxSelectCount = intent.getIntExtra("maxselectphotonum", photoList.size());
        currentIndex = intent.getIntExtra("photoindex", 0);
        originalImageChecked = intent.getBooleanExtra("photo_upload_type", false);
        showUploadType = intent.getBooleanExtra("photo_show_type", true);

        // 统计选中照片张数
        selectedCount = countSelected();
        // 统计总照片张数
        totalCount = photoList.size();
        // Badge backgrounds for a selected and an unselected current page.
        selectedDrawableRes = R.drawable.photo_album_picker_picture_checkbox_selector;

        unselectedDrawableRes = R.drawable.checkbox_round_grey_nonhook;

        setContentView(R.layout.activity_photo_browser);

        bindViews();

        // Until setResultData runs, leaving the screen reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);

        uploadTypeLayout.setVisibility(View.VISIBLE);

        if (showUploadType) {
            uploadTypeLayout.setVisibility(View.VISIBLE);
        } else {
            uploadTypeLayout.setVisibility(View.GONE);
        }

        originalImageView.setImageResource(originalImageChecked ? R.drawable.post_originalimage_selected : R.drawable.post_originalimage_normal);
        updateOriginalCheckbox(originalImageChecked);

        // previewType 1 uses the second header, whose title is set to "1/total" here and refreshed
        // by onPageSelected.
        if (previewType == 1) { // 头部控制是否显示page
            headerLayout.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.GONE);
            titleText.setText("1" + "/" + totalCount);
        } else {
            headerLayout.setVisibility(View.GONE);
            headerContainer.setVisibility(View.VISIBLE);
        }

        rootContainer.setOnTouchListener(touchListener);
        rootContainer.setInterceptEvent(false);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        uploadTypeLayout.setOnClickListener(this);

        selectionContainer.setOnClickListener(this);

        // Only numbered-selection mode shows the badge and footer; delete mode shows only the
        // delete button. Since modeFooter is the same view as footerContainer, hiding it here also
        // removes the footer from the touch region and from the bar animations.
        if (browserMode == BROWSER_MODE_DETAIL) {
            selectionContainer.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            modeFooter.setVisibility(View.GONE);
        } else if (browserMode == BROWSER_MODE_INDEX_NUM) {
            selectionContainer.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            modeFooter.setVisibility(View.VISIBLE);
        } else if (browserMode == BROWSER_MODE_DELETE) {
            selectionContainer.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            modeFooter.setVisibility(View.GONE);
        }

        // Keeps up to six pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        // These explicit calls fill the badge and finish button even when the start index is 0 and
        // no page change is reported.
        updateIndexText();
        updateFinishButton();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.newTvTitle);
        headerLayout = (RelativeLayout) findViewById(R.id.newHeaderContainer);
        // footerContainer and modeFooter both point at footer_container, so a visibility change
        // through either name affects the other.
        footerContainer = modeFooter = findViewById(R.id.footer_container);
        backButton = findViewById(R.id.back_btn);
        pageIndicatorText = (TextView) findViewById(R.id.page_indicator_text);

        selectionContainer = findViewById(R.id.selectionContainer);
        selectedCountText = (TextView) findViewById(R.id.selectedImage);

        finishButton = (TextView) findViewById(R.id.finish_btn);
        deleteButton = findViewById(R.id.delete_photo_btn);
        uploadTypeLayout = findViewById(R.id.select_upload_type_ll);
        uploadOriginalText = (TextView) findViewById(R.id.upload_original_drawing);
        uploadSizeText = (TextView) findViewById(R.id.upload_picture_all_size);
        originalImageView = (ImageView) findViewById(R.id.selected_upload_type_iv);

        headerContainer = findViewById(R.id.header_container);
        footerContainer = findViewById(R.id.footer_container);
        rootContainer = (InterceptedEventRelativeLayout) findViewById(R.id.root_container);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }


    /**
     * Counts items with selected set; returns 0 when the list is null.
     */
    private int countSelected() {
        int sum = 0;
        if (photoList != null) {
            for (int i = 0, size = photoList.size(); i < size; i++) {
                if (photoList.get(i).selected) {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Darkens the original-image label and shows the total-size text when checked; greys the label
     * and hides the size text otherwise.
     */
    public void updateOriginalCheckbox(boolean checked) {
        if (checked) {
            uploadOriginalText.setTextColor(getResources().getColor(R.color.cl_131313));
            uploadSizeText.setVisibility(View.VISIBLE);
        } else {
            uploadOriginalText.setTextColor(getResources().getColor(R.color.cl_b5b5b5));
            uploadSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click is passed on to the analytics helper after the switch, whatever view it came
        // from.
        switch (v.getId()) {
            case R.id.back_btn: {
                finishWithResult();

                break;
            }
            // 点击显示的索引号
            case R.id.selectionContainer: {
                toggleCurrentSelection();
                break;
            }
            case R.id.finish_btn: {
                confirmSelection();

                break;
            }
            case R.id.select_upload_type_ll: {
                // Flips the original-image flag, then updates icon and label; the flag is returned
                // through setResultData and the finish event.
                setOriginalChecked(originalImageChecked ? false : true);
                updateOriginalCheckbox(originalImageChecked);
                break;
            }
            case R.id.delete_photo_btn: {
                showDeleteConfirm();
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOriginalChecked(boolean originalChecked) {
        originalImageChecked = originalChecked;
        originalImageView.setImageResource(originalChecked ? R.drawable.post_originalimage_selected : R.drawable.post_originalimage_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stores the result first, then lets the superclass handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects paths of selected items in list order and posts them with the original-image flag
     * on the default EventBus. It then also sets the activity result, so both kinds of listener
     * see the choice.
     */
    private void confirmSelection() {
        if (photoList != null) {
            List<String> selectPhotoList = new ArrayList<>();
            for (int i = 0, size = photoList.size(); i < size; i++) {
                if (photoList.get(i).selected) {
                    selectPhotoList.add(photoList.get(i).path);
                }
            }
            EventBus.getDefault().post(AlbumPhotoSelectEvent.build(AlbumPhotoPickerConstants.BROADCAST_FINISH_SELECT_PHOTO, selectPhotoList, originalImageChecked));
        }
        setResultData();
        finish();
    }

    private void finishWithResult() {
        setResultData();
        finish();
    }

    private void showDeleteConfirm() {
        // Opens a non-cancelable confirmation dialog; only the LEFT button acts.
        CustomDialog dialog = DialogFactory.showThreeLineDialog(PhotoBrowserActivity.this,
                getString(R.string.album_photo_picker_delete_photo_confirm), "确定", "取消", new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        switch (side) {
                            case LEFT:
                                // Deleting the last photo empties the list and closes with that
                                // empty list as the result.
                                if (photoList.size() == 1) {
                                    photoList.clear();
                                    setResultData();
                                    finish();

                                } else {
                                    // Removal also shrinks the adapter's list because both hold
                                    // the same object. currentIndex is clamped to the new end:
                                    // with 3 photos and index 2 deleted, size becomes 2 and
                                    // currentIndex becomes 1.
                                    photoList.remove(currentIndex);

                                    if (currentIndex > photoList.size() - 1) {
                                        currentIndex = photoList.size() - 1;
                                    }
                                    // Clearing the pager's views and notifying the adapter, whose
                                    // getItemPosition returns POSITION_NONE, rebuilds every page
                                    // from the shortened list.
                                    viewPager.removeAllViewsInLayout();
                                    pagerAdapter.notifyDataSetChanged();
                                    updateIndexText();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The cap is maxSelectCount minus AlbumPhotoPickerConstants.preSelectedCount: with 9 and 3, a
     * seventh photo can't be selected while six are. Deselecting is always allowed. The badge
     * background and finish button follow the new state.
     */
    private void toggleCurrentSelection() {
        PhotoItem photoItem = photoList.get(currentIndex);
        if (!photoItem.selected && selectedCount >= maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount) {
            return;
        }
        photoItem.selected = !photoItem.selected;
        if (photoItem.selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        selectedCountText.setBackgroundResource(photoItem.selected ? selectedDrawableRes : unselectedDrawableRes);
        updateFinishButton();
    }

    private void updateIndexText() {
        // The badge shows the 1-based page number, not the selection count.
        String textValue = "" + (currentIndex + 1);
        selectedCountText.setText(textValue);
        if (browserMode == 1) {
            selectedCountText.setBackgroundResource(photoList.get(currentIndex).selected ? selectedDrawableRes : unselectedDrawableRes);
        }

    }

    /**
     * In numbered-selection mode the finish text shows the selected count and the cap, and the
     * button is disabled at zero. Each call with a selection starts a FileSizeTask that sums the
     * selected files; the size text is visible only when original-image is checked. Other modes
     * show a fixed finish label.
     */
    private void updateFinishButton() {
        if (browserMode == BROWSER_MODE_INDEX_NUM) {
            String finishText = String.format(getString(R.string.album_photo_picker_finish_text_format), selectedCount, maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount);
            finishButton.setText(finishText);
            if (selectedCount == 0) {
                finishButton.setEnabled(false);
                uploadSizeText.setVisibility(View.GONE);
            } else {
                finishButton.setEnabled(true);

                if (originalImageChecked) {
                    uploadSizeText.setVisibility(View.VISIBLE);
                } else {
                    uploadSizeText.setVisibility(View.GONE);
                }
                new FileSizeTask(uploadSizeText).execute(getSelectedFiles());
            }
        } else {
            finishButton.setText(getString(R.string.album_photo_picker_finish_text));
        }
    }

    /**
     * Returns the whole list, with its current selection flags and deletions, plus the
     * original-image flag, as RESULT_OK.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("photolist", (Serializable) photoList);
        intent.putExtra("photo_upload_type", originalImageChecked);
        setResult(RESULT_OK, intent);
    }

    /**
     * Plays the top-out and bottom-out animations with fill-after so the bars stay off screen, and
     * records them as hidden. Only the header animation updates barsAnimating; the footer
     * animation is started only while the footer is visible.
     */
    private void showBars() {
        barsHidden = true;
        Animation top = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_top_out);
        top.setFillAfter(true);
        top.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                barsAnimating = true;
            }

            public void onAnimationEnd(Animation animation) {
                barsAnimating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        headerContainer.startAnimation(top);
        if (footerContainer.getVisibility() == View.VISIBLE) {
            Animation bottom = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_bottom_out);
            bottom.setFillAfter(true);
            footerContainer.startAnimation(bottom);
        }
    }

    /**
     * Reverse of showBars: plays the in animations and records the bars as shown.
     */
    private void hideBars() {
        barsHidden = false;
        Animation top = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_top_in);
        top.setFillAfter(true);
        top.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                barsAnimating = true;
            }

            public void onAnimationEnd(Animation animation) {
                barsAnimating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        headerContainer.startAnimation(top);
        if (footerContainer.getVisibility() == View.VISIBLE) {
            Animation bottom = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_bottom_in);
            bottom.setFillAfter(true);
            footerContainer.startAnimation(bottom);
        }
    }

    /**
     * 按下半秒后置位标记，抬起时据此判断是否切换头部和底部
     */
    private void scheduleBarsTimer() {
        // Each press resets the flag and replaces any earlier timer, so only the latest press can
        // set it.
        barsTimerFired = false;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                barsTimerFired = true;
            }
        }, 500);
    }

    /**
     * Called on every release to clear the long-press flag and stop a pending timer.
     */
    private void cancelBarsTimer() {
        barsTimerFired = false;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * scroll事件
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // 设置索引
            currentIndex = position;
            if (previewType == 1) {
                titleText.setText((currentIndex + 1) + "/" + totalCount);
            }
            updateIndexText();
        }
    };

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only touches between the header's bottom edge and the footer's top edge take part.
            // With the header at y 0 and 120 tall and the footer at y 1800, y 100 and y 1850 are
            // ignored. When the footer is hidden, only the header bound applies.
            float t = event.getY();
            float headHeight = headerContainer.getY();      //获取Header起始高度
            float footHeight = footerContainer.getY();

            if (footerContainer.getVisibility() == View.VISIBLE) {
                if (t < (headHeight + headerContainer.getHeight()) || t > footHeight) {  // 事件坐标点不在header下方、footer上方
                    return false;
                }
            } else {  // 如果底部隐藏
                if (t < (headHeight + headerContainer.getHeight())) {
                    return false;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!barsAnimating) {
                        scheduleBarsTimer();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A release before the 500 ms timer fired counts as a tap: it brings hidden
                    // bars back or slides shown ones out, unless an animation is running.
                    if (!barsTimerFired && barsHidden && !barsAnimating) {
                        hideBars();
                    } else if (!barsTimerFired && !barsHidden && !barsAnimating) {
                        showBars();
                    }
                    cancelBarsTimer();
                    break;
                }
            }
            // Always returns false so the pager and its pages still receive the gesture.
            return false;
        }
    };

    /**
     *
     * 图片的适配器
     *
     *
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private List<PhotoItem> photos;

        public PhotoPagerAdapter(FragmentManager fm, List<PhotoItem> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            PhotoBrowserChildFragment fragment = new PhotoBrowserChildFragment();
            PhotoItem path = photos.get(position);
            // A null item gets a fragment with no arguments.
            if (path != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("imapath", path);
                bundle.putInt("isdownload", previewType);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;// 只要这里返回的是NONE，在更新后就会全部刷新
        }
    }

    /**
     * Builds an array sized by selectedCount and fills it with File objects for the selected
     * items' paths in list order, so selectedCount must match the selected flags.
     */
    public File[] getSelectedFiles() {
        File[] files = new File[selectedCount];
        int index = 0;
        for (int i = 0; i < photoList.size(); i++) {
            //获取被选中的照片
            PhotoItem photoItem = photoList.get(i);
            if (photoItem.selected) {
                File file = new File(photoItem.path);
                files[index++] = file;
            }
        }
        return files;
    }

    class FileSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView sizeTextView;

        public FileSizeTask(TextView sizeTextView) {
            super();
            this.sizeTextView = sizeTextView;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Publishes the running total before adding each file, so the first update is 0 and the
         * last excludes the final file. The return is the full sum, or 0 if a RuntimeException
         * occurs.
         */
        @Override
        protected Long doInBackground(File... files) {
            try {
                long size = 0l;
                for (File aFile : files) {
                    publishProgress(size);                                  // 刷新UI
                    size += sizeOf(aFile);                                       // 累加
                }
                return size;
            } catch (RuntimeException e) {
                return 0l;
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {

            onProgressValues(values);
        }

        /**
         * Empty hook that receives the progress values.
         */
        protected void onProgressValues(Long... values) {
        }

        @Override
        protected void onPostExecute(Long result) {
            showSize(result);
        }

        /**
         * Shows the total in parentheses using the platform's human-readable file size format.
         */
        protected void showSize(Long size) {
            StringBuffer totalSize = new StringBuffer();
            totalSize.append("(").append(Formatter.formatFileSize(PhotoBrowserActivity.this, size)).append(")");
            sizeTextView.setText(totalSize.toString());
        }


        /**
         * Returns 0 for null, a file's length, or for a directory the recursive sum of its
         * entries; a directory whose listing is null counts as 0.
         */
        private long sizeOf(File aFile) {

            if (aFile == null) {
                return 0l;
            }
            // 非目录（即文件），则直接返回其大小
            if (!aFile.isDirectory()) {
                return aFile.length();
            } else {
                // 如果是目录，则递归计算其内容的总大小
                long size = 0l;
                File[] flist = aFile.listFiles();
                if (flist != null) {
                    for (File file : flist) {
                        size += sizeOf(file);
                    }
                }

                return size;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
