/*
 * Serializable snapshot of media and network metrics, holding device, local and remote audio,
 * video and share stats, and network info. Room, user and time default from VcsServer and the
 * clock when the object is built. Callers fill the stat fields through setters.
 */
package com.pellalio.vcs.log;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.bean.MetricInfo;

import java.io.Serializable;
import java.util.List;

public class VCSMetricItemModel implements Serializable {
    /**
     * room_no and uid are copied from VcsServer at construction, so later VcsServer changes do not
     * reach this model unless setRoom_no or setUid is called.
     */
    private String room_no = VcsServer.ROOM_NO, conf_log_id, trace_id, uid = VcsServer.getInstance().getAccountId(),
            flag = FLAG;

    /**
     * Kept as a long of epoch milliseconds, whereas VCSLoggerItemModel stores its time as a
     * String.
     */
    private long time = System.currentTimeMillis();

    private MetricInfo.Device device;

    private MetricInfo.LocalAudio local_audio;
    private MetricInfo.LocalShare local_share;
    /**
     * Local audio and share are single objects while local video is a list; every remote kind is a
     * list.
     */
    private List<MetricInfo.LocalVideo> local_videos;

    private List<MetricInfo.RemoteAudio> remote_audios;
    private List<MetricInfo.RemoteShare> remote_shares;
    private List<MetricInfo.RemoteVideo> remote_videos;

    private MetricInfo.NetWork network;
    /**
     * Differs from VCSLoggerItemModel.FLAG, so a stored record's flag field tells the two record
     * kinds apart; it has no setter.
     */
    public static final String FLAG = "VCSMetricItemModel";

    public String getConf_log_id() {
        return conf_log_id;
    }

    public MetricInfo.Device getDevice() {
        return device;
    }

    public String getFlag() {
        return flag;
    }

    public MetricInfo.LocalAudio getLocal_audio() {
        return local_audio;
    }

    public MetricInfo.LocalShare getLocal_share() {
        return local_share;
    }

    public List<MetricInfo.LocalVideo> getLocal_videos() {
        return local_videos;
    }

    public MetricInfo.NetWork getNetwork() {
        return network;
    }

    public List<MetricInfo.RemoteAudio> getRemote_audios() {
        return remote_audios;
    }

    public List<MetricInfo.RemoteShare> getRemote_shares() {
        return remote_shares;
    }

    public List<MetricInfo.RemoteVideo> getRemote_videos() {
        return remote_videos;
    }

    public String getRoom_no() {
        return room_no;
    }

    public long getTime() {
        return time;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public String getUid() {
        return uid;
    }

    public void setConf_log_id(String conf_log_id) {
        this.conf_log_id = conf_log_id;
    }

    public void setDevice(MetricInfo.Device device) {
        this.device = device;
    }

    public void setLocal_audio(MetricInfo.LocalAudio local_audio) {
        this.local_audio = local_audio;
    }

    public void setLocal_share(MetricInfo.LocalShare local_share) {
        this.local_share = local_share;
    }

    /**
     * The list reference is stored as given, so later changes by the caller show up in this model.
     */
    public void setLocal_videos(List<MetricInfo.LocalVideo> local_videos) {
        this.local_videos = local_videos;
    }

    public void setNetwork(MetricInfo.NetWork network) {
        this.network = network;
    }

    public void setRemote_audios(List<MetricInfo.RemoteAudio> remote_audios) {
        this.remote_audios = remote_audios;
    }

    public void setRemote_shares(List<MetricInfo.RemoteShare> remote_shares) {
        this.remote_shares = remote_shares;
    }

    public void setRemote_videos(List<MetricInfo.RemoteVideo> remote_videos) {
        this.remote_videos = remote_videos;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
