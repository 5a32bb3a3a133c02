/*
 * Renders a product card for a chat room. It inflates a fixed layout into this FrameLayout, binds
 * the child views, and then exposes setters that fill in the title, validity text, lesson count,
 * prices, tags, teachers and the rush marker. Each setter writes only to its own child views, so
 * callers may use them in any order after construction. The tag and teacher setters clear their
 * containers first, so a repeated call replaces the old content instead of adding to it. Prices
 * arrive as long amounts and go through StringUtils before display, with the currency sign drawn
 * at a smaller size.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;

import java.util.List;

public class ChatProductView extends FrameLayout {

    @BindView(R.id.iv_product_rush)
    ImageView mRushIv;
    @BindView(R.id.tv_product_title)
    TextView mProductTitleTv;
    @BindView(R.id.view_product_tag)
    FlexboxLayout mTagContainer;
    @BindView(R.id.tv_product_valid_date)
    TextView mValidDateTv;
    @BindView(R.id.tv_product_class_count)
    TextView mClassCountTv;
    @BindView(R.id.ll_product_teacher)
    LinearLayout mTeacherContainer;
    @BindView(R.id.tv_product_real_price)
    TextView mRealPriceTv;
    @BindView(R.id.tv_product_origin_price)
    TextView mOriginPriceTv;

    /**
     * Cached by initView and used for every dimension and color lookup, so the setters rely on
     * construction having finished.
     */
    private Resources resources;

    public ChatProductView(Context context) {
        // Delegates to the two-argument constructor so initView runs exactly once.
        this(context, null);
    }

    public ChatProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout directly; bind must follow so that every
        // annotated field is non-null before any setter runs.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_product, this);
        ButterKnife.bind(this, rootView);
        // setFlags replaces all existing paint flags, so anti-aliasing is set again alongside
        // strike-through for the original price.
        mOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        resources = getContext().getResources();
    }

    /**
     * Prefixes the title with the first character of augury, drawn as a rounded badge. For
     * example, augury "Abc" and title "Math" give "A  Math" with the badge on index 0 to 1, and
     * the two spaces separate the badge from the title. An empty or null augury shows the title
     * unchanged.
     */
    public void setTitle(String augury, String title) {
        String productTitle;
        if (!TextUtils.isEmpty(augury)) {
            String content = augury;
            // Cut to one character because the badge span below covers only index 0 to 1.
            if (content.length() > 1) {
                content = content.substring(0, 1);
            }
            productTitle = String.format("%s  %s", content, title);
        } else {
            productTitle = title;
        }
        // 设置spannable.
        SpannableStringBuilder style = new SpannableStringBuilder(productTitle);
        if (!TextUtils.isEmpty(augury)) {
            RoundBackgroundSpan.Style spanStyle = new RoundBackgroundSpan.Style();
            spanStyle.backgroundColor = Color.parseColor("#696E80");
            spanStyle.cornerRadius = (int) resources.getDimension(R.dimen.x4);
            spanStyle.textColor = Color.WHITE;
            spanStyle.textSize = (int) resources.getDimension(R.dimen.x20);
            RoundBackgroundSpan span = RoundBackgroundSpan.create(spanStyle);
            // Exclusive-exclusive bounds keep text inserted at the span edges from taking on the
            // badge style.
            style.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mProductTitleTv.setText(style);
    }

    public void setValidDate(String validity) {
        mValidDateTv.setText(validity);
    }

    public void setClassCount(long classCount) {
        // Zero or negative counts hide the view instead of showing a zero count.
        if (classCount > 0) {
            mClassCountTv.setText(String.format("%s次课", classCount));
            mClassCountTv.setVisibility(View.VISIBLE);
        } else {
            mClassCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置课程价格.
     *
     * @param realPrice   真实价格
     * @param originPrice 原价
     */
    public void setPrice(long realPrice, long originPrice) {
        // A non-positive real price always shows the free label and hides the original price.
        // Equal prices hide the struck-out original price, and any other pair shows both. For
        // example, (1999, 2999) shows both, and (0, 2999) shows only the free label.
        if (realPrice <= 0) {
            mRealPriceTv.setText("免费");
            mRealPriceTv.setVisibility(VISIBLE);
            mOriginPriceTv.setVisibility(GONE);
        } else if (realPrice == originPrice) {
            setRealPrice(realPrice);
            mOriginPriceTv.setVisibility(GONE);
        } else {
            setRealPrice(realPrice);
            setOriginPrice(originPrice);
        }
    }

    private void setRealPrice(long realPrice) {
        if (realPrice > 0) {
            String strPrice = "\u00A5" + StringUtils.convertFen2YuanString(realPrice);

            SpannableStringBuilder style = new SpannableStringBuilder(strPrice);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) resources.getDimension(R.dimen.x20));
            // Only the first character, the currency sign, gets the x20 pixel size; the digits
            // keep the TextView's own size.
            style.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mRealPriceTv.setText(style);
            mRealPriceTv.setVisibility(VISIBLE);
        } else {
            mRealPriceTv.setVisibility(GONE);
        }
    }

    private void setOriginPrice(long originPriceFen) {
        if (originPriceFen > 0) {
            // No size span here; the strike-through comes from the paint flags set in initView.
            mOriginPriceTv.setText(String.format("\u00A5%s", StringUtils.convertFen2YuanString(originPriceFen)));
            mOriginPriceTv.setVisibility(VISIBLE);
        } else {
            mOriginPriceTv.setVisibility(GONE);
        }
    }

    public void setRushVisible(boolean isRushVisible) {
        if (isRushVisible) {
            mRushIv.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
            mRushIv.setVisibility(GONE);
        }
    }

    public void setProductTag(List<String> tags) {
        if (mTagContainer.getChildCount() > 0) {
            // Clears the previous tags so that each call shows only the list passed in.
            mTagContainer.removeAllViews();
        }

        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                // Null or empty entries are skipped so no blank pill is drawn.
                if (TextUtils.isEmpty(tag)) continue;
                TextView tagView = new TextView(getContext());
                int padding = (int) resources.getDimension(R.dimen.x10);
                int verticalPadding = (int) resources.getDimension(R.dimen.x5);
                tagView.setPadding(padding, verticalPadding, padding, verticalPadding);
                tagView.setBackgroundResource(R.drawable.bg_chat_room_product_class_tag_shape);
                tagView.setTextColor(resources.getColor(R.color.cl_0099ff));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x20));
                tagView.setText(tag);

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The right margin spaces neighbouring tags apart as the flex row wraps.
                params.rightMargin = (int) resources.getDimension(R.dimen.x12);
                tagView.setLayoutParams(params);

                mTagContainer.addView(tagView);
            }
        }
    }

    /**
     * One teacher shows an avatar with a small gap followed by the name. Several teachers show
     * avatars only, with a wider gap and no names. A null or empty list leaves the container
     * empty.
     */
    public void setTeacher(List<TeacherInfo> teachers) {
        if (mTeacherContainer.getChildCount() > 0) {
            mTeacherContainer.removeAllViews();
        }

        if (teachers != null && teachers.size() > 0) {
            if (teachers.size() == 1) {
                TeacherInfo teacher = teachers.get(0);
                // A single null entry leaves the container empty, since it was already cleared
                // above.
                if (teacher == null) return;

                addTeacherAvatar(teacher.avatarUrl, (int) resources.getDimension(R.dimen.x10));

                TextView nameTv = new TextView(getContext());
                nameTv.setId(View.generateViewId());
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x20));
                nameTv.setTextColor(resources.getColor(R.color.cl_999999));
                mTeacherContainer.addView(nameTv);

                nameTv.setText(teacher.teacherName);
            } else {
                for (TeacherInfo teacher : teachers) {
                    // Null entries are skipped; the other avatars keep the order of the list.
                    if (teacher == null) continue;
                    addTeacherAvatar(teacher.avatarUrl, (int) resources.getDimension(R.dimen.x20));
                }
            }
        }
    }

    /**
     * Appends a square avatar, x54 pixels on each side, with the given end margin. The portrait
     * drawable is used both as the placeholder and on error, and the image is shown as a circle
     * with a white color.
     */
    private void addTeacherAvatar(String avatarUrl, int marginEnd) {
        SimpleDraweeView avatarIv = new SimpleDraweeView(getContext());
        avatarIv.setId(View.generateViewId());
        int width = (int) resources.getDimension(R.dimen.x54);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMarginEnd(marginEnd);
        avatarIv.setLayoutParams(params);
        mTeacherContainer.addView(avatarIv);
        ImageLoader.with(getContext())
                .url(avatarUrl)
                .scale(1)
                .placeHolder(R.drawable.productdetails_portrait, false)
                .error(R.drawable.productdetails_portrait)
                .asCircle(resources.getColor(R.color.white))
                .into(avatarIv);
    }

    /**
     * Holder for one teacher's data; create leaves the id null. setTeacher reads the private
     * fields directly, which Java allows because this is a nested class of the outer view.
     */
    public static class TeacherInfo {
        private String teacherId;
        private String teacherName;
        private String avatarUrl;

        public TeacherInfo(String teacherId, String teacherName, String avatarUrl) {
            this.teacherId = teacherId;
            this.teacherName = teacherName;
            this.avatarUrl = avatarUrl;
        }

        public static TeacherInfo create(String teacherName, String avatarUrl) {
            return new TeacherInfo(null, teacherName, avatarUrl);
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

}
