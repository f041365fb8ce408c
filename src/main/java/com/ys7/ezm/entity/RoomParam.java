/*
 * Carries the settings for entering a room: room number, display names, password, media switches,
 * callback and busy flags, the inviter's account and the call targets. The media and callback
 * switches are boxed Booleans, so null is a state distinct from false, while ignoreBusy is a plain
 * boolean.
 */
package com.ys7.ezm.entity;

import java.util.ArrayList;

/**
 * 房间参数
 */
public class RoomParam {

    private String roomNo;
    private String nickname;
    private String nicknameEn;
    private String password;
    private Boolean isAudioOn;
    private Boolean isVideoOn;
    private Boolean isSoundOn;
    private Boolean overrideCallback;
    private boolean ignoreBusy;
    private String inviterAccId;
    private ArrayList<MtCallTarget> targets;

    /**
     * Defaults are audio and video off, sound on and busy not ignored. overrideCallback, all
     * strings and targets start as null.
     */
    public RoomParam() {
        isAudioOn = isVideoOn = false;
        isSoundOn = true;
        ignoreBusy = false;
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean throws if a setter stored null.
     */
    public Boolean getAudioOn() {
        return isAudioOn;
    }

    public String getInviterAccId() {
        return inviterAccId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameEn() {
        return nicknameEn;
    }

    public Boolean getOverrideCallback() {
        return overrideCallback;
    }

    public String getPassword() {
        return password;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Boolean getSoundOn() {
        return isSoundOn;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<MtCallTarget> getTargets() {
        return targets;
    }

    public Boolean getVideoOn() {
        return isVideoOn;
    }

    public boolean isIgnoreBusy() {
        return ignoreBusy;
    }

    public void setAudioOn(Boolean audioOn) {
        isAudioOn = audioOn;
    }

    public void setIgnoreBusy(boolean ignoreBusy) {
        this.ignoreBusy = ignoreBusy;
    }

    public void setInviterAccId(String inviterAccId) {
        this.inviterAccId = inviterAccId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameEn(String nicknameEn) {
        this.nicknameEn = nicknameEn;
    }

    /**
     * Null, true and false are all accepted and kept as three distinct states.
     */
    public void setOverrideCallback(Boolean overrideCallback) {
        this.overrideCallback = overrideCallback;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSoundOn(Boolean soundOn) {
        isSoundOn = soundOn;
    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public void setTargets(ArrayList<MtCallTarget> targets) {
        this.targets = targets;
    }

    public void setVideoOn(Boolean videoOn) {
        isVideoOn = videoOn;
    }

    /**
     * targets prints through ArrayList's toString, which calls each MtCallTarget's toString.
     */
    @Override
    public String toString() {
        return "RoomParam{" +
                "roomNo='" + roomNo + '\'' +
                ", nickname='" + nickname + '\'' +
                ", nicknameEn='" + nicknameEn + '\'' +
                ", password='" + password + '\'' +
                ", isAudioOn=" + isAudioOn +
                ", isVideoOn=" + isVideoOn +
                ", isSoundOn=" + isSoundOn +
                ", overrideCallback=" + overrideCallback +
                ", ignoreBusy=" + ignoreBusy +
                ", inviterAccId=" + inviterAccId +
                ", targets=" + targets +
                '}';
    }
}
