// Stand-in for the YUV library's native converter: plain Java NV21 -> I420 conversion and
// I420 rotation and mirroring on the caller's byte arrays.
package com.anyconf.yuvproc;

public class YuvProcUtil {

    /** Converts a w x h frame of format fmt (NV21 or I420) into I420 dst. Returns 0, or -1 for an unknown format. */
    public int CovertToI420(int fmt, int w, int h, byte[] src, byte[] dst) {
        int ySize = w * h, cSize = ySize / 4;
        if (fmt == YuvConstants.a) {
            System.arraycopy(src, 0, dst, 0, ySize + 2 * cSize);
            return 0;
        }
        if (fmt != YuvConstants.d) return -1;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            dst[ySize + cSize + i] = src[ySize + 2 * i];
            dst[ySize + i] = src[ySize + 2 * i + 1];
        }
        return 0;
    }

    /** Rotates an I420 srcW x srcH frame clockwise by angle (0, 90, 180, 270) into dst. */
    public int rotateI420(int angle, int srcW, int srcH, byte[] src, byte[] dst) {
        int ySize = srcW * srcH, cSize = ySize / 4;
        rotatePlane(angle, src, 0, srcW, srcH, dst, 0);
        rotatePlane(angle, src, ySize, srcW / 2, srcH / 2, dst, ySize);
        rotatePlane(angle, src, ySize + cSize, srcW / 2, srcH / 2, dst, ySize + cSize);
        return 0;
    }

    /** Mirrors an I420 w x h frame left to right into dst (src and dst may be the same array). */
    public int mirrorI420(int w, int h, byte[] src, byte[] dst) {
        int ySize = w * h, cSize = ySize / 4;
        mirrorPlane(src, dst, 0, w, h);
        mirrorPlane(src, dst, ySize, w / 2, h / 2);
        mirrorPlane(src, dst, ySize + cSize, w / 2, h / 2);
        return 0;
    }

    private static void rotatePlane(int angle, byte[] src, int so, int w, int h, byte[] dst, int d) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i;
                switch (angle) {
                    case 90: i = x * h + (h - 1 - y); break;
                    case 180: i = (h - 1 - y) * w + (w - 1 - x); break;
                    case 270: i = (w - 1 - x) * h + y; break;
                    default: i = y * w + x; break;
                }
                dst[d + i] = src[so + y * w + x];
            }
        }
    }

    private static void mirrorPlane(byte[] src, byte[] dst, int o, int w, int h) {
        for (int y = 0; y < h; y++) {
            int row = o + y * w;
            for (int x = 0; x < (w + 1) / 2; x++) {
                byte l = src[row + x], r = src[row + w - 1 - x];
                dst[row + x] = r;
                dst[row + w - 1 - x] = l;
            }
        }
    }
}
