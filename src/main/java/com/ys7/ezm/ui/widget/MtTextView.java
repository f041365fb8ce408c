package com.ys7.ezm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the ezm_icon_* glyph strings; it can also act as a check box whose glyph shows the
 * state (setIconChecked).
 */
public class MtTextView extends AppCompatTextView {

    private boolean checked;

    public MtTextView(Context context) {
        super(context);
    }

    public MtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconChecked(String iconText, boolean checked) {
        this.checked = checked;
        setText(iconText);
    }

    public boolean isChecked() {
        return checked;
    }
}
