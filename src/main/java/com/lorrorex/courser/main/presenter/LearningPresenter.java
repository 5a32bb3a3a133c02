/*
 * Requests experience info for the location LocationHelper last recorded and passes the response's
 * data to the view. checkExperience wraps the request in showLoading4 and hideLoading4 and reports
 * through showCheckResult. loadExperience sends the same request without a loading indicator,
 * reports through showExperience and ignores rejections.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.CheckShowExperienceResponse;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.main.contract.CheckExperienceContract;
import com.lorrorex.courser.main.repository.ShowExperienceRepository;

public class LearningPresenter implements CheckExperienceContract.CheckExperiencePresenter {

    private CheckExperienceContract.CheckExperienceView view;
    private CheckExperienceContract.CheckExperienceModel repository;

    public LearningPresenter(CheckExperienceContract.CheckExperienceView view) {
        this.view = view;
        repository = new ShowExperienceRepository();
    }

    /**
     * load() only cancels the repository's pending request.
     */
    @Override
    public void load() {
        repository.cancelRequest();
    }

    @Override
    public void checkExperience() {
        view.showLoading4();
        // The location is read when the request is made, so each call uses whatever last location
        // LocationHelper holds at that moment.
        repository.requestExperience(LocationHelper.getInstance().getLastLocation(), new Callback<CheckShowExperienceResponse>() {
            @Override
            public void onAccept(CheckShowExperienceResponse response) {
                // Loading is hidden on both outcomes; only an accepted response shows a result.
                view.hideLoading4();
                view.showCheckResult(response.getData());
            }

            @Override
            public void onReject(CheckShowExperienceResponse response) {
                view.hideLoading4();
            }
        });
    }

    @Override
    public void loadExperience() {
        // Unlike checkExperience, this path neither shows nor hides a loading indicator.
        repository.requestExperience(LocationHelper.getInstance().getLastLocation(), new Callback<CheckShowExperienceResponse>() {
            @Override
            public void onAccept(CheckShowExperienceResponse response) {
                view.showExperience(response.getData());
            }

            @Override
            public void onReject(CheckShowExperienceResponse response) {
            }
        });
    }
}
