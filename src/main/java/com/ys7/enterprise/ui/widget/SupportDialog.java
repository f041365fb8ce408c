/*
 * Shows a bottom dialog with a dial button and a cancel button. The constructor docks the window
 * at full width and lets outside taps cancel it, and onCreate sets the layout and binds both
 * buttons. onClick calls OnDialListener.onDial and then dismisses on dial, or only dismisses on
 * cancel.
 */
package com.ys7.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.enterprise.R;

public class SupportDialog extends Dialog{

    private OnDialListener listener;

    public SupportDialog(@NonNull Context context, OnDialListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_support);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnDial, R.id.btnCancel})
    public void onClick(View view) {
        // listener is used without a null check, so it must be non-null for the dial button;
        // cancel never touches it.
        switch (view.getId()){
            case R.id.btnDial:
                listener.onDial();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Callers do the actual dialing in onDial; the dialog closes right after it returns.
     */
    public interface OnDialListener{
        void onDial();
    }
}
