/*
 * Wraps a surface-input H.264 MediaCodec and passes its encoded frames, with the configured width
 * and height, to a kmEncoderListener. Callers set the size and rates, call prepare() to build the
 * codec, and feed frames through getmSurface(). getBuffer() then starts encodeSync on a new
 * thread, and that thread starts and drains the codec. The drain loop copies each output buffer,
 * keeps the latest key frame in comByte, requests a sync frame about once a second and resends
 * comByte when output stalls. release() clears the loop flags and frees the codec; mEncoder and
 * isRun come from MediaCodecBase.
 */
package com.norbeza.android.SreenRecorder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.norbeza.android.Mylog;

import java.io.IOException;
import java.nio.ByteBuffer;

//视频硬件编码--H264
public class VideoMediaCodec extends MediaCodecBase {

    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 1000;

    private long startTime=0;
    /**
     * Time of the last sync-frame request in ms; because it starts at 0, the first check fires at
     * once.
     */
    private long startTime2=0;

    private static final String TAG = "VideoMediaCodec";

    private int TIMEOUT_USEC = 12000;
    private int reqframeKey = 0;

    private String MIME_TYPE = "video/avc";    // H.264 Advanced Video
    private int VIDEO_WIDTH = 1280;
    private int VIDEO_HEIGHT = 720;
    private int VIDEO_BITRATE = 1500000;
    private int VIDEO_FRAMERATE = 20;
    private int VIDEO_IFRAME_INTER=1;
    private Surface mSurface;

    /**
     * Latest key frame, resent to the listener when the encoder produces nothing for a while.
     */
    private byte[] comByte=null;

    private int timeCount=0;

    /**
     * Consecutive empty polls in deliverEncodedImage, reset whenever a frame is delivered.
     */
    private int framecount=0;

    public Surface getmSurface() {
        return mSurface;
    }

    private Thread mCaptureThread = null;

    private kmEncoderListener mListenr = null;

    /**
     * Loop condition for encodeSync. prepare sets it and the loop sets it again; release() clears
     * it.
     */
    private boolean isCapturing = false;

    //连续取不到输出数据的次数
    private int ck = 0;

    public interface kmEncoderListener{
        void onEncodeFrame(byte[] bufinfo, int w, int h, long time);
    }


    /**
     * kMaxJitterUs is the 2000 µs tolerance that shouldDrop allows around the frame interval.
     */
    public VideoMediaCodec() {
        this.mEncoder = null;
        this.mListenr = null;
        this.mDesiredMinTimeUs= 0;
        this.mMinIntervalUs = 0;
        this.kMaxJitterUs = 2 * 1000;  // 2ms
    }

    /**
     * Polls deliverEncodedImage, sleeping about 16 ms between polls, until isRun goes false; the
     * thread then stops and frees the codec itself.
     */
    private void StartEncoderThread() {
        Thread EncoderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                isRun = true;
                while (isRun) {
                    deliverEncodedImage();
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (mEncoder != null) {
                        mEncoder.stop();
                        mEncoder.release();
                        mEncoder = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        EncoderThread.start();
    }
    /**
     * Copies the bytes between position and limit, e.g. position 4 and limit 100 give 96 bytes; a
     * null or read-only buffer yields null.
     */
    private static byte[] convert(ByteBuffer buffer) {
        byte[] target = null;
        if (buffer == null) {
            return null;
        }
        target = new byte[buffer.limit() - buffer.position()];
        if (buffer.isReadOnly()) {
            return null;
        } else {
            buffer.get(target);
        }
        return target;
    }
    /**
     * One poll with a 1 ms timeout. A delivered frame is copied whole, a key frame replaces
     * comByte, and a sync frame is requested once 1000 ms have passed. On the 36th empty poll in a
     * row, the saved key frame is resent with wall-clock milliseconds as its timestamp.
     */
    private void deliverEncodedImage() {
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
            int outputBufferIndex = mEncoder.dequeueOutputBuffer(info, 1000);
            if (outputBufferIndex >= 0) {
                framecount=0;
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                ByteBuffer bb = outputBuffers[outputBufferIndex];
                byte[] outData = new byte[info.size];
                bb.get(outData);

                if(isKeyFrame){
                    comByte=outData;
                }

                Long currTime=System.currentTimeMillis();
                if(currTime-startTime2>=1000){
                    setIDR();
                    startTime2=currTime;
                }
                //发送
                if (mListenr != null) {
                    mListenr.onEncodeFrame(outData, VIDEO_WIDTH, VIDEO_HEIGHT, info.presentationTimeUs / 1000);
                }

                mEncoder.releaseOutputBuffer(outputBufferIndex, false);
            }
            else {
                //长时间没有输出时重发最近的关键帧
                framecount++;
                if(framecount>35){
                    framecount=0;
                    if (mListenr != null && comByte!=null) {
                        long time = System.currentTimeMillis();
                        mListenr.onEncodeFrame(comByte, VIDEO_WIDTH, VIDEO_HEIGHT,time );
                    }
                }
            }
        }catch (IllegalStateException e){
            Mylog.sendlog("deliverOutput failed::" + e);
        }
    }

    /**
     * Builds a CBR H.264 format with a one-second key-frame interval from the current size and
     * bitrate, then configures the encoder and takes its input surface without starting it. On
     * IOException, isCapturing and mSurface are left as they were.
     */
    @Override
    public void prepare() {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, VIDEO_WIDTH, VIDEO_HEIGHT);
        try {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BITRATE);            // bps
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAMERATE);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);            // seconds
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, VIDEO_WIDTH);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, VIDEO_HEIGHT);
            Mylog.sendlog("录屏码率==="+VIDEO_BITRATE+" size::"+VIDEO_WIDTH+" x "+VIDEO_HEIGHT);

            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

            //创建Encoder 编码器 指定类型的 编码器
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            //配置 编码器 的信息
            mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            //创建 容纳 编码元素 的容器
            mSurface = mEncoder.createInputSurface();
            isCapturing = true;
        } catch (IOException e) {
            Log.e("kkp", "initCodec  configure方法异常捕获 --> \n"
                    + e.getMessage() + "\n toString: " + e.toString() + "\n localizedMessage: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous alternative to encodeSync: a new thread registers a MediaCodec.Callback and
     * then starts the codec, and frames arrive in onOutputBufferAvailable.
     */
    private void encodeAsync(){
        mCaptureThread = new  Thread(new Runnable()
        {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run()
            {
                mEncoder.setCallback(new MediaCodec.Callback() {
                    @Override
                    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                        Log.i(TAG, "onError");
                    }

                    @Override
                    public void onInputBufferAvailable(MediaCodec codec, int index) {
                        Log.i(TAG, "onInputBufferAvailable");
                    }

                    @Override
                    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                        boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        if (isKeyFrame) {
                            framesSinceKeyFrame = 0;
                            Log.i(TAG, " iskeyFrame");
                        }

                        ByteBuffer bb = mEncoder.getOutputBuffer(index);
                        byte[] outData = new byte[info.size];
                        bb.get(outData);

                        // Listener
                        if (mListenr != null) {
                            mListenr.onEncodeFrame(outData, VIDEO_WIDTH, VIDEO_HEIGHT, info.presentationTimeUs / 1000);
                        }

                        mEncoder.releaseOutputBuffer(index, false);
                    }

                    @Override
                    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                        Log.i(TAG, "onOutputFormatChanged");
                    }
                });  //end of callback

                // In asynchronous mode MediaCodec needs the callback set before start().
                mEncoder.start();
            } // end of Run
        }); // end of new Thread()

        mCaptureThread.start();
    }

    /**
     * Starts the codec on a new thread and polls it with a 1 ms timeout while isCapturing is true
     * and mEncoder is non-null; output buffers come from the array fetched once before the loop.
     */
    private void encodeSync() {
        mCaptureThread = new  Thread(new Runnable() {
            @Override
            public void run() {
                isCapturing = true;
                mEncoder.start();
                MediaCodec.BufferInfo BufferInfo = new MediaCodec.BufferInfo();
                ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
                int outputBufferIndex = 0;
                while (isCapturing && null != mEncoder) {
                    try {

                        outputBufferIndex = mEncoder.dequeueOutputBuffer(BufferInfo, 1000);
                        if (outputBufferIndex >= 0) {
                            ck = 0;
                            ByteBuffer bb = outputBuffers[outputBufferIndex];

                            byte[] outData = new byte[BufferInfo.size];
                            bb.get(outData);

                            boolean isKeyFrame = (BufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                            if (isKeyFrame) {
                                // Inside the Runnable, this is the Runnable itself, so this lock
                                // is shared only with the resend block in the same loop.
                                synchronized (this) {
                                    comByte=outData;
                                }
                            }

                            if (null != mListenr) {
                                mListenr.onEncodeFrame(outData, VIDEO_WIDTH, VIDEO_HEIGHT, BufferInfo.presentationTimeUs / 1000);
                            }

                            mEncoder.releaseOutputBuffer(outputBufferIndex, false);
                        }
                        else {
                            //没有输出时每8次重发一次最近的关键帧
                            try {
                                Thread.sleep(50);
                                ck++;
                                // ck counts empty polls, each followed by a 50 ms sleep, so every
                                // 8th poll (about 400 ms of silence) resends comByte with
                                // wall-clock ms. Before the first key frame, comByte is null and
                                // null is passed on.
                                if(ck%8 == 0){
                                    if (null != mListenr) {
                                        synchronized (this) {
                                            mListenr.onEncodeFrame(comByte, VIDEO_WIDTH, VIDEO_HEIGHT, System.currentTimeMillis());
                                        }
                                    }
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    // Runs on every pass, with or without output, so a sync frame is requested at
                    // most once per 1000 ms.
                    Long currTime=System.currentTimeMillis();
                    if(currTime-startTime2>=1000){
                        setIDR();
                        startTime2=currTime;
                    }
                }
            }
        });
        mCaptureThread.start();
    }

    /**
     * Counts calls and recomputes measuredFps once more than 1000 ms have passed; e.g. 30 calls
     * over 1500 ms give 20.0, and then the window restarts.
     */
    private void getfps()
    {
        myframes ++;
        long changeframerateIntervalsec = 1000;

        long currtime = System.currentTimeMillis();

        if (mystartTime == 0)
        {
            mystartTime = currtime;
        }

        long elapsed = currtime - mystartTime;
        if (elapsed > changeframerateIntervalsec)
        {
            measuredFps = (myframes * 1) / (float) (elapsed / 1000.0);

            Log.i("kkp","fps:: " + measuredFps + " frame:: " + VIDEO_FRAMERATE);
            mystartTime = currtime;
            myframes = 0;
        }
    }

    /**
     * Clears both loop flags before stopping and freeing the codec; exceptions from stop or
     * release are printed and swallowed. Dropping the listener means later frames are not
     * delivered.
     */
    @Override
    public void release() {
        isRun = false;
        isCapturing = false;

        try {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListenr=null;
    }

    /**
     * Must be called before prepare() to change the format; frameRate also sets mMinIntervalUs,
     * e.g. 20 fps gives 50,000 µs.
     */
    public void setEncodeInfo(int bps, int frameRate, int iframeInter){
        this.VIDEO_BITRATE = bps;
        this.VIDEO_FRAMERATE = frameRate;
        VIDEO_IFRAME_INTER=iframeInter;
        setMaxFrameRate(frameRate);
    }


    public void setPrepare(){
        prepare();
    }

    private float measuredFps = 0;
    private int myframes = 0;
    private long mystartTime = 0;
    private int framesSinceKeyFrame = 0;
    public void isRun(boolean isRun) {
        this.isRun = isRun;
    }

    private long mMinIntervalUs = 0;
    private int kMaxJitterUs;
    private long mDesiredMinTimeUs = 0;
    /**
     * A non-positive rate returns false and leaves the interval unchanged.
     */
    private boolean setMaxFrameRate( int maxFps ) {
        if (maxFps <= 0)
            return false;
        mMinIntervalUs = 1000000 / maxFps;
        return true;
    }
    private boolean shouldDrop( long timeUs) {

        if (mMinIntervalUs <= 0)
            return false;
        Log.i(TAG, timeUs + "  " + (mMinIntervalUs - kMaxJitterUs));
        if (mDesiredMinTimeUs == 0)
        {
            mMinIntervalUs = timeUs + mMinIntervalUs;
            return false;
        }

        if (timeUs < mMinIntervalUs - kMaxJitterUs)
            return true;

        mDesiredMinTimeUs = mDesiredMinTimeUs + ((timeUs - mDesiredMinTimeUs +
                kMaxJitterUs) / mMinIntervalUs + 1) * mMinIntervalUs;

        return false;
    }

    /**
     * Starts the synchronous drain thread only if prepare() created an encoder; each call starts
     * another thread that calls mEncoder.start().
     */
    @SuppressLint("NewApi")
    public void  getBuffer() {
         if (mEncoder != null) {
             encodeSync();
         }
    }

    public void resetEncodeinfo(int net_level){
        resetMediacoder(net_level);
    }
    private void resetMediacoder(int net_level)
    {// // -3/-2 == 25%  -1==50%  0==100%
        synchronized (this)
        {
            // the computed bitrate is not applied to the encoder
            int newbitReat = VIDEO_BITRATE;
            switch(net_level){
                case -3:
                case -2:
                    newbitReat= (int)(VIDEO_BITRATE/4);
                    break;
                case -1:
                    newbitReat= (int)(VIDEO_BITRATE/2);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * mEncoder is read once into codec, so the null check and the call use the same reference. An
     * IllegalStateException from a stopped codec is logged, and below API 23 nothing happens.
     */
    public void setIDR() {
        MediaCodec codec = mEncoder;
        if (codec != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bundle iframe = new Bundle();
            iframe.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            try {
                codec.setParameters(iframe);
            } catch (IllegalStateException e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * Affects only prepare() calls made afterwards, but the listener is passed these values with
     * every frame, so later frames report the new size.
     */
    public void setEncoderSize(int width,int height) {
        VIDEO_WIDTH=width;
        VIDEO_HEIGHT =height;
    }

    public void setEncoderListener(kmEncoderListener listener) {
        this.mListenr = listener;
    }
}
