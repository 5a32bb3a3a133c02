/*
 * Shows a local PDF whose path arrives as the "pdfPath" intent extra, with back and share buttons.
 * onCreate asks NoticePresenter to loadPdf, and its onPdfReady callback opens the file in PDFView
 * only when the path is set and the file exists, starting at currentPage. This activity receives
 * PDFView's page-change, load-complete and page-error callbacks.
 */
package com.lorrorex.courser.studycenter.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.studycenter.contract.NoticeContract;
import com.lorrorex.courser.studycenter.presenter.NoticePresenter;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PDFReaderActivity extends BaseActivity implements OnLoadCompleteListener, OnPageChangeListener,
        OnPageErrorListener, NoticeContract.NoticeView {

    String pdfPath;

    /**
     * Zero-based index of the page on screen. It is used as the start page when the document is
     * loaded.
     */
    int currentPage = 0;

    PDFView pdfView;

    Button backButton;

    Button shareButton;

    Dialog shareDialog = null;

    NoticeContract.NoticeModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studycenter_pdfreader);

        // The intent must carry extras; the same extra is read again when sharing.
        pdfPath = this.getIntent().getExtras().getString("pdfPath");
        model = new NoticePresenter(this);

        backButton = (Button) this.findViewById(R.id.btback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFReaderActivity.this.finish();
            }
        });

        shareButton = (Button) this.findViewById(R.id.btshare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and replaces the previous reference, so
                // onDestroy can dismiss only the latest one.
                shareDialog = DialogFactory.showSendToThirdDialog(PDFReaderActivity.this, "", PDFReaderActivity.this.getIntent().getExtras().getString("pdfPath"));
                shareDialog.show();
            }
        });

        pdfView = (PDFView) this.findViewById(R.id.pdfview);
        model.loadPdf(pdfPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPdfReady(String path) {
        // The path argument from the presenter is not used; the file opened is the one named by
        // the pdfPath field.
        if (pdfPath != null) {
            File pdfFile = new File(pdfPath);
            if (pdfFile.exists()) {
                // Pages are drawn with 10 units of spacing and annotations rendered.
                pdfView.fromFile(pdfFile)
                        .defaultPage(currentPage)
                        .onPageChange(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .spacing(10)
                        .onPageError(this).load();
            }
        }
    }

    @Override
    public void onPageChanged(int index, int pageCount) {
        // Keeping the index lets a later load reopen the document at the same page.
        currentPage = index;
    }

    @Override
    public void loadComplete(int page) {
        pdfView.getDocumentMeta();
        printOutline(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree depth-first, adding one dash per level: top-level bookmarks use "-"
     * and their children "--".
     */
    public void printOutline(List<PdfDocument.Bookmark> outlines, String sep) {
        for (PdfDocument.Bookmark outline : outlines) {
            if (outline.hasChildren()) {
                printOutline(outline.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPdfLoadFailed() {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
