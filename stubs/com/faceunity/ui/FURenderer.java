// Stand-in for the beauty SDK's renderer (native face-beauty library, not available here).
// Its licence check stays: the stand-in can verify no key, so authorisation always fails and
// camera frames pass through unchanged.
package com.faceunity.ui;

import android.content.Context;
import android.util.Log;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FURenderer {

    private static final FURenderer INSTANCE = new FURenderer();

    private FaceBeauty faceBeauty;

    public static FURenderer F() {
        return INSTANCE;
    }

    /** Registers the SDK with its authorisation data; no key verifies here, so it always fails. */
    public void y(Context context, byte[] authData) {
        Log.w("FURenderer", "beauty authorisation failed, beauty stays off");
    }

    /** Prepares rendering; without authorisation there is nothing to load. */
    public void H() {
    }

    /** Sets the beauty parameters used for the next frames. */
    public void J(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    /** Releases the parameters. */
    public void m() {
        faceBeauty = null;
    }

    /** Processes one NV21 frame; unauthorised, the frame comes back unchanged. */
    public byte[] l(byte[] nv21, int width, int height) {
        return nv21;
    }
}
