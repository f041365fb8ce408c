/*
 * Looks up the fragment's four view fields in the given root view and wires the ivClear and
 * tvCancel clicks to onViewClicked through debouncing listeners. unbind reverses this once,
 * nulling the fields and detaching the listeners.
 */
package com.ys7.ezm.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ParticipantSearchFragment_ViewBinding implements Unbinder {
    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private ParticipantSearchFragment target;
    private View ivClearView;

    private View tvCancelView;

    @UiThread
    public ParticipantSearchFragment_ViewBinding(final ParticipantSearchFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the error ButterKnife throws when a required view is
        // missing from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = view;
        ivClearView = view;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tvRecordCount, "field 'tvRecordCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ParticipantSearchFragment target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvRecordCount = null;

        // Listeners are cleared so the views no longer reference the fragment after unbinding.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
