/*
 * Shows a room's chat as a RecyclerView of time separators and own or others' message bubbles, and
 * sends typed text through a bound chat service. initData binds RoomChatService and rebuilds the
 * rows from the shared RoomPresenter.chatMessages. Once connected, incoming messages arrive
 * through a weakly held listener that appends them and alerts the hosting RoomManageActivity. A
 * nickname picker dialog chooses either everyone or one private receiver, and that choice decides
 * how outgoing ChatBeans are filled. EventBus handlers on the main thread reload the list on
 * nickname changes and forward member enter and exit events to an open picker.
 */
package com.ys7.ezm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.event.MtChangeChatNicknameEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.service.ChatBinder;
import com.ys7.ezm.service.RoomChatService;
import com.ys7.ezm.ui.DebugSettingActivity;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.adapter.manage.ChatOtherDTO;
import com.ys7.ezm.ui.adapter.manage.ChatOtherHolder;
import com.ys7.ezm.ui.adapter.manage.ChatSelfDTO;
import com.ys7.ezm.ui.adapter.manage.ChatSelfHolder;
import com.ys7.ezm.ui.adapter.manage.ChatTimeDTO;
import com.ys7.ezm.ui.adapter.manage.ChatTimeHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBaseFragment;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.ChatSearchDialog;
import com.ys7.ezm.util.KeyboardHelper;
import com.ys7.ezm.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends YsBaseFragment {

    /**
     * Three minutes in milliseconds (180,000); a larger gap between messages starts a new time
     * separator row.
     */
    private static final int MESSAGE_TIME_GAP = 3 * 60 * 1000;

    /**
     * Holds the fragment only through a WeakReference, so keeping this listener registered does
     * not keep the fragment reachable; once the reference is cleared, incoming messages are
     * dropped.
     */
    private static class ChatOnReceiveListener implements ChatBinder.OnReceiveListener {

        private WeakReference<ChatListFragment> fragmentRef;

        public ChatOnReceiveListener(ChatListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(ChatBean chatBean) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().addMessage(chatBean);
                if (fragmentRef.get().getActivity() != null) {
                    // The cast assumes the host is a RoomManageActivity; any other host throws
                    // ClassCastException here.
                    RoomManageActivity activity = (RoomManageActivity) fragmentRef.get().getActivity();
                    activity.handleNewMessage();
                }
            }
        }
    }

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.etInput)
    EditText etInput;
    @BindView(R2.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R2.id.tvNickName)
    TextView tvNickName;
    private YsBaseAdapter adapter;
    /**
     * Rows in display order, with ChatTimeDTO separators interleaved with ChatSelfDTO and
     * ChatOtherDTO bubbles; addMessage and reloadMessages change this list and then notify the
     * adapter.
     */
    private List<YsBaseDto> items = new ArrayList<>();
    private KeyboardHelper keyboardHelper;
    /**
     * Half the screen width, set in initData and passed into every bubble DTO.
     */
    private int maxBubbleWidth;
    private ChatBinder chatBinder;
    private ChatSearchDialog searchDialog;

    /**
     * Used as userName for messages sent to everyone; replaced when a nickname-change event
     * carries this account's id.
     */
    public String selfNickname;
    /**
     * Null means messages go to everyone; otherwise it is the account picked in the dialog for
     * private messages.
     */
    private Models.Account privateReceiver;

    @SuppressLint("NewApi")
    private void addMessage(ChatBean chatBean) {
        boolean insert = false;
        if (items.size() > 0) {
            YsBaseDto lastDto = items.get(items.size() - 1);
            // When the last row is already a separator, no second separator is added.
            if (lastDto instanceof ChatTimeDTO == false) {
                // 添加分割行
                long lastMsgTime = 0;
                if (lastDto instanceof ChatSelfDTO) {
                    ChatBean lastMsg = (ChatBean) ((ChatSelfDTO) lastDto).getData();
                    lastMsgTime = lastMsg.timestamp;
                } else if (lastDto instanceof ChatOtherDTO) {
                    ChatBean lastMsg = (ChatBean) ((ChatOtherDTO) lastDto).getData();
                    lastMsgTime = lastMsg.timestamp;
                }
                // lastMsgTime stays 0 when the last row is neither bubble type, and that skips the
                // separator.
                if (lastMsgTime > 0 && chatBean.timestamp - lastMsgTime > MESSAGE_TIME_GAP) {
                    insert = true;
                    items.add(new ChatTimeDTO(chatBean.timestamp));
                }
            }

            // 添加消息
            if (chatBean.self) {
                items.add(new ChatSelfDTO(chatBean, maxBubbleWidth));
            } else {
                items.add(new ChatOtherDTO(chatBean, maxBubbleWidth));
            }
            // Inserting a separator appended two rows, so the notified range starts at size - 2.
            if (insert) {
                adapter.notifyItemRangeInserted(items.size() - 2, 2);
            } else {
                adapter.notifyItemInserted(items.size() - 1);
            }
            // Follows the new message only if the list could not scroll further down, that is, it
            // was at the bottom; a user reading older messages is not moved.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.scrollToPosition(items.size() - 1);
            }
        } else {
            items.add(new ChatTimeDTO(chatBean.timestamp));
            if (chatBean.self) {
                items.add(new ChatSelfDTO(chatBean, maxBubbleWidth));
            } else {
                items.add(new ChatOtherDTO(chatBean, maxBubbleWidth));
            }
            adapter.update(items);
        }
    }

    /**
     * Rebuilds the rows from RoomPresenter.chatMessages, starting with a separator at the first
     * message's time; with no messages it returns and leaves the current rows unchanged.
     */
    private void reloadMessages() {
        if (RoomPresenter.chatMessages.size() > 0) {
            items.clear();
            long lastTime = RoomPresenter.chatMessages.get(0).timestamp;
            items.add(new ChatTimeDTO(lastTime));
            // Iterates while holding the shared list's monitor, so code that also synchronizes on
            // it cannot change it during the loop.
            synchronized (RoomPresenter.chatMessages) {
                for (ChatBean chat : RoomPresenter.chatMessages) {
                    long currentMsgTime = chat.timestamp;
                    // Unlike addMessage, the gap is measured from the last separator's time rather
                    // than the previous message. For example, messages at 0, 2 and 4 minutes get
                    // separators at 0 and 4 only.
                    if (currentMsgTime - lastTime > MESSAGE_TIME_GAP) {
                        // 时间差大于3分钟，添加分割行
                        lastTime = currentMsgTime;
                        items.add(new ChatTimeDTO(lastTime));
                    }
                    if (chat.self) {
                        items.add(new ChatSelfDTO(chat, maxBubbleWidth));
                    } else {
                        items.add(new ChatOtherDTO(chat, maxBubbleWidth));
                    }
                }
            }

            adapter.update(items);
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_room_tab_chat;
    }

    @Override
    protected void initData() {
        // Needs an attached activity and arguments that contain EXTRA_SELF_NICKNAME.
        maxBubbleWidth = ViewUtil.getScreenWidth(getActivity()) / 2;
        selfNickname = getArguments().getString("EXTRA_SELF_NICKNAME");
        Intent intent = new Intent(getActivity(), RoomChatService.class);
        // BIND_AUTO_CREATE creates the service if needed; chatBinder stays null until
        // onServiceConnected, and sendMessage ignores input until then.
        getActivity().bindService(intent, chatConnection, Context.BIND_AUTO_CREATE);
        // reloadMessages uses adapter and recyclerView, which are created in initView.
        reloadMessages();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Fills the @BindView fields and wires the tvNickName click through
        // ChatListFragment_ViewBinding.
        ButterKnife.bind(this, getView());
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard when the input loses focus.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so only IME_ACTION_SEND triggers
                // anything.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                }
                return true;
            }
        });
        // Registers a layout and a holder class for each of the three DTO types stored in items.
        adapter = new YsBaseAdapter(getContext(), new ArrayList<YsDtoStyle>() {{
            add(new YsDtoStyle(ChatTimeDTO.class, R.layout.ys_mt_item_chat_time, ChatTimeHolder.class));
            add(new YsDtoStyle(ChatSelfDTO.class, R.layout.ys_mt_item_chat_msg_self, ChatSelfHolder.class));
            add(new YsDtoStyle(ChatOtherDTO.class, R.layout.ys_mt_item_chat_msg_other, ChatOtherHolder.class));
        }});
        recyclerView.setAdapter(adapter);
        keyboardHelper = new KeyboardHelper(getActivity());
        keyboardHelper.startListening();
        keyboardHelper.setOnKeyboardStatusChangeListener(new KeyboardHelper.OnKeyboardStatusChangeListener() {
            @Override
            public void onKeyboardStable(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // Keeps the newest row visible when the keyboard changes height.
                recyclerView.scrollToPosition(items.size() - 1);
            }
        });
    }

    /**
     * On connect, stores the binder and registers the weak listener; on disconnect, unregisters
     * the listener and clears chatBinder so sendMessage stops sending.
     */
    private ServiceConnection chatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            chatBinder = (ChatBinder) service;
            chatBinder.setReceiveListener(receiveListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (chatBinder != null) {
                chatBinder.setReceiveListener(null);
                chatBinder = null;
            }
        }
    };

    /**
     * Created with the fragment and reused across reconnects; only its weak reference points back
     * to the fragment.
     */
    private ChatOnReceiveListener receiveListener = new ChatOnReceiveListener(this);

    @OnClick(R2.id.tvNickName)
    public void onClick(View view) {
        // The dialog is created once and reused. A picked account with stream id 0 means everyone:
        // it clears privateReceiver and hides tvPrivate. Any other account becomes the private
        // receiver, and its label is looked up in streamNicknames by stream id.
        if (view.getId() == R.id.tvNickName) {
            if (searchDialog == null) {
                searchDialog = new ChatSearchDialog(getActivity(), new ChatSearchDialog.OnSearchListener() {
                    @Override
                    public void onAccountSelected(Models.Account account) {
                        searchDialog.dismiss();
                        if (account.getStreamId() == 0) {
                            privateReceiver = null;
                            tvNickName.setText(R.string.ys_mt_room_chat_send_all);
                            tvPrivate.setVisibility(View.INVISIBLE);
                        } else {
                            privateReceiver = account;
                            tvNickName.setText(RoomPresenter.streamNicknames.get(account.getStreamId()));
                            tvPrivate.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            searchDialog.show();
        }
    }

    /**
     * Sends trimmed, non-empty input only while the service is bound; otherwise the text stays in
     * the field. The exact text ezmdebug opens DebugSettingActivity instead of being sent. A sent
     * message is shown locally through addMessage before it is passed to chatBinder.notifySend.
     */
    public void sendMessage() {
        if (etInput.getText().toString().trim().length() > 0 && chatBinder != null) {
            final String content = etInput.getText().toString().trim();
            if (TextUtils.equals(content, "ezmdebug")) {
                etInput.setText("");
                DebugSettingActivity.launch(getActivity());
            } else {
                etInput.setText("");
                ChatBean chatBean = new ChatBean();
                chatBean.userId = EzmHelper.getInstance().getAccountData().account.id;
                chatBean.self = true;
                chatBean.read = true;
                chatBean.message = content;
                chatBean.timestamp = System.currentTimeMillis();
                // For everyone, userName is the own nickname and roomId and avatarUrl are null.
                // For a private message, userName is the receiver's nickname and roomId is the
                // receiver's account id.
                if (privateReceiver == null) {
                    chatBean.userName = selfNickname;
                    chatBean.roomId = null;
                    chatBean.avatarUrl = null;
                } else {
                    chatBean.userName = RoomPresenter.streamNicknames.get(privateReceiver.getStreamId());
                    chatBean.roomId = privateReceiver.getId();
                    chatBean.avatarUrl = chatBean.userName;
                }
                addMessage(chatBean);
                chatBinder.notifySend(chatBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only while attached, since binding used the activity. keyboardHelper is created
        // in initView, so this relies on initView having run.
        if (getActivity() != null) {
            getActivity().unbindService(chatConnection);
        }
        keyboardHelper.stopListening();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtChangeChatNicknameEvent event) {
        // Rebuilds all rows first. It then updates selfNickname if the event is for this account,
        // and the receiver label if it is for the current private receiver.
        reloadMessages();
        if (TextUtils.equals(EzmHelper.getInstance().getAccountData().account.id, event.accountId)) {
            selfNickname = event.nickname;
        }
        if (privateReceiver != null && TextUtils.equals(event.accountId, privateReceiver.getId())) {
            tvNickName.setText(event.nickname);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberEnterEvent event) {
        // Member changes reach the picker only while it is showing.
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.onMemberEnter(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberExitEvent event) {
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.onMemberExit(event);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


}
