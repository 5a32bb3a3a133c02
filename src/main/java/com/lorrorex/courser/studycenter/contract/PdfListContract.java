/*
 * Lists PDFV2 files kept in the local greenDAO store: PdfListPresenter returns them through a
 * ResultCallback2, PdfListModel loads the cached set without a callback, and PdfListView shows the
 * list.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.database.greendao.bean.PDFV2;

import java.util.List;

public interface PdfListContract {

    interface PdfListPresenter extends BaseMarker {

        void loadNotes(com.lorrorex.courser.studycenter.ResultCallback2<List<PDFV2>> callback);

    }

    interface PdfListModel extends Loadable {

        void loadCachedPdfs();
    }

    interface PdfListView extends Tagged {

        void showCachedPdfs(List<PDFV2> data);

    }
}
