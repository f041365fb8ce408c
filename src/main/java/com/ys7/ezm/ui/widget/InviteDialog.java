/*
 * Bottom sheet for sharing a meeting by copying its details, sending a text message or adding it
 * to the calendar. The constructor pins a full-width window to the bottom. onCreate inflates it
 * and sends all four buttons to onClick, which dismisses and then calls the listener method that
 * matches the button's id.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ys7.ezm.R;

/**
 * Bottom sheet to share a meeting: copy its details, send them by text, or add it to the
 * calendar, reported through InviteListener.
 */
public class InviteDialog extends Dialog implements View.OnClickListener {
    private InviteListener listener;

    public InviteDialog(Activity activity, InviteListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A touch outside closes the sheet without any listener call.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_invite);
        findViewById(R.id.tvCopy).setOnClickListener(this);
        findViewById(R.id.tvText).setOnClickListener(this);
        findViewById(R.id.tvCalendar).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal precedes the callback; tvCancel matches no branch, so it only closes the
        // sheet.
        dismiss();
        int id = view.getId();
        if (id == R.id.tvCopy) {
            listener.onCopy();
        } else if (id == R.id.tvText) {
            listener.onText();
        } else if (id == R.id.tvCalendar) {
            listener.onCalendar();
        }
    }

    public interface InviteListener {
        void onCopy();

        void onText();

        void onCalendar();
    }
}
