/*
 * Decides whether a view should be visible for a subject by fetching the user's community
 * authority and checking it against that subject. checkAuthority throttles repeat calls and
 * creates the authority loader if it has been dropped. On a 200 reply it makes the view visible
 * for teachers, or for users whose authority list holds the subject with jurisdiction set, and
 * hides it otherwise.
 */
package com.lorrorex.courser.community.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.user.CommunityUserAuthorityResult;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.community.contract.VisibilityContract;
import com.lorrorex.courser.community.data.UserAuthorityPresenter;

public class AnswerPresenter2 extends BaseCommandModel {

    private VisibilityContract.Model view;

    private Context context;

    /**
     * Time in milliseconds of the last check that passed the throttle. It starts at 0, so the
     * first call goes through.
     */
    private long lastCheckTime;

    private UserAuthorityPresenter model;

    public AnswerPresenter2(VisibilityContract.Model view, Context context) {
        this.view = view;
        this.context = context;
        model = new UserAuthorityPresenter();
    }


    /**
     * load() cancels and drops the model. A later checkAuthority call creates a new one.
     */
    @Override
    public void load() {
        if (model != null) {
            model.cancel();
            model = null;
        }
    }

    public void checkAuthority(final int subjectId) {
        // Calls within 500 ms of the last accepted call are dropped. For example, a call at t=1000
        // runs, one at t=1300 returns here, and one at t=1500 runs.
        if (System.currentTimeMillis() - lastCheckTime < 500) {
            return;
        }
        // Stamped before the request, so the window counts from when a check starts, whatever its
        // outcome.
        lastCheckTime = System.currentTimeMillis();
        if (model == null) {
            model = new UserAuthorityPresenter();
        }
        model.loadUserAuthority(new Callback<CommunityUserAuthorityResult>() {

            @Override
            public void onAccept(CommunityUserAuthorityResult communityUserAuthorityResult) {
                // Replies other than 200 change nothing, and visibility keeps its previous state.
                if (communityUserAuthorityResult != null && communityUserAuthorityResult.rpco == 200) {
                    // Teachers see the view regardless of the authority list.
                    if (Session.initInstance().isTeacher()) {
                        if(view != null){
                            view.setVisible(true);
                        }
                    } else if (communityUserAuthorityResult.rpbd != null && communityUserAuthorityResult.rpbd.size() > 0) {
                        if(view != null){
                            if(communityUserAuthorityResult.rpbd.size() > 0){
                                // The first entry whose subjectId matches and whose
                                // subjectJurisdiction is true makes the view visible and returns.
                                // If no entry matches, the loop ends and the view is hidden.
                                for (int i = 0; i < communityUserAuthorityResult.rpbd.size(); i++) {
                                    if(communityUserAuthorityResult.rpbd.get(i).subjectId == subjectId && communityUserAuthorityResult.rpbd.get(i).subjectJurisdiction){
                                        view.setVisible(true);
                                        return;
                                    }
                                }
                                view.setVisible(false);
                            } else {
                                view.setVisible(false);
                            }
                        }
                    } else {
                        if(view != null){
                            view.setVisible(false);
                        }
                    }
                }
            }

            @Override
            public void onReject(CommunityUserAuthorityResult communityUserAuthorityResult) {
                // A failure only shows a centered error toast, and only when the view is still set
                // and a message exists; visibility is left as it was.
                if(view !=null && communityUserAuthorityResult != null && !TextUtils.isEmpty(communityUserAuthorityResult.msg)) {
                    ToastManager.getInstance().showToastCenter(context, communityUserAuthorityResult.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }
}
