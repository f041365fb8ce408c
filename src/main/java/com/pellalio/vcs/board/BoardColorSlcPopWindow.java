/*
 * Shows a small popup of five colour swatches, centred horizontally on the screen just above a
 * given anchor view. Each swatch shares this class as its click listener, and onClick turns the
 * clicked swatch into an index from 0 to 4, passes it to the CallBack and then closes the popup.
 * Placement in showAtLocation(View) uses fixed width and height read from dimension resources, so
 * it does not depend on the inflated layout being measured.
 */
package com.pellalio.vcs.board;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class BoardColorSlcPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Gets the swatch index on every click that matches a swatch; it is not null-checked before
     * use.
     */
    private CallBack cb;

    @SuppressLint("InflateParams")
    public BoardColorSlcPopWindow(Context context, CallBack cb) {
        super(context);
        this.cb = cb;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.board_pop_color, null);

        View red = view.findViewById(R.id.board_color_red);
        View orange = view.findViewById(R.id.board_color_orange);
        View blue = view.findViewById(R.id.board_color_blue);
        View green = view.findViewById(R.id.board_color_green);
        View black = view.findViewById(R.id.board_color_black);

        red.setOnClickListener(this);
        orange.setOnClickListener(this);
        blue.setOnClickListener(this);
        green.setOnClickListener(this);
        black.setOnClickListener(this);

        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input while shown; the fully transparent background keeps
        // only the inflated layout visible.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // These resource sizes, not measured sizes, decide where showAtLocation places the popup.
        popHeight = getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.board_color_slc_height);
        popWidth = getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.board_color_slc_width);
    }

    int popHeight;
    int popWidth;

    private int getGapPx() {
        float scale = getContentView().getContext().getResources().getDisplayMetrics().density;

        // Converts 3 dp to pixels with rounding, e.g. density 2.0 gives (int) 6.5 = 6 px and
        // density 1.5 gives 5 px.
        return (int) (3 * scale + 0.5f);
    }

    public int getMobileWidth() {
        Context ctx = getContentView().getContext();
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    @Override
    public void onClick(View view) {
        // Indices follow swatch order: red 0, orange 1, blue 2, green 3, black 4.
        int id = view.getId();
        if (id == R.id.board_color_red) {
            cb.onCallBack(0);
        } else if (id == R.id.board_color_orange) {
            cb.onCallBack(1);
        } else if (id == R.id.board_color_blue) {
            cb.onCallBack(2);
        } else if (id == R.id.board_color_green) {
            cb.onCallBack(3);
        } else if (id == R.id.board_color_black) {
            cb.onCallBack(4);
        }

        // Runs after any click, so the popup closes even if the id matched no swatch.
        dismiss();
    }

    public void showAtLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // With a 1080 px screen and popWidth 400, x = 540 - 200 = 340; with the anchor top at
        // 1500, popHeight 200 and a 6 px gap, y = 1294, putting the popup's bottom 6 px above the
        // anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, getMobileWidth() / 2 - popWidth / 2, location[1] - popHeight - getGapPx());
    }

    public interface CallBack {
        void onCallBack(int type);
    }
}
