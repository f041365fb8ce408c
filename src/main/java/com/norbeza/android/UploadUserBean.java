package com.norbeza.android;

/**
 * App-side config of an extra upload track (track number, height, fps, key frame interval and
 * full/half/quarter bitrates used when autoxbit follows uplink adaptation).
 */
public class UploadUserBean {
    private final int track, fps, height, bit, halfBit, quarterBit, keyframe;
    private final boolean autoxbit;

    public UploadUserBean(int track, int height, int fps, int keyframe, boolean autoxbit,
                          int bit, int halfBit, int quarterBit) {
        this.track = track;
        this.height = height;
        this.fps = fps;
        this.keyframe = keyframe;
        this.autoxbit = autoxbit;
        this.bit = bit;
        this.halfBit = halfBit;
        this.quarterBit = quarterBit;
    }

    public int getTrack() { return track; }
    public int getFps() { return fps; }
    public int getHeight() { return height; }
    public boolean isAutoxbit() { return autoxbit; }
    public int getBit() { return bit; }
    public int getHalfBit() { return halfBit; }
    public int getQuarterBit() { return quarterBit; }
    public int getKeyframe() { return keyframe; }
}
