package com.pellalio.vcs.bean;

import java.io.Serializable;

/**
 * Engine audio event 0x0a: {"status":1} while the local user speaks.
 */
public class AudioSpeechStatusBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
