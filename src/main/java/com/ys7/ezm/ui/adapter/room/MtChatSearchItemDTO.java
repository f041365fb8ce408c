package com.ys7.ezm.ui.adapter.room;

import com.pellalio.vcs.Models;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * A chat target in the chat search dialog, with the listener its row reports clicks to.
 */
public class MtChatSearchItemDTO extends YsBaseDto<Models.Account> {
    private OnItemClickListener clickListener;

    public MtChatSearchItemDTO(Models.Account account, OnItemClickListener listener) {
        super(account);
        this.clickListener = listener;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Models.Account account);
    }
}
