/*
 * Bottom-sheet dialog that lets the local participant act on their own meeting membership: an
 * audio toggle button whose label follows the member's audio state, and a hand-down button shown
 * only for one hand-up status. ButterKnife binds clicks to onClick in onCreate. Each action button
 * calls the OnCloseListener and then dismisses the dialog, while cancel only dismisses it.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.ui.adapter.room.MtMemListDTO;

/**
 * 修改自己的操作
 */
public class SelfOperateDialog extends Dialog {
    //回调
    private OnCloseListener listener;

    private MtMemListDTO member;

    /**
     * Window layout is adjusted here, before setContentView runs in onCreate. The listener and
     * member are stored without null checks, and both are dereferenced later.
     */
    public SelfOperateDialog(@NonNull Context context, MtMemListDTO member, OnCloseListener listener ) {
        super(context, R.style.ezmBottomDialog);
        this.listener = listener;
        this.member=member;
        // 设置Content前设定
        getWindow().setGravity(Gravity.BOTTOM); // 从底部弹出
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  // 将window的填充清空
        WindowManager.LayoutParams lp = getWindow().getAttributes();  // 获得window窗口的属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置窗口宽度为充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置窗口高度为包裹内容
        getWindow().setAttributes(lp);   // 将属性设置给窗
        setCanceledOnTouchOutside(true);  // 设置点击外围消失
    }

    /**
     * Returns the member instance passed to the constructor, which refreshControls reads on every
     * call.
     */
    public MtMemListDTO getMember() {
        return member;
    }

    /**
     * 根据成员的音频状态和举手状态刷新按钮
     */
    public void refreshControls() {
        // The buttons are looked up on every call, so this relies on the layout set in onCreate
        // being in place.
        TextView btnHandDown = (TextView) findViewById(R.id.btnHandDown);
        TextView btnAudioState = (TextView) findViewById(R.id.btnAudioState);
       // Any audio state other than DS_Active, including null, gets the open label.
       if(this.member.getAudioState() == Models.DeviceState.DS_Active){
            btnAudioState.setText(R.string.ys_mt_room_mem_manage_audio_close);
       } else {
           btnAudioState.setText(R.string.ys_mt_room_mem_manage_audio_open);
       }
       if(this.member.getHandUpStatus() == Models.HandUpStatus.HUS_LiftTheBan) {
           btnHandDown.setVisibility(View.VISIBLE) ;
       } else {
           btnHandDown.setVisibility(View.GONE) ;
       }
    }

    /**
     * Both action cases notify the listener before dismiss, so the callback runs while the dialog
     * is still showing.
     */
    @OnClick({R.id.btnAudioState, R.id.btnCancel,R.id.btnHandDown})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnAudioState:
                listener.onAudioToggle();
                dismiss();
                break;
            case R.id.btnHandDown:
                listener.onHandDown();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_member_self);
        ButterKnife.bind(this);
        refreshControls();
    }

    public interface OnCloseListener{
        void onAudioToggle();

        void onHandDown();
    }

}
