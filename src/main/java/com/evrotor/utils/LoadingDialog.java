/*
 * A Dialog subclass with a fixed layout whose only changing part is the message text.
 */
package com.evrotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evrotor.R;

/**
 * 加载中对话框: a spinner and a message. setMessage also updates a dialog already shown, so a
 * download can report its progress in the same dialog.
 */
public class LoadingDialog extends Dialog {
    private TextView message;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor, so the message view exists and setMessage works
        // both before and after show().
        setContentView(R.layout.view_loadingdialog);
        message = (TextView) findViewById(R.id.loading_msg);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
