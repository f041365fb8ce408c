/*
 * Bottom sheet that lists chat targets: a fixed "everyone" row, then one row per room member. A
 * tap goes to OnSearchListener.onAccountSelected. show rebuilds the whole list from
 * RoomPresenter.memberAccounts, and onMemberEnter and onMemberExit patch it as members come and
 * go. Every row is an MtChatSearchItemDTO that reports taps to this dialog's onItemClick. After
 * show has run, the "everyone" row is always first.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.ui.adapter.room.MtChatSearchItemDTO;
import com.ys7.ezm.ui.adapter.room.MtChatSearchItemHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择聊天对象: "everyone" (an account with stream id 0 and no id) followed by the room's
 * members; a tap reports the account to OnSearchListener.
 */
public class ChatSearchDialog extends Dialog implements MtChatSearchItemDTO.OnItemClickListener {
    private final OnSearchListener listener;
    private final YsBaseAdapter adapter;
    private final List<YsBaseDto> items = new ArrayList<>();

    public ChatSearchDialog(Context context, OnSearchListener listener) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        // Content is set in the constructor, so the views below can be found before the dialog is
        // first shown.
        setContentView(R.layout.ys_mt_dialog_chat_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new YsBaseAdapter(context, new ArrayList<YsDtoStyle>() {
            {
                // This is the only style, and every row added is an MtChatSearchItemDTO; the cast
                // in onMemberExit relies on that.
                add(new YsDtoStyle(MtChatSearchItemDTO.class, R.layout.ys_mt_item_chat_search, MtChatSearchItemHolder.class));
            }
        });
        adapter.setmData(items);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        items.clear();
        // The "everyone" target has stream id 0 and no account id, and is labelled with the
        // send-to-all string.
        items.add(new MtChatSearchItemDTO(Models.Account.newBuilder().setStreamId(0)
                .setNickname(getContext().getString(R.string.ys_mt_room_chat_send_all)).build(), this));
        // Copies the members while holding the list's lock, so writers that lock it too cannot
        // change it mid-loop.
        synchronized (RoomPresenter.memberAccounts) {
            for (Models.Account account : RoomPresenter.memberAccounts) {
                items.add(new MtChatSearchItemDTO(account, this));
            }
        }
        adapter.notifyDataSetChanged();
        super.show();
    }

    @Override
    public void onItemClick(Models.Account account) {
        listener.onAccountSelected(account);
    }

    public void onMemberEnter(MtMemberEnterEvent event) {
        items.add(new MtChatSearchItemDTO(event.account, this));
        // The new row is last, so only that position is announced; with three rows it is position
        // 2.
        adapter.notifyItemInserted(items.size() - 1);
    }

    public void onMemberExit(MtMemberExitEvent event) {
        // Index 0 is "everyone" and stays.
        Iterator<YsBaseDto> iterator = items.iterator();
        iterator.next();
        while (iterator.hasNext()) {
            // Removes every row with the leaving stream id, duplicates included; rows [everyone,
            // A(5), B(7)] with streamId 7 leave [everyone, A(5)].
            if (((MtChatSearchItemDTO) iterator.next()).getData().getStreamId() == event.streamId) {
                iterator.remove();
            }
        }
        // Removals can fall anywhere in the list, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }

    public interface OnSearchListener {
        void onAccountSelected(Models.Account account);
    }
}
