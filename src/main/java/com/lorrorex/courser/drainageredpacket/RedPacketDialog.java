/*
 * Builds a centred Dialog that does not cancel on an outside touch, and ties its lifetime to a
 * DialogHolder. build() attaches the holder and shows the chosen view type before it sizes the
 * window. dismiss() releases the holder after the dialog closes. The constructor is private, so
 * Builder is the only way to get an instance, and the holder field is set only there.
 */
package com.lorrorex.courser.drainageredpacket;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The red packet dialog: a plain Dialog of the given size whose content is the current state of
 * its DialogHolder.
 */
public class RedPacketDialog extends Dialog {

    /**
     * Set only by Builder.build(); when no holder was given it stays null and dismiss() skips the
     * release.
     */
    private DialogHolder holder;

    private RedPacketDialog(Context context, int style) {
        super(context, style);
    }

    public DialogHolder getHolder() {
        return holder;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (holder != null) {
            holder.release();
        }
    }

    public static final class Builder {
        private final Context context;
        /**
         * Wrap_content stays the default because setWidth and setHeight ignore values of 0 or
         * less, so MATCH_PARENT (-1) cannot be set through them either.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Left at 0 unless set; Dialog treats a theme id of 0 as its default dialog theme.
         */
        private int style;
        private DialogHolder holder;
        private int viewType = DialogHolder.TYPE_RECORD;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Width in pixels; 0 or less keeps wrap_content.
         */
        public Builder setWidth(int width) {
            if (width > 0) {
                this.width = width;
            }
            return this;
        }

        public Builder setHeight(int height) {
            if (height > 0) {
                this.height = height;
            }
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setHolder(DialogHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public RedPacketDialog build() {
            RedPacketDialog dialog = new RedPacketDialog(context, style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.holder = holder;
            if (holder != null) {
                holder.attach(dialog);
                holder.show(viewType);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(width, height);
            }
            return dialog;
        }
    }
}
