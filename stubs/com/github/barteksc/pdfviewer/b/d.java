// Stand-in for android-pdf-viewer's page-change listener (named b.d in the app's imports; the
// library is not served): told the page shown and the page count.
package com.github.barteksc.pdfviewer.b;

public interface d {
    void a(int page, int pageCount);
}
