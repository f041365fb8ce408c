/*
 * Starts activities for result on behalf of ActivityLauncher.Callback objects: each launch stores
 * its callback under a fresh random request code, and onActivityResult looks that code up, removes
 * it and passes the result on.
 */
package com.pellalio.vcs.util;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.security.SecureRandom;

public class RouterFragment extends Fragment {
    private SecureRandom mCodeGenerator;

    private SparseArray<ActivityLauncher.Callback> mCallbacks;

    public RouterFragment() {
        mCallbacks = new SparseArray<>();
        mCodeGenerator = new SecureRandom();
    }

    /**
     * Codes fall in 0 to 65534, within 16 bits; up to ten draws skip codes already in use, after
     * which the last draw is returned even if taken, and put then replaces that callback.
     */
    private int makeRequestCode() {
        int requestCode;
        int tryCount = 0;
        do {
            tryCount++;
            requestCode = mCodeGenerator.nextInt(0x0000FFFF);
        } while (mCallbacks.indexOfKey(requestCode) >= 0 && tryCount < 10);

        return requestCode;
    }


    public static RouterFragment newInstance() {
        RouterFragment f = new RouterFragment();
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Retrieve the relevant Callback
        ActivityLauncher.Callback callback = mCallbacks.get(requestCode);
        // Each code is used once; an unknown code, or one sent before the fragment was recreated
        // with an empty map, finds no callback and is ignored.
        mCallbacks.remove(requestCode);

        // Notify the Callback of the result activity
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        // Manage Callbacks
        int requestCode = makeRequestCode();
        mCallbacks.put(requestCode, callback);

        // Start activity
        startActivityForResult(intent, requestCode);
    }
}
