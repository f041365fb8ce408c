/*
 * Connects OrgSearchActivity's annotated view fields and click handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing when a required
 * view is missing or of the wrong type, and routes clicks on ivClear and tvCancel through
 * debouncing listeners to onViewClicked. unbind nulls the activity's view fields and removes both
 * listeners; it may be called only once.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class OrgSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private OrgSearchActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View ivClearView;
    private View tvCancelView;

    @UiThread
    public OrgSearchActivity_ViewBinding(OrgSearchActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgSearchActivity_ViewBinding(final OrgSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // ivClear is looked up once and used both as the field value and as the click source.
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", MtTextView.class);
        ivClearView = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tvRecordCount, "field 'tvRecordCount'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgSearchActivity target = this.target;
        // The first unbind nulled target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;
        target.tvCancel = null;
        target.tvRecordCount = null;
        target.rvList = null;

        // Removing the listeners stops the views holding references back to the activity through
        // the anonymous listeners.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
