/*
 * Runs a timed bandwidth probe through a RoomClient and reports averaged upload and download
 * quality to a NetworkTestImpl listener. One of the two init methods binds the client and routes
 * its probe replies to parseInfo. startNetworkTest then posts a TESTING message, and the handler
 * asks the client for one probe round. Each "none" reply either starts the next round or, when no
 * rounds remain, calls complete. complete averages the samples gathered in uploadList and
 * downloadList, grades them with calcNetLevel and hands them to the listener once; all of this
 * state sits in one shared instance.
 */
package com.pellalio.vcs.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.pellalio.vcs.RoomClient;
import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.bean.NetInfoBean;
import com.pellalio.vcs.bean.ProbeInfoBean;
import com.pellalio.vcs.impl.NetworkTestImpl;
import com.pellalio.vcs.menu.ProbeNetLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 网络测速Helper类
 */
public class NetworkProbeHelper {
    /**
     * Sent with every RoomClient.setProbe call as the test-time argument of a single round.
     */
    private static final int TEST_TIME = 10;
    /**
     * Serves both as the handler message code and as the divisor that turns the requested test
     * time into a round count.
     */
    private static final int TESTING = 10;
    /**
     * Both reply prefixes are six characters long, which is why parseInfo drops the first six
     * characters before splitting the values.
     */
    private static final String UPLOAD = "upld::"; // 上行速度
    private static final String DOWNLOAD = "down::"; // 下行速度
    /**
     * Indices into the five space-separated tokens of a probe reply, in the order the reply lists
     * them.
     */
    private static final int RECV = 0; // 接收包数量
    private static final int MISS = 1; // 丢包数量
    private static final int LOST = 2; // 乱序包数量
    private static final int SPEED = 3; // 平均速率(带宽)
    private static final int DELAY = 4; // 平均延时(ms)
    private int mRoomSdkNo;
    private static volatile NetworkProbeHelper instance;
    private Context mContext;
    private RoomClient roomClient;
    private NetworkTestImpl networkTestListener;
    /**
     * Created with the helper, so it is bound to the looper of the thread that first calls
     * getInstance; probe rounds and the retry timer run on that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * True only when initWithoutMeeting built the client, which makes it the one release closes.
     */
    private boolean isWithout = false;
    private final List<ProbeInfoBean> uploadList = new ArrayList<>(), downloadList = new ArrayList<>();
    //  当前网络连接错误次数
    private int testSpeedTimes = 0, networkErrorCount = 0;
    /**
     * Bandwidth targets kept for the whole run so the handler and parseInfo can repeat setProbe
     * with the same arguments.
     */
    private int upSpeed, downSpeed;
    /**
     * Guards complete so a run reports at most once; stopNetworkTest clears it so a late reply
     * cannot report.
     */
    private boolean isTesting = false;

    /**
     * Filled by getUploadValue and getDownloadValue: recv, miss and lost are totals, while speed
     * and delay are per-sample means.
     */
    private long upRecv, averageUpSpeed;
    private int upMiss, upLost, averageUpDelay;
    private long downRecv, averageDownSpeed;
    private int downMiss, downLost, averageDownDelay;

    private NetworkProbeHelper() {

    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static NetworkProbeHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkProbeHelper.class) {
                if (instance == null) {
                    instance = new NetworkProbeHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 不在会议中,带视频流服务地址的情况
     *
     * @param activity context
     * @param address  视频流服务地址
     * @param port     视频流服务端口
     */
    public void initWithoutMeeting(Activity activity, String address, int port) {
        isWithout = true;
        roomClient = new RoomClient(activity, 50505050);
        // Probe replies from this client arrive at parseInfo, which drives the rounds.
        roomClient.setProbeInfoListener(this::parseInfo);
        roomClient.setStreamAddr(address, port, "");
        mContext = activity;
        uploadList.clear();
        downloadList.clear();
    }

    /**
     * The given client is used as it is; release leaves it open because isWithout is false.
     */
    public void initWithMeeting(Context context, RoomClient roomClient) {
        this.roomClient = roomClient;
        isWithout = false;
        roomClient.setProbeInfoListener(this::parseInfo);
        this.mContext = context;
    }

    public void setNetworkTestListener(NetworkTestImpl networkTestListener) {
        this.networkTestListener = networkTestListener;
    }

    public void startNetworkTest(int upSpeed, int downSpeed, int testTime, int roomSdkNo) {
        // Integer division: testTime 35 gives 3, so the handler's first probe plus two more from
        // parseInfo make 3 rounds; below 10 it gives 0, yet the handler still runs one round
        // before the first "none" reply completes.
        int num = testTime / TESTING;
        testSpeedTimes = num;
        isTesting = true;
        this.upSpeed = upSpeed;
        this.downSpeed = downSpeed;
        this.mRoomSdkNo = roomSdkNo;
        if (null != networkTestListener) {
            networkTestListener.start();
        }

        uploadList.clear();
        downloadList.clear();
        networkErrorCount = 0;
        // Clears any retry or round left over from an earlier run, then posts the first TESTING
        // message at once.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(TESTING);
    }

    public void stopNetworkTest() {
        // 停止探测会议带宽
        mHandler.removeMessages(TESTING);
        testSpeedTimes = 0;
        isTesting = false;
    }

    public void release() {
        if (isWithout) {
            // Only a client built by initWithoutMeeting is closed; one passed to initWithMeeting
            // stays open.
            if (null != roomClient) roomClient.close();
        }
        networkTestListener = null;
        // Without a context, isNetworkConnected returns false from here on.
        mContext = null;
        roomClient = null;
        uploadList.clear();
        downloadList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * @description 测试完成
     */
    private void complete() {
        // Reports once per run: the flag is cleared before reporting, even when no listener is
        // set.
        if (!isTesting) return;
        isTesting = false;
        if (null != networkTestListener) {
            getUploadValue();
            getDownloadValue();

            ProbeInfoBean pibUp = new ProbeInfoBean();
            pibUp.recv = upRecv;
            pibUp.miss = upMiss;
            pibUp.lost = upLost;
            pibUp.speed = averageUpSpeed;
            pibUp.delay = averageUpDelay;
            // Loss rate is lost over lost plus received, e.g. 3 lost and 97 received gives 0.03;
            // with no packets at all it is 0 rather than NaN.
            float upLossRate = upLost + upRecv == 0 ? 0 : (float) upLost / (upLost + upRecv);

            ProbeInfoBean pibDown = new ProbeInfoBean();
            pibDown.recv = downRecv;
            pibDown.miss = downMiss;
            pibDown.lost = downLost;
            pibDown.speed = averageDownSpeed;
            pibDown.delay = averageDownDelay;
            float downLossRate = downLost + downRecv == 0 ? 0 : (float) downLost / (downLost + downRecv);

            NetInfoBean netInfoBean = new NetInfoBean();
            boolean connected = isNetworkConnected();
            // The worse of the two mean delays decides whether the stream path counts as
            // reachable; a zero delay, as from empty sample lists, marks it down and grades both
            // directions ERROR.
            int delay = Math.max(averageDownDelay, averageUpDelay);
            netInfoBean.delay = delay;
            netInfoBean.network = connected;
            netInfoBean.streamNetwork = connected && delay > 0;
            netInfoBean.meetingNetwork = connected && VcsServer.getInstance().isConnectMeetingServer();

            if (netInfoBean.streamNetwork) {
                pibUp.probeNetLevel = calcNetLevel(averageUpDelay, upLossRate);
                pibDown.probeNetLevel = calcNetLevel(averageDownDelay, downLossRate);
            } else {
                pibUp.probeNetLevel = pibDown.probeNetLevel = ProbeNetLevel.ERROR;
            }

            networkTestListener.complete(pibUp, pibDown, netInfoBean);
        }
    }

    /**
     * @description 获取上行网络状态各项值
     */
    private void getUploadValue() {
        // Sums every upload sample, then divides speed and delay by the sample count with integer
        // division, e.g. delays 120 and 131 average to 125; with no samples everything stays 0.
        upRecv = 0; //接收包数量
        upMiss = 0;
        upLost = 0;
        averageUpSpeed = 0;
        averageUpDelay = 0;
        for (ProbeInfoBean pib : uploadList) {
            this.upRecv += pib.recv;
            this.upMiss += pib.miss;
            this.upLost += pib.lost;
            this.averageUpSpeed += pib.speed;
            this.averageUpDelay += pib.delay;
        }
        if (!uploadList.isEmpty()) {
            averageUpSpeed /= uploadList.size();
            averageUpDelay /= uploadList.size();
        }
    }

    /**
     * @description 获取下载网络状态各项值
     */
    private void getDownloadValue() {
        // Same aggregation as getUploadValue, over downloadList.
        downRecv = 0; //接收包数量
        downMiss = 0;
        downLost = 0;
        averageDownSpeed = 0;
        averageDownDelay = 0;
        for (ProbeInfoBean pib : downloadList) {
            this.downRecv += pib.recv;
            this.downMiss += pib.miss;
            this.downLost += pib.lost;
            this.averageDownSpeed += pib.speed;
            this.averageDownDelay += pib.delay;
        }
        if (!downloadList.isEmpty()) {
            averageDownSpeed /= downloadList.size();
            averageDownDelay /= downloadList.size();
        }
    }

    /**
     * @description 判断当前网络是否可用
     */
    private boolean isNetworkConnected() {
        // A missing context or a null active network both count as unavailable.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Static and holding the helper weakly, so queued messages do not keep it strongly reachable;
     * a message that arrives after the helper is gone is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NetworkProbeHelper> helperWeakReference;

        public MyHandler(NetworkProbeHelper helper) {
            helperWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            NetworkProbeHelper helper = helperWeakReference.get();
            if (null != helper) {
                switch (msg.what) {
                    case TESTING:
                        // A connected check resets the error streak and requests a round; three
                        // failed checks in a row, one second apart, end the run through complete.
                        if (helper.isNetworkConnected()) {
                            helper.networkErrorCount = 0;
                            helper.setProbe(helper.upSpeed, helper.downSpeed, helper.mRoomSdkNo);
                        } else {
                            helper.networkErrorCount += 1;
                            if (helper.networkErrorCount == 3) {
                                helper.testSpeedTimes = 0;
                                helper.complete();
                            } else {
                                helper.mHandler.sendEmptyMessageDelayed(TESTING, 1000L);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * @param inputInfo 返回参数
     * @description 解析返回参数
     */
    private void parseInfo(String inputInfo) {
        // "none" marks the end of one round: another round is requested while any remain,
        // otherwise the run is completed.
        if (inputInfo.equals("none")) {
            if (testSpeedTimes > 0) {
                setProbe(upSpeed, downSpeed, mRoomSdkNo);
            } else {
                complete();
            }
            return;
        }
        ProbeInfoBean probeInfoBean = new ProbeInfoBean();
        // Shorter replies cannot hold the six-character prefix plus data and are ignored.
        if (inputInfo.length() < 7) {
            return;
        }
        String valueStr = inputInfo.substring(6);
        String[] array = valueStr.split(" ");
        // recv, miss, lost, speed, delay, each value after its name prefix
        if (array.length == 5) {
            // Each token carries a fixed-width name before its number: five characters for the
            // first three values and six for speed and delay. Speed is divided by 1024 with
            // integer division, e.g. 2560000 becomes 2500.
            try {
                probeInfoBean.recv = Integer.parseInt(array[RECV].substring(5)); //接收包数量
                probeInfoBean.miss = Integer.parseInt(array[MISS].substring(5));
                probeInfoBean.lost = Integer.parseInt(array[LOST].substring(5));
                probeInfoBean.speed = (int) (Long.parseLong(array[SPEED].substring(6)) / 1024);
                probeInfoBean.delay = Integer.parseInt(array[DELAY].substring(6));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Replies with neither prefix are dropped.
        if (inputInfo.startsWith(UPLOAD)) {//上行
            uploadList.add(probeInfoBean);
        } else if (inputInfo.startsWith(DOWNLOAD)) {//下行
            downloadList.add(probeInfoBean);
        }
    }

    /**
     * Each request uses up one round; without a client the run ends by clearing the round count
     * and testing flag, and complete is not called from here.
     */
    private void setProbe(int upSpeed, int downSpeed, int roomSdkNo) {
        if (null != roomClient) {
            roomClient.setProbe(upSpeed, downSpeed, TEST_TIME, roomSdkNo);
            testSpeedTimes -= 1;
        } else {
            testSpeedTimes = 0;
            isTesting = false;
        }
    }

    private ProbeNetLevel calcNetLevel(int delay, float loss) {
        // Delay bands: 0 or less is ERROR, up to 200 GOOD, up to 600 POOR, up to 1000 BAD,
        // anything higher TERRIBLE.
        int delayIndex = delay <= 0 ? ProbeNetLevel.ERROR.ordinal() : (delay <= 200 ? ProbeNetLevel.GOOD.ordinal() : (delay <= 600 ? ProbeNetLevel.POOR.ordinal() : (delay <= 1000 ? ProbeNetLevel.BAD.ordinal() : ProbeNetLevel.TERRIBLE.ordinal())));
        int lossIndex;
        // Loss bands: 0 to 0.03 GOOD, up to 0.08 POOR, up to 0.15 BAD, anything higher TERRIBLE; a
        // negative or NaN rate falls through to ERROR.
        if (0f <= loss && loss <= 0.03) {
            lossIndex = ProbeNetLevel.GOOD.ordinal();
        } else if (0.03 < loss && loss <= 0.08) {
            lossIndex = ProbeNetLevel.POOR.ordinal();
        } else if (0.08 < loss && loss <= 0.15) {
            lossIndex = ProbeNetLevel.BAD.ordinal();
        } else if (loss > 0.15) {
            lossIndex = ProbeNetLevel.TERRIBLE.ordinal();
        } else {
            lossIndex = ProbeNetLevel.ERROR.ordinal();
        }
        // The larger ordinal of the two bands is kept, and the switch maps 0 to 3 back to GOOD
        // through TERRIBLE and any other value to ERROR; e.g. a 300 ms delay with 0.1 loss
        // compares the POOR and BAD ordinals.
        int p = Math.max(delayIndex, lossIndex);
        switch (p) {
            case 0:
                return ProbeNetLevel.GOOD;
            case 1:
                return ProbeNetLevel.POOR;
            case 2:
                return ProbeNetLevel.BAD;
            case 3:
                return ProbeNetLevel.TERRIBLE;
            default:
                return ProbeNetLevel.ERROR;
        }
    }
}
