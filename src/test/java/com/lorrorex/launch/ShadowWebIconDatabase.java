/*
 * Makes every WebIconDatabase.getInstance call, in a test that installs this shadow, return one
 * shared icon database whose methods all do nothing. Code that opens, clears or asks it for icons
 * then runs without a WebView provider.
 */
package com.lorrorex.launch;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * WebIconDatabase.getInstance() asks the WebView provider for its icon database, and Robolectric
 * has no WebView provider (WebViewFactory.getProvider throws UnsupportedOperationException); a
 * phone's provider supplies one. Here it is an icon database that keeps no icons: favicons are
 * never drawn in these tests.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    /**
     * It holds no state, so one instance can serve every caller in every test.
     */
    private static final WebIconDatabase NO_ICONS = new WebIconDatabase() {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver resolver, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return NO_ICONS;
    }
}
