/*
 * Holds one conference member's Models.Account for a member list row, along with the local
 * viewer's standing and flags about the member such as self, sharer and special. The constructor
 * copies role, audio and video state, network level, hand-up status and stream name from the
 * account, and setters let callers refresh those copies later without building a new item. Role
 * checks read the copied role, so they follow setRole rather than the account.
 */
package com.ys7.ezm.ui.adapter.room;

import com.pellalio.vcs.Models;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.fragment.OnMemberItemClickListener;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;

public class MtMemListDTO extends YsBaseDto<Models.Account> {

    /**
     * The viewer flags describe the local user, while role describes the member shown in this row.
     */
    private boolean viewerCreator = false;
    private boolean viewerHost = false;
    private boolean viewerUnionHost = false;
    private boolean self = false;
    private boolean sharer = false;
    /**
     * Computed once by RoomPresenterUtil.isSpecialMember in the constructor and has no setter, so
     * it stays fixed for this item.
     */
    private boolean special = false;
    private String roomId;
    /**
     * Never set by the constructor, so getTag returns null until setTag is called.
     */
    private String tag;
    private OnMemberItemClickListener itemClickListener;
    private Models.DeviceState audioState;
    private Models.DeviceState videoState;
    private Models.ConferenceRole role;
    private Models.HandUpStatus handUpStatus;
    private String streamName;
    /**
     * Copied from the account; later changes arrive only through setNetLevel.
     */
    private int netLevel;

    public MtMemListDTO(Models.Account account,
                        boolean viewerCreator, boolean viewerHost, boolean viewerUnionHost, boolean self, boolean sharer,
                        String roomId, OnMemberItemClickListener itemClickListener) {
        super(account);
        this.viewerCreator = viewerCreator;
        this.viewerHost = viewerHost;
        this.viewerUnionHost = viewerUnionHost;
        this.self = self;
        this.sharer = sharer;
        this.special = RoomPresenterUtil.isSpecialMember(account);
        this.roomId = roomId;
        this.role = account.getRole();
        this.itemClickListener = itemClickListener;
        this.audioState = account.getAudioState();
        this.videoState = account.getVideoState();
        this.netLevel = account.getNetLevel();
        this.handUpStatus = account.getHus();
        // The stream name is looked up by stream id once here; setStreamName replaces it if names
        // change later.
        this.streamName = RoomPresenter.streamNicknames.get(account.getStreamId());
    }

    /**
     * Among the viewer flags only viewerHost and viewerUnionHost have setters; viewerCreator stays
     * as constructed.
     */
    public void setViewerUnionHost(boolean viewerUnionHost) {
        this.viewerUnionHost = viewerUnionHost;
    }

    public void setSharer(boolean sharer) {
        this.sharer = sharer;
    }

    public void setVideoState(Models.DeviceState videoState) {
        this.videoState = videoState;
    }

    public Models.DeviceState getAudioState() {
        return audioState;
    }

    public Models.HandUpStatus getHandUpStatus() {
        return handUpStatus;
    }

    public int getNetLevel() {
        return netLevel;
    }

    public String getStreamName() {
        return streamName;
    }

    public OnMemberItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public Models.ConferenceRole getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTag() {
        return tag;
    }

    public Models.DeviceState getVideoState() {
        return videoState;
    }

    public boolean isSpecial() {
        return special;
    }

    /**
     * Only CR_Host counts here; isAnyHost also accepts CR_UnionHost.
     */
    public boolean isHost() {
        return role == Models.ConferenceRole.CR_Host;
    }

    public boolean isAnyHost() {
        return role == Models.ConferenceRole.CR_Host || role == Models.ConferenceRole.CR_UnionHost;
    }

    public boolean isUnionHost() {
        return role == Models.ConferenceRole.CR_UnionHost;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isViewerCreator() {
        return viewerCreator;
    }

    public boolean isViewerHost() {
        return viewerHost;
    }

    /**
     * True when the local user is host or union host.
     */
    public boolean isViewerAnyHost() {
        return viewerHost || viewerUnionHost;
    }

    public boolean isViewerUnionHost() {
        return viewerUnionHost;
    }

    public boolean isSharer() {
        return sharer;
    }

    public void setAudioState(Models.DeviceState audioState) {
        this.audioState = audioState;
    }

    public void setHandUpStatus(Models.HandUpStatus handUpStatus) {
        this.handUpStatus = handUpStatus;
    }

    public void setNetLevel(int netLevel) {
        this.netLevel = netLevel;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setRole(Models.ConferenceRole role) {
        this.role = role;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setViewerHost(boolean viewerHost) {
        this.viewerHost = viewerHost;
    }
}
