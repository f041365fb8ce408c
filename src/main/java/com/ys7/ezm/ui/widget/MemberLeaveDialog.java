/*
 * Leave sheet for a member, placed full-width at the bottom. onCreate inflates it and binds its
 * views through ButterKnife, and onClick dismisses the sheet before reporting.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ys7.ezm.R;

/**
 * A member's leave sheet: leave the meeting or cancel.
 */
public class MemberLeaveDialog extends Dialog {
    private final OnLeaveListener listener;

    public MemberLeaveDialog(Activity activity, OnLeaveListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Touching outside closes the sheet without reaching the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_member_leave);
        // Must follow setContentView: the binding looks the buttons up in the decor view.
        ButterKnife.bind(this);
    }

    /**
     * Any view closes the sheet; only btnLeaveMeeting goes on to listener.onLeave, so other
     * buttons end with no callback.
     */
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btnLeaveMeeting) {
            listener.onLeave();
        }
    }

    public interface OnLeaveListener {
        void onLeave();
    }
}
