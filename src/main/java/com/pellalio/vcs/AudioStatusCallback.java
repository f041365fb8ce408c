package com.pellalio.vcs;

import com.pellalio.vcs.bean.AudioStatusBean;

import java.util.List;

/**
 * Audio reports of the engine: local speech detection and per-stream levels.
 */
public interface AudioStatusCallback {
    void onSpeechStatus(boolean speech);

    void onAudioStatus(List<AudioStatusBean> audios);
}
