/*
 * Compound title bar that inflates its layout into itself and fills the title, the right text icon
 * and an optional right image from XML attributes. A tap on the back area finds the Activity
 * behind the view's context and calls its onBackPressed. Setters change texts and sizes, getters
 * hand out the child views, and the click setters attach listeners to the right-hand items.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ys7.ezm.R;
import com.ys7.ezm.databinding.YsMtTitleBarBinding;

/**
 * Title bar of the ezm screens (layout ys_mt_title_bar): back icon (goes back in the hosting
 * activity), centred title, right icon, a second right icon and a right image. XML attributes
 * mtTitle, mtNavRight and mtNavRightSvg.
 */
public class MtTitleBar extends FrameLayout {

    /**
     * Holds the inflated children, and every setter and getter works through it.
     */
    private final YsMtTitleBarBinding binding;

    public MtTitleBar(Context context) {
        // A null attribute set makes every styled attribute read as unset, so the title and right
        // icon start empty.
        this(context, null);
    }

    public MtTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout under this FrameLayout.
        binding = YsMtTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MtTitleBar);
        // An unset attribute gives null text, which shows as empty.
        binding.navTitleText.setText(a.getText(R.styleable.MtTitleBar_mtTitle));
        binding.navRightIcon.setText(a.getText(R.styleable.MtTitleBar_mtNavRight));
        Drawable svg = a.getDrawable(R.styleable.MtTitleBar_mtNavRightSvg);
        // The image view is made visible only when the attribute supplies a drawable. Otherwise
        // its visibility stays as the layout sets it.
        if (svg != null) {
            binding.navRightSvgIcon.setImageDrawable(svg);
            binding.navRightSvgIcon.setVisibility(VISIBLE);
        }
        // The TypedArray is recycled once every attribute has been read.
        a.recycle();
        binding.navBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper, such as a themed context, around the Activity, so
                // the chain is unwrapped. Without an Activity the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Follows getBaseContext through ContextWrappers until an Activity appears. It returns null
     * for a context that is not a wrapper, such as a plain Application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(int resId) {
        binding.navTitleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        binding.navTitleText.setText(title);
    }

    /**
     * Text (e.g. "cancel") in place of the back icon.
     */
    public void setNavBack(int resId) {
        binding.navBackIcon.setText(resId);
    }

    public void setNavBackSize(int px) {
        // The size is in raw pixels, not sp, so it does not scale with the user's font setting.
        binding.navBackIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setNavRight(int resId) {
        binding.navRightIcon.setText(resId);
    }

    public void setNavRight(String text) {
        binding.navRightIcon.setText(text);
    }

    /**
     * Returns the view itself so callers can restyle it or read its checked state.
     */
    public MtTextView getIvNavRight() {
        return binding.navRightIcon;
    }

    public MtTextView getIvNavRightSub() {
        return binding.navRightSubIcon;
    }

    public AppCompatImageView getIvNavRightSvg() {
        return binding.navRightSvgIcon;
    }

    public TextView getTvNavTittle() {
        return binding.navTitleText;
    }

    public void setRightClickListener(OnClickListener listener) {
        binding.navRightIcon.setOnClickListener(listener);
    }

    public void setRightSubClickListener(OnClickListener listener) {
        binding.navRightSubIcon.setOnClickListener(listener);
    }

    public void setIvNavRightSvgListener(OnClickListener listener) {
        binding.navRightSvgIcon.setOnClickListener(listener);
    }
}
