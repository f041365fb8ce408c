/*
 * Shows a bottom dialog offering camera, album or cancel for choosing an avatar. The constructor
 * docks the window at full width, onCreate sets the layout and binds the buttons, and onClick
 * forwards the choice to the OnSelectListener and then dismisses.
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

public class AvatarDialog extends Dialog{

    private OnSelectListener listener;

    public AvatarDialog(@NonNull Context context, OnSelectListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        // The window settings are applied in the constructor, before the dialog is shown, so it
        // opens docked at the bottom, edge to edge with no decor padding, and as tall as its
        // content.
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
        setContentView(R.layout.dialog_avatar);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnCamera, R.id.btnAlbum, R.id.btnCancel})
    public void onClick(View view){
        // The listener is called without a null check, so it must be non-null for the camera and
        // album buttons; cancel only dismisses.
        switch (view.getId()){
            case R.id.btnCamera:
                listener.onCameraSelected();
                dismiss();
                break;
            case R.id.btnAlbum:
                listener.onAlbumSelected();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Callers start the camera or album flow in these callbacks; the dialog dismisses itself right
     * after each one returns.
     */
    public interface OnSelectListener{
        void onCameraSelected();
        void onAlbumSelected();
    }
}
