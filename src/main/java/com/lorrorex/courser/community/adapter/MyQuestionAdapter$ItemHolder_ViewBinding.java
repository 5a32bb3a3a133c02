/*
 * Copies the views of one my-question row into the fields of a MyQuestionAdapter.ItemHolder and
 * later clears them. The constructor looks up each view in the row by its id and stores it in the
 * holder. unbind then detaches the holder and nulls those same fields, so it can run only once per
 * binding.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;

public class MyQuestionAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MyQuestionAdapter.ItemHolder target;

    @UiThread
    public MyQuestionAdapter$ItemHolder_ViewBinding(MyQuestionAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup is required. A missing id in the inflated row, or a view of another type,
        // makes the lookup fail at once instead of leaving a null field, and the quoted text names
        // the field in that failure.
        target.mQuestionDate = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'mQuestionDate'", TextView.class);
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mWantAskImage = Utils.findRequiredViewAsType(source, R.id.want_ask_image, "field 'mWantAskImage'", ImageView.class);
        target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'mQuestionText'", TextView.class);
        target.mNineGridLayout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'mNineGridLayout'", NineGridLayout.class);
        target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitle'", TextView.class);
        target.mAnswerCount = Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'mAnswerCount'", TextView.class);
        target.deleteOrDisWantAsk = Utils.findRequiredViewAsType(source, R.id.delete_or_dis_want_ask, "field 'deleteOrDisWantAsk'", TextView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuestionAdapter.ItemHolder target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row's views.
        target.mQuestionDate = null;
        target.mView = null;
        target.mWantAskImage = null;
        target.mQuestionText = null;
        target.mNineGridLayout = null;
        target.mTopicTitle = null;
        target.mAnswerCount = null;
        target.deleteOrDisWantAsk = null;
        target.mLine = null;
        target.mLine2 = null;
    }
}
