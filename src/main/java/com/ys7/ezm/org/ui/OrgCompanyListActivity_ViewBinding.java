/*
 * Binds OrgCompanyListActivity to its views: it looks up the list view and the confirm button in
 * the given root view, and routes button clicks to onViewClicked. unbind reverses this and may be
 * called only once.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public class OrgCompanyListActivity_ViewBinding implements Unbinder {
    private OrgCompanyListActivity target;

    private View btnOkView;

    @UiThread
    public OrgCompanyListActivity_ViewBinding(OrgCompanyListActivity target) {
        // With no root given, the activity window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgCompanyListActivity_ViewBinding(final OrgCompanyListActivity target, View source) {
        this.target = target;

        View view;
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        // A required lookup fails when the id is missing from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        // Debounced so quick repeated taps do not start several switch requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrgCompanyListActivity target = this.target;
        // A second unbind finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshRecyclerView = null;
        target.btnOk = null;

        // The listener is removed so the button no longer holds the binding and, through it, the
        // activity.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
