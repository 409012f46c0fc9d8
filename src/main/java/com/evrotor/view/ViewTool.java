/*
 * Ties a clear button's visibility to an EditText: it sets the visibility once at once, then again
 * on every later change through a TextWatcher.
 */
package com.evrotor.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class ViewTool {

    /**
     * Shows the clear button only while the input holds text.
     */
    public static void isClean(EditText edit, final View clean) {
        // Set now because the watcher only reacts to later changes; INVISIBLE keeps the button's
        // space in the layout.
        clean.setVisibility(edit.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
