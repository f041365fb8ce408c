/*
 * Bottom sheet offering three kinds of share; each button reports to the listener, and every
 * button, Cancel included, closes the sheet. The window is styled in the constructor, but its
 * content is only set in onCreate, on the first show.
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
 * 共享选择: screen, whiteboard or photo; any choice closes the sheet.
 */
public class MtShareDialog extends Dialog implements View.OnClickListener {
    private final OnClickListener listener;

    /**
     * The window is set to full width at the bottom with no decor padding, so the sheet spans the
     * screen edge to edge.
     */
    public MtShareDialog(Activity activity, OnClickListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after onCreate, so nothing may look them up before the first show.
        setContentView(R.layout.ys_mt_dialog_share);
        findViewById(R.id.tvShareScreen).setOnClickListener(this);
        findViewById(R.id.tvShareBoard).setOnClickListener(this);
        findViewById(R.id.tvSharePhoto).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the sheet is already closing when
        // the callback starts. Cancel matches no branch and only dismisses.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvShareScreen) {
            listener.onShareScreenClick();
        } else if (id == R.id.tvShareBoard) {
            listener.onShareBoardClick();
        } else if (id == R.id.tvSharePhoto) {
            listener.onSharePhotoClick();
        }
    }

    public interface OnClickListener {
        void onShareScreenClick();

        void onShareBoardClick();

        void onSharePhotoClick();
    }
}
