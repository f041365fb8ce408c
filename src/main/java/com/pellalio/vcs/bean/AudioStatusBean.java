/*
 * Plain serializable holder of five integer readings tied to a stream id, with no logic beyond
 * getters, setters and a toString that prints every field for logging or debugging.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

public class AudioStatusBean implements Serializable {

    private int streamId;
    private int power;
    private int db;

    private int bs;
    private int ls;

    public int getBs() {
        return bs;
    }

    public int getDb() {
        return db;
    }

    public int getLs() {
        return ls;
    }

    public int getPower() {
        return power;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    public void setDb(int db) {
        this.db = db;
    }

    public void setLs(int ls) {
        this.ls = ls;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    /**
     * All five fields are printed here, so a new field must be added to this string too or it will
     * be missing from the output.
     */
    @Override
    public String toString() {
        return "AudioStatusBean{" +
                "streamId=" + streamId +
                ", power=" + power +
                ", db=" + db +
                ", bs=" + bs +
                ", ls=" + ls +
                '}';
    }
}
