/*
 * Shows a teacher's avatar, loaded as a circle, and the teacher's name. ButterKnife binds the two
 * views when the view is built. By default they are unbound on detach and bound again on the next
 * attach. The overloaded setOnClickListener registers the view as its own click listener and
 * passes the current teacher to the given callback.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.support.annotation.Nullable;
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
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TeacherView extends LinearLayout implements View.OnClickListener
{
    @BindView(R.id.iv_course_teacher_avatar)
    ImageView mAvatarIv;

    @BindView(R.id.tv_course_teacher_name)
    TextView mName;

    private Teacher teacher;

    /**
     * Defaults to true, so detaching unbinds the views unless setUnbindButterKnife(false) was
     * called.
     */
    private boolean unbindButterKnife = true;

    /**
     * Null means the views are not bound; onFinishInflate and onAttachedToWindow bind only when it
     * is null, which avoids binding twice.
     */
    private Unbinder unbinder;

    private OnTeacherClickListener listener;


    public TeacherView(Context context)
    {
        super(context);
        initView();
    }

    public TeacherView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_detail_teacher, this);
        unbinder = ButterKnife.bind(this);
    }


    /**
     * Requires a non-null teacher and bound views; it keeps the teacher for the click callback.
     */
    public void setData(Teacher teacher)
    {
        this.teacher = teacher;
        //头像加载
        ImageLoader.with(getContext())
                .url(teacher.getTion())
                .placeHolder(R.drawable.productdetails_portrait,true)
                .asCircle(0)
                .into(mAvatarIv);
        //老师名字
        String tnme = teacher.getTnme();
        // A null or empty name falls back to a fixed default; any other name is formatted by
        // StringUtils.showName.
        tnme = TextUtils.isEmpty(tnme) ? "小明" : StringUtils.showName(tnme);
        mName.setText(tnme);
    }


    /**
     * Overloads rather than overrides View.setOnClickListener; a later call to the View version
     * with another listener would replace this forwarding.
     */
    public void setOnClickListener(OnTeacherClickListener listener)
    {
        setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * 默认TeacherView在detach时自己解绑butterKnife
     * 传入false则不解绑，由外面负责
     *
     * @param unbindButterKnife 是否在detach时解绑butterKnife
     */

    public void setUnbindButterKnife(boolean unbindButterKnife)
    {
        // With false, the bound fields stay set across detach and reattach.
        this.unbindButterKnife = unbindButterKnife;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Skipped when the constructor's initView has already bound the views.
        if (unbinder == null)
        {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // After unbinding, mAvatarIv and mName are null, so setData must not run after the view is
        // detached until it is attached again.
        if (unbindButterKnife && unbinder != null)
        {
            unbinder.unbind();
            // Cleared so the next attach binds again, and so a second detach does not call unbind
            // twice, which would throw.
            unbinder = null;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restores the fields after a detach unbound them.
        if (unbinder == null)
        {
            unbinder = ButterKnife.bind(this);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v)
    {
        // The teacher is null if setData was never called, which matches the @Nullable parameter
        // of the callback.
        listener.onTeacherClick(this.teacher);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnTeacherClickListener
    {
        void onTeacherClick(@Nullable Teacher teacher);
    }

}
