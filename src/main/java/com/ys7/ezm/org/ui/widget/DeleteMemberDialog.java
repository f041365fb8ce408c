/*
 * Bottom-anchored, full-width confirmation dialog that names the member about to be deleted. The
 * constructor sizes the window, and onCreate inflates the layout, binds the views and fills in the
 * title. A tap on delete calls the listener and then dismisses, while cancel only dismisses.
 */
package com.ys7.ezm.org.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;

public class DeleteMemberDialog extends Dialog {
    @BindView(R2.id.tvDeleteTitle)
    TextView tvDeleteTitle;
    private OnDeleteListener listener;
    private String memberName;

    public DeleteMemberDialog(@NonNull Context context, String memberName, OnDeleteListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        this.memberName = memberName;
        // Bottom gravity, zero decor padding and match-parent width make the sheet span the screen
        // edge to edge. Wrap-content height keeps it only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R2.id.tvDelete, R2.id.tvCancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvDelete) {
            // The listener runs before dismiss and must not be null.
            listener.onDelete();
            dismiss();
        } else if (id == R.id.tvCancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezm_org_dialog_delete_member);
        ButterKnife.bind(this);
        // memberName fills the placeholder of the delete-title format string.
        tvDeleteTitle.setText(String.format(getContext().getResources().getString(R.string.ezm_org_member_delete_format), memberName));
    }

    public interface OnDeleteListener {
        void onDelete();

    }
}
