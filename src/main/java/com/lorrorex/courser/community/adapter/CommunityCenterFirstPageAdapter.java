/*
 * Shows community subjects as clickable cards with an image, a name and a discussion count. The
 * list starts null, so the adapter has no rows until setSubjects supplies a non-empty list. Each
 * card is inflated from item_community_center_first_page and filled by bindMyViewHolder. A tap
 * opens that subject's question list and records an "answer_subject" event carrying the subject
 * name.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCenterFirstPageAdapter extends RecyclerView.Adapter {
    private Context                               context;
    /**
     * Null until the first non-empty setSubjects call; getItemCount treats null as zero rows.
     */
    private List<CommunityCenterResult.CommunitySubject> subjects;

    public CommunityCenterFirstPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMyViewHolder((MyViewHolder) holder, position);
    }

    public void bindMyViewHolder(MyViewHolder holder, int position) {
        // A null entry is skipped, so that card keeps the content of whatever subject it last
        // showed.
        final CommunityCenterResult.CommunitySubject subject = subjects.get(position);
        if (subject != null) {
            // Both branches apply 8 as the corner value, a transparent corner colour and the
            // none_bg placeholder; only the first gives a url and an error image.
            if (!TextUtils.isEmpty(subject.subjectIcon)) {
                ImageLoader.with (context)
                        .url(subject.subjectIcon)
                        .rectRoundCorner (8, context.getResources().getColor(R.color.transparent))
                        .placeHolder(R.drawable.none_bg,true)
                        .error(R.drawable.none_bg)
                        .scale (1)
                        .into(holder.img);
            } else {
                ImageLoader.with (context)
                        .placeHolder(R.drawable.none_bg,true)
                        .rectRoundCorner (8, context.getResources().getColor(R.color.transparent))
                        .scale (1)
                        .into(holder.img);
            }
            // A null or empty name is set to "" on purpose, so a recycled card does not keep the
            // previous subject's name.
            if (!TextUtils.isEmpty(subject.subjectName)) {
                holder.tvSubjectName.setText(subject.subjectName);
            } else {
                holder.tvSubjectName.setText("");
            }
            holder.tvDiscussCount.setText(StringUtils.getPersonNum(subject.discussCount));
            holder.relRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityNavigator.openCommunitySubjectQuestions(context,subject.subjectName,subject.subjectId);
                    // A JSONException from put is only printed; navigation has already started and
                    // the click tracking below still runs.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("subject", subject.subjectName);
                        SensorsDataHelper.trackWithProperties("answer_subject", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyViewHolder(parent,viewType);
    }

    public MyViewHolder createMyViewHolder(ViewGroup parent, int viewType){
        // Inflated with no parent, so any layout_ attributes on the item layout's root are not
        // applied.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_community_center_first_page,null));
        return holder;
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    /**
     * Null or empty input is ignored and the current rows stay. Otherwise a different previously held
     * list is cleared, so a caller still holding it sees it empty.
     */
    public void setSubjects(List<CommunityCenterResult.CommunitySubject> subjects) {
        if (subjects != null && subjects.size() > 0) {
            // Passing the list already held skips the clear; otherwise the list would empty itself
            // before being kept.
            if (this.subjects != null && this.subjects != subjects) {
                this.subjects.clear();
            }
            this.subjects = subjects;
            notifyDataSetChanged();
        }
    }

    /**
     * Public holder whose fields are filled by ButterKnife.bind through the binding class when the
     * holder is built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rel_root) RelativeLayout relRoot;
        @BindView(R.id.img) SimpleDraweeView img;
        @BindView(R.id.tv_subject_name) TextView tvSubjectName;
        @BindView(R.id.tv_discuss_count) TextView tvDiscussCount;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
