/*
 * Bottom sheet that offers the camera or the album for a photo. The window shape is set in the
 * constructor. onCreate inflates the layout and lets ButterKnife route the three buttons to
 * onClick, which closes the sheet and then calls the matching listener method.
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

/**
 * Bottom sheet to take a photo or pick one from the album, reported through
 * OnSelectPhotoTypeListener.
 */
public class ChoosePhotoTypeDialog extends Dialog {
    private OnSelectPhotoTypeListener listener;

    public ChoosePhotoTypeDialog(@NonNull Context context, OnSelectPhotoTypeListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Only tvCancel calls listener.onCancel; closing with the back key does not reach the
     * listener.
     */
    @OnClick({R.id.tvTypeTake, R.id.tvTypeSelect, R.id.tvCancel})
    public void onClick(View view) {
        // Dismissal comes first, so the listener may open the camera or album while the sheet is
        // already going.
        dismiss();
        int id = view.getId();
        if (id == R.id.tvTypeTake) {
            listener.onTakePhoto();
        } else if (id == R.id.tvTypeSelect) {
            listener.onSelectAlbum();
        } else if (id == R.id.tvCancel) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_choose_photo_type);
        // Binding needs the content view in place, so it follows setContentView.
        ButterKnife.bind(this);
    }

    public interface OnSelectPhotoTypeListener {
        void onSelectAlbum();

        void onTakePhoto();

        void onCancel();
    }
}
