/*
 * Sizes and labels a MsgView count badge by rewriting its layout params in density-scaled pixels.
 * The params are cast to RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
 * showMsg picks one of four looks from the count: a plain dot, a circle, an oval or a fixed "99+"
 * label. setMsgSize sets a square raw pixel size. Both methods return at once on a null view.
 */
package com.lorrorex.courser.common.view.tab.tablayout.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.courser.common.view.tab.tablayout.widget.MsgView;

/**
 * @描述 消息View帮助类
 */

public class MsgViewHelper {
    public static void showMsg(MsgView msg, int target) {
        if (msg == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        DisplayMetrics dm = msg.getResources().getDisplayMetrics();
        msg.setVisibility(View.VISIBLE);
        //目标数字小于等于0，显示红点
        if (target <= 0) {
            msg.setStrokeWidth(0);
            msg.setText("");
            // With density 2.0 the dot is (int)(5 * 2.0) = 10 pixels square; the text and stroke
            // are cleared so only the fill shows.
            params.width = (int) (5 * dm.density);
            params.height = (int) (5 * dm.density);
            msg.setLayoutParams(params);
            //大于0 小于10 显示圆
        } else {
            // Every positive count shares an 18 dp height, and only the width differs between the
            // three ranges below.
            params.height = (int) (18 * dm.density);
            if (target > 0 && target < 10) {
                params.width = (int) (18 * dm.density);
                msg.setText(target + "");
                //大于9 小于100 显示椭圆
            } else if (target > 9 && target < 100) {
                // The width follows the text, with 6 dp of padding on each side, so a count like
                // 42 stretches into an oval.
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msg.setText(target + "");
                // 大于99显示99+
            } else {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                // Any count of 100 or more, such as 250, shows the same fixed label.
                msg.setText("99+");
            }
            msg.setLayoutParams(params);
        }

    }


    /**
     * The same raw pixel value is used for width and height, with no density scaling.
     */
    public static void setMsgSize(MsgView msg,int size){
        if (msg == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        params.width = size;
        params.height = size;
        msg.setLayoutParams(params);
    }
}
