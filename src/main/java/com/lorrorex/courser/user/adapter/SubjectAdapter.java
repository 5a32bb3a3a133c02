/*
 * Shows StudySubject entries as grid cells, each with a circular image and a name. Clicks on a
 * cell's container report the position to the SubjectClickListener. setSubjects copies a non-empty
 * list into the adapter's own list and refreshes. Images are loaded through ImageLoader with the
 * app icon as placeholder.
 */
package com.lorrorex.courser.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.StudySubject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SubjectClickListener clickListener;
    private List<StudySubject> subjects = new ArrayList<>();
    private Context context;

    public SubjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell root's layout params from XML are not applied by
        // this call.
        View mView = View.inflate(context, R.layout.view_subject_grid_item_view, null);
        return new SubjectViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        // The click handler captures this bind's position; a moved row must be rebound for the
        // reported position to stay right.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSubjectClick(view,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // A null subjectImgPath becomes an empty string, so toString is never called on null and
        // the loader always gets a String.
        String imgPath = subjects.get(position).subjectImgPath == null ? "" : subjects.get(position).subjectImgPath.toString();
        // Loads the image into the holder's SimpleDraweeView as a circle, passing a color from the
        // resources to asCircle and the app icon as placeholder.
        com.hss01248.image.ImageLoader.with(context).placeHolder(R.drawable.app_icon,true).asCircle(context.getResources().getColor(R.color.btn_text_orange_color_selector)).url(imgPath).into(viewHolder.image);
        viewHolder.name.setText(subjects.get(position).subjectName);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }


    public void setSubjects(List<StudySubject> subjects) {
        // Null or empty input is ignored and the current subjects stay shown, so the list cannot
        // be emptied here.
        if (subjects != null && subjects.size() > 0) {
            this.subjects.clear();
            this.subjects.addAll(subjects);
            notifyDataSetChanged();
        }
    }

    public void setOnSubjectClickListener(SubjectClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface SubjectClickListener {
        void onSubjectClick(View view, int position);
    }

    /**
     * Finds the image, name and container views by id once per inflated cell and keeps them for
     * later binds.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView name;
        private final RelativeLayout container;

        public SubjectViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.ivSubjectImage);
            name = (TextView) view.findViewById(R.id.tvSubjectName);
            container = (RelativeLayout) view.findViewById(R.id.relSubjectContainer);
        }
    }
}
