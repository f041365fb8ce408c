/*
 * More-actions sheet of member management, with invite, take-back-host and cancel buttons. It
 * inflates its content in the constructor, so the take-back-host row can be hidden before or while
 * the sheet shows. Each click dismisses the sheet, then reaches the listener.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ys7.ezm.R;

/**
 * 成员管理更多: invite, take back the host role (hideable), cancel.
 */
public class ManMoreDialog extends Dialog implements View.OnClickListener {
    private final OnMoreListener listener;
    /**
     * Kept so its visibility can change after construction.
     */
    private final View tvMoreRecycleHost;

    public ManMoreDialog(Activity activity, OnMoreListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        // Content is set here so setRecycleHostHidden works from the show listener.
        setContentView(R.layout.ys_mt_dialog_man_more);
        tvMoreRecycleHost = findViewById(R.id.tvMoreRecycleHost);
        tvMoreRecycleHost.setOnClickListener(this);
        findViewById(R.id.tvMoreInvite).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setRecycleHostHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden row leaves no gap in the sheet.
        tvMoreRecycleHost.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // tvCancel matches neither branch and only closes the sheet.
        dismiss();
        if (v.getId() == R.id.tvMoreInvite) {
            listener.onInvite();
        } else if (v.getId() == R.id.tvMoreRecycleHost) {
            listener.onRecycleHost();
        }
    }

    public interface OnMoreListener {
        void onInvite();

        void onRecycleHost();
    }
}
