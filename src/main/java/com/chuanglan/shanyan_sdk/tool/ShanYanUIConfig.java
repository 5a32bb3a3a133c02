// Stand-in for the Shanyan one-click login SDK's login screen settings
// (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig), which is not served: keeps what the app sets.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Look of the one-click login screen, built with Builder and handed to
 * OneKeyLoginManager.setAuthThemeConfig. Sizes and offsets are in dp, text sizes in sp, colours are
 * ARGB ints.
 */
public class ShanYanUIConfig {
    /**
     * Read-only copy of the builder's list, in the order the views were added.
     */
    private final List<CustomView> customViews;
    private final boolean lightStatusBar;
    /**
     * ARGB colour, 0 when the builder never set it.
     */
    private final int navColor;
    private final String navText;
    private final Drawable navReturnImage;
    private final String clauseName;
    private final String clauseUrl;
    private final int numberOffsetY;
    private final int numberSize;
    private final int numberColor;
    private final int numberOffsetX;
    private final int loginButtonHeight;
    private final int loginButtonWidth;
    private final int loginButtonOffsetY;
    private final int loginButtonTextSize;
    private final Drawable loginButtonBackground;
    private final int privacyOffsetY;
    private final Drawable uncheckedImage;
    private final Drawable checkedImage;
    /**
     * Always five entries, copied from the builder; entries left unset are null.
     */
    private final String[] privacyTexts;
    private final int privacyBaseColor;
    private final int privacyClauseColor;
    private final int privacyOffsetBottomY;
    /**
     * Four margins, left, top, right, bottom, copied from the builder; all are 0 when never set.
     */
    private final int[] checkBoxMargins;
    private final boolean privacyChecked;

    /**
     * Copies the list and both arrays, so later builder calls don't change a config already built,
     * and one builder can build several. Drawables, views and listeners are shared, not copied.
     */
    private ShanYanUIConfig(Builder builder) {
        // new ArrayList takes a snapshot and unmodifiableList blocks changes through the config;
        // the CustomView entries are shared, but their fields are final.
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
        lightStatusBar = builder.lightStatusBar;
        navColor = builder.navColor;
        navText = builder.navText;
        navReturnImage = builder.navReturnImage;
        clauseName = builder.clauseName;
        clauseUrl = builder.clauseUrl;
        numberOffsetY = builder.numberOffsetY;
        numberSize = builder.numberSize;
        numberColor = builder.numberColor;
        numberOffsetX = builder.numberOffsetX;
        loginButtonHeight = builder.loginButtonHeight;
        loginButtonWidth = builder.loginButtonWidth;
        loginButtonOffsetY = builder.loginButtonOffsetY;
        loginButtonTextSize = builder.loginButtonTextSize;
        loginButtonBackground = builder.loginButtonBackground;
        privacyOffsetY = builder.privacyOffsetY;
        uncheckedImage = builder.uncheckedImage;
        checkedImage = builder.checkedImage;
        privacyTexts = builder.privacyTexts.clone();
        privacyBaseColor = builder.privacyBaseColor;
        privacyClauseColor = builder.privacyClauseColor;
        privacyOffsetBottomY = builder.privacyOffsetBottomY;
        checkBoxMargins = builder.checkBoxMargins.clone();
        privacyChecked = builder.privacyChecked;
    }

    /**
     * A view the app adds to the login screen, with the listener for its clicks (may be null).
     */
    static class CustomView {
        final View view;
        final boolean finishOnClick;
        final boolean inTitleBar;
        final ShanYanCustomInterface listener;

        /**
         * Values are stored as passed with no null checks, so a null view is accepted here.
         */
        CustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.inTitleBar = inTitleBar;
            this.listener = listener;
        }
    }

    /**
     * Builder: every setter returns the builder, build() makes the config.
     */
    public static class Builder {
        /**
         * Grows with each addCustomView; there is no way to remove an entry.
         */
        private final List<CustomView> customViews = new ArrayList<>();
        private boolean lightStatusBar;
        private int navColor;
        private String navText;
        private Drawable navReturnImage;
        private String clauseName;
        private String clauseUrl;
        private int numberOffsetY;
        private int numberSize;
        private int numberColor;
        private int numberOffsetX;
        private int loginButtonHeight;
        private int loginButtonWidth;
        private int loginButtonOffsetY;
        private int loginButtonTextSize;
        private Drawable loginButtonBackground;
        private int privacyOffsetY;
        private Drawable uncheckedImage;
        private Drawable checkedImage;
        /**
         * Five nulls until setPrivacyText is called.
         */
        private String[] privacyTexts = new String[5];
        private int privacyBaseColor;
        private int privacyClauseColor;
        private int privacyOffsetBottomY;
        /**
         * Four zeros until setCheckBoxMargin is called.
         */
        private int[] checkBoxMargins = new int[4];
        /**
         * false by default, so the agreement box starts unchecked unless setPrivacyState(true) is
         * called.
         */
        private boolean privacyChecked;

        /**
         * Adds a custom view; views are kept in the order added.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface listener) {
            // Calling this twice with the same view adds two entries.
            customViews.add(new CustomView(view, finishOnClick, inTitleBar, listener));
            return this;
        }

        /**
         * Stored as lightStatusBar; false until called.
         */
        public Builder setLightColor(boolean lightStatusBar) {
            this.lightStatusBar = lightStatusBar;
            return this;
        }

        /**
         * Title bar colour.
         */
        public Builder setNavColor(int navColor) {
            // An ARGB int, for example 0xFFFFFFFF for opaque white; 0, the default, is fully
            // transparent.
            this.navColor = navColor;
            return this;
        }

        /**
         * Title bar text.
         */
        public Builder setNavText(String navText) {
            // null is accepted and clears an earlier text.
            this.navText = navText;
            return this;
        }

        /**
         * Title bar close image.
         */
        public Builder setNavReturnImgPath(Drawable navReturnImage) {
            // The drawable is kept, not copied; null clears an earlier one.
            this.navReturnImage = navReturnImage;
            return this;
        }

        /**
         * The app's own agreement shown beside the operator's: its name and address.
         */
        public Builder setAppPrivacyOne(String clauseName, String clauseUrl) {
            // Name and address are kept as a pair; a second call replaces both.
            this.clauseName = clauseName;
            this.clauseUrl = clauseUrl;
            return this;
        }

        /**
         * Vertical offset of the number field; 0 until set.
         */
        public Builder setNumFieldOffsetY(int numberOffsetY) {
            this.numberOffsetY = numberOffsetY;
            return this;
        }

        /**
         * Text size of the number.
         */
        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        /**
         * Colour of the number as an ARGB int; 0 until set.
         */
        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        /**
         * Horizontal offset of the number field; 0 until set.
         */
        public Builder setNumFieldOffsetX(int numberOffsetX) {
            this.numberOffsetX = numberOffsetX;
            return this;
        }

        /**
         * Login button height.
         */
        public Builder setLogBtnHeight(int loginButtonHeight) {
            this.loginButtonHeight = loginButtonHeight;
            return this;
        }

        /**
         * Login button width.
         */
        public Builder setLogBtnWidth(int loginButtonWidth) {
            this.loginButtonWidth = loginButtonWidth;
            return this;
        }

        /**
         * Login button vertical offset.
         */
        public Builder setLogBtnOffsetY(int loginButtonOffsetY) {
            this.loginButtonOffsetY = loginButtonOffsetY;
            return this;
        }

        /**
         * Login button text size.
         */
        public Builder setLogBtnTextSize(int loginButtonTextSize) {
            this.loginButtonTextSize = loginButtonTextSize;
            return this;
        }

        /**
         * Background drawable of the login button; null until set.
         */
        public Builder setLogBtnImgPath(Drawable loginButtonBackground) {
            this.loginButtonBackground = loginButtonBackground;
            return this;
        }

        /**
         * Vertical offset of the agreement text.
         */
        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        /**
         * Agreement check box image when unchecked.
         */
        public Builder setUncheckedImgPath(Drawable uncheckedImage) {
            this.uncheckedImage = uncheckedImage;
            return this;
        }

        /**
         * Agreement check box image when checked.
         */
        public Builder setCheckedImgPath(Drawable checkedImage) {
            this.checkedImage = checkedImage;
            return this;
        }

        /**
         * The five text pieces around the agreement names, in reading order.
         */
        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            // A new array on each call replaces the old one whole, so a config built earlier keeps
            // its texts; null pieces are stored as null.
            this.privacyTexts = new String[]{text1, text2, text3, text4, text5};
            return this;
        }

        /**
         * Agreement line colours: plain text, then agreement names.
         */
        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyClauseColor) {
            // Both are ARGB ints; 0 for either, the default, is transparent.
            this.privacyBaseColor = privacyBaseColor;
            this.privacyClauseColor = privacyClauseColor;
            return this;
        }

        /**
         * Bottom offset of the agreement text.
         */
        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            this.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        /**
         * Check box margins: left, top, right, bottom.
         */
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            // Replaced as a new array; for example, setCheckBoxMargin(8, 0, 4, 0) gives {8, 0, 4,
            // 0}.
            this.checkBoxMargins = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * Whether the agreement box starts checked.
         */
        public Builder setPrivacyState(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        /**
         * Each call makes a separate config from the builder's current values, and the builder
         * stays usable.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
