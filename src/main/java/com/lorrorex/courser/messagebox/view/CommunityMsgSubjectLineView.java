/*
 * A subject row that inflates its layout into itself, shows the subject name, and shows a
 * new-message marker whose visibility depends only on whether the count is positive. The id and
 * name given to setDate are kept so callers can read them back from the view.
 */
package com.lorrorex.courser.messagebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

public class CommunityMsgSubjectLineView extends RelativeLayout {

    private TextView nameView;
    private ImageView newCountView;

    private long subjectId;
    private String subjectName;

    public CommunityMsgSubjectLineView(Context context) {
        this(context, null);
    }

    public CommunityMsgSubjectLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to the
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_message_community_subject_line, this);
        nameView = (TextView) findViewById(R.id.tv_msg_subject_name);
        newCountView = (ImageView) findViewById(R.id.iv_msg_new_count);
    }

    public void setDate(long subjectId, String subjectName, int newMessageCount) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        nameView.setText(this.subjectName);
        setMsgCount(newMessageCount);
    }

    /**
     * The count itself is not stored; any value above 0 shows the icon, and 0 or a negative value
     * hides it with GONE so it frees its space.
     */
    public void setMsgCount(int newMessageCount) {
        if (newMessageCount > 0) {
            newCountView.setVisibility(VISIBLE);
        } else {
            newCountView.setVisibility(GONE);
        }
    }

    public void setBottomLineVisibility(boolean isVisible) {
        findViewById(R.id.view_msg_bottom_line).setVisibility(isVisible ? VISIBLE : GONE);
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
