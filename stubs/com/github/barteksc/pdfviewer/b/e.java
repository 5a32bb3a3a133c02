// Stand-in for android-pdf-viewer's page-error listener (named b.e in the app's imports; the
// library is not served): told a page that could not be drawn and why.
package com.github.barteksc.pdfviewer.b;

public interface e {
    void a(int page, Throwable t);
}
