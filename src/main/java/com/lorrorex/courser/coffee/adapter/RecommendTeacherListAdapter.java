/*
 * Shows a list with one static header row at position 0 and one row per teacher after it, so
 * adapter position p shows teacherList.get(p - 1). The first teacher row shows the recommend
 * title, and the last teacher row hides its split line. Each teacher row shows a formatted fan
 * count, a circular avatar, the name, the introduction and the subjects, along with a follow
 * checkbox. Checking the box while logged in marks the teacher followed in the bean, locks the box
 * and passes the id to OnFollowListener. Checking it while logged out opens login and unchecks the
 * box. Tapping the row opens the teacher detail screen.
 */
package com.lorrorex.courser.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.widget.SubjectsView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendTeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_HEADER, which is 0, also stands for the header's position in onBindViewHolder and
     * getItemViewType. This works only because the header is always the first row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private Context context;
    private List<RecommendTeacherListBean.RpbdBean.CotBean> teacherList;
    /**
     * The listener is optional and may stay null. It is read when a box is checked, not when a row
     * is bound, so setting it later still reaches rows already on screen.
     */
    private OnFollowListener followListener;

    public RecommendTeacherListAdapter(Context context, List<RecommendTeacherListBean.RpbdBean.CotBean> teacherList) {
        this.context = context;
        this.teacherList = teacherList;
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        // Only view type 0 gets the header layout; any other value inflates a teacher row.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.view_recommend_teacher_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_recomment_teacher, parent, false);
            viewHolder = new NormalViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is compared with TYPE_HEADER, which is 0, so the header row is never bound.
        // Its layout stays as inflated.
        if (position != TYPE_HEADER) {
            bindNormalViewHolder((NormalViewHolder) holder, position);
        }
    }

    private void bindNormalViewHolder(final NormalViewHolder holder, int position) {
        // The recommend title shows only at position 1, the first teacher row; see
        // getTitleVisibility.
        holder.recommendTitleLayout.setVisibility(getTitleVisibility(position));
        holder.splitLine.setVisibility(getSplitLineVisibility(position));
        // The index is shifted by one for the header. For example, position 1 reads
        // teacherList.get(0).
        final RecommendTeacherListBean.RpbdBean.CotBean teacher = teacherList.get(position - 1);

        // For example, a fanCount of 12345 is shown as "粉丝1.2万".
        holder.focusNum.setText("粉丝" + formatFanCount(teacher.fanCount));
        ImageLoader.with(context).url(teacher.teacherIcon).placeHolder(R.drawable.my_unloaded_portrait, true)
                .asCircle(context.getResources().getColor(R.color.cl_000000)).into(holder.userIcon);
        holder.userName.setText(teacher.teacherName);
        holder.userIntroduction.setText(teacher.introduction);
        // ict == 1 marks a teacher already followed. The box stays checked and disabled, so it
        // cannot be unfollowed from this list. The label text is set here on bind and again
        // inside the listener below.
        holder.focusOnView.setOnCheckedChangeListener(null);
        // The listener was cleared just above so that these setChecked calls on a recycled holder
        // cannot fire the listener of the row it showed before.
        if (teacher.ict == 1) {
            holder.focusOnView.setChecked(true);
            holder.focusOnView.setEnabled(false);
            holder.focusOnView.setText("已关注");
            holder.focusOnView.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
        } else {
            holder.focusOnView.setChecked(false);
            holder.focusOnView.setEnabled(true);
            holder.focusOnView.setText("+ 关注");
            holder.focusOnView.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
        }
        holder.subjectsView.setData(teacher.subjectLabel);
        // The listener is attached only after the checked state is restored. It captures this
        // row's teacher and holder.
        holder.focusOnView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (CoffeeUtils.isLoggedIn(context)) {
                        // Setting ict on the shared bean means the row is bound again as followed
                        // after it scrolls away and comes back.
                        teacher.ict = 1;
                        holder.focusOnView.setText("已关注");
                        holder.focusOnView.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
                        holder.focusOnView.setEnabled(false);
                        if (followListener != null) {
                            followListener.onFollow(teacher.teacherId);
                        }
                    } else {
                        ActivityNavigator.openLogin(context);
                        // This re-enters onCheckedChanged with isChecked false, which resets the
                        // label. In that case trackViewOnClick runs once for the nested call and
                        // once for this call.
                        buttonView.setChecked(false);
                    }
                } else {
                    holder.focusOnView.setText("+ 关注");
                    holder.focusOnView.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        holder.teacherItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ActivityNavigator.openTeacherDetail(context, teacher.teacherId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Counts below 10000 are returned as is. Larger counts become tens of thousands with one
     * truncated decimal. For example, 12345 gives w = 1 and q = 2, so "1.2万"; 10500 gives q = 0,
     * so "1万"; 19999 gives "1.9万".
     */
    public String formatFanCount(int fanCount) {
        if (fanCount >= 10000) {
            int w = fanCount / 10000;
            int q = (fanCount % 10000) / 1000;
            if (q == 0) {
                return w + "万";
            } else {
                return w + "." + q + "万";
            }
        }
        return fanCount + "";
    }

    private int getSplitLineVisibility(int position) {
        int splitLineVisibility = View.VISIBLE;
        // The header shifts rows by one, so the last teacher sits at position teacherList.size().
        // With 3 teachers, position 3 hides its line.
        if (position == teacherList.size()) {
            splitLineVisibility = View.GONE;
        }
        return splitLineVisibility;
    }

    @Override
    public int getItemCount() {
        // The count includes one extra row for the header. An empty list still yields 1, the
        // header alone.
        return teacherList.size() + 1;
    }

    /**
     * This is public and depends on the header being at 0, so position 1 is always the first
     * teacher.
     */
    public int getTitleVisibility(int position) {
        int headerVisibility = View.GONE;
        if (position == 1) {
            headerVisibility = View.VISIBLE;
        }
        return headerVisibility;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 is a teacher row.
        int viewType = TYPE_NORMAL;
        if (position == TYPE_HEADER) {
            viewType = TYPE_HEADER;
        }

        return viewType;
    }

    /**
     * The header holder binds no views, and the header shows only its static layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated
     * _ViewBinding class.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacherItem)
        LinearLayout teacherItem;

        @BindView(R.id.subject_view)
        SubjectsView subjectsView;

        @BindView(R.id.recommendTitleIcon)
        ImageView recommendTitleIcon;
        @BindView(R.id.recommendTitleLayout)
        LinearLayout recommendTitleLayout;

        @BindView(R.id.userIcon)
        SimpleDraweeView userIcon;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userIntroduction)
        TextView userIntroduction;
        @BindView(R.id.isFocusView)
        CheckBox focusOnView;
        @BindView(R.id.focusNum)
        TextView focusNum;
        @BindView(R.id.splitLine)
        View splitLine;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the teacherId after a logged-in user checks the follow box. It is called at most
     * once per row, since the box is then disabled.
     */
    public interface OnFollowListener {
        void onFollow(int teacherId);
    }
}
