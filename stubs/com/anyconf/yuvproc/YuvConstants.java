// Stand-in for the YUV library's pixel-format constants (FourCC codes).
package com.anyconf.yuvproc;

public class YuvConstants {

    /** I420 planar: Y, then U, then V. */
    public static final int a = 0x30323449;
    /** NV21 (camera): Y, then interleaved V/U. */
    public static final int d = 0x3132564E;
}
