/*
 * Shows a goods item's teachers in a horizontal, vertically centred row. With one URL it draws a
 * circular avatar followed by the first nickname. With two or three it draws avatars only, and
 * with more than three only the first three. Every call removes the previous children first. All
 * avatars share one LayoutParams sized from R.dimen.x56.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;

import java.util.List;

public class NewCommonTeacherView extends LinearLayout {

    private Context context;

    /**
     * A single LayoutParams object reused for every avatar. rightMargin is written on it before
     * each addView, so a change for one avatar applies to all.
     */
    private LinearLayout.LayoutParams avatarLayoutParams;

    /**
     * initLayout gets the constructor argument because the context field is assigned only after it
     * returns.
     */
    public NewCommonTeacherView(Context context) {
        super(context);
        initLayout(context);
        this.context = context;
    }

    public NewCommonTeacherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        this.context = context;
    }

    public NewCommonTeacherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        this.context = context;
    }

    private void initLayout(Context context) {
        avatarLayoutParams = new LayoutParams((int) (context.getResources().getDimension(R.dimen.x56)), (int) (context.getResources().getDimension(R.dimen.x56)));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * Only picUrls decides how many views are built. teacheNickNames is read only in the
     * single-avatar case, and only its first entry. A null or empty picUrls leaves the row empty.
     */
    public void setMultiTeacherNameAndPic(List<String> picUrls, List<String> teacheNickNames) {
        if (picUrls == null || picUrls.size() == 0) {
            removeAllViews();
            return;
        }
        removeAllViews();

        if (picUrls.size() == 1) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            SimpleDraweeView avatarView = new SimpleDraweeView(context);
            avatarLayoutParams.rightMargin = (int) (context.getResources().getDimension(R.dimen.x20));
            ImageLoader.with(context).asCircle(context.getResources().getColor(R.color.transparent)).url(picUrls.get(0)).placeHolder(R.drawable.picture_defaultface, false).error(R.drawable.picture_defaultface).into(avatarView);
            linearLayout.addView(avatarView, avatarLayoutParams);

            if (teacheNickNames != null && teacheNickNames.size() > 0) {
                TextView nickNameView = new TextView(context);
                nickNameView.setTextColor(AppRes.getColor(R.color.cl_666666));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the nickname is 11 sp.
                nickNameView.setTextSize(2, 11);
                nickNameView.setText(teacheNickNames.get(0));
                linearLayout.addView(nickNameView);
            }

            addView(linearLayout);
        } else if (picUrls.size() <= 3) {
            setAvatars(picUrls);
        } else {
            // subList is a view of the caller's list; it is only read here to take the first three
            // URLs.
            List<String> cutPicUrls = picUrls.subList(0, 3);
            setAvatars(cutPicUrls);
        }
    }

    /**
     * Adds avatars directly to this row in list order. Each is loaded as a circle, with the
     * default face as placeholder and error image.
     */
    private void setAvatars(List<String> picUrls) {
        for (String picUrl : picUrls) {
            SimpleDraweeView avatarView = new SimpleDraweeView(context);
            avatarLayoutParams.rightMargin = (int) (context.getResources().getDimension(R.dimen.x20));
            ImageLoader.with(context).asCircle(context.getResources().getColor(R.color.transparent)).url(picUrl).placeHolder(R.drawable.picture_defaultface, false).error(R.drawable.picture_defaultface).into(avatarView);
            addView(avatarView, avatarLayoutParams);
        }
    }

}
