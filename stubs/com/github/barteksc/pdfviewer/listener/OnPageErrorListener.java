// Stand-in for android-pdf-viewer's page-error listener
// (com.github.barteksc.pdfviewer.listener.OnPageErrorListener; the library is not served): told a page
// that could not be drawn and why.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
