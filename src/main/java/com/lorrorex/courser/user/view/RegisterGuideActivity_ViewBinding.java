/*
 * Binds the views of RegisterGuideActivity's layout to that activity's fields and later clears
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * expected widget type and stores it straight into a field of the activity. unbind sets all of
 * those fields back to null and drops the reference to the activity, so each binding instance can
 * be unbound only once.
 */
package com.lorrorex.courser.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class RegisterGuideActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private RegisterGuideActivity activity;

    /**
     * Uses the window's decor view as the lookup root, so any view anywhere in the activity's
     * window hierarchy can be found.
     */
    @UiThread
    public RegisterGuideActivity_ViewBinding(RegisterGuideActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RegisterGuideActivity_ViewBinding(RegisterGuideActivity activity, View source) {
        this.activity = activity;
        activity.userHeadPortrait = Utils.findRequiredViewAsType(source, R.id.userHeadPortrait, "field 'userHeadPortrait'", SimpleDraweeView.class);
        activity.userHeadPortraitIcon = Utils.findRequiredViewAsType(source, R.id.userHeadPortraitIcon, "field 'userHeadPortraitIcon'", ImageView.class);
        activity.relPortraitContainer = Utils.findRequiredViewAsType(source, R.id.relPortraitContainer, "field 'relPortraitContainer'", RelativeLayout.class);
        activity.tvSexMale = Utils.findRequiredViewAsType(source, R.id.tvSexMale, "field 'tvSexMale'", TextView.class);
        activity.tvSexFemale = Utils.findRequiredViewAsType(source, R.id.tvSexFemale, "field 'tvSexFemale'", TextView.class);
        activity.llGuideSex = Utils.findRequiredViewAsType(source, R.id.llGuideSex, "field 'llGuideSex'", LinearLayout.class);
        activity.tvNickNameSuggest = Utils.findRequiredViewAsType(source, R.id.tvNickNameSuggest, "field 'tvNickNameSuggest'", TextView.class);
        // The resource id is etNikeName while the field is etNickName. The string names the field,
        // but the id must match the one in the layout.
        activity.etNickName = Utils.findRequiredViewAsType(source, R.id.etNikeName, "field 'etNickName'", EditText.class);
        activity.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
        activity.imgRegionArrow = Utils.findRequiredViewAsType(source, R.id.imgRegionArrow, "field 'imgRegionArrow'", ImageView.class);
        activity.guideRegionContainer = Utils.findRequiredViewAsType(source, R.id.guide_region_container, "field 'guideRegionContainer'", RelativeLayout.class);
        activity.llGuideOne = Utils.findRequiredViewAsType(source, R.id.llGuideOne, "field 'llGuideOne'", LinearLayout.class);
        activity.tvGuideGrade = Utils.findRequiredViewAsType(source, R.id.tvGuideGrade, "field 'tvGuideGrade'", TextView.class);
        activity.tvGuideGradeTip = Utils.findRequiredViewAsType(source, R.id.tvGuideGradeTip, "field 'tvGuideGradeTip'", TextView.class);
        activity.tvGuideSubject = Utils.findRequiredViewAsType(source, R.id.tvGuideSubject, "field 'tvGuideSubject'", TextView.class);
        activity.tvGuideSubjectTip = Utils.findRequiredViewAsType(source, R.id.tvGuideSubjectTip, "field 'tvGuideSubjectTip'", TextView.class);
        activity.guideSubjectArt = Utils.findRequiredViewAsType(source, R.id.guide_subject_art, "field 'guideSubjectArt'", TextView.class);
        activity.guideSubjectScience = Utils.findRequiredViewAsType(source, R.id.guide_subject_science, "field 'guideSubjectScience'", TextView.class);
        activity.guideSubjectBoth = Utils.findRequiredViewAsType(source, R.id.guide_subject_both, "field 'guideSubjectBoth'", TextView.class);
        activity.guideSubjectContainer = Utils.findRequiredViewAsType(source, R.id.guide_subject_container, "field 'guideSubjectContainer'", RelativeLayout.class);
        activity.llGuideTwo = Utils.findRequiredViewAsType(source, R.id.llGuideTwo, "field 'llGuideTwo'", LinearLayout.class);
        activity.tvChooseSubject = Utils.findRequiredViewAsType(source, R.id.tvChooseSubject, "field 'tvChooseSubject'", TextView.class);
        activity.tvGuideChooseTip = Utils.findRequiredViewAsType(source, R.id.tvGuideChooseTip, "field 'tvGuideChooseTip'", TextView.class);
        activity.recyclerViewSubjectSelect = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubjectSelect, "field 'recyclerViewSubjectSelect'", RecyclerView.class);
        // llGuideThree is bound to the id guide_page_three, not to an id named after the field.
        activity.llGuideThree = Utils.findRequiredViewAsType(source, R.id.guide_page_three, "field 'llGuideThree'", LinearLayout.class);
        activity.ivGuideBack = Utils.findRequiredViewAsType(source, R.id.ivGuideBack, "field 'ivGuideBack'", ImageView.class);
        activity.ivGuideClose = Utils.findRequiredViewAsType(source, R.id.ivGuideClose, "field 'ivGuideClose'", ImageView.class);
        activity.recyclerViewGradeSelect = Utils.findRequiredViewAsType(source, R.id.recyclerViewGradeSelect, "field 'recyclerViewGradeSelect'", RecyclerView.class);
        activity.btnNextButton = Utils.findRequiredViewAsType(source, R.id.btnNextButton, "field 'btnNextButton'", Button.class);

    }


    @CallSuper
    @Override
    public void unbind() {
        // The reference is copied to a local and the field is nulled first, so a second call hits
        // the null check and throws instead of clearing again.
        RegisterGuideActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling every view field lets the views be collected even if the activity object
        // outlives its layout. After this, activity code that reads these fields gets null.
        target.userHeadPortrait = null;
        target.userHeadPortraitIcon = null;
        target.relPortraitContainer = null;
        target.tvSexMale = null;
        target.tvSexFemale = null;
        target.llGuideSex = null;
        target.tvNickNameSuggest = null;
        target.etNickName = null;
        target.tvRegion = null;
        target.imgRegionArrow = null;
        target.guideRegionContainer = null;
        target.llGuideOne = null;
        target.tvGuideGrade = null;
        target.tvGuideGradeTip = null;
        target.tvGuideSubject = null;
        target.tvGuideSubjectTip = null;
        target.guideSubjectArt = null;
        target.guideSubjectScience = null;
        target.guideSubjectBoth = null;
        target.guideSubjectContainer = null;
        target.llGuideTwo = null;
        target.tvChooseSubject = null;
        target.tvGuideChooseTip = null;
        target.recyclerViewSubjectSelect = null;
        target.llGuideThree = null;
        target.ivGuideBack = null;
        target.ivGuideClose = null;
        target.recyclerViewGradeSelect = null;
        target.btnNextButton = null;
    }
}
