/*
 * Converts a planar I420 frame (full Y plane, then quarter-size U and V planes) into packed opaque
 * ARGB ints, using integer math scaled by 1024.
 */
package com.norbeza.android;

/**
 * I420 to ARGB_8888 pixels (BT.601 limited range) for Bitmap.createBitmap.
 */
public class YUVToRGB {
    public static int[] I420toARGB(byte[] i420, int width, int height) {
        int size = width * height;
        int[] out = new int[size];
        // U starts after width*height luma bytes, and V starts a quarter of that later. For
        // example, 4x2 puts U at 8 and V at 10.
        int uBase = size, vBase = size + size / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (i420[j * width + i] & 0xff) - 16;
                // One chroma sample covers each 2x2 pixel block.
                int c = (j / 2) * (width / 2) + i / 2;
                int u = (i420[uBase + c] & 0xff) - 128;
                int v = (i420[vBase + c] & 0xff) - 128;
                // The coefficients are the BT.601 factors times 1024 (1192 ≈ 1.164 × 1024), and >>
                // 10 scales back.
                int y1 = 1192 * Math.max(y, 0);
                int r = clamp((y1 + 1634 * v) >> 10);
                int g = clamp((y1 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1 + 2066 * u) >> 10);
                out[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
