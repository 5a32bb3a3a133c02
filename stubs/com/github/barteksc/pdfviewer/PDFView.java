// Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (the library and its
// pdfium renderer are not served): a plain view that opens a PDF file with Android's PdfRenderer
// and shows one page at a time, scaled to the view's width. Its configurator takes the calls the
// app makes (default page, listeners, spacing).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends ImageView {

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private File file;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;
    private OnPageErrorListener pageErrorListener;
    private int spacing;

    public PDFView(Context context) {
        super(context);
        init();
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /**
     * The document's information; this stand-in reads none, so every field is empty.
     */
    public PdfDocument.Meta getDocumentMeta() {
        return new PdfDocument.Meta();
    }

    /**
     * The document's outline; PdfRenderer gives none, so the list is empty.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    public void jumpTo(int page) {
        showPage(page);
    }

    public void recycle() {
        closeDocument();
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void open(Configurator configurator) {
        closeDocument();
        this.file = configurator.file;
        this.pageChangeListener = configurator.pageChangeListener;
        this.pageErrorListener = configurator.pageErrorListener;
        this.spacing = configurator.spacing;
        // The spacing becomes top and bottom padding around the single page shown, not a gap
        // between pages as in the library's view.
        setPadding(0, spacing, 0, spacing);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception | LinkageError ex) {
            closeDocument();
            if (pageErrorListener != null) {
                pageErrorListener.onPageError(configurator.defaultPage, ex);
            }
            return;
        }
        if (configurator.loadCompleteListener != null) {
            configurator.loadCompleteListener.loadComplete(renderer.getPageCount());
        }
        showPage(configurator.defaultPage);
    }

    private void showPage(int page) {
        if (renderer == null || renderer.getPageCount() == 0) {
            return;
        }
        int index = Math.max(0, Math.min(page, renderer.getPageCount() - 1));
        try {
            PdfRenderer.Page pdfPage = renderer.openPage(index);
            try {
                // Draws one page as a bitmap scaled to the view width, with no swiping or zoom
                // between pages as in the library; before layout the screen width is used, and the
                // page is not redrawn when the view is resized.
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                setImageBitmap(bitmap);
            } finally {
                pdfPage.close();
            }
            currentPage = index;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(index, renderer.getPageCount());
            }
        } catch (Exception | LinkageError ex) {
            if (pageErrorListener != null) {
                pageErrorListener.onPageError(index, ex);
            }
        }
    }

    private void closeDocument() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
            // already closed
        }
        renderer = null;
        descriptor = null;
    }

    /**
     * Settings for opening a document, then load() to open it.
     */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener loadCompleteListener;
        private OnPageChangeListener pageChangeListener;
        private OnPageErrorListener pageErrorListener;
        private boolean annotationRendering;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * The page shown first.
         */
        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.pageErrorListener = listener;
            return this;
        }

        /**
         * Whether annotations are drawn (PdfRenderer draws the page as it is).
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            this.annotationRendering = enable;
            return this;
        }

        /**
         * Space in pixels above and below the page.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Opens the document and shows the default page.
         */
        public void load() {
            open(this);
        }
    }
}
