/*
 * Wraps an Android Dialog built from an inflated layout. builder() inflates it and must run before
 * any setter or show(); the setters fill the title, message and buttons, and show() displays it. A
 * static field remembers the latest dialog shown by any instance, so removeLoading can close it
 * without a reference. The dismiss listener and removeLoading keep that field pointing only at a
 * dialog that is still open.
 */
package com.evrotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotor.R;

/**
 * 提示对话框, built in chain: new AlertDialog(ctx).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).show(). A button shows only once it is set, and a click on it closes the
 * dialog and then runs its listener.
 */
public class AlertDialog {
    // The dialog on screen, so removeLoading can close it from any caller.
    private static Dialog showing;

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txtTitle = (TextView) view.findViewById(R.id.alert_title);
        txtMsg = (TextView) view.findViewById(R.id.alert_msg);
        btnNeg = (Button) view.findViewById(R.id.alert_neg);
        btnPos = (Button) view.findViewById(R.id.alert_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Clears the shared field only when it still holds this dialog, so closing an older dialog
        // leaves a newer one recorded.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (showing == d) {
                    showing = null;
                }
            }
        });
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    /**
     * Both buttons share this code. It sets the text, makes the button visible and attaches a
     * listener that closes the dialog before calling the caller's listener, which may be null.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // Recorded before showing; a later show() by another instance replaces it.
        showing = dialog;
        dialog.show();
    }

    /**
     * 关闭正在显示的对话框
     */
    public static void removeLoading() {
        if (showing != null) {
            // The field is cleared before dismiss, so the dismiss listener finds nothing to clear
            // and a second call does nothing.
            Dialog d = showing;
            showing = null;
            // A dialog already closed by other means is not dismissed again.
            if (d.isShowing()) {
                d.dismiss();
            }
        }
    }
}
