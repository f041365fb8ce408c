/*
 * Builds configurable message dialogs. The Builder gathers a title, a message, up to two buttons,
 * an optional custom view or layout, cancel behaviour and listeners, then create() passes itself
 * to the private-path constructor. That constructor sets window placement from the theme's
 * STYLE_BOTTOM bit and applies cancel settings and listeners at once. Visible content is filled
 * only in onCreate: the layout is inflated, findViews caches the child views, and setupContent
 * fills the title and message, adds the custom view and wires the buttons. A button click runs its
 * listener and then dismisses the dialog, unless keepOpenOnClick is set and a listener exists.
 */
package com.ys7.ezm.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ys7.ezm.R;

public class EZDialog extends Dialog {
    /**
     * Kept after construction; onCreate and the button click handlers both read it, so they see
     * the Builder's current fields.
     */
    private Builder builder;

    protected EZDialog(Context context, int style) {
        // Only bit 0 is tested: the Builder's default theme 0 gives the centred common style, and
        // 1 or 3 (3 & 1 == 1) both give the bottom style.
        super(context, (style & STYLE_BOTTOM) == STYLE_BOTTOM ? R.style.ezmBottomDialog : R.style.ezmCommonDialog);
        this.style = style;
        // bottom style sits at the bottom edge, the common style is centred
        if ((style & STYLE_BOTTOM) == STYLE_BOTTOM) {
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }
        // Zero decor padding with WRAP_CONTENT in both directions lets the layout alone decide the
        // dialog's size.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * messageView is assigned only in findViews, so this works only after the dialog has been
     * created by its first show. Empty or null text hides the view.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }
    }

    public static final int STYLE_COMMON = 0x00;
    public static final int STYLE_BOTTOM = 0x01;

    private TextView titleView, messageView;
    private LinearLayout contentLayout;
    private Button negativeButton, positiveButton;
    private Space buttonSpace;

    private int style;


    /**
     * Every setter returns this for chaining. Nothing is resolved into views until the created
     * dialog's onCreate runs.
     */
    public static class Builder {
        private Context context;
        private int theme;
        private CharSequence title;
        private CharSequence message;
        private EZButton negativeButton;
        private EZButton positiveButton;
        private View customView;
        /**
         * Applied to both back-key cancel and outside-touch cancel in the EZDialog constructor.
         */
        private boolean cancelable = true;
        /**
         * 0 means no layout; setCustomView resets it to 0.
         */
        private int customLayoutId;
        /**
         * Only has effect for a button that has a listener; a button without one always dismisses.
         */
        private boolean keepOpenOnClick;
        private OnCancelListener cancelListener;
        private OnKeyListener keyListener;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * Each call replaces any earlier negative button. A textColor of 0 keeps the layout's own
         * colour.
         */
        private Builder setNegativeButtonInternal(CharSequence text, int textColor, DialogInterface.OnClickListener listener) {
            this.negativeButton = new EZButton();
            this.negativeButton.listener = listener;
            this.negativeButton.text = text;
            this.negativeButton.textColor = textColor;
            return this;
        }

        /**
         * Replaces any earlier positive button; the string and colour are stored as given.
         */
        private Builder setPositiveButtonInternal(CharSequence text, int textColor, DialogInterface.OnClickListener listener) {
            this.positiveButton = new EZButton();
            this.positiveButton.listener = listener;
            this.positiveButton.text = text;
            this.positiveButton.textColor = textColor;
            return this;
        }

        /**
         * The string is resolved at once from the Builder's context, not when the dialog is shown.
         */
        public Builder setPositiveButtonWithColor(@StringRes int resId, int textColor, DialogInterface.OnClickListener listener) {
            return setPositiveButtonInternal(context.getResources().getString(resId), textColor, listener);
        }

        public Builder setPositiveButtonRes(@StringRes int resId, DialogInterface.OnClickListener listener) {
            // FLAG_DEFAULT is 0, which bindButtons treats as no colour override.
            return setPositiveButtonInternal(context.getResources().getString(resId), FLAG_DEFAULT, listener);
        }

        public Builder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButtonInternal(text, FLAG_DEFAULT, listener);
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            // getText keeps any styling in the resource, whereas the button setters use getString.
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The custom view and the custom layout exclude each other, so whichever setter is called
         * last wins.
         */
        public Builder setCustomLayout(int customLayoutId) {
            this.customView = null;
            this.customLayoutId = customLayoutId;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            this.customLayoutId = 0;
            return this;
        }

        /**
         * Creates the dialog and shows it, which triggers onCreate and the content setup.
         */
        public EZDialog show() {
            EZDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public EZDialog create() {
            return new EZDialog(this);
        }

        /**
         * Controls both setCancelable and setCanceledOnTouchOutside, applied in the constructor.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setKeepOpenOnClick(boolean keepOpenOnClick) {
            this.keepOpenOnClick = keepOpenOnClick;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            this.message = context.getText(messageRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonWithColor(@StringRes int resId, int textColor, DialogInterface.OnClickListener listener) {
            return setNegativeButtonInternal(context.getResources().getString(resId), textColor, listener);
        }

        public Builder setNegativeButtonRes(@StringRes int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButtonInternal(context.getResources().getString(resId), FLAG_DEFAULT, listener);
        }

        public Builder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButtonInternal(text, FLAG_DEFAULT, listener);
        }

        /**
         * Installed on the dialog in the constructor, so it must be set before create().
         */
        public Builder setOnCancelListener2(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener2(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener2(OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }
    }

    /**
     * Holds one button's text, click listener and colour, where a colour of 0 means keep the
     * layout's colour.
     */
    private static class EZButton {
        private CharSequence text;
        private DialogInterface.OnClickListener listener;
        private int textColor;
    }

    /**
     * All three of FLAG_NONE, FLAG_DEFAULT and DEFAULT_VALUE are 0, so a colour value of 0 cannot
     * be applied as a real text colour.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_DEFAULT = FLAG_NONE;
    public static final int BUTTON_COUNT_TWO = 2;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Only configured buttons are made visible and given a listener, and count records how many
     * there are.
     */
    private void bindButtons() {
        int count = 0;
        if (builder.negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(builder.negativeButton.text);
            if (builder.negativeButton.textColor != DEFAULT_VALUE) {
                negativeButton.setTextColor(builder.negativeButton.textColor);
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View v) {
                    if (builder.negativeButton.listener != null) {
                        builder.negativeButton.listener.onClick(EZDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    // Dismisses when there is no listener, or when there is one and
                    // keepOpenOnClick is false; only a listener together with keepOpenOnClick
                    // leaves the dialog open.
                    if (builder.negativeButton.listener == null || !builder.keepOpenOnClick) {
                        dismiss();
                    }
                }
            });
            count++;
        }
        if (builder.positiveButton != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(builder.positiveButton.text);
            if (builder.positiveButton.textColor != DEFAULT_VALUE) {
                positiveButton.setTextColor(builder.positiveButton.textColor);
            }
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View v) {
                    if (builder.positiveButton.listener != null) {
                        builder.positiveButton.listener.onClick(EZDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (builder.positiveButton.listener == null || !builder.keepOpenOnClick) {
                        dismiss();
                    }
                }
            });
            count++;
        }
        // The spacer appears only when both buttons exist, so a single button gets no gap.
        if (count == BUTTON_COUNT_TWO) {
            buttonSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An explicit view takes priority over a layout id. The layout is inflated against
     * contentLayout so it gets its layout params but is not attached to it.
     */
    private void setupCustomView() {
        View customView = null;
        if (builder.customView != null) {
            customView = builder.customView;
        } else if (builder.customLayoutId != 0) {
            customView = LayoutInflater.from(getContext()).inflate(builder.customLayoutId, contentLayout, false);
        }
        if (customView != null) {
            // Without a title, contentLayout's padding is removed so the custom view starts at the
            // top edge.
            if (titleView.getVisibility() == View.GONE) {
                contentLayout.setPadding(0, 0, 0, 0);
            }
            // -1 is MATCH_PARENT for both width and height. A view passed through setCustomView
            // must not already have a parent, or addView throws.
            contentLayout.addView(customView, -1, -1);
        }
    }

    /**
     * Null or empty text hides the title or message view with GONE, so it takes no space.
     */
    private void setupTitleAndMessage() {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
            // A SpannableString message gets LinkMovementMethod so its clickable spans respond to
            // taps. The transparent highlight stops a tapped link from showing a coloured
            // background.
            if (builder.message instanceof SpannableString) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            }
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * All views must exist in ezm_ezviz_dialog_layout; the title is drawn in fake bold through its
     * paint.
     */
    private void findViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        contentLayout = findViewById(R.id.content_layout);
        negativeButton = findViewById(R.id.btnNegative);
        positiveButton = findViewById(R.id.btnPositive);
        buttonSpace = findViewById(R.id.viewSpace);
        TextPaint textPaint = titleView.getPaint();
        textPaint.setFakeBoldText(true);
    }

    private void setupContent() {
        setupTitleAndMessage();
        setupCustomView();
        bindButtons();
    }

    /**
     * Runs on the first show. builder is null only when a subclass uses the (Context, int)
     * constructor, and then the layout is shown without any content bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezm_ezviz_dialog_layout);
        findViews();
        if (builder != null) {
            setupContent();
        }
    }

    /**
     * this(...) runs the window setup first, using the Builder's theme as the style flags.
     */
    protected EZDialog(Builder builder) {
        this(builder.context, builder.theme);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setOnCancelListener(builder.cancelListener);
        setOnDismissListener(builder.dismissListener);
        setOnKeyListener(builder.keyListener);
    }
}
