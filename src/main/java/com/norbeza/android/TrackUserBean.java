/*
 * Mutable holder for one extra upload track, filled field by field through setters. Besides the
 * height and rates, it keeps its own width, a yuv byte buffer and a MyEncoder reference, so the
 * code that works on a track can share them.
 */
package com.norbeza.android;

/**
 * State of one extra upload track: its size, rates, scale buffer and encoder.
 */
public class TrackUserBean {
    /**
     * These are plain values with no checks, and each stays zero until it is set.
     */
    private int track, fps, width, height, bit, halfBit, quarterBit, keyframe;
    private boolean autoxbit;
    /**
     * Stored by reference: getYuv returns the same array that was set, so writing into it changes
     * the held buffer.
     */
    private byte[] yuv;
    /**
     * Null until setMyEncoder is called.
     */
    private MyEncoder myEncoder;

    public int getTrack() { return track; }
    public void setTrack(int track) { this.track = track; }
    public int getFps() { return fps; }
    public void setFps(int fps) { this.fps = fps; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isAutoxbit() { return autoxbit; }
    public void setAutoxbit(boolean autoxbit) { this.autoxbit = autoxbit; }
    public int getBit() { return bit; }
    public void setBit(int bit) { this.bit = bit; }
    public int getHalfBit() { return halfBit; }
    public void setHalfBit(int halfBit) { this.halfBit = halfBit; }
    public int getQuarterBit() { return quarterBit; }
    public void setQuarterBit(int quarterBit) { this.quarterBit = quarterBit; }
    public int getKeyframe() { return keyframe; }
    public void setKeyframe(int keyframe) { this.keyframe = keyframe; }
    public byte[] getYuv() { return yuv; }
    public void setYuv(byte[] yuv) { this.yuv = yuv; }
    public MyEncoder getMyEncoder() { return myEncoder; }
    public void setMyEncoder(MyEncoder myEncoder) { this.myEncoder = myEncoder; }
}
