/*
 * Bottom sheet offering camera, album or cancel. After onCreate inflates and binds the layout, a
 * camera or album tap reports the choice to the listener as true or false and then dismisses,
 * while cancel just dismisses.
 */
package com.ys7.ezm.org.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;

public class MediaDialog extends Dialog {
    private OnSelectListener listener;

    public MediaDialog(@NonNull Context context, OnSelectListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        // Same window setup as the delete dialog: bottom gravity, no decor padding, match-parent
        // width and wrap-content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Touching outside the sheet cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R2.id.btnCamera, R2.id.btnAlbum, R2.id.btnCancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCamera) {
            listener.onSelect(true);
            dismiss();
        } else if (id == R.id.btnAlbum) {
            listener.onSelect(false);
            dismiss();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezm_org_dialog_media);
        ButterKnife.bind(this);
    }

    public interface OnSelectListener {
        /**
         * isCamera is true for the camera button and false for the album button. Cancel does not
         * call this method.
         */
        void onSelect(boolean isCamera);

    }
}
