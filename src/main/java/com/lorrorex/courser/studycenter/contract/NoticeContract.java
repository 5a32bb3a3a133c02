/*
 * Shows a course notice as a PDF: NoticeModel loads the document and shows it from a path,
 * NoticeView hears whether the PDF is ready or failed, and NoticePresenter declares nothing beyond
 * BaseMarker.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

public interface NoticeContract {

    interface NoticePresenter extends BaseMarker {

    }

    interface NoticeModel extends Loadable {

        /**
         * The document is looked up by its local path.
         */
        void loadPdf(String goodsId);

        void showNotice(String path);
    }

    interface NoticeView extends Tagged {

        void onPdfLoadFailed();

        void onPdfReady(String msg);
    }
}
