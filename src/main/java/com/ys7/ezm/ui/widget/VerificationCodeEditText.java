/*
 * Code entry field limited to figures characters, drawn as one cell per digit with a bottom line
 * under each. The cell at the current text length is highlighted as the next to fill. Text changes
 * go to the listener's onCodeTextChanged, and the listener's onCodeInput fires when the length
 * reaches figures. Each setter stores its value and invalidates so the cells are redrawn.
 */
package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 验证码输入框: a fixed number of digits, each over its own bottom line; once all are typed the
 * listener's onCodeInput gets the code.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {
    /**
     * The default is six digits. The constructor applies it as the length filter.
     */
    private int figures = 6;
    /**
     * Gap in pixels between two neighbouring cells.
     */
    private int margin;
    /**
     * Height in pixels of the line under each cell.
     */
    private int lineHeight = 2;
    private int selectedColor = Color.parseColor("#1F77FF");
    private int normalColor = Color.parseColor("#CCCCCC");
    private int selectedBackground = Color.TRANSPARENT;
    private final Paint paint = new Paint();
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces every input filter, including any set from XML.
        setFigures(figures);
        addTextChangedListener(this);
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    public void setVerCodeMargin(int margin) {
        this.margin = margin;
        invalidate();
    }

    @Override
    public void setBottomLineHeight(int height) {
        this.lineHeight = height;
        invalidate();
    }

    @Override
    public void setBottomSelectedColor(int colorId) {
        // The argument is a colour resource id, which is resolved to a colour here. It is not a
        // colour value.
        selectedColor = ContextCompat.getColor(getContext(), colorId);
        invalidate();
    }

    @Override
    public void setBottomNormalColor(int colorId) {
        normalColor = ContextCompat.getColor(getContext(), colorId);
        invalidate();
    }

    @Override
    public void setSelectedBackgroundColor(int colorId) {
        selectedBackground = ContextCompat.getColor(getContext(), colorId);
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    public void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and the field needs focus for
        // this to take effect.
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One cell per digit; the cell of the next digit to type is highlighted.
        float cell = (getWidth() - margin * (figures - 1)) / (float) figures;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < figures; i++) {
            float left = i * (cell + margin);
            // Once all digits are typed, the length equals figures and no cell is highlighted.
            if (i == length) {
                paint.setColor(selectedBackground);
                canvas.drawRect(left, 0, left + cell, getHeight(), paint);
            }
            paint.setColor(i == length ? selectedColor : normalColor);
            // The line is drawn over the bottom lineHeight pixels of the view, below the text.
            canvas.drawRect(left, getHeight() - lineHeight, left + cell, getHeight(), paint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onCodeTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length filter keeps the text from passing figures, so this fires each time the text
        // changes and ends at full length.
        if (listener != null && s.length() == figures) {
            listener.onCodeInput(s);
        }
    }
}
