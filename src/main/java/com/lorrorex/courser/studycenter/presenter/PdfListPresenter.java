/*
 * Loads the cached PDF records through a NoteModel and hands the list to the view. load does
 * nothing.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.studycenter.ResultCallback2;
import com.lorrorex.courser.studycenter.contract.PdfListContract;
import com.lorrorex.courser.studycenter.impl.NoteModel;

import java.util.List;

public class PdfListPresenter implements PdfListContract.PdfListModel{

    private PdfListContract.PdfListView view;
    private PdfListContract.PdfListPresenter model;

    public PdfListPresenter(PdfListContract.PdfListView view) {
        this.view = view;
        model = new NoteModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadCachedPdfs() {
        // Whatever list the callback receives is passed to showCachedPdfs without a null or empty
        // check.
        model.loadNotes(new ResultCallback2<List<PDFV2>>() {
            @Override
            public void onResult(List<PDFV2> resultData) {
                view.showCachedPdfs(resultData);
            }
        });
    }
}
