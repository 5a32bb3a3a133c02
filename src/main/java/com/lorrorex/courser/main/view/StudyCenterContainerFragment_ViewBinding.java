/*
 * Wires the container fragment's bound fields and click handlers to views found in its content
 * view, and undoes that wiring on unbind. The constructor looks up each view by id, fails if a
 * required one is missing, and assigns the fragment field where there is one. Every click is
 * routed through a debouncing listener to the fragment's single onClick. It keeps its own
 * references to all four clickable views, so unbind can clear their listeners.
 */
package com.lorrorex.courser.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class StudyCenterContainerFragment_ViewBinding implements Unbinder {
    private StudyCenterContainerFragment mTarget;

    private View mToggleContainerView;
    private View mUnLoginContainerView;
    private View mContentRootView;
    private View mLoginButtonView;

    @UiThread
    public StudyCenterContainerFragment_ViewBinding(final StudyCenterContainerFragment target, View source) {
        this.mTarget = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, using the quoted
        // description to name the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_study_center_toggle_container, "field 'mStudyCenterToggleContainer' and method 'onClick'");
        target.mStudyCenterToggleContainer = view;
        mToggleContainerView = view;
        // The debouncing listener drops a click that arrives right after another one has just been
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mStudyCenterToggleIconIv = Utils.findRequiredViewAsType(source, R.id.iv_study_center_change_icon, "field 'mStudyCenterToggleIconIv'", ImageView.class);
        target.mChangeLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_study_center_change_space, "field 'mChangeLineBtn'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_study_center_login_container, "field 'mUnLoginContainer' and method 'onClick'");
        target.mUnLoginContainer = view;
        mUnLoginContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // These two views have no field in the fragment; they are held only here so unbind can
        // remove their listeners.
        view = Utils.findRequiredView(source, R.id.rl_study_center_container, "method 'onClick'");
        mContentRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_study_center_login, "method 'onClick'");
        mLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because mTarget was cleared by the first; the fragment calls
        // unbind once per onDestroyView, and each onViewCreated creates a new binding.
        StudyCenterContainerFragment target = this.mTarget;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the fragment's fields is what makes refreshToggleState see the unbound state
            // and return early.
            this.mTarget = null;
            target.mStudyCenterToggleContainer = null;
            target.mStudyCenterToggleIconIv = null;
            target.mChangeLineBtn = null;
            target.mUnLoginContainer = null;
            mToggleContainerView.setOnClickListener(null);
            mToggleContainerView = null;
            mUnLoginContainerView.setOnClickListener(null);
            mUnLoginContainerView = null;
            mContentRootView.setOnClickListener(null);
            mContentRootView = null;
            mLoginButtonView.setOnClickListener(null);
            mLoginButtonView = null;
        }
    }
}
