/*
 * Cuts an EditText's text down to a maximum number of characters and puts the cursor back where it
 * was, or at the new end if that spot no longer exists.
 */
package com.lorrorex.courser.common.view.edittext;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

public class EditTextLengthLimiter {

    /**
     * 给EditText设置最大的输入长度
     * @param editText
     * @param length
     */
    public static void limitLength(EditText editText, int length) {
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > length) {
                // The cursor is read before setText because setText replaces the content and loses
                // the old selection.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String text = editable.toString();
                //截取新字符串
                String newStr = text.substring(0, length);
                editText.setText(newStr);
                editable = editText.getText();
                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
        }
    }
}
