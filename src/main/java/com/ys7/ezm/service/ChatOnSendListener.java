/*
 * Send callback that adds an outgoing ChatBean to RoomPresenter's static message list and then
 * sends its room id and text through the presenter's room client. It holds the presenter only
 * through a weak reference.
 */
package com.ys7.ezm.service;

import com.ys7.ezm.ui.presenter.RoomPresenter;

import java.lang.ref.WeakReference;

public class ChatOnSendListener implements ChatBinder.OnSendListener {
    private WeakReference<RoomPresenter> presenterRef;

    public ChatOnSendListener(RoomPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onSend(ChatBean bean) {
        // 若Presenter已被回收，直接返回
        if (presenterRef.get() == null) {
            return;
        }

        // 添加发出的消息到列表
        RoomPresenter.chatMessages.add(bean);

        // 发送聊天数据
        if (presenterRef.get().roomClient != null) {
            presenterRef.get().roomClient.sendChatMsg(bean.roomId, bean.message);
        }
    }
}
