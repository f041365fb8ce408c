/*
 * Shows a centered dialog announcing an app update, with the update text from a VersionBody, a
 * confirm button and, unless the update is forced, a cancel button. The forced flag given at
 * construction hides cancel in onCreate and makes the dialog not cancelable, so neither the back
 * key nor a cancel button closes a forced dialog. Each button dismisses first and then tells the
 * optional UpdateListener.
 */
package com.ys7.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.enterprise.R;
import com.ys7.enterprise.core.http.response.app.VersionBody;

public class UpdateDialog extends Dialog{
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    private VersionBody versionInfo;
    private UpdateListener listener;
    private boolean forced;

    public UpdateDialog(@NonNull Context context, VersionBody versionInfo, boolean forced, UpdateListener listener) {
        super(context, R.style.ezmCommonDialog);
        this.versionInfo = versionInfo;
        this.listener = listener;
        this.forced = forced;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // Outside taps never close the dialog; the back key closes it only when the update is not
        // forced.
        setCanceledOnTouchOutside(false);
        setCancelable(!forced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        // The update text sits several objects deep; a missing level ends in an exception that is
        // caught and ignored, so the text set by the layout stays.
        if(versionInfo != null){
            try {
                tvDesc.setText(versionInfo.versionParams.versionAppInfo.updateInfo);
            } catch (Exception e){
            }
        }
        // The button is removed from layout entirely rather than hidden, so confirm is left as the
        // only choice.
        if(forced){
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm id comes from a different resource class than cancel, so dialog_update must give
     * the confirm button that id for the click to be bound.
     */
    @OnClick({R.id.btnCancel, com.ezviz.mt.R.id.btnConfirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnCancel:
                // Dismissing before the callback means the listener runs with the dialog already
                // closed; with a null listener, both buttons only close it.
                dismiss();
                if(listener != null) listener.onCancel();
                break;
            case com.ezviz.mt.R.id.btnConfirm:
                dismiss();
                if(listener != null) listener.onConfirm();
                break;
        }
    }


    public interface UpdateListener{
        void onConfirm();
        void onCancel();
    }
}
