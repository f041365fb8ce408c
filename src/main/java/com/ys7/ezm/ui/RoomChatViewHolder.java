/*
 * Keeps a scrolling list of chat rows inside the room screen, along with the controls around it.
 * Each ChatBean handed in through addMessage or addChatMessage becomes a MtChatRoomItemDTO
 * appended to dataList. The list is then told of the insert and scrolled to the new row. onClick
 * sends taps either to the input view set through setInputView or to the toggle between the
 * expanded list and its pop button. onOrientationChanged and setBottomOffset adjust flChatRoot's
 * margins.
 */
package com.ys7.ezm.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.NotchUtils;
import com.ys7.ezm.R;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.adapter.room.MtChatRoomItemDTO;
import com.ys7.ezm.ui.adapter.room.MtChatRoomItemHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 房间内聊天浮层: the chat lines of the room over the video, a button that opens the input, and
 * a close/pop pair that folds the list away and brings it back.
 */
public class RoomChatViewHolder implements RoomContract.ChatView {
    FrameLayout flChatRoot;
    FrameLayout flChatBackground;
    FrameLayout flChatInputBtn;
    FrameLayout flChatPop;
    AppCompatImageView ivChatClose;
    AppCompatImageView ivChatPop;
    RecyclerView rvChatList;

    private RoomContract.InputView inputView;
    /**
     * null means not yet checked. The notch check runs once, on the first orientation change, and
     * its result is reused after that.
     */
    private Boolean hasNotch = null;
    private final YsBaseAdapter adapter;
    private final List<YsBaseDto> dataList = new ArrayList<>();

    public RoomChatViewHolder(View rootView) {
        // Fills the view fields from rootView. It must run before rvChatList is used below.
        ButterKnife.bind(this, rootView);
        adapter = new YsBaseAdapter(rootView.getContext(), new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtChatRoomItemDTO.class, R.layout.ys_mt_item_chat_room, MtChatRoomItemHolder.class));
            }
        });
        // The same dataList that add appends to is handed to the adapter here.
        adapter.setmData(dataList);
        rvChatList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rvChatList.setAdapter(adapter);
    }

    public void onClick(View v) {
        int id = v.getId();
        // setInputView must have been called before a tap on either of these views, since
        // inputView is used without a null check.
        if (id == R.id.flChatInputBtn || id == R.id.viewChatArea) {
            inputView.showInput();
        } else if (id == R.id.ivChatClose) {
            // Close and pop are a pair: close hides the list area and shows the pop button, and
            // pop does the reverse.
            flChatBackground.setVisibility(View.GONE);
            flChatPop.setVisibility(View.VISIBLE);
        } else if (id == R.id.ivChatPop) {
            flChatPop.setVisibility(View.GONE);
            flChatBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInputView(RoomContract.InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void addMessage(ChatBean chatBean) {
        add(chatBean);
    }

    @Override
    public void addChatMessage(ChatBean chatBean) {
        add(chatBean);
    }

    /**
     * With three rows already present, the new row lands at index 3. That index is what gets
     * notified and scrolled to, which keeps the newest message in view.
     */
    private void add(ChatBean chatBean) {
        dataList.add(new MtChatRoomItemDTO(chatBean));
        adapter.notifyItemInserted(dataList.size() - 1);
        rvChatList.scrollToPosition(dataList.size() - 1);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Like the talking view: with a notch, landscape keeps the overlay 25dp off the left edge.
        if (hasNotch == null) {
            hasNotch = NotchUtils.hasNotchScreen(flChatRoot);
        }
        if (hasNotch) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flChatRoot.getLayoutParams();
            // With a notch, landscape gets a 25dp left margin and portrait gets 0. Without a notch
            // the margin is never changed here.
            params.leftMargin = ViewUtil.dpToPx(flChatRoot.getContext(),
                    orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 25);
            flChatRoot.setLayoutParams(params);
        }
    }

    @Override
    public void setBottomOffset(int offset) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flChatRoot.getLayoutParams();
        // offset is used as-is as a pixel margin, with no dp conversion as in
        // onOrientationChanged.
        params.bottomMargin = offset;
        flChatRoot.setLayoutParams(params);
    }
}
