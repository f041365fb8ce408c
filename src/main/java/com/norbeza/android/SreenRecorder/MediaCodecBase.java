package com.norbeza.android.SreenRecorder;

import android.media.MediaCodec;

/**
 * Base of the screen encoders: the codec and the drain loop's run flag.
 */
public abstract class MediaCodecBase {
    protected MediaCodec mEncoder;
    protected volatile boolean isRun = false;

    public abstract void prepare();

    public abstract void release();
}
