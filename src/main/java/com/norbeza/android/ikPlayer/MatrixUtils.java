/*
 * Forwards all six arguments to Gl2Utils.getMatrix and computes nothing itself.
 */
package com.norbeza.android.ikPlayer;

/**
 * Same placement matrices as Gl2Utils.
 */
public class MatrixUtils {
    public static void getMatrix(float[] m, int type, int imgW, int imgH, int viewW, int viewH) {
        Gl2Utils.getMatrix(m, type, imgW, imgH, viewW, viewH);
    }
}
