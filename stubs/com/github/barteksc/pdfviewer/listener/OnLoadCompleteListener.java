// Stand-in for android-pdf-viewer's load-complete listener
// (com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener; the library is not served): told the
// page count once a document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
