// Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (not served): the document
// information and outline entries that the PDF view hands out.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    /**
     * Only title and author here; pdfium-android's Meta also holds subject, keywords, creator,
     * producer and the creation and modification dates.
     */
    public static class Meta {
        String title;
        String author;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
