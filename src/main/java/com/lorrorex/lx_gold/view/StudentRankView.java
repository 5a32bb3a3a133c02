/*
 * Shows a class ranking panel made of a header image, a rate label and a vertical list of LXIMRank
 * rows that StudentRankAdapter displays. setData decides visibility from the list, picks the label
 * text and header drawable from the rank type, and then hands the class id and rows to the
 * adapter. The close icon only hides the panel, and a tap anywhere else on it is passed to the
 * analytics helper and does nothing more.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.a.StudentRankAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 排行榜
 */

public class StudentRankView extends FrameLayout implements View.OnClickListener {

    private ImageView rankImage;
    private RecyclerView recyclerView;

    private StudentRankAdapter adapter;

    private TextView rateText;

    public StudentRankView(@NonNull Context context) {
        this(context, null);
    }

    public StudentRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and wired exactly once,
     * whichever constructor the inflater or caller uses.
     */
    public StudentRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Setting a click listener makes the panel clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        setOnClickListener(this);

        // With attachToRoot set to true, the returned view is this FrameLayout, so the lookups
        // below search its newly added children.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_student_rank, this, true);
        rankImage = layout.findViewById(R.id.sign_rank_image);
        rateText = layout.findViewById(R.id.sign_rate);
        recyclerView = layout.findViewById(R.id.student_rank_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new StudentRankAdapter();
        recyclerView.setAdapter(adapter);

        ImageView close = layout.findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hiding keeps the adapter's items, and a later setData call with rows shows the
                // panel again.
                setVisibility(GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null or empty list hides the panel and leaves the adapter untouched. For "SIGN_RANK_LIST"
     * the label becomes 签到率 with the sign header. A type matching neither string keeps whatever
     * label and image were set before.
     */
    public void setData(String classId, String rankType, List<LXIMRank> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            if ("ANSWER_CARD_RANK_LIST".equals(rankType)) {
                rateText.setText("正确率");
                rankImage.setImageResource(R.drawable.bg_answer_rank);
            } else if ("SIGN_RANK_LIST".equals(rankType)) {
                rateText.setText("签到率");
                rankImage.setImageResource(R.drawable.bg_sign_rank);
            }
            adapter.setClassId(classId);
            adapter.setItems(list);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
