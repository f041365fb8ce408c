/*
 * Encodes the screen to H.264 on its own thread and passes each encoded frame to an
 * OnScreenCallBack, with SPS and PPS copied in front of key frames. run() configures a
 * surface-input MediaCodec and wraps its input surface in a MyEGLRender. It then points a virtual
 * display at the renderer's surface, taking the display from the MediaProjection or the
 * DisplayManager depending on which constructor was used. Each renderer onUpdate callback may
 * request a sync frame and then drains at most one output buffer through startEncode(). The
 * callback must be set before frames arrive, since delivery calls it without a null check.
 */
package com.norbeza.android.SreenRecorder;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.norbeza.android.Mylog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MyMediaEncoder extends Thread{
    private final String TAG="MediaEncoder";

    private final String mime_type="video/avc";
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo=new MediaCodec.BufferInfo();

    private Surface surface;
    private MyEGLRender eglRender;

    private OnScreenCallBack onScreenCallBack;

    private DisplayManager displayManager;
    private VirtualDisplay virtualDisplay;
    private MediaProjection projection;
    private BufferedOutputStream outputStream;
    /**
     * Read only in initScreenInfo during construction, so the dump file is opened only if this is
     * already true at field initialization; encodeToVideoTrack checks it again before each write.
     */
    private boolean savefile=false;//采集的数据是不是保存到文件中
    private int mVideoTrackIndex;

    //初始化编码器基础信息
    private int frame_bit=1500*1000;
    private int frame_rate=25;
    /**
     * Key frame interval in seconds, passed as KEY_I_FRAME_INTERVAL.
     */
    private int frame_internal=1;
    /**
     * Wait of 10 ms for an output buffer in dequeueOutputBuffer.
     */
    private final int TIMEOUT_US = 10000;
    //屏幕宽高dpi
    private int screen_width;
    private int screen_height;
    private int screen_dpi;
    //主动设置帧率，让速率均匀
    private int video_fps=20;



    public MyMediaEncoder(DisplayManager displayManager,int width,int height,int dpi){
        this.displayManager=displayManager;
        initScreenInfo(width,height,dpi);
    }


    public MyMediaEncoder(MediaProjection projection,int width,int height,int dpi){
        this.projection=projection;
        initScreenInfo(width,height,dpi);
    }

    //创建文件,便于查看编码的数据是否有问题
    private void createfile(){
        File videofile=new File(path);
        if(videofile.exists()){
            videofile.delete();
        }

        try {
            outputStream=new BufferedOutputStream(new FileOutputStream(videofile));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void encodeToVideoTrack(ByteBuffer byteBuffer) {
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Codec config data is not sent on its own; SPS/PPS are prepended to key frames below.
            mBufferInfo.size = 0;
        }

        // A zero size, from config data or an empty buffer, means nothing is delivered for this
        // buffer.
        if (mBufferInfo.size == 0) {
            byteBuffer = null;
        }
        if (byteBuffer != null) {
            // Restricts the buffer to the region the codec reported, so get() reads exactly size
            // bytes.
            byteBuffer.position(mBufferInfo.offset);
            byteBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
            byte[] outData=null;
            // Only a flags value of exactly KEY_FRAME takes this branch. Example: a 5000-byte
            // frame with 20-byte SPS and 8-byte PPS gives a 5028-byte array with the frame
            // starting at offset 28.
            if(mBufferInfo.flags== MediaCodec.BUFFER_FLAG_KEY_FRAME){
                outData = new byte[mBufferInfo.size+sps.length+pps.length];
                System.arraycopy(sps,0,outData,0,sps.length);
                System.arraycopy(pps, 0, outData, sps.length, pps.length);
                byteBuffer.get(outData, sps.length + pps.length, mBufferInfo.size);
                Mylog.sendlog("key-----------------------");
            }else{
                outData=new byte[mBufferInfo.size];
                byteBuffer.get(outData, 0, mBufferInfo.size);
            }
            if(savefile){
                //保存到文件中--测试是否正确
                try {
                    outputStream.write(outData,0,outData.length);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // Presentation time goes from microseconds to milliseconds, e.g. 2,040,000 becomes
            // 2040.
            onScreenCallBack.onScreenInfo(outData,screen_width,screen_height,mBufferInfo.presentationTimeUs/1000);


            Mylog.sendlog("send:"+mBufferInfo.size+"\tflag:"+mBufferInfo.flags);
        }
    }


    private byte[] sps=null;
    private byte[] pps=null;
    /**
     * Called when the codec reports INFO_OUTPUT_FORMAT_CHANGED. For H.264, csd-0 holds the SPS and
     * csd-1 the PPS, and array() returns each buffer's whole backing array.
     */
    private void getSpsPpsByteBuffer(MediaFormat newFormat) {
        sps = newFormat.getByteBuffer("csd-0").array();
        pps = newFormat.getByteBuffer("csd-1").array();
    }
    //初始化一些录屏的基本参数
    private void initScreenInfo(int width,int height,int dpi){
        screen_width=width;
        screen_height=height;
        screen_dpi=dpi;
        if(savefile){
            createfile();
        }
    }

    //准备编码器
    private void prepareEncoder() throws IOException {

        // A surface color format means input frames arrive through the input surface, not through
        // queued buffers; CBR keeps the bitrate steady.
        MediaFormat format = MediaFormat.createVideoFormat(mime_type,screen_width,screen_height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE,frame_bit);
        format.setInteger(MediaFormat.KEY_FRAME_RATE,frame_rate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,frame_internal);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);



        mEncoder=MediaCodec.createEncoderByType(mime_type);
        mEncoder.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec requires the input surface to be created after configure and before start.
        surface=mEncoder.createInputSurface();
        eglRender=new MyEGLRender(surface, screen_width,screen_height,video_fps);
        eglRender.setCallBack(new MyEGLRender.onFrameCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void onUpdate() {
                //每2秒请求一次关键帧
                long times=System.currentTimeMillis()-timeStamp;
                if(times>=2*1000){
                    setIDR();
                    timeStamp=System.currentTimeMillis();
                }

                startEncode();
            }
        });
        // Opens the first two-second key-frame window as the encoder starts.
        timeStamp=System.currentTimeMillis();
        mEncoder.start();
    }

    //动态设置码率
    private void resetMediacoder(int netlevel){
        // Level -3 or -2 gives a quarter of frame_bit, -1 half, and 0 or any other level the full
        // rate; e.g. 1,500,000 at -1 becomes 750,000. frame_bit itself is untouched, so repeated
        // calls don't compound.
        synchronized (this) {
            int frame = frame_bit;
            switch (netlevel) {
                case -3:
                case -2:
                    frame = frame_bit / 4;
                    break;
                case -1:
                    frame = frame_bit / 2;
                    break;
                case 0:
                    frame = frame_bit;
                    break;
                default:
                    break;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (null != mEncoder && null != mEncoder) {
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, frame);

                    mEncoder.setParameters(params);
                }
            }
        }
    }

    private void resetOutputFormat() {
        MediaFormat newFormat = mEncoder.getOutputFormat();
        Log.i(TAG, "output format changed.\n new format: " + newFormat.toString());
        getSpsPpsByteBuffer(newFormat);
        Log.i(TAG, "started media muxer, videoIndex=" + mVideoTrackIndex);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startEncode() {
        // Below Lollipop, output is read through this array; from Lollipop on,
        // getOutputBuffer(index) is used.
        ByteBuffer[] outputBuffers=null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            outputBuffers = mEncoder.getOutputBuffers();
        }

        //获取编码输出缓冲区的索引
        int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);

        // Each call handles one case: a format change, a timeout or a data buffer; other negative
        // indices are ignored.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            resetOutputFormat();
        } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            //this can happen if no data available
            Log.d("---", "retrieving buffers time out!");
            try {
                // wait 10ms
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        } else if (index >= 0) {

            //读取完整的编码信息
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                encodeToVideoTrack(outputBuffers[index]);
            }else{
                encodeToVideoTrack(mEncoder.getOutputBuffer(index));
            }
            // Each dequeued buffer must be returned, or the codec runs out of output buffers.
            mEncoder.releaseOutputBuffer(index,false);
        }



    }

    private long timeStamp=0;
    /**
     * 开始进行录屏操作
     */
    private void startRecordScreen(){
        // release() runs as soon as eglRender.start() returns, and run() calls it again; because
        // mEncoder is nulled, the second call skips the codec.
        eglRender.start();
        //开始进行录屏
        release();//最终关闭
    }

    public void cutScreen(){
        eglRender.cutScreen();
    }

    protected String getSD(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    /**
     * Dump file location under the external storage root, set when the object is built.
     */
    String path=getSD()+"/OpenGLDemo/photo/ss.h264";
    public void release(){
        if(mEncoder!=null){
            mEncoder.stop();
            mEncoder.release();
            mEncoder=null;
        }

        if(virtualDisplay!=null){
            virtualDisplay.release();
        }
    }

    public void resetEncodeinfo(int net_level){
        resetMediacoder(net_level);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {
        // The order matters: the encoder and renderer must exist before the virtual display can
        // target the renderer's surface.
        super.run();

        try {
            prepareEncoder();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The display draws into the surface exposed by the renderer, while the encoder's input
        // surface was handed to the renderer in prepareEncoder.
        if(projection!=null){
            virtualDisplay=projection.createVirtualDisplay("screen",screen_width,screen_height,screen_dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                    ,eglRender.getDecodeSurface(),null,null);
        }else {
            virtualDisplay = displayManager.createVirtualDisplay("screen", screen_width, screen_height, screen_dpi, eglRender.getDecodeSurface(), DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC);
        }
        startRecordScreen();
        release();
    }

    /**
     * Requests an immediate sync frame on API 23 and later; on older versions nothing happens, and
     * key frames come only from the one-second interval.
     */
    public void setIDR(){
        if (null != mEncoder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bundle iframe = new Bundle();
                iframe.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mEncoder.setParameters(iframe);
            }
        }
    }
    public void setOnScreenCallBack(OnScreenCallBack onScreenCallBack) {
        this.onScreenCallBack = onScreenCallBack;
    }

    public interface OnScreenCallBack{
        /**
         * @param outByte 编码后的数据
         * @param w 画面宽
         * @param h 画面高
         * @param timeStamp 时间戳
         */
        void onScreenInfo(byte[] outByte,int w,int h,long timeStamp);
    }

    /**
     * Chainable; this affects only encoders prepared after the call.
     */
    public MyMediaEncoder setVideoBit(int videoBit) {
        frame_bit=videoBit;
        return this;
    }

    public MyMediaEncoder setVideoFPS(int fps){
        this.video_fps=fps;
        return this;
    }

    /**
     * Stops the renderer if one was created; before run() has prepared it, this does nothing.
     */
    public void stopScreen() {
        if(eglRender!=null){
            eglRender.stop();
        }
    }
}
