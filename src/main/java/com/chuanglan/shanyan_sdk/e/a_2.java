package com.chuanglan.shanyan_sdk.e;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.d.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Look of the one-click login screen, built with a_3 and handed to
 * com.chuanglan.shanyan_sdk.a_2.a(a_2). Sizes and offsets are in dp, text sizes in sp, colours are
 * ARGB ints.
 */
public class a_2 {
    private final List<CustomView> customViews;
    private final boolean lightStatusBar;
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
    private final String[] privacyTexts;
    private final int privacyBaseColor;
    private final int privacyClauseColor;
    private final int privacyOffsetBottomY;
    private final int[] checkBoxMargins;
    private final boolean privacyChecked;

    private a_2(a_3 builder) {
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
        final g listener;

        CustomView(View view, boolean finishOnClick, boolean inTitleBar, g listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.inTitleBar = inTitleBar;
            this.listener = listener;
        }
    }

    /**
     * Builder: every setter returns the builder, a() makes the config.
     */
    public static class a_3 {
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
        private String[] privacyTexts = new String[5];
        private int privacyBaseColor;
        private int privacyClauseColor;
        private int privacyOffsetBottomY;
        private int[] checkBoxMargins = new int[4];
        private boolean privacyChecked;

        /**
         * Adds a custom view; views are kept in the order added.
         */
        public a_3 a(View view, boolean finishOnClick, boolean inTitleBar, g listener) {
            customViews.add(new CustomView(view, finishOnClick, inTitleBar, listener));
            return this;
        }

        public a_3 c(boolean lightStatusBar) {
            this.lightStatusBar = lightStatusBar;
            return this;
        }

        /**
         * Title bar colour.
         */
        public a_3 a(int navColor) {
            this.navColor = navColor;
            return this;
        }

        /**
         * Title bar text.
         */
        public a_3 a(String navText) {
            this.navText = navText;
            return this;
        }

        /**
         * Title bar close image.
         */
        public a_3 a(Drawable navReturnImage) {
            this.navReturnImage = navReturnImage;
            return this;
        }

        /**
         * The app's own agreement shown beside the operator's: its name and address.
         */
        public a_3 a(String clauseName, String clauseUrl) {
            this.clauseName = clauseName;
            this.clauseUrl = clauseUrl;
            return this;
        }

        public a_3 r(int numberOffsetY) {
            this.numberOffsetY = numberOffsetY;
            return this;
        }

        public a_3 s(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public a_3 p(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public a_3 t(int numberOffsetX) {
            this.numberOffsetX = numberOffsetX;
            return this;
        }

        public a_3 A(int loginButtonHeight) {
            this.loginButtonHeight = loginButtonHeight;
            return this;
        }

        public a_3 z(int loginButtonWidth) {
            this.loginButtonWidth = loginButtonWidth;
            return this;
        }

        public a_3 w(int loginButtonOffsetY) {
            this.loginButtonOffsetY = loginButtonOffsetY;
            return this;
        }

        public a_3 u(int loginButtonTextSize) {
            this.loginButtonTextSize = loginButtonTextSize;
            return this;
        }

        public a_3 d(Drawable loginButtonBackground) {
            this.loginButtonBackground = loginButtonBackground;
            return this;
        }

        public a_3 G(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        /**
         * Agreement check box image when unchecked.
         */
        public a_3 e(Drawable uncheckedImage) {
            this.uncheckedImage = uncheckedImage;
            return this;
        }

        /**
         * Agreement check box image when checked.
         */
        public a_3 f(Drawable checkedImage) {
            this.checkedImage = checkedImage;
            return this;
        }

        /**
         * The five text pieces around the agreement names, in reading order.
         */
        public a_3 a(String text1, String text2, String text3, String text4, String text5) {
            this.privacyTexts = new String[]{text1, text2, text3, text4, text5};
            return this;
        }

        /**
         * Agreement line colours: plain text, then agreement names.
         */
        public a_3 b(int privacyBaseColor, int privacyClauseColor) {
            this.privacyBaseColor = privacyBaseColor;
            this.privacyClauseColor = privacyClauseColor;
            return this;
        }

        public a_3 E(int privacyOffsetBottomY) {
            this.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        /**
         * Check box margins: left, top, right, bottom.
         */
        public a_3 a(int left, int top, int right, int bottom) {
            this.checkBoxMargins = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * Whether the agreement box starts checked.
         */
        public a_3 f(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
