/*
 * Bottom sheet that offers an instant or a reserved meeting. The constructor shapes the window
 * into a full-width strip pinned to the bottom. onCreate fills it and routes all three buttons to
 * onClick, which closes the sheet before telling the listener.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ys7.ezm.R;

/**
 * Bottom sheet to choose an instant or a reserved meeting, reported through
 * OnSelectMeetingTypeListener.
 */
public class ChooseMeetingTypeDialog extends Dialog implements View.OnClickListener {
    private OnSelectMeetingTypeListener listener;

    public ChooseMeetingTypeDialog(@NonNull Context context, OnSelectMeetingTypeListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the sheet reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height follows the content of the layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_choose_meeting_type);
        findViewById(R.id.tvInstant).setOnClickListener(this);
        findViewById(R.id.tvOrder).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the listener runs with the sheet already closing; tvCancel matches
        // no branch and only closes it.
        dismiss();
        if (view.getId() == R.id.tvInstant) {
            listener.onInstantMeeting();
        } else if (view.getId() == R.id.tvOrder) {
            listener.onOrderMeeting();
        }
    }

    public interface OnSelectMeetingTypeListener {
        void onInstantMeeting();

        void onOrderMeeting();
    }
}
