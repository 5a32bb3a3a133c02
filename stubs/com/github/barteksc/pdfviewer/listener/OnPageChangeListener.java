// Stand-in for android-pdf-viewer's page-change listener
// (com.github.barteksc.pdfviewer.listener.OnPageChangeListener; the library is not served): told the
// page shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
