/*
 * Binds HeaderHolder's name text and both certification views, and attaches debounced click
 * listeners to the not-certified view, the search box and the switch icon, all calling onClick.
 * The not-certified view is both a field and a click source, while flSearch and ivSwitchCrop are
 * only click sources. unbind nulls the three fields, removes the three listeners and throws if
 * called again.
 */
package com.ys7.ezm.org.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class HeaderHolder_ViewBinding implements Unbinder {
    private HeaderHolder target;

    private View notCertifiedView;
    private View flSearchView;
    private View ivSwitchCropView;

    @UiThread
    public HeaderHolder_ViewBinding(final HeaderHolder target, View source) {
        this.target = target;

        View view;
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        // viewCertified is only shown or hidden, so it is bound as a plain View with no click
        // handling.
        target.viewCertified = Utils.findRequiredView(source, R.id.viewCertified, "field 'viewCertified'");
        // Found once and stored both on the holder and in notCertifiedView, so unbind can remove
        // its listener after the field is cleared.
        view = Utils.findRequiredView(source, R.id.viewNotCertified, "field 'viewNotCertified' and method 'onClick'");
        target.viewNotCertified = view;
        notCertifiedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // flSearch and ivSwitchCrop exist here only to receive clicks; the holder has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.flSearch, "method 'onClick'");
        flSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwitchCrop, "method 'onClick'");
        ivSwitchCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompanyName = null;
        target.viewCertified = null;
        target.viewNotCertified = null;

        notCertifiedView.setOnClickListener(null);
        notCertifiedView = null;
        flSearchView.setOnClickListener(null);
        flSearchView = null;
        ivSwitchCropView.setOnClickListener(null);
        ivSwitchCropView = null;
    }
}
