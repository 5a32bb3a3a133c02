/*
 * Shows a list of MissionBean tasks in a RecyclerView with two row kinds: an inflated gift row for
 * entries whose isNewUserGift() is true, and a BeanMissionItemView row for the rest. setMissions
 * replaces the shared missions list and refreshes. getItemViewType and onBindViewHolder then read
 * that list by position and pick the matching bind method. Taps on both row kinds go through
 * onMissionClick, which turns the task's status and redirect type into calls on the listener from
 * setListener. With no listener set, a tap only reaches the click-tracking call.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.MissionBean;
import com.lorrorex.courser.goldenbean.view.widget.BeanMissionItemView;
import com.lorrorex.courser.goldenbean.view.widget.BeanMissionStepView;
import com.lorrorex.courser.goldenbean.view.widget.MissionEventAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BeanMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind for ordinary missions. It is also the fallback when the position holds null or
     * isNewUserGift() is false.
     */
    private static final int VIEW_TYPE_MISSION = 0;

    private static final int VIEW_TYPE_NEW_USER_GIFT = 1;

    /**
     * setMissions clears this list and adds the caller's elements, so later structural changes to
     * the caller's list are not seen here. It may hold null entries, which are skipped at bind
     * time.
     */
    private List<MissionBean> missions = new ArrayList<>();

    /**
     * Receives all mission tap events. It stays null until setListener is called, and every use
     * checks for null first.
     */
    private MissionEventAdapter listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the gift row uses an XML layout. The mission row is a view built in code, which is
        // what lets MissionItemViewHolder cast its itemView back to BeanMissionItemView.
        if (viewType == VIEW_TYPE_NEW_USER_GIFT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bean_mission_new_user_gift, parent, false);
            return new NewUserGiftViewHolder(view);
        } else {
            BeanMissionItemView missionItemView = new BeanMissionItemView(parent.getContext());
            return new MissionItemViewHolder(missionItemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MissionBean mission = missions.get(position);
        // A null entry returns without binding, so the recycled holder keeps whatever it showed
        // before.
        if (mission == null) {
            return;
        }

        // The cast below relies on getItemViewType giving the same kind that onCreateViewHolder
        // used for this holder. Both test isNewUserGift() on the same entry.
        if (getItemViewType(position) == VIEW_TYPE_NEW_USER_GIFT) {
            NewUserGiftViewHolder userGiftViewHolder = (NewUserGiftViewHolder) holder;
            bindNewUserGift(userGiftViewHolder, mission);
        } else {
            MissionItemViewHolder missionViewHolder = (MissionItemViewHolder) holder;
            bindMission(missionViewHolder, mission);
        }
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps get from running on an empty list. A null entry falls through to
        // the ordinary mission kind.
        if (missions.size() > 0 && missions.get(position) != null && missions.get(position).isNewUserGift()) {
            return VIEW_TYPE_NEW_USER_GIFT;
        }

        return VIEW_TYPE_MISSION;
    }

    private void bindNewUserGift(@NonNull NewUserGiftViewHolder holder, @NonNull final MissionBean mission) {
        holder.titleTv.setText(mission.getTaskName());
        holder.desTv.setText(mission.getTaskDesc());
        // Builds a res:/ URI from the drawable's resource id, so the image view loads a bundled
        // image instead of a network URL.
        holder.iconIv.setImageURI("res:/" + R.drawable.pulse_golden_bean);
        // Button image by task status: 2 selects the go image, 3 the complete image, and any other
        // value the look image.
        switch (mission.getTaskStatus()) {
            case 2:
                holder.handlerBtn.setImageResource(R.drawable.pulse_gift_go_button);
                break;
            case 3:
                holder.handlerBtn.setImageResource(R.drawable.pulse_gift_complete);
                break;
            default:
                holder.handlerBtn.setImageResource(R.drawable.pulse_gift_look_button);
                break;
        }
        // A new listener is set on every bind, so a recycled holder always reports the mission
        // currently bound to it.
        holder.handlerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onMissionClick(mission);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void bindMission(@NonNull MissionItemViewHolder missionViewHolder, @NonNull final MissionBean mission) {
        BeanMissionItemView view = missionViewHolder.missionView;
        view.setTitle(mission.getTaskName());
        if (mission.getTaskIcon() != null) {
            view.setIconUrl(mission.getTaskIcon().getUrl());
        }
        view.setDescription(mission.getTaskDesc());
        // Turns task state into the value passed to setStatus. DAILY_LIVING_ROOM tasks always give
        // 10000 whatever their status; otherwise status 2 gives 1, status 3 gives 2, and anything
        // else gives 0. For example, a DAILY task with status 3 gets 2, while a DAILY_LIVING_ROOM
        // task with status 3 still gets 10000.
        int missionStatus = "DAILY_LIVING_ROOM".equals(mission.getTaskType())
                ? 10000
                : mission.getTaskStatus() == 2
                        ? 1
                        : mission.getTaskStatus() == 3
                                ? 2
                                : 0;
        view.setStatus(missionStatus);
        // Cleared first because only the DAILY_LIVING_ROOM branch below sets button text. Without
        // this, a recycled view would keep a previous row's text.
        view.setButtonText("");
        // Every branch sets the steps and the visibility of the total and progress parts, so
        // nothing from a previously bound task type carries over.
        if ("DAILY".equals(mission.getTaskType())) {
            bindStepList(view, mission);
            view.setTotalVisibility(View.GONE).setProgressVisibility(View.GONE);
        } else if ("CONTINUES".equals(mission.getTaskType())) {
            view.setTotalBeans(mission.getCanTakeBean()).setTotalVisibility(View.VISIBLE)
                    .setProgressText(mission.getContinuesTaskDesc())
                    .setProgressVisibility(View.VISIBLE).setSteps((List<BeanMissionStepView.Step>) null);
        } else if ("DAILY_LIVING_ROOM".equals(mission.getTaskType())) {
            String status;
            // A positive getTotalBeans() is put into the format string in the cl_ffff8d34 colour.
            // Zero or less shows fixed text in cl_999999.
            if (mission.getTotalBeans() > 0) {
                status = String.format("\u4eca\u65e5+%s", mission.getTotalBeans());
                view.setButtonTextColor(R.color.cl_ffff8d34);
            } else {
                status = "\u4eca\u65e5\u5c1a\u672a\u83b7\u5f97";
                view.setButtonTextColor(R.color.cl_999999);
            }
            view.setTotalVisibility(View.GONE).setProgressVisibility(View.GONE)
                    .setSteps((List<BeanMissionStepView.Step>) null).setButtonText(status);
        } else {
            view.setTotalVisibility(View.GONE).setSteps((List<BeanMissionStepView.Step>) null)
                    .setProgressVisibility(View.GONE);
        }
        // These tasks get a null action listener, which also removes any listener left on a
        // recycled view. Every other type reports taps through onMissionClick.
        if ("DAILY_LIVING_ROOM".equals(mission.getTaskType())) {
            view.setOnActionClickListener(null);
        } else {
            view.setOnActionClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onMissionClick(mission);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Handles a tap on either row kind. For status 1 it switches on getRedirectType(): 1 calls
     * onLinkClick with the jump URL, 2 calls onDismiss, 3 calls onRetry, and 4 passes the gift
     * pop-up and cancel image URLs. For status 2 it calls onCountdown with the task id and type.
     * onMissionClick is reported afterwards whatever the status, so a status 1, redirect 1 tap
     * makes two listener calls.
     */
    private void onMissionClick(@NonNull MissionBean mission) {
        switch (mission.getTaskStatus()) {
            case 1:
                if (listener != null) {
                    switch (mission.getRedirectType()) {
                        case 1:
                            listener.onLinkClick(mission.getJumpUrl());
                            break;
                        case 2:
                            listener.onDismiss();
                            break;
                        case 3:
                            listener.onRetry();
                            break;
                        case 4:
                            MissionBean.NewGiftShow newGiftShow = mission.getNewUserGiftImage();
                            // Nothing is sent when the gift image data is missing. Either URL is
                            // passed as null when its image is absent.
                            if (newGiftShow != null) {
                                String bgUrl = newGiftShow.getPopImage() != null ? newGiftShow.getPopImage().getUrl() : null;
                                String closeUrl = newGiftShow.getCancelImage() != null ? newGiftShow.getCancelImage().getUrl() : null;
                                listener.onEventTracked(bgUrl, closeUrl);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onCountdown(mission.getTaskId(), mission.getTaskType());
                }
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onMissionClick(mission);
        }
    }


    /**
     * Builds one step per task stage, labelled "+" plus the stage's bean count. Stage status maps
     * as for missions: 2 to 1, 3 to 2, else 0. For example, a stage with 5 beans and status 2
     * becomes Step("+5", 1). A null stage list yields an empty list, not null.
     */
    private void bindStepList(@NonNull BeanMissionItemView view, @NonNull MissionBean mission) {
        List<BeanMissionStepView.Step> steps = new ArrayList<>();
        if (mission.getTaskStage() != null) {
            for (MissionBean.TaskStage taskStage : mission.getTaskStage()) {
                String txt = "+" + taskStage.getBeans();
                int status = taskStage.getStatus() == 2
                        ? 1
                        : taskStage.getStatus() == 3
                                ? 2
                                : 0;
                steps.add(new BeanMissionStepView.Step(txt, status));
            }
        }
        view.setSteps(steps);
    }

    /**
     * Holder for ordinary rows. The cast in the constructor succeeds only because
     * onCreateViewHolder passes a BeanMissionItemView.
     */
    static class MissionItemViewHolder extends RecyclerView.ViewHolder {

        private BeanMissionItemView missionView;

        MissionItemViewHolder(View itemView) {
            super(itemView);
            missionView = (BeanMissionItemView) itemView;
        }

    }

    /**
     * Holder for gift rows. ButterKnife.bind fills the four annotated fields from the inflated
     * layout and throws if an id is missing.
     */
    static class NewUserGiftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mission_title)
        TextView titleTv;

        @BindView(R.id.iv_mission_icon)
        SimpleDraweeView iconIv;

        @BindView(R.id.tv_mission_des)
        TextView desTv;

        @BindView(R.id.btn_mission_handler)
        ImageView handlerBtn;

        NewUserGiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Replaces the contents and redraws every row. A null argument leaves the adapter empty.
     */
    public void setMissions(List<MissionBean> missions) {
        if (this.missions.size() > 0) {
            this.missions.clear();
        }
        if (missions != null) {
            this.missions.addAll(missions);
        }
        notifyDataSetChanged();
    }


    /**
     * Takes effect at once for rows already bound, because the click handlers read this field when
     * tapped, not when bound.
     */
    public void setListener(MissionEventAdapter listener) {
        this.listener = listener;
    }


}
