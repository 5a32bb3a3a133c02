/*
 * Shows subjects as square tiles in a RecyclerView, each with an icon, a name and a formatted
 * count. The tile side is worked out once in the constructor from the screen width, and the icon
 * side is a third of that. setSubjects supplies the list and refreshes the view. Binding sizes
 * each tile, loads the icon and wires a click. When a user is logged in, the click opens that
 * subject's course and records an analytics event; otherwise it opens the login screen.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteEnterBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorNoteEnterAdapter extends RecyclerView.Adapter {
    Context context;
    List<ErrorNoteEnterBean.RpbdBean> subjects;
    private EnterClickListener listener;
    private int itemWidth;
    private int iconSize;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SubjectHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSubjectViewHolder(parent, viewType);
    }

    public ErrorNoteEnterAdapter(Context context) {
        this.context = context;

        // computeItemWidth reads context, so the field must be assigned before this call; the
        // width is fixed for the adapter's lifetime.
        itemWidth = computeItemWidth();
        // For example, a 300 px tile gets a 100 px icon.
        iconSize = itemWidth / 3;
    }


    private int computeItemWidth() {
        // The cast applies to the whole subtraction and then integer division truncates: a 1080 px
        // display with dimensions of 40 and 52 gives (1080 - 92) / 3 = 329 px.
        return (int) (DeviceUtils.getDisplayWidth(context) - context.getResources().getDimension(R.dimen.x40) - context.getResources().getDimension(R.dimen.x52)) / 3;
    }

    @NonNull
    public SubjectHolder createSubjectViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_error_enter, parent, false);
        return new SubjectHolder(view);
    }

    public void bindViewHolder(@NonNull SubjectHolder holder, final int position) {

        // New params are set on every bind, so a recycled view is always resized to the same
        // square.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.container.setLayoutParams(containerParams);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        holder.icon.setLayoutParams(iconParams);

        // The same background serves as placeholder and error image, so an empty or failing URL
        // looks like a tile that is still loading.
        ImageLoader.with(context).url(subjects.get(position).getIconUrl()).placeHolder(R.drawable.none_bg, false).error(R.drawable.none_bg)
                .into(holder.icon);
        holder.name.setText(subjects.get(position).getSubjectName());
        // With the leading slash the count reads like a denominator.
        holder.count.setText("/" + AppUtils.formatThousands(subjects.get(position).getCount()));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The subject is read with the position captured when the row was bound, not the
                // holder's current position.
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openSubjectCourse(context,
                            subjects.get(position).getSubjectId(),
                            subjects.get(position).getSubjectName(),
                            subjects.get(position).getSubjectCode());

                    //登录状态神策
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("subject", subjects.get(position).getSubjectName());

                        // A JSONException only prints the trace; the navigation above has already
                        // happened.
                        SensorsDataHelper.trackWithProperties("wrongbookpage_selectsubject", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //未登录跳转登录
                    ActivityNavigator.openLogin(context);
                }
                // This runs in both branches, so every click is reported to the click tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setSubjects call the list is null and the grid is empty.
        return subjects == null ? 0 : subjects.size();
    }

    public void setSubjects(List<ErrorNoteEnterBean.RpbdBean> subjects) {
        // A null list is ignored, which keeps the old data and skips the refresh. A non-null list
        // is stored by reference, not copied.
        if (subjects != null) {
            this.subjects = subjects;
            notifyDataSetChanged();
        }
    }

    public void setListener(EnterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the icon, name, count and tile container by id once per inflated row.
     */
    class SubjectHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;

        TextView name;

        TextView count;

        RelativeLayout container;

        public SubjectHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.classSDV);
            name = (TextView) itemView.findViewById(R.id.classNameTV);
            count = (TextView) itemView.findViewById(R.id.classCountTV);
            container = (RelativeLayout) itemView.findViewById(R.id.classErrorRL);
        }
    }

    public interface EnterClickListener {
        void onAction();
    }
}
