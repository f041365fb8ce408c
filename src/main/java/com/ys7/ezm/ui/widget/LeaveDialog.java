/*
 * Leave sheet with end-for-all, leave and cancel buttons. The window layout is set in the
 * constructor and the buttons are wired in onCreate. Each click dismisses the sheet before onClick
 * calls the listener.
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
 * The host's leave sheet: end the meeting for all, leave it, or cancel.
 */
public class LeaveDialog extends Dialog implements View.OnClickListener {
    private final OnLeaveListener listener;

    public LeaveDialog(Activity activity, OnLeaveListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only the width is changed; the height stays as the dialog style sets it.
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_leave);
        findViewById(R.id.btnEndMeeting).setOnClickListener(this);
        findViewById(R.id.btnLeaveMeeting).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // btnEndMeeting maps to onEndMeeting and btnLeaveMeeting to onLeave; btnCancel matches
        // neither and just closes the sheet.
        if (v.getId() == R.id.btnEndMeeting) {
            listener.onEndMeeting();
        } else if (v.getId() == R.id.btnLeaveMeeting) {
            listener.onLeave();
        }
    }

    public interface OnLeaveListener {
        void onEndMeeting();

        void onLeave();
    }
}
