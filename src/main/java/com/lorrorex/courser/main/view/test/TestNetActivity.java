/*
 * Test screen with one button for each NetTestHelper request, plus an image picker whose result
 * feeds the multi-file upload. onCreate wires each button to onClick and gathers the download and
 * upload progress views. It also builds one percent format with two decimals for both transfers,
 * then asks for storage permission. Picked images come back through onActivityResult into
 * selectedImages, which the upload button later passes to uploadFiles; if no images have been
 * picked yet, null is passed. onDestroy cancels the helper's tagged requests.
 */
package com.lorrorex.courser.main.view.test;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.netlibrary.view.NumberProgressBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TestNetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code compared against in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    /**
     * One helper for the activity's whole lifetime. Its instance is the tag on every request it
     * sends, so cancelRequests in onDestroy can reach them all.
     */
    private NetTestHelper requestHelper;


    private ImageView imageView;
    private TextView downloadSizeView;
    private TextView downloadProgressView;
    private TextView downloadSpeedView;
    private NumberProgressBar downloadProgressBar;
    private NumberFormat percentFormat;

    private Button uploadButton;
    private TextView uploadSizeView;
    private TextView uploadSpeedView;
    private TextView uploadProgressView;
    private NumberProgressBar uploadProgressBar;

    private TextView imagesView;

    /**
     * Filled from the picker result and null until then; it is passed to uploadFiles as it is.
     */
    private ArrayList<com.lzy.imagepicker.bean.ImageItem> selectedImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_net);
        requestHelper = new NetTestHelper();

        findViewById(R.id.requestGet).setOnClickListener(this);
        findViewById(R.id.requestPost).setOnClickListener(this);
        findViewById(R.id.requestupJson).setOnClickListener(this);
        findViewById(R.id.requestImg).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imageView);
        findViewById(R.id.fileDownload).setOnClickListener(this);
        downloadSizeView = (TextView) findViewById(R.id.downloadSize);
        downloadProgressView = (TextView) findViewById(R.id.tvProgress);
        downloadSpeedView = (TextView) findViewById(R.id.netSpeed);
        downloadProgressBar = (NumberProgressBar) findViewById(R.id.pbProgress);
        percentFormat = NumberFormat.getPercentInstance();
        // At least two decimals, so a fraction of 0.125 shows as 12.50%. The same format object is
        // shared by the download and the upload.
        percentFormat.setMinimumFractionDigits(2);


        findViewById(R.id.selectImage).setOnClickListener(this);
        findViewById(R.id.formUpload).setOnClickListener(this);
        // This one button both starts the upload through onClick and is rewritten by the helper's
        // callbacks to show the upload state.
        uploadButton = (Button) findViewById(R.id.formUpload);
        uploadSizeView = (TextView) findViewById(R.id.upSize);
        uploadSpeedView = (TextView) findViewById(R.id.upnetSpeed);
        uploadProgressView = (TextView) findViewById(R.id.uptvProgress);
        uploadProgressBar = (NumberProgressBar) findViewById(R.id.uppbProgress);
        imagesView = (TextView) findViewById(R.id.images);

        // Asks for write access as soon as the screen opens. If it is denied, the toast says files
        // cannot be downloaded.
        checkStoragePermission();
        findViewById(R.id.requestdown).setOnClickListener(this);
    }

    public void openImagePicker() {
        // Configures the instance returned by getInstance before each launch: multi-select up to 9
        // images, camera shown, no cropping, and this class's loader for thumbnails.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 is what onActivityResult checks before it reads the selection.
        startActivityForResult(intent, 100);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.requestGet: {
                requestHelper.requestAd(TestNetActivity.this);
                break;
            }
            case R.id.requestPost: {
                requestHelper.postForm(TestNetActivity.this);
                break;
            }
            case R.id.requestupJson: {
                requestHelper.uploadJson(this);
                break;
            }
            case R.id.requestImg: {
                requestHelper.loadImage(this, imageView);
                break;
            }
            case R.id.fileDownload: {
                requestHelper.downloadFile(this, downloadSizeView, downloadProgressView, downloadSpeedView,
                        downloadProgressBar, percentFormat);
                break;
            }
            case R.id.selectImage: {
                openImagePicker();
                break;
            }
            case R.id.formUpload: {
                requestHelper.uploadFiles(this, uploadButton, uploadSizeView, uploadProgressView, uploadSpeedView,
                        uploadProgressBar,
                        percentFormat, selectedImages);
                break;
            }
            default:
                break;
        }
        // The analytics helper records every click, including clicks whose id matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled. Any other code leaves selectedImages and the text
        // unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList) data.getSerializableExtra("extra_result_items");
                if (selectedImages != null && selectedImages.size() > 0) {
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        // Entries are numbered from 1, and every entry but the last ends with a
                        // newline; two images give "图片1 ： a" and "图片2 ： b" on two lines.
                        if (i == selectedImages.size() - 1) {
                            stringBuffer.append("图片" + (i + 1) + " ： " + selectedImages.get(i).path);
                        } else {
                            stringBuffer.append("图片" + (i + 1) + " ： " + selectedImages.get(i).path + "\n");
                        }
                    }
                    imagesView.setText(stringBuffer.toString());
                } else {
                    imagesView.setText("--");
                }
            } else {
                // Reached when the intent is null or the request code is not 100. selectedImages
                // keeps its previous value, even though the text is reset.
                Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
                imagesView.setText("--");
            }
        }
    }

    protected void checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // A grant needs no action; only a denial is reported, with a long toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "权限被禁止，无法下载文件！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the helper's tagged requests when the screen is destroyed.
        if (requestHelper != null) {
            requestHelper.cancelRequests();
        }
    }


}
