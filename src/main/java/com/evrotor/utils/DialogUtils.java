/*
 * Builds a notice dialog in a chain. builder() inflates the layout and creates the Dialog,
 * setTitle, setMsg and setFindButton fill its views, and show() displays it. builder() must run
 * first, since every setter uses the views it looks up.
 */
package com.evrotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotor.R;

/**
 * 公告对话框: a title, a message and one button that leads to the details. A click on the button
 * closes the dialog and then runs its listener.
 */
public class DialogUtils {
    // Lines of a shortened message; the whole text is on the details screen.
    private static final int SHORT_LINES = 3;

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnFind;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Looks up the title, message and button views once and keeps them, so the setters can change
     * them before or after show().
     */
    public DialogUtils builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialogutils, null);
        txtTitle = (TextView) view.findViewById(R.id.notice_title);
        txtMsg = (TextView) view.findViewById(R.id.notice_msg);
        btnFind = (Button) view.findViewById(R.id.notice_find);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public DialogUtils setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    /**
     * @param isShort true shows only the first lines of the message, ending in an ellipsis
     */
    public DialogUtils setMsg(String msg, boolean isShort) {
        txtMsg.setText(msg);
        // With isShort false, no line limit or ellipsis is set here, so the message wraps to as
        // many lines as the layout allows.
        if (isShort) {
            txtMsg.setMaxLines(SHORT_LINES);
            txtMsg.setEllipsize(TextUtils.TruncateAt.END);
        }
        return this;
    }

    public DialogUtils setFindButton(String text, final View.OnClickListener listener) {
        btnFind.setText(text);
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; a null listener only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
