/*
 * Shows a horizontally scrolling row of text tabs held in a single LinearLayout child. Each
 * setData overload rebuilds the tabs from either strings or subject objects, highlights the first
 * tab in blue and shows the rest in gray. A click recolours every tab so that only the clicked one
 * is blue, and then reports the index to the optional listener. The string overload calls
 * onTabSelected(int), while the list overload calls only the two-argument form, whose default
 * forwards to onSubjectSelected.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ScrollSubjectLayout extends HorizontalScrollView {
    /**
     * The only child of the scroll view; a tab's position is its child index in this layout.
     */
    private LinearLayout tabLayout;
    /**
     * One params object is reused for every tab, and its margins are set just before each addView.
     */
    private LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private OnTabClickListener listener;

    public ScrollSubjectLayout(Context context) {
        this(context, null);
    }

    public ScrollSubjectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollSubjectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT width lets the row grow wider than the scroll view, so it can scroll.
        addView(tabLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }


    public void setData(final Context context, String[] subjects) {
        // Null or empty input returns early and leaves the previous tabs unchanged.
        if (subjects == null || subjects.length == 0) {
            return;
        }
        // Clears the old tabs so that each call replaces the row instead of adding to it.
        tabLayout.removeAllViews();
        for (int i = 0; i < subjects.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(subjects[i]);
            // Horizontal padding is x38 and vertical padding is x10.
            textView.setPadding((int) context.getResources().getDimension(R.dimen.x38),
                    (int) context.getResources().getDimension(R.dimen.x10),
                    (int) context.getResources().getDimension(R.dimen.x38),
                    (int) context.getResources().getDimension(R.dimen.x10));
            // Tab 0 starts as the selected tab.
            if (i == 0) {
                textView.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                textView.setBackgroundResource(R.drawable.shape_bg_subject_tab_blue);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.cl_636363));
                textView.setBackgroundResource(R.drawable.shape_bg_subject_tab_gray);
            }

            // The outer ends get x30 and the gaps between tabs get x4. For three tabs: the first
            // is (x30, x4), the middle is (x4, x4) and the last is (x4, x30); a single tab gets
            // x30 on both sides.
            if (i == 0) {
                tabParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                tabParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x4);
            }
            if (i == subjects.length - 1) {
                tabParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                tabParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x4);
            }
            tabLayout.addView(textView, tabParams);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The index is taken from the clicked view's position at click time, not from
                    // the loop variable.
                    int index = tabLayout.indexOfChild(v);
                    for (int j = 0; j < tabLayout.getChildCount(); j++) {
                        // The cast works because setData adds only TextViews to tabLayout.
                        TextView temp = (TextView) tabLayout.getChildAt(j);
                        if (j == index) {
                            temp.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                            temp.setBackgroundResource(R.drawable.shape_bg_subject_tab_blue);
                        } else {
                            temp.setTextColor(context.getResources().getColor(R.color.cl_636363));
                            temp.setBackgroundResource(R.drawable.shape_bg_subject_tab_gray);
                        }
                    }
                    if (listener != null) {
                        // Nothing is reported if no listener has been set.
                        listener.onTabSelected(index);
                    }
                    // Passes the click to SensorsDataAutoTrackHelper after the selection logic has
                    // run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Matches the string overload except that the label is subjectName, the gaps between tabs are
     * x10 instead of x4, and the click reports the subject captured for that tab.
     */
    public void setData(final Context context, final List<CommunityCenterResult.CommunitySubject> subjects) {
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        tabLayout.removeAllViews();
        for (int i = 0; i < subjects.size(); i++) {
            final CommunityCenterResult.CommunitySubject subject = subjects.get(i);
            TextView textView = new TextView(context);
            textView.setText(subject.subjectName);
            textView.setPadding((int) context.getResources().getDimension(R.dimen.x38),
                    (int) context.getResources().getDimension(R.dimen.x10),
                    (int) context.getResources().getDimension(R.dimen.x38),
                    (int) context.getResources().getDimension(R.dimen.x10));
            if (i == 0) {
                textView.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                textView.setBackgroundResource(R.drawable.shape_bg_subject_tab_blue);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.cl_636363));
                textView.setBackgroundResource(R.drawable.shape_bg_subject_tab_gray);
            }
            if (i == 0) {
                tabParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                tabParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x10);
            }
            if (i == subjects.size() - 1) {
                tabParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                tabParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x10);
            }
            tabLayout.addView(textView, tabParams);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int index = tabLayout.indexOfChild(v);
                    for (int j = 0; j < tabLayout.getChildCount(); j++) {
                        TextView temp = (TextView) tabLayout.getChildAt(j);
                        if (j == index) {
                            temp.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                            temp.setBackgroundResource(R.drawable.shape_bg_subject_tab_blue);
                        } else {
                            temp.setTextColor(context.getResources().getColor(R.color.cl_636363));
                            temp.setBackgroundResource(R.drawable.shape_bg_subject_tab_gray);
                        }
                    }
                    if (listener != null) {
                        // Only the two-argument form is called here, so a listener used with this
                        // overload never receives onTabSelected(int) from it.
                        listener.onTabSelected(index, subject);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnViewClickListener(OnTabClickListener listener) {
        // Replaces any earlier listener; passing null turns click callbacks off.
        this.listener = listener;
    }

    public interface OnTabClickListener {
        /**
         * The only abstract method, so an implementation can be a lambda; it is called only by the
         * string overload of setData.
         */
        void onTabSelected(int position);
        /**
         * By default the two-argument callback passes its arguments unchanged to
         * onSubjectSelected.
         */
        default void onTabSelected(int position, CommunityCenterResult.CommunitySubject subject) {
            onSubjectSelected(position, subject);
        }

        /**
         * The form MyAnswersFragment implements for the subject tab's click.
         */
        default void onSubjectSelected(int position, CommunityCenterResult.CommunitySubject subject) {
        }
    }
}
