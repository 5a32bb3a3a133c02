/*
 * Copies a PDF from the test resources into the app's files directory, opens it through the
 * navigator, and checks the reader's page count, its current page and the shape of the drawn
 * bitmap. The Config swaps in ShadowPdfRenderer for both the renderer and its pages, so the count
 * and page size come from parsing the file itself.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.view.PDFReaderActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** A downloaded handout opens in the PDF reader on its first page. */
@RunWith(AppTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PDFReaderActivityTest {

    private File pdf;

    @Before
    public void setUp() throws Exception {
        StudyCenterTests.login();
        // The reader is given a file path, so the resource is written to a real file before each
        // test, overwriting the same name each time.
        pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.pdf");
        InputStream in = getClass().getClassLoader().getResourceAsStream("studycenter/notes.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        out.close();
        in.close();
    }

    @Test
    public void showsFirstPage() {
        ActivityNavigator.openPdfReader(RuntimeEnvironment.getApplication(), pdf.getPath());
        PDFReaderActivity page = StudyCenterTests.startNext(PDFReaderActivity.class);
        PDFView pdfView = page.findViewById(R.id.pdfview);

        assertEquals(1, pdfView.getPageCount());
        assertEquals(0, pdfView.getCurrentPage());
        // the page is drawn at the view's width in the proportions of its 200 x 300 point MediaBox
        Bitmap shown = ((BitmapDrawable) pdfView.getDrawable()).getBitmap();
        // A 200 x 300 box makes the height 1.5 times the width; for example, a 400-pixel-wide
        // bitmap must be 600 pixels high.
        assertEquals(shown.getWidth() * 3 / 2, shown.getHeight());
    }
}
