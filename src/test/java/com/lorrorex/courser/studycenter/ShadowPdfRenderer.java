/*
 * Replaces PdfRenderer and its Page under Robolectric with a parser over the raw file bytes. The
 * constructor reads the whole descriptor, counts page objects, and takes the width and height from
 * the first MediaBox it finds. openPage then builds a real Page by reflection and copies that size
 * into the page's shadow, so every page reports the first box's size. Rendering and closing do
 * nothing.
 */
package com.lorrorex.courser.studycenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Android's PdfRenderer hands the document to the pdfium library, which Robolectric does not
 * have: there every document opens with no pages. This shadow reads what the reader needs from
 * the file itself: the number of page objects and the first page's MediaBox (in points). Pages
 * render as the blank sheet the view prepared.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Matches /Type /Page but not /Pages, because the lookahead rejects a following letter; each
     * match counts as one page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * Captures the four numbers of a MediaBox (lower-left x and y, upper-right x and y). The size
     * is upper minus lower on each axis, so [0 0 200 300] gives 200 by 300.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private int pageCount;
    private int pageWidth;
    private int pageHeight;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        // ISO-8859-1 maps each byte to exactly one char, so binary streams cannot break the
        // decoding and the patterns see dictionary keys as written.
        String text = new String(bytes.toByteArray(), Charset.forName("ISO-8859-1"));
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) pageCount++;
        Matcher box = MEDIA_BOX.matcher(text);
        // When no MediaBox is found, both sizes stay 0.
        if (box.find()) {
            // Rounded to whole points: [0 0 200.4 300.6] gives 200 by 301.
            pageWidth = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
            pageHeight = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pageCount) throw new IllegalArgumentException("Invalid page index");
        // The real Page constructor is called so the object has the right type. Robolectric routes
        // it to ShadowPage's constructor, which only keeps the index.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadow = org.robolectric.shadow.api.Shadow.extract(page);
        shadow.width = pageWidth;
        shadow.height = pageHeight;
        return page;
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Package-private so openPage can set the size after construction; width and height stay 0
         * until it does.
         */
        int index;
        int width;
        int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
