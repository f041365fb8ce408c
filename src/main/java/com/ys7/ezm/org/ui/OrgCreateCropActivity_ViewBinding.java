/*
 * Binds OrgCreateCropActivity to its name field and confirm button, and routes button clicks to
 * onClick. unbind clears these references and may be called only once.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class OrgCreateCropActivity_ViewBinding implements Unbinder {
    private OrgCreateCropActivity target;

    private View btnOkView;

    @UiThread
    public OrgCreateCropActivity_ViewBinding(OrgCreateCropActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgCreateCropActivity_ViewBinding(final OrgCreateCropActivity target, View source) {
        this.target = target;

        View view;
        target.etCropName = Utils.findRequiredViewAsType(source, R.id.etCropName, "field 'etCropName'", EditText.class);
        // A missing btnOk id in the layout makes this lookup fail, and the error names the field
        // and method.
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        // Debounced so repeated taps do not send several create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgCreateCropActivity target = this.target;
        // Guards against a second unbind, which finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCropName = null;
        target.btnOk = null;

        // Clearing the listener drops the last link from the button back to the activity.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
