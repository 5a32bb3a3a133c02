/*
 * Reads every stored course note (PDFV2 records) from the local database on a new background
 * thread, then posts the list to the main thread for the callback.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.PdfListContract;

import java.util.List;

public class NoteModel implements PdfListContract.PdfListPresenter {
    @Override
    public void loadNotes(final ResultCallback2<List<PDFV2>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the main thread, and only the delivery runs on it.
                final List<PDFV2> list = DaoUtil.getDbPDFV2Instance().queryAllCoursesNotes();
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread, just before delivery.
                        if(callback != null){
                            callback.onResult(list);
                        }
                    }
                });
            }
        }).start();
    }
}
