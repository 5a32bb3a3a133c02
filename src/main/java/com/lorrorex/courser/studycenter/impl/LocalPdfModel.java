/*
 * Loads the locally stored PDF notes for one goods id from the database and hands the list to a
 * ResultCallback2.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.PdfRecordContract;

import java.util.List;

public class LocalPdfModel implements PdfRecordContract.PdfRecordPresenter {
    @Override
    public void loadLocalNotes(final long goodsId, final ResultCallback2<List<PDFV2>> callback) {
        // query the database off the main thread, deliver the result on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so concurrent calls run separate queries and
                // their results may arrive in any order.
                final List<PDFV2> pdfList = DaoUtil.getDbPDFV2Instance().queryAllCoursesNotesByGoodsId(goodsId);
                // The final local lets the posted Runnable capture the list; on the main handler's
                // thread a null callback is skipped.
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(pdfList);
                        }
                    }
                });
            }
        }).start();
    }
}
