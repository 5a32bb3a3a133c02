/*
 * Checks the share poster page. A logged-in user opens it with a product link. The nickname must
 * show at once, a QR request must carry the link, and the image the backend returns must end up in
 * the poster's QR view.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.SharePostersActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class SharePostersActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The poster carries the user's name and the QR code the backend makes for the product link. */
    @Test
    public void asksForTheQrCodeOfTheLink() throws Exception {
        // The nickname shown below comes from the account this call logs in.
        P7Screens.logIn();
        // Arguments in order: an empty first value, a tag list, a title, and the product link.
        ActivityNavigator.openSharePosters(RuntimeEnvironment.getApplication(), "", Arrays.asList("包邮"), "高二数学复习资料包", "https://example.com/goods/1001");
        SharePostersActivity activity = P7Screens.startNext(SharePostersActivity.class);
        assertEquals("Test Student", ((TextView) activity.findViewById(R.id.tv_nickName)).getText().toString());
        assertTrue(P7Screens.waitForRequest("goods/refactor/qr_code"));
        String shared = BackendServer.lastRequest("goods/refactor/qr_code").getRequestUrl().queryParameter("share_url");
        // Only the start of the link is compared, so anything the app appends after the link still
        // passes. The message shows the actual value on failure.
        assertTrue(shared, shared.startsWith("https://example.com/goods/1001"));
        // The stand-in's code is put into the poster's QR view.
        SimpleDraweeView qrCode = activity.findViewById(R.id.iv_qr_code);
        assertTrue(P7Screens.waitFor(() -> qrCode.getController() != null));
        // The controller's toString includes the image URI, so the check finds the path from the
        // QR answer in it.
        assertTrue(qrCode.getController().toString(), qrCode.getController().toString().contains("/static/qrcode/goods-1001.png"));
    }
}
