/*
 * Shows a consent line made of an icon check box and agreement text with two tappable document
 * names, plus an optional hint popup. initView inflates the layout into this frame, gives the
 * check box an AgreementBoxClickListener, and builds a SpannableString from the agreement format
 * string with both names inserted. Tapping the lead text clicks the box, and tapping either name
 * opens its web page through WebLoader. Callers read consent with isChecked and can call showPopup
 * to point at the box.
 */
package com.ys7.enterprise.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys7.enterprise.R;
import com.ys7.enterprise.util.WebLoader;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.ViewUtil;

public class EzmProtocolAssertView extends FrameLayout {
    private PopupWindow popupWindow;

    public EzmProtocolAssertView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public EzmProtocolAssertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EzmProtocolAssertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public EzmProtocolAssertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private Context context;
    /**
     * Every constructor ends here, so each inflation path stores the context and wires the check
     * box. The document spans cast this context to Activity, so the view must be created with an
     * Activity context for the links to work.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this view as the parent attaches the layout and returns this frame, so
        // the lookups below search the inflated children.
        View rootView = View.inflate(getContext(), R.layout.ys_protocol_confirm_view, this);
        TextView tvAgreement = rootView.findViewById(R.id.tvAgreement);
        checkBox = rootView.findViewById(R.id.checkBox_pro);
        checkBox.setOnClickListener(new AgreementBoxClickListener(this));

        ClickableSpan leadSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Forwarding to performClick sends a tap on the lead text through the same
                // listener and double-click filter as a tap on the box.
                checkBox.performClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebLoader.Companion.openUrl((Activity) context, "https://policy-service.example/policy?id=330&f=app&policy=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the two document names are drawn in the link color, and none of the spans
                // is underlined.
                ds.setColor(getResources().getColor(R.color.ezm_blue));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebLoader.Companion.openUrl((Activity) context, "https://policy-service.example/policy?id=478&f=app&policy=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.ezm_blue));
                ds.setUnderlineText(false);
            }
        };

        String servicePro =  getResources().getString(R.string.ys_mine_ys_service_protocol_2);
        String loginPolicy = getResources().getString(R.string.ys_mine_ys_login_policy_2);
        String agreement = getResources().getString(R.string.ys_register_agreement, servicePro, loginPolicy);
        SpannableString ssChecker = new SpannableString(agreement);
        // indexOf returns the first match, so the format text must contain both names; a missing
        // name gives -1, and setSpan rejects a negative start.
        int serviceStart = agreement.indexOf(servicePro);
        int serviceEnd = servicePro.length() + serviceStart;
        int policyStart = agreement.indexOf(loginPolicy);
        int policyEnd = loginPolicy.length() + policyStart;
        // The lead span runs from index 0 to the service name, so the words before it toggle the
        // box; the text between the names and after the policy name has no span.
        ssChecker.setSpan(leadSpan, 0, serviceStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssChecker.setSpan(serviceSpan,serviceStart, serviceEnd,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssChecker.setSpan(policySpan,policyStart, policyEnd,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(ssChecker);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are drawn but
        // get no clicks.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // 禁止点击时的背景
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    MtTextView checkBox;

    /**
     * The null guard makes a layout without checkBox_pro read as not agreed.
     */
    public boolean isChecked(){
        return checkBox != null && checkBox.isChecked();
    }

    public void showPopup(){
        // The popup is built on the first call and reused; later calls only reposition it and show
        // it again.
        if(popupWindow == null){
            View view1 = LayoutInflater.from(context).inflate(R.layout.ys_protocol_popup, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(view1);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside touchable so that outside touches
            // close the popup; the drawable has no bitmap, so nothing is drawn.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
            // Not focusable, so the popup does not take input focus from the screen beneath it.
            popupWindow.setFocusable(false);
            view1.measure(0, 0);
            // The size comes only from these fixed dp values converted by dp2px; the measure call
            // above does not feed into it.
            int height = ViewUtil.dp2px(context, 36.0F);
            int width = ViewUtil.dp2px(context, 160.0F);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
        int[] loc = new int[2];
        // The popup is placed right of this view's top-left window position by dp2px(19) and above
        // it by dp2px(10). For example, if those gave 38 and 20, a view at (40, 300) would put the
        // popup at (78, 280).
        this.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        // checkBox only supplies the window token; with TOP|LEFT gravity, x and y are absolute
        // positions in that window.
        popupWindow.showAtLocation(checkBox, Gravity.TOP | Gravity.LEFT,
                x + ViewUtil.dp2px(context, 19.0F), y - ViewUtil.dp2px(context, 10.0F));
    }
}
