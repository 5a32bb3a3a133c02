/*
 * Shows up to nine post images, either as one large image or as rows of three cells, from a layout
 * inflated and bound in the constructor. setImagesData caps the list at nine, then runs
 * updateLayout, loadImages and bindClickListeners in that order. updateLayout picks the visible
 * rows and, for two or more images, posts a task that sizes each row to a third of the measured
 * width. loadImages fills the cells and hides unused ones. A tap opens a photo browser at the
 * tapped index and notifies the optional listener. layoutWidth, recorded in onMeasure, is shared
 * with the posted row-sizing task.
 */
package com.lorrorex.courser.coffee.view.widget.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.common.util.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格显示
 */
public class NineGridLayout extends LinearLayout {

    /**
     * Size of the last width spec; zero until the first measure.
     */
    int layoutWidth;
    /**
     * Used only when there is exactly one image; two to nine images use the grid cells instead.
     */
    @BindView(R.id.onlyOneImage) DynamicWidthImageView onlyOneImage;

    @BindView(R.id.imageOne) SimpleDraweeView imageOne;
    @BindView(R.id.imageTwo) SimpleDraweeView imageTwo;
    @BindView(R.id.imageThree) SimpleDraweeView imageThree;
    @BindView(R.id.firstLine) LinearLayout firstLine;

    @BindView(R.id.imageFour) SimpleDraweeView imageFour;
    @BindView(R.id.imageFive) SimpleDraweeView imageFive;
    @BindView(R.id.imageSex) SimpleDraweeView imageSex;
    @BindView(R.id.secondLine) LinearLayout secondLine;

    @BindView(R.id.imageSeven) SimpleDraweeView imageSeven;
    @BindView(R.id.imageEight) SimpleDraweeView imageEight;
    @BindView(R.id.imageNine) SimpleDraweeView imageNine;
    @BindView(R.id.thirdLine) LinearLayout thirdLine;

    /**
     * Grid cells in row order, so image i is always shown in cell i; filled by initImageViews
     * after binding.
     */
    List<SimpleDraweeView> imageViews = new ArrayList<>();

    /**
     * At most nine entries; when trimmed it is a subList view backed by the caller's list, not a
     * copy.
     */
    private List<PostImage> images;

    private PostClickListener listener;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_nine_grid, this, false);
        addView(view);
        // Binding must come before initImageViews, which reads the bound fields and would
        // otherwise add nulls to imageViews.
        ButterKnife.bind(this, view);
        initImageViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after super so the posted row-sizing task can read it.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    private void initImageViews() {
        imageViews.add(imageOne);
        imageViews.add(imageTwo);
        imageViews.add(imageThree);
        imageViews.add(imageFour);
        imageViews.add(imageFive);
        imageViews.add(imageSex);
        imageViews.add(imageSeven);
        imageViews.add(imageEight);
        imageViews.add(imageNine);
    }

    /**
     * Null or empty input hides the whole view and leaves the previous images and listeners in
     * place. More than nine keeps only the first nine.
     */
    public void setImagesData(List<PostImage> images) {

        if (images != null && images.size() > 0) {
            setVisibility(VISIBLE);
            if (images.size() > 9) {
                this.images = images.subList(0, 9);
            } else {
                this.images = images;
            }

            // All three steps read this.images, so it must be assigned first.
            updateLayout();

            loadImages();

            bindClickListeners();

        } else {
            setVisibility(GONE);
        }
    }

    private void updateLayout() {
        // No default branch is needed, since earlier checks limit the size to 1 to 9.
        switch (images.size()) {
            case 1:
                showSingleImage();
                break;
            case 2:
            case 3:
                showFirstLineOnly();
                break;
            case 4:
            case 5:
            case 6:
                showTwoLines();
                break;
            case 7:
            case 8:
            case 9:
                showThreeLines();
                break;
        }

        // Posted so it runs after the current pass, when layoutWidth is more likely set. It runs
        // only above SDK 21, and a single image skips it. Example: width 1080 and padding 12 give
        // rows (1080 - 24) / 3 = 352 px high.
        if (images.size() > 1 && Build.VERSION.SDK_INT > 21) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    LayoutParams params = (LayoutParams)firstLine.getLayoutParams();
                    params.width = LayoutParams.MATCH_PARENT;
                    params.height = (layoutWidth - getPadding() * 2) / 3;
                    firstLine.setLayoutParams(params);
                    // One params object is shared by all three rows, so they get identical sizes;
                    // rows set to GONE stay hidden.
                    secondLine.setLayoutParams(params);
                    thirdLine.setLayoutParams(params);
                    invalidate();
                }
            });
        }
    }

    /**
     * Each cell's tag holds the URL last requested for it, so calling again with the same URL
     * skips reloading.
     */
    private void loadImages() {
        for (int i = 0; i < images.size(); i++) {

            String postImageLoadUrl = images.get(i).getLoadUrl();
            SimpleDraweeView currentImageView = imageViews.get(i);
            // An empty URL or the literal text "null" counts as no image. The placeholder is shown
            // and the tag cleared, so a later real URL is not skipped.
            if(TextUtils.isEmpty(postImageLoadUrl) || TextUtils.equals(postImageLoadUrl , "null")) {
                currentImageView.setImageResource(R.drawable.bg_post_image);
                currentImageView.setTag(null);
            } else {
                if (currentImageView.getTag() == null || !currentImageView.getTag().toString().equals(postImageLoadUrl)) {
                    ImageLoader.with(getContext())
                            .rectRoundCorner(5, getContext().getResources().getColor(R.color.transparent))
                            .placeHolder(R.drawable.bg_post_image, false)
                            .loading(R.drawable.bg_post_image)
                            .url(postImageLoadUrl)
                            .into(currentImageView);
                    currentImageView.setTag(postImageLoadUrl);
                }
            }
        }

        // Unused cells become INVISIBLE rather than GONE, so they keep their space in the row.
        for (int i = 0; i < imageViews.size(); i++) {
            if (i < images.size()) {
                imageViews.get(i).setVisibility(VISIBLE);
            } else {
                imageViews.get(i).setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Attaches listeners only to cells that hold an image, plus the single-image view.
     */
    private void bindClickListeners() {
        for (int i = 0; i < images.size(); i++) {

            // Copied to a final local so the anonymous listener can capture it.
            final int index = i;
            imageViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Reads the images field at click time, not at bind time.
                    openPhotoBrowser(index, images);

                    if (listener != null) {
                        listener.onAction(PostClickType.PICTURE_CLICK);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Always opens at index 0, because this view is shown only for a single image.
        onlyOneImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openPhotoBrowser(0, images);

                if (listener != null) {
                    listener.onAction(PostClickType.PICTURE_CLICK);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Hides all rows and shows the single view. With a usable URL, the view is first sized from
     * the image's reported width and height, then loaded. An empty or "null" URL shows the
     * placeholder without resizing.
     */
    private void showSingleImage() {
        firstLine.setVisibility(GONE);
        secondLine.setVisibility(GONE);
        thirdLine.setVisibility(GONE);
        onlyOneImage.setVisibility(VISIBLE);

        PostImage image = images.get(0);
        String singleImageLoadUrl = image.getLoadUrl();
        if(TextUtils.isEmpty(singleImageLoadUrl) || TextUtils.equals("null" , singleImageLoadUrl)){
            onlyOneImage.setImageResource(R.drawable.bg_post_image);
        } else {
            ImageUtils.adjustImageViewSize(onlyOneImage, image.getWidth(), image.getHeight());
            ImageLoader.with(getContext())
                    .rectRoundCorner(5, getContext().getResources().getColor(R.color.transparent))
                    .url(singleImageLoadUrl)
                    .placeHolder(R.drawable.bg_post_image, true)
                    .loading(R.drawable.bg_post_image)
                    .into(onlyOneImage);
        }
    }

    private void showFirstLineOnly() {
        firstLine.setVisibility(VISIBLE);
        secondLine.setVisibility(GONE);
        thirdLine.setVisibility(GONE);
        onlyOneImage.setVisibility(GONE);
    }

    private void showTwoLines() {
        firstLine.setVisibility(VISIBLE);
        secondLine.setVisibility(VISIBLE);
        thirdLine.setVisibility(GONE);
        onlyOneImage.setVisibility(GONE);
    }

    private void showThreeLines() {
        firstLine.setVisibility(VISIBLE);
        secondLine.setVisibility(VISIBLE);
        thirdLine.setVisibility(VISIBLE);
        onlyOneImage.setVisibility(GONE);
    }

    /**
     * Builds the browser list from getUrl, while the cells load getLoadUrl, and marks every item
     * selected. The cast holds because imageParams is an ArrayList, which is Serializable.
     */
    private void openPhotoBrowser(int index, List<PostImage> images) {
        List<PhotoItem> imageParams = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            PhotoItem imageItem = new PhotoItem();
            imageItem.path = images.get(i).getUrl();
            imageItem.selected = true;
            imageParams.add(imageItem);
        }
        Intent intent = new Intent(getContext(), PhotoBrowserActivity.class);
        intent.putExtra("photolist", (Serializable)imageParams);
        intent.putExtra("browsermode", 0);
        intent.putExtra("photoindex", index);
        intent.putExtra("param_extra_photo_preview_type", 1);
        getContext().startActivity(intent);
    }

    /**
     * Pixel offset from resources, subtracted from both sides of the width before it is split into
     * row heights.
     */
    private int getPadding() {
        return getContext().getResources().getDimensionPixelOffset(R.dimen.y6);
    }

    /**
     * Optional; every click checks it for null, so it may be set or cleared at any time.
     */
    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }
}
