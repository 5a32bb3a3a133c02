/*
 * Connects a browse view to a BrowseModel. It asks the model for one course card's browse data and
 * sends the callback result to either onDataLoaded or onDataError on the view. It also passes
 * download records to the model. Both requests complete through anonymous Callback objects, and
 * the view is called only from inside the browse-data callback.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.bean.studycenter.DownloadRecord;
import com.lorrorex.courser.studycenter.contract.BrowseContract;
import com.lorrorex.courser.studycenter.impl.BrowseModel;

public class BrowsePresenter implements BrowseContract.BrowseModel {
    private BrowseContract.BrowsePresenter model;
    private BrowseContract.BrowseView view;

    /**
     * The presenter creates its own BrowseModel here, so the caller supplies only the view.
     */
    public BrowsePresenter(BrowseContract.BrowseView view) {
        this.view = view;
        model = new BrowseModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadBrowseData(long courseCardId) {
        model.loadBrowseData(courseCardId, new Callback<BrowseDataBean>() {

            @Override
            public void onAccept(BrowseDataBean browseDataBean) {
                // Data counts as loaded only when the bean is non-null, reports success and
                // carries an rpbd body. Any other accepted result, including a null bean, goes to
                // onDataError with the bean as it was received.
                if (browseDataBean != null && browseDataBean.isSuccess() && browseDataBean.rpbd != null) {
                    view.onDataLoaded(browseDataBean.rpbd);
                } else {
                    view.onDataError(browseDataBean);
                }
            }

            @Override
            public void onReject(BrowseDataBean browseDataBean) {
                // A rejection hands the rejected bean, which may be null, straight to the view's
                // error handler.
                view.onDataError(browseDataBean);
            }
        });
    }

    @Override
    public void recordDownload(BrowseDataBean.RpbdBean bean) {
        // Neither outcome of adding the record reaches the view.
        model.addDownloadRecord(bean, new Callback<DownloadRecord>() {
            @Override
            public void onAccept(DownloadRecord downloadRecord) {
                if (downloadRecord != null && downloadRecord.isSuccess()) {
                    Boolean rpbd = downloadRecord.rpbd;
                }
            }

            @Override
            public void onReject(DownloadRecord downloadRecord) {
            }
        });
    }

}
