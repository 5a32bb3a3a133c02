/*
 * Loads the locally stored PDFV2 note records of a course through LocalPdfModel and forwards the
 * list to the view. The model is built in the constructor and kept for the presenter's lifetime;
 * load does nothing.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.PdfRecordContract;
import com.lorrorex.courser.studycenter.impl.LocalPdfModel;

import java.util.List;

/**
 * 笔记列表
 */

public class NotesPresenter implements PdfRecordContract.PdfRecordModel{
    private PdfRecordContract.PdfRecordPresenter model;
    private PdfRecordContract.PdfRecordView view;

    public NotesPresenter(PdfRecordContract.PdfRecordView view) {
        this.view = view;
        this.model = new LocalPdfModel();
    }

    @Override
    public void loadLocalNotes(long courseId) {
        // The list goes to showNotes with no null or empty check.
        this.model.loadLocalNotes(courseId, new ResultCallback2<List<PDFV2>>(){
            @Override
            public void onResult(List<PDFV2> pdfs) {
                view.showNotes(pdfs);
            }
        });
    }

    @Override
    public void load() {

    }
}
