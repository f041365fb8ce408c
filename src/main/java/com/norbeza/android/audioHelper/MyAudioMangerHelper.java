/*
 * Routes the device's audio to the speaker, a wired headset or a Bluetooth SCO link, following
 * wired-plug, Bluetooth and phone-call events. Broadcasts arrive through OnMsg and call-state
 * changes through phoneStatus, and both turn events into message codes posted to mHandler. Its
 * callback then runs change2Speaker, change2HeadSet or change2Bluetooth on the handler's thread,
 * using getheadsetState and CurrentDevice to re-detect what is attached when an event alone does
 * not settle the route. The helper must be built on a thread with a Looper, started with
 * StartAudioManager and torn down with StopAudioManger, which nulls its context and AudioManager.
 * Route results go to an IAudioModeListener registered through getCurrentMode, and speaker hints
 * go to the telePhoneStatus listener.
 */
package com.norbeza.android.audioHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.Mylog;

import java.lang.ref.WeakReference;

public class MyAudioMangerHelper implements MyPhoneStateListener.phoneStatusCallback, AudioBroadcastReceiver.BroadCastLisnter {
    private Context mContext = null;

    private AudioManager mAudioManager = null;

    /**
     * Message codes for mHandler: OnMsg, phoneStatus and SwitchRouter post them, and mCallback
     * maps each one to a routing step.
     */
    private final int HEADSET_IN = 2000;
    private final int HEADSET_OUT = 2001;
    private final int SPEAKER = 3001;
    private final int BLUTESCO_IN = 4000;
    private final int BLUTESCO_OUT = 40001;
    private final int CALL_STATE_IDLE = 5000;
    private final int CALL_STATE_OFFHOOK = 5001;
    private final int CALL_STATE_RINGING = 5002;
    private final int NORMAL_SWITCH = 6000;

    private final int CHANGE_ROUTER = 7000;

    static final int FORCE_NONE = 0;  //无路由
    static final int FORCE_SPEAKER = 1;  //扬声器
    static final int FORCE_HEADPHONES = 2;  //耳机

    static final int FOR_MEDIA = 1;

    /**
     * Last SCO audio state acted on while SCO was already marked up, so repeated identical SCO
     * updates post SPEAKER at most once; -1 means none seen yet, and phoneStatus resets it on
     * hang-up and off-hook.
     */
    private int defaultsco = -1;

    /**
     * toSp becomes true once change2Speaker has applied the speaker route, and later speaker
     * switches skip their work until change2HeadSet, change2Bluetooth, changeMode 20481 or an idle
     * or ringing message clears it; toMic is true after change2HeadSet and makes SwitchRouter drop
     * requests.
     */
    private boolean toSp = false;
    private boolean toMic = false;

    //判断是否有蓝牙设备
    private boolean mHasBlueToothHeadset = false; //蓝牙设备

    /**
     * Set as soon as startBluetoothSco is requested, not when the link is confirmed; the speaker
     * and headset switches stop SCO only when it is set.
     */
    private boolean mHasBlueToothSco = false;  //sco状态

    //尝试连接sco状态
    private boolean Bluesco = false;


    private boolean phoneCall = false; //电话标志

    /**
     * Both are recomputed by getheadsetState, which clears them before probing, so they describe
     * the most recent detection only.
     */
    private boolean hasheadset = false;  //是否插入耳机
    private boolean hasbluetooth = false;  //是否连接蓝牙

    private IntentFilter mIntentFilter = null;
    private MyPhoneStateListener myPhoneStateListener = null;

    private AudioBroadcastReceiver audioBroadcastReceiver = null;   //蓝牙，耳机广播监听

    /**
     * Bound to the Looper of the thread that built the helper, so route changes triggered by
     * broadcasts and phone callbacks all run one after another on that thread.
     */
    private Handler mHandler = null;

    /**
     * 电话状态监听
     **/
    private telePhoneStatus telePhoneStatus = null;


    /**
     * Set once the receiver is registered; StopAudioManger unregisters only when it is true.
     */
    private boolean reg = false; //广播是否注册

    /**
     * Handed out as-is by getCurrentModeList; nothing in this class writes to it after
     * initialization.
     */
    private int[] CurrentMode = {1, 0, 0};

    /**
     * Captured by StartAudioManager before any route change and only logged by StopAudioManger.
     */
    private int SystemMode = 0; //系统的模式

    private boolean cHeadSet = false; //修改的是否为耳机
    private boolean cSpeaker = false; //修改的是否为扬声器


    /**
     * True from off-hook until hang-up; while it is true and SCO is already marked up,
     * change2Bluetooth returns without acting.
     */
    private boolean callphone = false;

    /**
     * Stays true until StartAudioManager registers the receiver; while true, phoneStatus ignores
     * idle reports.
     */
    private boolean firstLogin = true;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;

    /**
     * Receives the route code after each switch: 20480 for speaker, 20482 for Bluetooth, and
     * 20481, or 20483 when hasheadset is set, for the headset route; StopAudioManger clears it.
     */
    private IAudioModeListener ImodeListener = null;

    // AudioFocusRequest,API26才出现的新特性
    private AudioFocusRequest mAudioFocusRequest = null;

    /**
     * Must run on a thread with a Looper, because the handler created below binds to the current
     * thread's Looper. Sets the starting route and begins call-state tracking; broadcast handling
     * starts only with StartAudioManager.
     */
    public MyAudioMangerHelper(Context context, telePhoneStatus listener) {
        this.mContext = context;
        telePhoneStatus = listener;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        //默认为扬声器播放
        if (mAudioManager != null) {
            // This speakerphone route stays in effect until CurrentDevice runs from
            // StartAudioManager.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            try {
                // Volume keys follow the music stream only when the context is an Activity; the
                // music volume is then set to its own current value with no flags, so the level
                // stays the same.
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    }
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
                }
            } catch (Exception e) { //此可捕获异常的与不可捕获异常，如果是主线程中的,尽量捕获
                e.printStackTrace();
            }
        }


        mHasBlueToothHeadset = false;
        mHasBlueToothSco = false;

        toMic = false;
        toSp = false;


        // mCallback is already assigned here because field initializers run before the constructor
        // body; the handler keeps only a weak reference to it, and this helper's field keeps it
        // alive.
        mHandler = new WeakRefHandler(mCallback);

        TelephonyManager phoneStateManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (myPhoneStateListener != null) {
            myPhoneStateListener.setMphoneStatusCallback(null);
            if (phoneStateManager != null) {
                if (phoneStateManager != null) {
                    phoneStateManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            myPhoneStateListener = null;
        }

        // Registered for call-state changes only, with phoneStatus as its callback; an
        // IllegalStateException from listen is logged and leaves the helper without call tracking.
        myPhoneStateListener = new MyPhoneStateListener();
        myPhoneStateListener.setMphoneStatusCallback(this);
        try {
            phoneStateManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards each message to a weakly held Handler.Callback and drops it once the callback has
     * been collected; the one-argument constructor uses the calling thread's Looper.
     */
    public class WeakRefHandler extends Handler {
        private WeakReference<Callback> mWeakReference;

        public WeakRefHandler(Callback reference) {
            this.mWeakReference = new WeakReference<>(reference);
        }

        public WeakRefHandler(Callback reference, Looper looper) {
            super(looper);
            this.mWeakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                mWeakReference.get().handleMessage(msg);
            }
        }
    }

    /**
     * Runs on mHandler's thread and performs every route change requested by message code;
     * returning true marks each message as handled.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HEADSET_IN:
                    change2HeadSet(true);
                    break;
                case HEADSET_OUT:
                    // Losing the wired headset re-detects what is still attached instead of
                    // assuming the speaker.
                    CurrentDevice();
                    break;
                case BLUTESCO_IN:
                    change2Bluetooth(true);
                    break;
                case BLUTESCO_OUT:
                    CurrentDevice();
                    break;
                case SPEAKER:
                    change2Speaker(true);
                    break;
                case CALL_STATE_IDLE:
                    // After a call ends: clears the speaker hint, resets toSp so the speaker
                    // switch is not skipped, returns to normal mode with speakerphone and
                    // music-stream volume keys, then re-detects the route.
                    if (telePhoneStatus != null)
                        telePhoneStatus.OnCtrlSpeaker(false);
                    toMic = false;
                    toSp = false;
                    mHasBlueToothSco = false;
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    mAudioManager.setSpeakerphoneOn(true);
                    try {
                        // The cast has no instanceof check, so a non-Activity context throws
                        // ClassCastException, which the catch absorbs.
                        if (mContext != null)
                            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CurrentDevice();

                    // This Handler is created on mHandler's thread, so the second flag reset and
                    // re-detection run there as well, 1100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMic = false;
                            toSp = false;
                            mHasBlueToothSco = false;
                            CurrentDevice();
                        }
                    }, 1100);


                    break;
                case CALL_STATE_OFFHOOK:
                    // Off-hook gives the speaker hint and re-detects with inCall true, so the
                    // chosen route uses communication mode and the voice-call stream.
                    if (telePhoneStatus != null)
                        telePhoneStatus.OnCtrlSpeaker(true);
                    CurrentDevice();
                    break;
                case CALL_STATE_RINGING:
                    if (telePhoneStatus != null)
                        telePhoneStatus.OnCtrlSpeaker(true);
                    // The ringer setup runs on a new thread after a 500 ms pause, so the flag
                    // resets below happen first; it then forces normal and ringer modes,
                    // speakerphone on and the ring stream at maximum volume with a sound.
                    new Thread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            Mylog.sendlog("==  CALL_STATE_RINGING ===");
                            try {
                                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                                mAudioManager.setSpeakerphoneOn(true);
                                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_RING);
                                mAudioManager.setStreamVolume(AudioManager.STREAM_RING,
                                        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                                        AudioManager.FLAG_PLAY_SOUND);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    mHasBlueToothSco = false;
                    toMic = false;
                    toSp = false;
                    break;
                case NORMAL_SWITCH:
                    break;
                case CHANGE_ROUTER:
                    // The route code travels as a string under "type"; a value that does not parse
                    // leaves tc at 0, which matches no case in changeMode, so nothing changes.
                    // Example: SwitchRouter(20481) posts "20481" and ends in the headset branch.
                    String to = msg.getData().getString("type");
                    int tc = 0;
                    try {
                        tc = Integer.parseInt(to);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    changeMode(tc);
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Chooses the in-call route from getheadsetState: 1 selects the headset, 2 Bluetooth, and
     * anything else (-1 with no adapter, -2 with nothing connected) the speaker.
     */
    private void CurrentDevice() {
        int flag = getheadsetState();
        try {
            // A wired headset found here turns any earlier result, including 2, into 1.
            if (mAudioManager != null)
                if (mAudioManager.isWiredHeadsetOn()) {
                    hasheadset = true;
                    flag = 1;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Mylog.sendlogI("audio info :: " + flag);
        if (flag == 1) {
            change2HeadSet(true);
        } else if (flag == 2) {
            change2Bluetooth(true);
        } else {
            change2Speaker(true);
        }
    }

    /**
     * Same detection for use outside a call: headset and speaker switch with inCall false, while a
     * Bluetooth result stops SCO and falls back to speakerphone in normal mode without touching
     * mHasBlueToothSco or toSp.
     */
    private void CurrentDevice2() {
        int flag = getheadsetState();

        Mylog.sendlogI("CurrentDevice2 audio info :: " + flag);
        if (flag == 1) {
            change2HeadSet(false);
        } else if (flag == 2) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            change2Speaker(false);
        }
    }


    /**
     * Applies a route chosen through SwitchRouter; codes other than 20480, 20481 and 20482 are
     * ignored, and each branch ends in communication mode with voice-call volume keys.
     */
    private void changeMode(int mode) {
        Mylog.sendlog(" changeMode::: " + mode);

        switch (mode) {
            case 20480: {  //for speaker
                // SCO is stopped here only when the last detection found Bluetooth and SCO is
                // marked up.
                if (hasbluetooth && mHasBlueToothSco) {
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    mHasBlueToothSco = false;
                }
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(true);
                try {
                    if (mContext != null) {
                        if (mContext instanceof Activity)
                            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        if (ImodeListener != null) {
                            ImodeListener.OnAudioModeInfo(20480);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 20481: { //for HeadSet
                if (mHasBlueToothSco) {
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    mHasBlueToothSco = false;
                }

                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(false);
                // Clearing toSp lets a later change2Speaker call do its work instead of being
                // skipped.
                toSp = false;
                try {
                    if (mContext != null) {
                        if (mContext instanceof Activity)
                            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        if (ImodeListener != null) {
                            int mt = 20481;
                            // hasheadset comes from the last detection, so a wired headset reports
                            // 20483 and otherwise 20481 is reported.
                            if (hasheadset) {
                                mt = 20483;
                            }
                            ImodeListener.OnAudioModeInfo(mt);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Mylog.sendlog("HEANNNNN");

            }
            break;

            case 20482: {  //for 蓝牙
                // Ignored unless the last detection found Bluetooth; mHasBlueToothSco is cleared
                // first so the early return in change2Bluetooth during a call cannot skip the
                // switch.
                if (hasbluetooth) {
                    mHasBlueToothSco = false;
                    change2Bluetooth(true);
                }
            }
            break;
        }
    }

    /**
     * Returns 1 for a wired headset, 2 when the A2DP, headset or health profile is connected on an
     * enabled adapter, -1 with no adapter and -2 otherwise, setting hasheadset or hasbluetooth to
     * match; both stay false on -1 or -2.
     */
    private int getheadsetState() {
        int flag;

        hasbluetooth = false;
        hasheadset = false;

        try {
            if (mAudioManager != null)
                if (mAudioManager.isWiredHeadsetOn()) {
                    hasheadset = true;
                    return 1;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }


        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        if (adapter.isEnabled()) {
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            Mylog.sendlog(" a2dp::" + a2dp + " headset:: " + headset + " health::" + health);

            // Profiles are tried in the order A2DP, headset, health, and flag only needs to differ
            // from -1. Example: A2DP disconnected and headset connected gives flag
            // STATE_CONNECTED, hasbluetooth true and a result of 2.
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                flag = a2dp;
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                flag = headset;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                flag = health;
            } else {
                flag = -1;
            }

            if (flag != -1) {
                hasbluetooth = true;
                return 2;
            }
        }
        return -2;
    }


    //请求音频焦点
    private void requestFocus() {
        // Each call makes a new listener; on a permanent focus loss it shows a toast and abandons
        // focus through the pre-API-26 call with that listener.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (mContext != null)
                            Toast.makeText(mContext.getApplicationContext(), "有应用在占用播放设备,请停止该应用后重新启动当前APP", Toast.LENGTH_SHORT).show();

                        try {
                            if (mAudioManager != null) {
                                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // Below API 26 focus is requested for the music stream; from 26 a media-playback request
        // that allows delayed gain is built once and reused, so it keeps the listener that existed
        // when it was built.
        if (Build.VERSION.SDK_INT < 26) {
            if (mAudioManager != null) {
                mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } else {
            if (mAudioFocusRequest == null) {
                mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                        .build();
            }
            try {
                // Stays 0 when there is no AudioManager; the value is only logged.
                int result = 0;
                if (mAudioManager != null) {
                    result = mAudioManager.requestAudioFocus(mAudioFocusRequest);
                }
                Mylog.sendlogI("requestAudioFocus: SDK_INT >= 26 =" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called for each received broadcast; it classifies the intent and posts a message code rather
     * than switching here, so all audio changes run on mHandler's thread.
     */
    @Override
    public void OnMsg(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            //有线耳机状态变化.
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A missing state extra is skipped, and with the default of 2 any value other than
                // 0 or 1 posts nothing.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 2) == 0) {  //拔出
                        Message message = new Message();
                        message.what = HEADSET_OUT;
                        mHandler.sendMessage(message);
                        Mylog.sendlog("line OUT ");


                    } else if (intent.getIntExtra("state", 2) == 1) { //插入
                        Mylog.sendlog("line IN ");
                        Message message = new Message();
                        message.what = HEADSET_IN;
                        mHandler.sendMessage(message);
                    }

                }
                //其他情况如蓝牙耳机,A2dpReceiver
            } else {
                // These extras are read for every action with defaults, so intents that lack them
                // yield a disconnected state and an hstate of 0.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED); // 适配器状态
                int hstate = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                int pstate = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED);
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                int type = -1;
                boolean sco = false;
                boolean connect = false;

                // A device class is read only when the adapter connection-state extra says
                // connected and a device is attached; any exception leaves type at -1.
                if (state == BluetoothAdapter.STATE_CONNECTED && bluetoothDevice != null) {
                    try {
                        bluetoothDevice.getName();
                        if (bluetoothDevice != null) {
                            type = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    BluetoothDevice device =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                        Mylog.sendlogD("正在配对");
                    } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        Mylog.sendlogD("配对");
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        Mylog.sendlogD("取消");
                    }
                } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    // An ACL connection counts as an audio device whatever its class, so type is
                    // never -1 for this action.
                    type = BluetoothClass.Device.Major.AUDIO_VIDEO;
                    Bluesco = true;

                } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    hstate = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    if (hstate == BluetoothHeadset.STATE_CONNECTED) {
                        connect = true;
                    }
                    // Only this branch and the SCO update branch set sco, and both routing paths
                    // below test it.
                    sco = true;

                    Mylog.sendlogI(" CONNECTION_STATE_CHANGED:: " + hstate);

                } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                    int scostate = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
                    // For SCO updates hstate carries the SCO audio state, so the later comparisons
                    // against profile states are made with it.
                    hstate = scostate;

                    if (scostate == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        connect = true;
                    }

                    Mylog.sendlogI("android.media.ACTION_SCO_AUDIO_STATE_UPDATED::" + scostate);
                    if (scostate != AudioManager.SCO_AUDIO_STATE_CONNECTED || hstate != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                        connect = true;
                        sco = true;
                    }
                }

                // This branch is taken when a device class is known and the action is neither an
                // ACL disconnect nor an SCO audio update; SCO updates go to the re-detection below.
                if (type != -1 && !action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                        && !action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                    if ((action.equals(BluetoothDevice.ACTION_ACL_CONNECTED) || hstate == BluetoothProfile.STATE_CONNECTED) && sco) {
                        Mylog.sendlog("to Bluetooth 3");
                        Message message = new Message();
                        message.what = BLUTESCO_IN;
                        mHandler.sendMessage(message);
                    }
                } else {
                    // Re-detection decides the route from what is attached now rather than from
                    // the broadcast alone.
                    int flag = getheadsetState();

                    Mylog.sendlogI(" ====BlueToothheadsetReceiver====" + flag);
                    if (flag == 1) {
                        Mylog.sendlog("to HeadSet");
                        Message message = new Message();
                        message.what = HEADSET_IN;
                        mHandler.sendMessage(message);

                    } else if (flag == 2) {


                        BluetoothAdapter.getDefaultAdapter().isEnabled();

                        // With SCO not marked up, any Bluetooth detection requests it.
                        if (!mHasBlueToothSco) {
                            Mylog.sendlog("to Bluetooth 1");
                            Message message = new Message();
                            message.what = BLUTESCO_IN;
                            mHandler.sendMessage(message);
                        } else { //判断是否需要连接SCO
                            // With SCO already marked up, a new request is posted only for a
                            // connecting or connected event that set both sco and connect;
                            // otherwise SCO updates are filtered through defaultsco.
                            if (sco && (hstate == BluetoothProfile.STATE_CONNECTING
                                    || hstate == BluetoothProfile.STATE_CONNECTED) && connect) {
                                Mylog.sendlog("to Bluetooth 2");
                                Message message = new Message();
                                message.what = BLUTESCO_IN;
                                mHandler.sendMessage(message);
                            } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                                int st = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
                                // Example: with defaultsco at -1, a DISCONNECTED update stores
                                // that state and posts SPEAKER; an identical update next is
                                // ignored until hang-up or off-hook resets defaultsco.
                                if (st != defaultsco) {
                                    defaultsco = st;
                                    if (st == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                                        Mylog.sendlog("defaultsco to SPEAKER");
                                        Message message = new Message();
                                        message.what = SPEAKER;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    } else {
                        // Neither a wired nor a Bluetooth device was found (-1 or -2), so the
                        // speaker route is posted.
                        Mylog.sendlogI("to SPEAKER");
                        Message message = new Message();
                        message.what = SPEAKER;
                        mHandler.sendMessage(message);
                    }
                }


            }
        }
    }

    /**
     * Must be called after construction and not after StopAudioManger, which nulls mAudioManager
     * and mContext. Records the current mode, renews audio focus, registers the receiver with the
     * filter built on the first call, then ends firstLogin and applies the detected route.
     */
    public void StartAudioManager() {
        SystemMode = mAudioManager.getMode();
        // Releasing before requesting drops focus held through an earlier listener, since
        // requestFocus replaces mAudioFocusChangeListener.
        releaseAudioFocus(); // 释放焦点
        requestFocus();
        if (mIntentFilter == null) {
            mIntentFilter = new IntentFilter();
            if (audioBroadcastReceiver == null) {
                audioBroadcastReceiver = new AudioBroadcastReceiver();
            }
            audioBroadcastReceiver.setBroadCastLisnter(this);
            mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mIntentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            mIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            mIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            // Phone-state and outgoing-call broadcasts also reach OnMsg, where they fall into the
            // Bluetooth branch with type -1 and trigger re-detection.
            mIntentFilter.addAction("android.intent.action.PHONE_STATE");

        }

        if (mContext != null) {
            mContext.registerReceiver(audioBroadcastReceiver, mIntentFilter);
            reg = true;
            // From here on, phoneStatus acts on idle reports.
            firstLogin = false;
            if (telePhoneStatus != null) {
                telePhoneStatus.OnCtrlSpeaker(false);
            }
            // Applies the route for whatever is attached now, with inCall true.
            CurrentDevice();
        } else {
            // Without a context the receiver cannot be registered, so the helper tears itself
            // down.
            reg = false;
            StopAudioManger();
        }
    }


    /**
     * @function 释放资源
     */
    public void StopAudioManger() {
        // Pending route messages are removed first so none of them runs against the references
        // cleared at the end.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ImodeListener = null;
        try {

            TelephonyManager phoneStateManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (phoneStateManager != null) {
                if (phoneStateManager != null) {
                    phoneStateManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (myPhoneStateListener != null) {
            myPhoneStateListener.setMphoneStatusCallback(null);
            myPhoneStateListener = null;
        }


        if (reg && mIntentFilter != null) {
            // Detaching the listener before unregistering leaves the receiver with no callback
            // into this helper.
            audioBroadcastReceiver.setBroadCastLisnter(null);
            mContext.unregisterReceiver(audioBroadcastReceiver);
            audioBroadcastReceiver = null;
        }
        Mylog.sendlogI("system mode = " + SystemMode);
        if (mAudioManager != null) {
            // Returns to normal mode whatever SystemMode held.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            try {
                if (mContext != null)
                    ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called while mContext and mAudioManager are still set, since releaseAudioFocus may need
        // the context to fetch the AudioManager.
        releaseAudioFocus();

        // After these assignments the helper cannot be started again.
        telePhoneStatus = null;
        mContext = null;
        mAudioManager = null;
        mIntentFilter = null;


    }


    /**
     * Takes a route code from the caller (20480 speaker, 20481 headset, 20482 Bluetooth) and
     * defers it to mHandler; requests are dropped while toMic is true. Example: after a wired
     * headset is plugged in, SwitchRouter(20480) does nothing until a speaker, Bluetooth or
     * call-state change clears toMic.
     */
    public void SwitchRouter(int type) {
        Mylog.sendlog("change tye:" + type + " " + toMic);
        if (!toMic) {
            Message message = new Message();
            message.what = CHANGE_ROUTER;
            Bundle bundle = new Bundle();
            bundle.putString("type", type + "");
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Nothing happens when SCO is already marked up during a call. mHasBlueToothSco is set before
     * the link is confirmed: startBluetoothSco is asynchronous, and its outcome arrives later as
     * ACTION_SCO_AUDIO_STATE_UPDATED. inCall true selects in-communication mode with the voice call
     * stream; false selects normal mode with the music stream.
     */
    public void change2Bluetooth(boolean inCall) {

        Mylog.sendlogI("over to bluetooth 5 " + inCall + " status::" + mHasBlueToothSco + " " + callphone);

        if (mHasBlueToothSco && callphone) {
            return;
        } else {
            Mylog.sendlogI("+++++++change2Bluetooth ");
        }

        if (mAudioManager != null) {
            // The flags are set before the calls below, so an exception there still leaves SCO
            // marked up and both route flags cleared.
            mHasBlueToothSco = true;
            toMic = false;
            toSp = false;
            try {

                mAudioManager.startBluetoothSco();
                mAudioManager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(false);
                if (mAudioManager != null)
                    mAudioManager.setBluetoothScoOn(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mContext != null) {
                    if (mContext instanceof Activity)
                        ((Activity) mContext).setVolumeControlStream(inCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
                    if (ImodeListener != null) {
                        ImodeListener.OnAudioModeInfo(20482);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * <p>
     * 切换到耳机
     *
     * @param inCall //是否在通话中true 是，false 否
     */
    public void change2HeadSet(boolean inCall) {
        Mylog.sendlogI("over to HeadSet");

        if (mAudioManager != null) {
            // toMic blocks SwitchRouter while this route is active, and clearing toSp lets the
            // next speaker switch do its work.
            toMic = true;
            toSp = false;

            //转为有线之前先释放BlueTooth
            if (mHasBlueToothSco) {
                if (mAudioManager.isBluetoothScoOn())
                    mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
                mHasBlueToothSco = false;
            }

            mAudioManager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(false);
            if (mContext != null) {
                try {
                    if (mContext instanceof Activity)
                        ((Activity) mContext).setVolumeControlStream(inCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);

                    if (ImodeListener != null) {
                        int mt = 20481;
                        // Example: after CurrentDevice found a wired headset, hasheadset is true
                        // and 20483 is reported; after changeMode 20481 with no wired headset,
                        // 20481 is reported.
                        if (hasheadset) {
                            mt = 20483;
                        }
                        ImodeListener.OnAudioModeInfo(mt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does its work only while toSp is false and sets it afterwards, so repeated calls between
     * other switches only clear toMic. Example: two speaker messages in a row apply the route
     * once.
     */
    public void change2Speaker(boolean inCall) {
        if (!toSp) {
            Mylog.sendlogI("change2Speaker over to Speaker");
            //转为Speaker之前先释放BlueTooth


            if (mHasBlueToothSco) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
                mHasBlueToothSco = false;
            }

            try {
                if (mAudioManager != null) {
                    mAudioManager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
                    // Speakerphone is switched on only when it is currently off.
                    if (mAudioManager != null && !mAudioManager.isSpeakerphoneOn()) {
                        mAudioManager.setSpeakerphoneOn(true);
                    }
                }

                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setVolumeControlStream(inCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
                    }
                    if (ImodeListener != null) {
                        ImodeListener.OnAudioModeInfo(20480);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // toSp is set even when a step above threw, because the catch closes before this line.
            toSp = true;
        }

        // Cleared whether or not the switch ran, which lets SwitchRouter accept requests again.
        toMic = false;
    }

    /**
     * Registers the listener that receives route codes, and null removes it; it returns nothing.
     */
    public void getCurrentMode(IAudioModeListener l) {
        ImodeListener = l;
    }

    /**
     * Returns the array itself, so callers share it and can change it.
     */
    public int[] getCurrentModeList() {
        return CurrentMode;
    }


    /**
     * 获取蓝牙设备的连接状态
     */
    public boolean getHasbluetooth() {
        // Reflects the last getheadsetState run; broadcasts do not update it until detection runs
        // again.
        return hasbluetooth;
    }

    /**
     * 获取有线耳机的连接状态
     */
    public boolean getHasheadset() {
        // Reflects the last getheadsetState or CurrentDevice run, not the live plug state.
        return hasheadset;
    }

    @Override
    public void phoneStatus(int status) {

        if (status == 0) {  // 挂机
            // Drops idle reports that arrive before StartAudioManager has run.
            if (firstLogin) return;
            mHasBlueToothSco = false;

            // Resetting defaultsco lets the next SCO update seen during re-detection be acted on
            // again.
            defaultsco = -1;
            Message message = new Message();
            message.what = CALL_STATE_IDLE;
            mHandler.sendMessage(message);
            Mylog.sendlogI("---挂机----");
            callphone = false;
        } else if (status == 1) { //响铃
            Message message = new Message();
            message.what = CALL_STATE_RINGING;
            mHandler.sendMessage(message);
            Mylog.sendlogI("--- 响铃---");
        } else if (status == 2) { //接电话
            mHasBlueToothSco = false;
            defaultsco = -1;
            // The speaker hint is given here and again when the off-hook message is handled.
            if (telePhoneStatus != null)
                telePhoneStatus.OnCtrlSpeaker(true);

            Message message = new Message();
            message.what = CALL_STATE_OFFHOOK;
            mHandler.sendMessage(message);

            // While true, change2Bluetooth returns early if SCO is already marked up.
            callphone = true;
            Mylog.sendlogI("---通话----");
        }
    }


    /**
     * Returns the abandon result, or 0 when no listener or request exists yet, such as before the
     * first requestFocus; when mAudioManager is null it is fetched again, which needs mContext.
     */
    public int releaseAudioFocus() {
        // 免得清理的时候又进不去了
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        int result = 0;
        if (null != mAudioManager && null != mAudioFocusChangeListener) {
            // Mirrors requestFocus: the listener is abandoned below API 26, the built request from
            // 26 on.
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    result = mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                    Mylog.sendlogI("releaseAudioFocus: SDK_INT < 26 =" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mAudioFocusRequest != null) {
                    result = mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                    Mylog.sendlogI("releaseAudioFocus: SDK_INT >= 26 =" + result);
                }
            }
        }
        return result;
    }

    /**
     * Callback to the owner: OnCtrlSpeaker(true) on ringing and off-hook, false on hang-up and
     * when StartAudioManager starts.
     */
    public interface telePhoneStatus {
        void OnCtrlSpeaker(boolean status);
    }
}
