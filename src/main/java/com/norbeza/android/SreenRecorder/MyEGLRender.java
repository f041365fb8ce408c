/*
 * Builds an EGL context on the encoder's input surface, compiles a two-shader program, and wraps a
 * new external texture in a SurfaceTexture whose Surface is handed to producers. The constructor
 * makes that context current on the calling thread, and all later GL work in start() relies on it.
 * Each loop pass latches a new image only when onFrameAvailable has set the flag, redraws the
 * quad, may dump a JPEG, stamps and swaps the frame, calls the callback, then sleeps the rest of
 * the interval. stop() and cutScreen() only set volatile flags that the loop reads, and the loop
 * releases all EGL state when it exits.
 */
package com.norbeza.android.SreenRecorder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Environment;
import android.view.Surface;

import com.norbeza.android.Mylog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Copies what is drawn into getDecodeSurface() (an external OES texture) onto the encoder's input
 * surface at a fixed frame rate, repeating the last image while nothing new arrives. Must be
 * created and started on the same thread; start() blocks until stop().
 */
public class MyEGLRender implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Called on the render thread after every swap, once per pass, whether or not a new image
     * arrived.
     */
    public interface onFrameCallBack {
        void onUpdate();
    }

    /**
     * Passes the position through and transforms the texture coordinate by the SurfaceTexture
     * matrix, so the producer's crop and rotation are applied here.
     */
    private static final String VERTEX = "attribute vec4 aPos;attribute vec4 aTex;uniform mat4 uTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uTex*aTex).xy;}";
    /**
     * The extension directive must come first in the shader source and end with a newline; the
     * shader samples the external OES texture.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";

    private final int width, height, fps;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    private int program, texture;
    private SurfaceTexture surfaceTexture;
    private Surface decodeSurface;
    private onFrameCallBack callBack;
    private final float[] texMatrix = new float[16];
    /**
     * Interleaved triangle-strip quad with four floats per vertex (x, y, u, v) and a 16-byte
     * stride. It spans clip space -1..1 with texture 0..1, so the image fills the whole viewport.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});
    /**
     * These flags are written outside the loop (frame listener, stop, cutScreen) and read inside
     * it, hence volatile.
     */
    private volatile boolean running = false, frameAvailable = false, cut = false;

    public MyEGLRender(Surface encoderInput, int width, int height, int fps) {
        this.width = width;
        this.height = height;
        // A non-positive fps falls back to 20, which also keeps 1000 / fps in start() from
        // dividing by zero.
        this.fps = fps > 0 ? fps : 20;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        // EGL_RECORDABLE_ANDROID requests a config whose surfaces a video encoder can consume;
        // only the first matching config is used.
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, new int[1], 0);
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], encoderInput, new int[]{EGL14.EGL_NONE}, 0);
        // Binds the context to this thread, so start() and updateTexImage must run on the thread
        // that constructed the object.
        EGL14.eglMakeCurrent(display, surface, surface, context);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        texture = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(texture);
        // Producers drawing into getDecodeSurface() get buffers of the output size unless they set
        // their own size.
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(this);
        decodeSurface = new Surface(surfaceTexture);
    }

    private static int shader(int type, String code) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, code);
        GLES20.glCompileShader(s);
        return s;
    }

    public void setCallBack(onFrameCallBack callBack) {
        this.callBack = callBack;
    }

    public Surface getDecodeSurface() {
        return decodeSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        frameAvailable = true;
    }

    public void start() {
        running = true;
        // Whole milliseconds per frame. For example, fps 30 gives 33 ms, so the real rate is about
        // 30.3.
        long interval = 1000 / fps;
        while (running) {
            long begin = System.currentTimeMillis();
            // With no new image, the texture and texMatrix keep their last contents, so the
            // previous frame is drawn and sent again.
            if (frameAvailable) {
                frameAvailable = false;
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(texMatrix);
            }
            draw();
            if (cut) {
                cut = false;
                saveFrame();
            }
            // Stamps the encoder frame with the monotonic clock in nanoseconds before the swap
            // queues it.
            EGLExt.eglPresentationTimeANDROID(display, surface, System.nanoTime());
            EGL14.eglSwapBuffers(display, surface);
            if (callBack != null) {
                callBack.onUpdate();
            }
            // Sleeps only for the remainder of the interval. A pass that ran longer than the
            // interval goes straight into the next one, with no catch-up.
            long wait = interval - (System.currentTimeMillis() - begin);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop just as stop() does, and EGL is still released
                    // below.
                    break;
                }
            }
        }
        releaseEgl();
    }

    private void draw() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        // Position reads floats 0-1 of each 16-byte vertex, and the texture attribute below starts
        // at float 2 of the same buffer.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Writes the current frame to <external storage>/OpenGLDemo/photo/<ms>.jpg.
     */
    private void saveFrame() {
        // Reads the back buffer just drawn, before the swap, at 4 bytes per pixel. For example,
        // 720x1280 needs 3,686,400 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buf);
        Matrix flip = new Matrix();
        // GL rows start at the bottom of the image, so the bitmap is mirrored vertically before it
        // is saved.
        flip.preScale(1, -1);
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, flip, false);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/OpenGLDemo/photo/" + System.currentTimeMillis() + ".jpg";
        // Creates the folder when needed. A failed write is only logged, and recording continues.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Mylog.sendlog("cutScreen " + e);
        }
    }

    public void stop() {
        // Takes effect at the next loop check, so up to one frame interval can pass before EGL is
        // released.
        running = false;
    }

    /**
     * Saves the next rendered frame.
     */
    public void cutScreen() {
        cut = true;
    }

    private void releaseEgl() {
        // Releases the producer-side objects first, then unbinds the context before destroying the
        // surface and context.
        decodeSurface.release();
        surfaceTexture.release();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
