package com.norbeza.android.ikPlayer;

import android.opengl.Matrix;

/**
 * 4x4 matrices (column-major) that place a -1..1 quad showing an image in a view.
 */
public class Gl2Utils {
    public static final int TYPE_FITXY = 0;
    public static final int TYPE_CENTERCROP = 1;
    public static final int TYPE_CENTERINSIDE = 2;
    public static final int TYPE_FITSTART = 3;
    public static final int TYPE_FITEND = 4;

    /**
     * A new identity matrix on each call.
     */
    public static float[] getOriginalMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /**
     * Scales (and for fitStart/fitEnd shifts) the quad so an imgW x imgH image keeps its aspect
     * in a viewW x viewH view. Fit start is top/left, fit end bottom/right. Other types and empty
     * sizes leave the identity.
     */
    public static void getMatrix(float[] m, int type, int imgW, int imgH, int viewW, int viewH) {
        Matrix.setIdentityM(m, 0);
        if (imgW <= 0 || imgH <= 0 || viewW <= 0 || viewH <= 0 || type == TYPE_FITXY) {
            return;
        }
        float ratio = ((float) imgW / imgH) / ((float) viewW / viewH);
        float sx = 1f, sy = 1f;
        boolean wider = ratio > 1f;
        if (type == TYPE_CENTERCROP) {
            if (wider) sx = ratio; else sy = 1f / ratio;
        } else if (type >= TYPE_CENTERINSIDE && type <= TYPE_FITEND) {
            if (wider) sy = 1f / ratio; else sx = ratio;
        } else {
            return;
        }
        m[0] = sx;
        m[5] = sy;
        if (type == TYPE_FITSTART) {
            m[12] = sx - 1f;
            m[13] = 1f - sy;
        } else if (type == TYPE_FITEND) {
            m[12] = 1f - sx;
            m[13] = sy - 1f;
        }
    }

    public static float[] flip(float[] m, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(m, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
        }
        return m;
    }

    /**
     * Rotates about the z axis by degrees.
     */
    public static float[] rotate(float[] m, float angle) {
        Matrix.rotateM(m, 0, angle, 0f, 0f, 1f);
        return m;
    }
}
