// Stand-in for android-pdf-viewer's load-complete listener (com.github.barteksc.pdfviewer.listener,
// named b.c in the app's imports; the library is not served): told the page count once a document
// is open.
package com.github.barteksc.pdfviewer.b;

public interface c {
    void a(int nbPages);
}
