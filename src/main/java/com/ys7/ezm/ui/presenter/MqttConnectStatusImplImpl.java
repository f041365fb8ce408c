/*
 * Passes connection status callbacks through to a RoomPresenter. Only connectComplete acts: it
 * clears the presenter's members on the activity's UI thread through RoomPresenterUtil. The other
 * three callbacks only call LG.info with fixed text.
 */
package com.ys7.ezm.ui.presenter;

import com.pellalio.vcs.impl.MqttConnectStatusImpl;
import com.ys7.ezm.util.LG;

public class MqttConnectStatusImplImpl implements MqttConnectStatusImpl {
    private RoomPresenter presenter;

    public MqttConnectStatusImplImpl(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        LG.info("connectComplete===mqtt重新连接了===reconnect:" + reconnect + " serverURI:" + serverURI);
        // The clearing is posted to the UI thread rather than run on the callback's thread. It
        // reaches presenter.view directly, so that field must be visible here and hold a live
        // activity.
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LG.d("clearMember====" + "connectComplete");
                RoomPresenterUtil.clearMembers(presenter);
            }
        });
    }

    @Override
    public void connectionLost(Throwable throwable) {
        LG.info("connectionLost===mqtt断开");
    }

    @Override
    public void subscribeCtrlTopicFailure() {
        LG.info("subscribeCtrlTopicFailure===订阅会控话题");
    }

    @Override
    public void subscribeCtrlTopicSuccess() {
        LG.info("subscribeCtrlTopicSuccess===订阅会控话题成功");
    }
}
