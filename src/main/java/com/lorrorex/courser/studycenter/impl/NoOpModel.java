package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;

/**
 * Issues no requests, so there is nothing to cancel.
 */
public class NoOpModel implements CourseBrowseContract.CourseBrowsePresenter {
    /**
     * Nothing runs here because this model issues no requests.
     */
    @Override
    public void cancelRequest() {

    }
}
