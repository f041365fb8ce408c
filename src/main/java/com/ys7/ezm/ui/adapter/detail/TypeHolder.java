/*
 * Row holder for the meeting type. setData shows the conference's type and enabled state, and a
 * tap opens a type-choice dialog. A pick updates the shown text and the conference's type, and
 * notifies the DTO's listener. mDefaultType tracks the type on screen, so picking the current one
 * again does nothing. The dialog is built on the first tap and then reused; its callbacks read
 * typeDTO when they run, so they act on the latest bound data.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.ChooseMeetingTypeDialog;
import com.ys7.ezm.util.AndroidUtil;

public class TypeHolder extends YsRvBaseHolder<TypeDTO> {

    @BindView(R2.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R2.id.tvType)
    TextView tvType;

    private TypeDTO typeDTO;

    private ChooseMeetingTypeDialog mDialog;

    /**
     * 1 matches the immediate-type text and 2 the reserve-type text, as setData and the dialog
     * callbacks map them.
     */
    private int mDefaultType = 1;

    public TypeHolder(View view, Context context) {
        super(view, context);
    }

    @OnClick(R2.id.clRoot)
    public void onClick() {
        // The cast requires the holder's context to be an Activity.
        AndroidUtil.hideKeyboard((Activity) context);

        if (mDialog == null) {
            mDialog = new ChooseMeetingTypeDialog(context, new ChooseMeetingTypeDialog.OnSelectMeetingTypeListener() {
                @Override
                public void onInstantMeeting() {
                    // The same type is already shown, so return without touching the data or
                    // calling the listener.
                    if (mDefaultType == 1) {
                        return;
                    }

                    mDefaultType = 1;

                    tvType.setText(context.getResources().getString(R.string.ys_mt_reserve_type_immediate));


                    ((MtConference) typeDTO.getData()).type = 1;
                    typeDTO.getListener().onTypeChanged(1);


                }

                @Override
                public void onOrderMeeting() {

                    if (mDefaultType == 2) {
                        return;
                    }

                    mDefaultType = 2;


                    ((MtConference) typeDTO.getData()).type = 2;
                    typeDTO.getListener().onTypeChanged(2);

                    tvType.setText(context.getResources().getString(R.string.ys_mt_reserve_type_reserve));


                }
            });
        }

        mDialog.show();
    }

    @Override
    public void setData(TypeDTO data) {
        this.typeDTO = data;

        clRoot.setEnabled(typeDTO.isEnabled());
        // Types other than 1 and 2 leave tvType's previous text in place.
        mDefaultType = ((MtConference) typeDTO.getData()).type;
        switch (mDefaultType) {
            case 1:
                tvType.setText(context.getResources().getString(R.string.ys_mt_reserve_type_immediate));
                break;
            case 2:
                tvType.setText(context.getResources().getString(R.string.ys_mt_reserve_type_reserve));
                break;
        }
    }
}
