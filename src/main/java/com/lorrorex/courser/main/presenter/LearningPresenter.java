package com.lorrorex.courser.main.presenter;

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
     * load() only cancels the repository's pending request. checkExperience and loadExperience
     * issue nothing.
     */
    @Override
    public void load() {
        repository.cancelRequest();
    }

    @Override
    public void checkExperience() {
    }

    @Override
    public void loadExperience() {
    }
}
