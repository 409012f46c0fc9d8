/*
 * Builds a bottom sheet in a chain. builder() inflates the layout and creates the Dialog,
 * addSheetItem appends rows to its item container in call order, and show() displays it. builder()
 * must be called first, since every other method works on the dialog and container it sets. The
 * cancel button and every item close the same dialog.
 */
package com.evrotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotor.R;

/**
 * 底部选择框: a list of items over a cancel button at the bottom of the screen. A click on an item
 * closes the sheet and then runs its listener.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the view and the Dialog, then docks the window at the bottom, at full width and as
     * tall as its content.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        content = (LinearLayout) view.findViewById(R.id.sheet_content);
        view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener runs.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param listener gets the item's position, counted from 0 in the order the items were added
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position is the number of items already present, read before addView, so the first
        // item gets 0 and the third gets 2.
        final int which = content.getChildCount();
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_actionsheet, content, false);
        item.setText(text);
        // The enum holds a colour resource id, which is resolved to a colour here.
        item.setTextColor(context.getResources().getColor(color.colorRes));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so a listener that opens another
                // dialog does so after this one has started closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue(R.color.main_money_blue);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }
}
