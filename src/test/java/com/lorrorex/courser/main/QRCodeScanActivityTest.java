/*
 * Opens QRCodeScanActivity for a user who has accepted the agreement, then feeds it decoded
 * results through the barcode view's private resultHandler, as the decoder thread would, with no
 * camera. A code for another site must raise the toast and leave the scanner open. After a wait
 * past the repeat window, a code for the app's site must start CustomWebViewActivity with that URL
 * in its extras and finish the scanner. The refused code goes first, so the second decode also
 * shows that the scanner still works after a refusal.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.lorrorex.courser.main.view.QRCodeScanActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The scanner opens with its preview; a decoded code of another site is refused with a toast, one of
 * the app's site opens in the app's web view and closes the scanner.
 */
@RunWith(AppTestRunner.class)
public class QRCodeScanActivityTest {

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void decodedCodeOpensAppPage() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.agreed();
        ActivityNavigator.openQRCodeScan(RuntimeEnvironment.getApplication());
        QRCodeScanActivity scan = AppStartTest.start(QRCodeScanActivity.class, AccountSteps.nextStarted());
        DecoratedBarcodeView preview = (DecoratedBarcodeView) scan.findViewById(R.id.dbv);
        CheckBox flash = (CheckBox) scan.findViewById(R.id.cb_flash);
        assertEquals("轻触照亮", flash.getText().toString());

        decoded(preview, "https://www.other.example/app");
        // The toast uses a custom view, so its text is read from toast_tip_text rather than from
        // the toast's own text.
        assertEquals("暂不能打开此二维码", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tip_text)).getText().toString());
        // A refused code must leave the scanner open for the next scan.
        assertFalse(scan.isFinishing());

        Thread.sleep(2100); // a code seen again within two seconds is not handled
        decoded(preview, "https://m.edu.example/activity/spring");
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Checks the extras' string form rather than one key, so it passes whatever key the URL is
        // stored under.
        assertTrue(web.getExtras().toString().contains("https://m.edu.example/activity/spring"));
        // Opening the app's page also finishes the scanner, so it is not left under the web view.
        assertTrue(scan.isFinishing());
    }

    /** The decoder thread's answer for one frame, sent to the view's result handler as it sends it. */
    private static void decoded(DecoratedBarcodeView preview, String text) throws Exception {
        // resultHandler is private in BarcodeView, so it is reached by reflection; if the library
        // renames the field this throws NoSuchFieldException.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // Only the text and the QR_CODE format are filled in; the raw bytes, the result points and
        // the source frame are null.
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ((Handler) handler.get(preview.getBarcodeView())).obtainMessage(
                com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        // sendToTarget only queues the message; idling the main looper runs the handler so the
        // activity has acted before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
