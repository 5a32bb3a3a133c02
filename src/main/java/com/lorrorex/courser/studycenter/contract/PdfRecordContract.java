/*
 * Loads the locally stored PDFV2 notes for one long id: PdfRecordPresenter returns them through a
 * ResultCallback2, PdfRecordModel loads them without a callback, and PdfRecordView shows the list.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.database.greendao.bean.PDFV2;

import java.util.List;

public interface PdfRecordContract {

    interface PdfRecordPresenter extends BaseMarker {

        void loadLocalNotes(long pid, com.lorrorex.courser.studycenter.ResultCallback2<List<PDFV2>> callback);
    }

    interface PdfRecordModel extends Loadable {

        void loadLocalNotes(long pid);
    }

    interface PdfRecordView extends Tagged {

        void showNotes(List<PDFV2> pdfs);
    }

}
