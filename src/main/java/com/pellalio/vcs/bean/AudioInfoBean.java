package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Engine audio event 0x22: {"audioInfo":[{streamId, power, db, bs, ls}, ...]}. Holds an ArrayList.
 */
public class AudioInfoBean implements Serializable {

    private ArrayList<AudioStatusBean> audioInfo;

    public List<AudioStatusBean> getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(ArrayList<AudioStatusBean> audioInfo) {
        this.audioInfo = audioInfo;
    }
}
