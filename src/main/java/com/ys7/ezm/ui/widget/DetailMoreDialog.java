/*
 * Bottom-anchored dialog with edit, cancel-meeting and plain cancel buttons, passing the first two
 * choices to the DetailMoreListener given at construction. The constructor sizes the window to
 * full width and content height at the screen bottom and lets an outside touch dismiss it.
 * onCreate inflates the layout and binds it with ButterKnife, which routes all three buttons to
 * onClick. The listener is dereferenced without a null check, so it must be non-null before edit
 * or cancel-meeting can be tapped.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;

public class DetailMoreDialog extends Dialog {
    private DetailMoreListener listener;

    public DetailMoreDialog(@NonNull Context context, DetailMoreListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        // Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.btnEdit, R.id.btnCancelMeeting, R.id.btnCancel})
    public void onClick(View view) {
        int id = view.getId();
        // Order differs by branch: for edit the listener runs while the dialog is still showing,
        // while cancel-meeting dismisses first and then notifies. A listener that checks isShowing
        // sees different states.
        if (id == R.id.btnEdit) {
            listener.onEdit();
            dismiss();
        } else if (id == R.id.btnCancelMeeting) {
            dismiss();
            listener.onCancel();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_detail_more);
        // Binding must follow setContentView so the button ids exist in the window; this creates a
        // DetailMoreDialog_ViewBinding over the decor view.
        ButterKnife.bind(this);
    }

    public interface DetailMoreListener {
        void onEdit();

        void onCancel();
    }
}
