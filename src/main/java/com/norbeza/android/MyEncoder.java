/*
 * Wraps a MediaCodec AVC encoder for one track. initEncoder only records the settings and the
 * frame interval; createHwEncoder builds and starts the codec from them. ProcessedYuvFrame
 * throttles incoming frames to the frame rate, converts them to NV12 when the codec lacks I420,
 * queues them and drains the output synchronously under a shared lock. The bitrate, IDR and stop
 * calls take the same lock, so they never run in the middle of an encode.
 */
package com.norbeza.android;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;

import java.nio.ByteBuffer;

/**
 * H.264 hardware encoder for one track. initEncoder stores the settings, createHwEncoder starts
 * the codec. ProcessedYuvFrame takes I420 frames (pts in microseconds) on the caller's thread,
 * queues them and drains every finished frame to EncoderFrame.pushFrame as Annex B bytes, with
 * SPS/PPS put before each key frame.
 */
public class MyEncoder {
    private static final String MIME = "video/avc";
    /**
     * Wait of up to 10 ms for a free input buffer; if none frees up, the frame is dropped.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Guards mCodec, so frames, parameter changes and release are serialized.
     */
    private final Object lock = new Object();
    private EncoderFrame mCallback;
    private MediaCodec mCodec = null;
    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int width, height, fps, bitrate, keyFrame, track, profile;
    /**
     * bitrate is the configured base; curBitrate is the value last applied, and the next
     * createHwEncoder uses it.
     */
    private int curBitrate;
    private boolean planar = false;
    /**
     * frame is a reusable NV12 buffer sized at creation, and config holds the latest SPS/PPS
     * buffer.
     */
    private byte[] frame = null;
    private byte[] config = null;
    private volatile boolean running = false;
    /**
     * Both are written from other threads, hence volatile.
     */
    private volatile int mask = 0;
    /**
     * minIntervalUs is the frame spacing for the set fps; lastStamp is the last accepted pts, with
     * -1 meaning none yet.
     */
    private long minIntervalUs = 0, lastStamp = -1;

    /**
     * The context and engine controller are not needed by the hardware path.
     */
    public MyEncoder(Context context, EncoderFrame cb, anylive ctrl) {
        mCallback = cb;
    }

    /**
     * avcProfile: 1 baseline, 2 main, 3 high.
     */
    public void initEncoder(int w, int h, int fps, int bitrate, int keyFrameSec, EncoderFrame cb,
                            boolean flag, int track, int avcProfile) {
        width = w;
        height = h;
        this.fps = fps;
        this.bitrate = bitrate;
        curBitrate = bitrate;
        keyFrame = keyFrameSec;
        mCallback = cb;
        this.track = track;
        profile = avcProfile;
        // Only fixes the throttle interval; the codec is built later by createHwEncoder.
        setFrameRate(fps);
    }

    public void createHwEncoder() {
        synchronized (lock) {
            // Does nothing if a codec already exists.
            if (mCodec != null) {
                return;
            }
            planar = supportsPlanar();
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, planar
                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, curBitrate);
            // Non-positive values fall back to 15 fps and a 1-second key-frame interval.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps > 0 ? fps : 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrame > 0 ? keyFrame : 1);
            // Profile 1 or any other value sets no profile, so the codec default is used.
            if (profile == 2) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
            } else if (profile == 3) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            }
            try {
                mCodec = MediaCodec.createEncoderByType(MIME);
                mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mCodec.start();
                // Sized for one 4:2:0 frame, for example 1280x720 gives 1382400 bytes.
                frame = new byte[width * height * 3 / 2];
                running = true;
                Mylog.sendlog("encoder[" + track + "] " + width + "x" + height + " " + curBitrate + " " + fps);
            } catch (Exception e) {
                Mylog.sendlog("encoder create failed " + e);
                // On failure, any partially created codec is released and running stays false.
                releaseCodec();
            }
        }
    }

    /**
     * Whether the AVC encoder takes I420 as is; otherwise frames go in as NV12.
     */
    private static boolean supportsPlanar() {
        // Walks the encoders in list order and decides by the first YUV420 flexible-layout format
        // found; if none is found, or listing fails, it falls back to semi-planar.
        try {
            for (MediaCodecInfo ci : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!ci.isEncoder()) continue;
                for (String t : ci.getSupportedTypes()) {
                    if (!t.equalsIgnoreCase(MIME)) continue;
                    for (int c : ci.getCapabilitiesForType(MIME).colorFormats) {
                        if (c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) return false;
                        if (c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) return true;
                    }
                }
            }
        } catch (Exception e) {
            Mylog.sendlog("codec list " + e);
        }
        return false;
    }

    public void ProcessedYuvFrame(byte[] yuv, long stamp, int track) {
        if (!running || yuv == null) {
            return;
        }
        // Drops frames that come too early, allowing 2 ms of jitter. At 20 fps the interval is
        // 50000 us, so a 30 fps source at 0, 33333 and 66666 keeps 0 and 66666, because 33333 is
        // below 48000.
        if (minIntervalUs > 0 && lastStamp >= 0 && stamp - lastStamp < minIntervalUs - 2000) {
            return;
        }
        lastStamp = stamp;
        synchronized (lock) {
            if (mCodec == null) {
                return;
            }
            try {
                // If no input buffer frees up within the timeout, the frame is skipped, but the
                // output is still drained.
                int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer in = mCodec.getInputBuffer(index);
                    byte[] src = planar ? yuv : toNV12(yuv);
                    // A frame larger than one w*h*3/2 image is cut to that size; a shorter one is
                    // queued as given.
                    int len = Math.min(src.length, width * height * 3 / 2);
                    in.clear();
                    in.put(src, 0, len);
                    mCodec.queueInputBuffer(index, 0, len, stamp, 0);
                }
                // Output is collected right after each input, so encoded frames come out on this
                // thread.
                drain(track);
            } catch (Exception e) {
                Mylog.sendlog("encode[" + track + "] " + e);
            }
        }
    }

    private byte[] toNV12(byte[] i420) {
        // I420 has a Y plane, then U, then V, each chroma plane a quarter of the Y plane. NV12
        // interleaves U and V after Y; for 4x2 the output is 8 Y bytes followed by U0 V0 U1 V1.
        int ySize = width * height, q = ySize / 4;
        System.arraycopy(i420, 0, frame, 0, ySize);
        for (int i = 0; i < q; i++) {
            frame[ySize + 2 * i] = i420[ySize + i];
            frame[ySize + 2 * i + 1] = i420[ySize + q + i];
        }
        return frame;
    }

    private void drain(int track) {
        int index;
        // Polls without waiting until the codec reports no more output. Other negative codes, such
        // as a format change, are skipped and polling continues.
        while ((index = mCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index < 0) {
                continue;
            }
            ByteBuffer out = mCodec.getOutputBuffer(index);
            // Each output is copied into its own array, so the buffer can go back to the codec at
            // once.
            byte[] data = new byte[info.size];
            out.position(info.offset);
            out.get(data, 0, info.size);
            mCodec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config output (SPS/PPS) is not pushed; it is kept to prefix key frames.
                config = data;
                continue;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && config != null) {
                // For example, a 30-byte config and a 5000-byte key frame are pushed as one
                // 5030-byte array.
                byte[] key = new byte[config.length + data.length];
                System.arraycopy(config, 0, key, 0, config.length);
                System.arraycopy(data, 0, key, config.length, data.length);
                data = key;
            }
            // While the mask is set, output is still drained and released, but it is discarded.
            if (mask == 0 && mCallback != null) {
                mCallback.pushFrame(info.presentationTimeUs, track, data);
            }
        }
    }

    /**
     * Stops taking frames; a frame being encoded finishes first.
     */
    public void StopThread() {
        running = false;
        synchronized (lock) {
            // Taking the lock waits for the current encode to finish. Resetting lastStamp stops
            // the next frame from being throttled against an old pts.
            lastStamp = -1;
        }
    }

    public void stophardcoder() {
        synchronized (lock) {
            running = false;
            releaseCodec();
        }
    }

    private void releaseCodec() {
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (Exception e) {
                Mylog.sendlog("encoder stop " + e);
            }
            // release runs even if stop throws, so the codec is always freed.
            mCodec.release();
            mCodec = null;
        }
        // Stale SPS/PPS is cleared so a new codec's own config is used.
        config = null;
    }

    private void applyBitrate(int bps) {
        // Stored even without a codec, so the next createHwEncoder starts at this rate.
        curBitrate = bps;
        synchronized (lock) {
            if (mCodec != null) {
                Bundle b = new Bundle();
                b.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
                mCodec.setParameters(b);
            }
        }
    }

    public void setXbi(int bps) {
        applyBitrate(bps);
    }

    public void getIDR() {
        synchronized (lock) {
            if (mCodec != null) {
                Bundle b = new Bundle();
                // Asks a running codec for an immediate key frame; without a codec the call does
                // nothing.
                b.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mCodec.setParameters(b);
            }
        }
    }

    /**
     * Uplink level: 0 full, -1 half, -2/-3 a quarter of the configured bitrate.
     */
    public void xbirate_update(int level) {
        // With a base of 1000000, level 0 gives 1000000, -1 gives 500000, and -2 or -3 gives
        // 250000. Any other level changes nothing.
        switch (level) {
            case 0:
                applyBitrate(bitrate);
                break;
            case -1:
                applyBitrate(bitrate / 2);
                break;
            case -2:
            case -3:
                applyBitrate(bitrate / 4);
                break;
            default:
                break;
        }
    }

    public void mpresetEncoder(int bps, int fps) {
        // The new rate only changes the input throttle; the running codec keeps the frame rate it
        // was configured with.
        setFrameRate(fps);
        applyBitrate(bps);
    }

    private void setFrameRate(int fps) {
        // For example, 25 fps gives 40000 us; 0 or less turns the throttle off.
        minIntervalUs = fps > 0 ? 1000000L / fps : 0;
    }

    /**
     * Non-zero keeps encoding but stops this track's output from being pushed.
     */
    public void setMask(int onoff) {
        mask = onoff;
    }

    /**
     * 0 goes back to the configured bitrate.
     */
    public void setBitrate(int bps) {
        applyBitrate(bps == 0 ? bitrate : bps);
    }
}
