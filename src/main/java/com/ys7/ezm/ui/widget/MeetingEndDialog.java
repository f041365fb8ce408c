/*
 * Non-cancelable notice that the meeting has ended; its OK button dismisses it and then calls
 * OnConfirmListener.onConfirm.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ys7.ezm.R;

/**
 * Tells the user the meeting has ended; only its button closes it, and then OnConfirmListener
 * hears of it.
 */
public class MeetingEndDialog extends Dialog {
    private OnConfirmListener listener;

    public MeetingEndDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        // Window features must be requested before content is added, and content is added later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches cannot close it, so the user can only leave through the
        // OK button.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_meeting_end);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
