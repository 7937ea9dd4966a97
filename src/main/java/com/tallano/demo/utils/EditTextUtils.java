/*
 * Switches an EditText between showing and masking its password text while keeping the caret where
 * it was.
 */
package com.tallano.demo.utils;

import android.widget.EditText;

public class EditTextUtils {
    private static final int InputType_PSW_Visible = 0x91;
    private static final int InputType_PSW_Hide = 0x81;

    public static void setPasswordVisibilityByType(EditText edit, boolean isVisible) {
        if (edit == null) {
            return;
        }
        // Caret position is saved before the input type change and restored after it, clamped to
        // the text length so setSelection gets a valid index.
        int index = edit.getSelectionEnd();
        int length = edit.getText().toString().length();
        edit.setInputType(isVisible ? InputType_PSW_Visible : InputType_PSW_Hide);
        edit.setSelection(Math.min(index, length));
    }

}
