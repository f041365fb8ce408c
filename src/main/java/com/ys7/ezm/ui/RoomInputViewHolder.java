/*
 * Drives the room's chat input bar. It binds a nickname label, a private marker and an edit box
 * from the given root layout, and it shows or hides the bar together with the soft keyboard. An
 * IME send action turns the typed text into a ChatBean that is handed to the presenter. Tapping
 * the nickname label opens a ChatSearchDialog, and the choice there sets or clears the private
 * recipient held in account. Member enter and exit events reach that dialog once it exists, and
 * nickname changes relabel the chosen recipient. setPresenter must run before any send, because
 * the send path reads presenter.getMyAccount().
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.event.MtChangeChatNicknameEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.ChatSearchDialog;

/**
 * 房间页面消息发送输入框
 */
public class RoomInputViewHolder implements RoomContract.InputView {

    @BindView(R2.id.tvInputNickName)
    TextView tvInputNickName;
    @BindView(R2.id.tvInputPrivate)
    TextView tvInputPrivate;
    @BindView(R2.id.etInputEdit)
    EditText etInputEdit;

    private Context context;
    /**
     * Notified only when showInput or hideInput actually changes the bar's visibility.
     */
    private OnVisibilityChangeListener visibilityListener;
    private RoomContract.Presenter presenter;
    private View rootView;

    /**
     * Created on the first tap of the nickname label and then reused, so member events keep
     * updating the same instance.
     */
    private ChatSearchDialog searchDialog;
    /**
     * Null means the message goes to everyone; otherwise it holds the selected recipient.
     */
    private Models.Account account;

    /**
     * @param rootView 聊天输入框的根布局
     * @param listener 聊天输入框显示隐藏监听
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public RoomInputViewHolder(View rootView, OnVisibilityChangeListener listener) {
        // Binding must come first, because the listeners below use etInputEdit.
        ButterKnife.bind(this, rootView);
        this.visibilityListener = listener;
        this.rootView = rootView;
        context = rootView.getContext();

        // Losing focus closes the whole bar, so moving focus elsewhere dismisses the input.
        etInputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInput();
                }
            }
        });

        // Returns true for every action, so non-send actions and empty sends are consumed too.
        // Text that is empty or only whitespace after trim sends nothing and leaves the bar open.
        etInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = etInputEdit.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (text.length() > 0) {
                        // The keyword, in any letter case, is never sent as chat. It closes the
                        // bar, clears the box and opens DebugSettingActivity instead.
                        if ("ezmdebug".equalsIgnoreCase(text)) {
                            hideInput();
                            etInputEdit.setText("");
                            DebugSettingActivity.launch(rootView.getContext());
                            return true;
                        }

                        ChatBean chatBean = new ChatBean();
                        chatBean.self = true;
                        chatBean.read = true;
                        chatBean.message = text;
                        chatBean.timestamp = System.currentTimeMillis();
                        chatBean.userId = presenter.getMyAccount().getId();
                        // With no recipient, userName is the sender's own nickname and roomId is
                        // null. With a recipient, userName comes from the recipient's stream and
                        // roomId is the recipient's account id. Example: a chosen member with
                        // stream id 5 gives userName streamNicknames.get(5).
                        if (account == null) {
                            chatBean.userName = RoomPresenter.streamNicknames.get(presenter.getMyAccount().getStreamId());
                            chatBean.roomId = null;
                            chatBean.avatarUrl = null;
                        } else {
                            chatBean.userName = RoomPresenter.streamNicknames.get(account.getStreamId());
                            chatBean.roomId = account.getId();
                            chatBean.avatarUrl = RoomPresenter.streamNicknames.get(account.getStreamId());
                        }
                        presenter.sendMessage(chatBean);
                        // The bar is hidden and cleared only after a real send, so a failed
                        // keyword check leaves the text for editing.
                        hideInput();
                        etInputEdit.setText("");
                    }
                }
                return true;
            }
        });
    }

    @OnClick(R2.id.tvInputNickName)
    public void onClick(View v) {
        if (v.getId() == R.id.tvInputNickName) {
            if (searchDialog == null) {
                // The callback dismisses the dialog through the searchDialog field, which is
                // already assigned by the time a selection can arrive.
                searchDialog = new ChatSearchDialog(context, new ChatSearchDialog.OnSearchListener() {
                    @Override
                    public void onAccountSelected(Models.Account account) {
                        searchDialog.dismiss();
                        // An entry with stream id 0 stands for all members. It clears account,
                        // restores the send-to-all label and hides the private marker with
                        // INVISIBLE, which keeps its layout space.
                        if (account.getStreamId() == 0) {
                            RoomInputViewHolder.this.account = null;
                            tvInputNickName.setText(R.string.ys_mt_room_chat_send_all);
                            tvInputPrivate.setVisibility(View.INVISIBLE);
                        } else {
                            RoomInputViewHolder.this.account = account;
                            tvInputNickName.setText(RoomPresenter.streamNicknames.get(account.getStreamId()));
                            tvInputPrivate.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            searchDialog.show();
        }
    }

    @Override
    public void setPresenter(RoomContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMemberExit(MtMemberExitEvent event) {
        if (searchDialog != null) {
            searchDialog.onMemberExit(event);
        }
    }

    @Override
    public void onMemberEnter(MtMemberEnterEvent event) {
        if (searchDialog != null) {
            searchDialog.onMemberEnter(event);
        }
    }

    @Override
    public void onChangeNickname(MtChangeChatNicknameEvent event) {
        // Relabels only when the event's accountId matches the selected recipient. With no
        // recipient, the label is left untouched.
        if (account != null && TextUtils.equals(account.getId(), event.accountId)) {
            tvInputNickName.setText(event.nickname);
        }
    }

    @Override
    public boolean isShowing() {
        // Showing state is read from the root view's visibility, not from the keyboard.
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示键盘
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void showInput() {
        // The bar must be visible before requestFocus, since a view that is GONE cannot take
        // focus.
        rootView.setVisibility(View.VISIBLE);
        etInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput switches the keyboard's current state rather than forcing it open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        visibilityListener.onInputShown();
    }

    /**
     * 隐藏键盘
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public boolean hideInput() {
        // Returns whether the bar was actually closed. The keyboard is hidden and the listener is
        // notified only on that transition; an already hidden bar returns false with no side
        // effects.
        if (rootView.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            rootView.setVisibility(View.GONE);
            visibilityListener.onInputHidden();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callback for the bar's show and hide transitions, fired from showInput and hideInput.
     */
    interface OnVisibilityChangeListener {
        void onInputHidden();

        void onInputShown();
    }
}
