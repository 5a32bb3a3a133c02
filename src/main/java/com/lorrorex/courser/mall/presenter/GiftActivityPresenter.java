/*
 * Loads one activity's detail through ActivityItemModel and lets the view act on it, serving as
 * the model's own response callback via LoginCheckCallback. selectActivity stores the id that
 * refresh later loads, so it must be called first or id 0 is requested. A successful load keeps
 * the activity's detail, which release uses to decide whether the view may go on to gift
 * selection.
 */
package com.lorrorex.courser.mall.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.mall.SimpleActivityItem;
import com.lorrorex.courser.mall.contract.ActivityContract;
import com.lorrorex.courser.mall.model.ActivityItemModel;

public class GiftActivityPresenter extends LoginCheckCallback implements ActivityContract.ActivityDetailPresenter {
    private ActivityContract.ActivityView view;
    private ActivityContract.ActivityPresenter model;
    private long activityId;
    private SimpleActivityItem.RpbdBean activityRpbd;

    // onAccept receives the successful response, onReject the failed one
    @Override
    public void onAccept(Object result) {
        onActivityLoaded((SimpleActivityItem) result);
    }

    @Override
    public void onReject(Object result) {
        onActivityFailed((SimpleActivityItem) result);
    }

    public GiftActivityPresenter(ActivityContract.ActivityView view) {
        this.view = view;
        // Passing this makes the model's results arrive at onAccept and onReject above.
        model = new ActivityItemModel(this);
    }

    @Override
    public void selectActivity(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public void refresh() {
        model.loadItem(activityId);
    }

    @Override
    public void release() {
        // Only a loaded detail flagged as allowing gift choice lets the view open selection with
        // its item and rule ids; otherwise, including before any load, an error toast with empty
        // text is shown.
        if (activityRpbd != null && activityRpbd.isCanSelectGift()) {
            view.showSelectedActivity(activityRpbd.getItemId(), activityRpbd.getRuleId());
        } else {
            view.showToast("", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void load() {
        model.load();
    }
    
    public void onActivityLoaded(SimpleActivityItem activityItem){
        // A response counts as loaded only when it is non-null, marked successful and carries
        // detail; anything else takes the failure path.
        if (activityItem != null && activityItem.isSuccess() && activityItem.getRpbd() != null) {
            activityRpbd = activityItem.getRpbd();
            view.showActivityDetail(activityRpbd);
        } else {
            onActivityFailed(activityItem);
        }
    }
    
    public void onActivityFailed(SimpleActivityItem activityItem){
        // Falls back to an empty message when the response or its msg is missing; any detail
        // stored by an earlier load is left in place.
        String activeInfo = (activityItem==null || TextUtils.isEmpty(activityItem.msg)) ? "" : activityItem.msg ;
        view.showInfo(activeInfo);
        
    }
   
}
