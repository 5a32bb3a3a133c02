/*
 * A compound title bar: a RelativeLayout that inflates a layout holding an icon and a text, then
 * sizes and styles both from XML attributes. The three-argument constructor, which the other two
 * reach with null attrs and a zero style, copies every attribute into fields before initView
 * applies them. initView inflates, binds the two children through ButterKnife, then sets icon size
 * and image and the title's margins, color, size and text. The binding is released when the view
 * leaves its window.
 */
package com.lorrorex.courser.drainageredpacket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;

public class TitleView extends RelativeLayout {
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    private Unbinder unbinder;
    private int leftMargin = 0;
    private int verticalMargin = 0;
    private int titleColor;
    private int titleSize = 0;
    private int iconSize = 0;
    private int iconResId = 0;
    private String title;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices into R.styleable.TitleView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Index 3 is read as the title color, 5 and 6 as icon and text sizes in pixels, 4 as the
        // icon drawable, 0 and 2 as margins and 1 as the title; missing dimensions and the
        // resource id fall back to 0.
        titleColor = array.getColor(3, AppRes.getColor(R.color.cl_FF131313));
        iconSize = (int) array.getDimension(5, 0);
        titleSize = (int) array.getDimension(6, 0);
        iconResId = array.getResourceId(4, 0);
        leftMargin = (int) array.getDimension(0, 0);
        verticalMargin = (int) array.getDimension(2, 0);
        title = array.getString(1);
        // Recycled before initView runs, which is why every value is first copied into a field.
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // With this view as root, the layout is attached here and the root itself is returned, so
        // binding it fills this TitleView's own fields.
        View inflate = View.inflate(this.context, R.layout.red_packet_title_view, this);
        unbinder = ButterKnife.bind(inflate);

        // The cast requires the icon's and title's parent in the layout to be a LinearLayout,
        // otherwise it throws ClassCastException; without an icon size attribute both sides become
        // 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        iv_icon.setLayoutParams(layoutParams);
        iv_icon.setImageResource(iconResId);
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        tvParams.bottomMargin = verticalMargin;
        tvParams.topMargin = verticalMargin;
        tvParams.leftMargin = leftMargin;
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        tvTitle.setLayoutParams(tvParams);
        tvTitle.setTextColor(titleColor);
        ViewUtils.setTextSize(titleSize, tvTitle);
        ViewUtils.setText(tvTitle, title);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling unbinder stops a second detach from calling unbind again, which would throw; the
        // two view fields then stay null, as nothing binds them again on a later attach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
