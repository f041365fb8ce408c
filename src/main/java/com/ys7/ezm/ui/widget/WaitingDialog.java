/*
 * Keeps at most one waiting dialog per Activity, kept in a static map. show reuses that dialog and
 * only updates its hint and cancel settings. dismiss removes the entry, so the next show builds a
 * new dialog.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ys7.ezm.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One progress dialog per activity, with an optional hint.
 */
public class WaitingDialog {

    /**
     * Keys are held weakly, so an entry goes away once its Activity is no longer strongly
     * referenced.
     */
    private static final Map<Activity, WeakReference<Dialog>> DIALOGS = new WeakHashMap<>();

    public static void show(Activity activity, String hint, boolean cancelable) {
        // A finishing or null Activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WeakReference<Dialog> ref = DIALOGS.get(activity);
        Dialog dialog = ref != null ? ref.get() : null;
        // The dialog is rebuilt when there is no entry or its reference has been cleared.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ezm_widget_waiting_dialog);
            DIALOGS.put(activity, new WeakReference<>(dialog));
        }
        TextView tvHint = dialog.findViewById(R.id.tvWaitingHint);
        tvHint.setText(hint);
        // A null or empty hint hides the hint text and leaves only the progress view.
        tvHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it, even when it is cancelable with the back key.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        // The entry is removed even when no dialog is showing.
        WeakReference<Dialog> ref = DIALOGS.remove(activity);
        Dialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
