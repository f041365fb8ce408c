/*
 * Wraps a room member for the member list, together with whether the viewer may edit the list,
 * whether this member is the viewer, and the callback that deletes a row.
 */
package com.ys7.ezm.ui.adapter.room;

import android.text.TextUtils;

import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.base.YsBaseDto;

public class MItemDTO extends YsBaseDto<MtGetMemberBean> {
    private boolean editable;

    private boolean self;

    private OnDeleteListener listener;

    public OnDeleteListener getListener() {
        return listener;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isEditable() {
        return editable;
    }

    public MItemDTO(MtGetMemberBean mtAccount, boolean modePerm, String accountId, OnDeleteListener
            listener) {
        super(mtAccount);
        this.editable = modePerm;
        this.listener = listener;
        // TextUtils.equals treats two nulls as equal and does not throw on null.
        this.self = TextUtils.equals(mtAccount.account.id, accountId);
    }

    /**
     * Receives the adapter position of the row whose delete was chosen.
     */
    public interface OnDeleteListener {

        void onDelete(int position);
    }

}
