/*
 * Shows the buy-page purchase notes: an optional title in an AutoSplitTextView and a vertical
 * stack of network images. Each image sits in a DynamicHeightDraweeView whose height follows the
 * image's own aspect ratio. The constructor inflates the layout and binds its views, setData fills
 * them, and release undoes the binding.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.BuyNotesInfo;
import com.lorrorex.courser.product.widget.headerview.DynamicHeightDraweeView;

import java.util.List;

/**
 * 购课页的购课须知
 */

public class BuyClassNotesView extends LinearLayout {
    /**
     * Kept for inflating the layout and for creating image views in addNoteImage.
     */
    private Context context;
    private LinearLayout rootView;
    private Unbinder unbinder;

    @BindView(R.id.iv_byclass_icon)
    ImageView ivByclassIcon;
    @BindView(R.id.tv_byclass_title)
    TextView tvByclassTitle;
    @BindView(R.id.ll_lecture)
    LinearLayout llLecture;
    @BindView(R.id.tv_by_class_note_title)
    AutoSplitTextView tvByClassNoteTitle;
    @BindView(R.id.ll_by_class_note_imags)
    LinearLayout llByClassNoteImags;

    public BuyClassNotesView(Context context) {
        this(context, null);
    }

    public BuyClassNotesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyClassNotesView(Context context, AttributeSet attrs,
                             int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, which is why the cast to
        // LinearLayout holds.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.buy_class_notes_layout, this, true);
        // Binding against this fills the @BindView fields through BuyClassNotesView_ViewBinding;
        // they stay null until this line runs.
        unbinder = ButterKnife.bind(this);

    }

    /**
     * A null or empty title sets the title view to GONE so it takes no space. When the list has
     * items, the image container is emptied and rebuilt, skipping entries that are null or whose
     * url is null or empty.
     */
    public void setData(String title, List<BuyNotesInfo.NoteImageListBean> courses) {
        if (!TextUtils.isEmpty(title)) {
            tvByClassNoteTitle.setVisibility(View.VISIBLE);
            tvByClassNoteTitle.setText(title);
        } else {
            tvByClassNoteTitle.setVisibility(View.GONE);
        }
        if (courses != null && courses.size() > 0){
            //有图片数据时添加图片
            llByClassNoteImags.removeAllViews();
            llByClassNoteImags.setVisibility(VISIBLE);
            for(BuyNotesInfo.NoteImageListBean note : courses) {
                if (note != null && note.url != null && !note.url.equals("")) {
                    addNoteImage(note);
                }
            }
        }
    }

    private void addNoteImage(BuyNotesInfo.NoteImageListBean note) {
        DynamicHeightDraweeView view = new DynamicHeightDraweeView(context);
        // A ratio of 1.0 is the fallback, giving a square view when the note has no usable size.
        setImageRatio(view, note,1.0);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(getContext())
                .rectRoundCorner(0, getResources().getColor(R.color.transparent))
                .url(note.url)
                .placeHolder(R.color.cl_e8e8e8, true)
                .loading(R.color.cl_e8e8e8)
                .error(R.color.cl_e8e8e8)
                .into(view);
        llByClassNoteImags.addView(view);
    }

    /**
     * The height ratio is height divided by weight; for example, height 600 and weight 1200 give
     * 0.5, so the view is half as tall as it is wide. A null note, or a weight or height of zero
     * or less, uses the passed ratio instead.
     */
    public static void setImageRatio(DynamicHeightDraweeView view, BuyNotesInfo.NoteImageListBean note,
                                     double ratio) {
        if (view == null || note == null ||
                (note != null && (note.weight <= 0 || note.height <= 0))) {
            view.setHeightRatio(ratio);
        } else {
            view.setHeightRatio((float) note.height / (float) note.weight);
        }
    }

    /**
     * 释放内存资源
     */
    public void release() {
        // After this the bound fields are null; a second call throws IllegalStateException from
        // the binding.
        unbinder.unbind();
    }

}
