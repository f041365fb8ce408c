/*
 * Binder that relays chat events: whoever holds it registers one receive listener and one send
 * listener, and notifyReceive and notifySend pass a ChatBean to the listener currently set.
 */
package com.ys7.ezm.service;

import android.os.Binder;

public class ChatBinder extends Binder {

    /**
     * There is at most one listener of each kind, and each setter replaces the previous one; while
     * a listener is null, the matching notify call does nothing.
     */
    private OnReceiveListener receiveListener;
    private OnSendListener sendListener;

    /**
     * 接收消息后
     */
    public void notifyReceive(ChatBean bean) {
        if (receiveListener != null) {
            receiveListener.onReceive(bean);
        }
    }

    /**
     * 发出消息后
     */
    public void notifySend(ChatBean bean) {
        if (sendListener != null) {
            sendListener.onSend(bean);
        }
    }

    /**
     * 设置收到消息回调
     */
    public void setReceiveListener(OnReceiveListener listener) {
        this.receiveListener = listener;
    }

    /**
     * 设置发送消息回调
     */
    public void setSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * 收到一条消息后的回调.
     */
    public interface OnReceiveListener {
        /**
         * 收到了一条消息
         */
        void onReceive(ChatBean bean);
    }

    /**
     * 发出一条消息后的回调.
     */
    public interface OnSendListener {
        /**
         * 发出了一条消息
         */
        void onSend(ChatBean bean);
    }
}
