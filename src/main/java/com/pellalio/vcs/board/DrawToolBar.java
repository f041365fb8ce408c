/*
 * Toolbar that switches the drawing tool and pen color of a DrawFrameLayout and forwards photo and
 * clean taps to listeners. init inflates the layout, starts with the pen selected and a blue
 * swatch, and makes this view the click handler for every button. No tap does anything until
 * setDrawFrameLayout supplies the target. Pen, highlighter and eraser form a single-choice group
 * through resetStatus, while the color button opens a popup whose callback sets the pen color and
 * the swatch.
 */
package com.pellalio.vcs.board;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.pellalio.vcs.board.network.DrawActionPhotoEvent;

class DrawToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Optional handler for the clean button; when set, it replaces the direct call to
     * DrawFrameLayout.clean.
     */
    DrawActionEvent drawActionEvent;

    DrawActionPhotoEvent drawActionPhotoEvent;

    /**
     * init runs inside the constructor and reads this while it is still false, so the photo button
     * starts hidden until setDrawActionPhotoEvent changes it.
     */
    boolean showPhotoBtn;

    private LinearLayout penLl, highlighterLl, colorLl, eraserLl, photoLl, cleanLl;

    private ImageView colorIv;

    private BoardColorSlcPopWindow boardPopColorSlc;

    private LinearLayout toolBarLl;

    private DrawFrameLayout drawFrameLayout;

    public DrawToolBar(@NonNull Context context) {
        super(context);
        init();
    }

    public DrawToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DrawToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.board_toolbar, this);
        penLl = findViewById(R.id.board_pen_ll);
        highlighterLl = findViewById(R.id.board_highlighter_ll);
        colorLl = findViewById(R.id.board_color_ll);
        eraserLl = findViewById(R.id.board_eraser_ll);
        photoLl = findViewById(R.id.board_photo_ll);
        cleanLl = findViewById(R.id.board_clean_ll);
        colorIv = findViewById(R.id.board_color_iv);
        toolBarLl = findViewById(R.id.tool_bar_ll);
        if (showPhotoBtn) {
            photoLl.setVisibility(VISIBLE);
        } else {
            photoLl.setVisibility(GONE);
        }
        // Only the buttons show pen and blue here; nothing in init sets the tool or color on the
        // DrawFrameLayout itself.
        penLl.setSelected(true);
        colorIv.setBackgroundResource(R.drawable.board_color_blue);
        penLl.setOnClickListener(this);
        highlighterLl.setOnClickListener(this);
        colorLl.setOnClickListener(this);
        eraserLl.setOnClickListener(this);
        cleanLl.setOnClickListener(this);
        photoLl.setOnClickListener(this);

        // The popup reports the chosen index: 0 red, 1 orange, 2 blue, 3 green, 4 black. Any other
        // index, and any pick made before setDrawFrameLayout, changes nothing. Choosing a color
        // leaves the selected tool as it was.
        boardPopColorSlc = new BoardColorSlcPopWindow(getContext(), pos -> {
            if (drawFrameLayout == null) {
                return;
            }
            switch (pos) {
                case 0:
                    drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_red));
                    colorIv.setBackgroundResource(R.drawable.board_color_red);
                    break;
                case 1:
                    drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_orange));
                    colorIv.setBackgroundResource(R.drawable.board_color_orange);
                    break;
                case 2:
                    drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_blue));
                    colorIv.setBackgroundResource(R.drawable.board_color_blue);
                    break;
                case 3:
                    drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_green));
                    colorIv.setBackgroundResource(R.drawable.board_color_green);
                    break;
                case 4:
                    drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_black));
                    colorIv.setBackgroundResource(R.drawable.board_color_black);
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * Clears the three tool buttons so that exactly one can be selected again afterwards; the
     * color, photo and clean buttons are not part of this group.
     */
    private void resetStatus() {
        penLl.setSelected(false);
        highlighterLl.setSelected(false);
        eraserLl.setSelected(false);
    }

    /**
     * Shows the tool row when canWrite is true and hides it otherwise; only the inner row changes,
     * not this view.
     */
    public void hideBar(boolean canWrite) {
        if (canWrite) {
            toolBarLl.setVisibility(VISIBLE);
        } else {
            toolBarLl.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // Every button is ignored until setDrawFrameLayout has been called, even photo, whose
        // branch does not use the layout.
        if (drawFrameLayout == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.board_pen_ll) {
            resetStatus();
            drawFrameLayout.usePen();
            penLl.setSelected(true);
        } else if (id == R.id.board_highlighter_ll) {
            resetStatus();
            drawFrameLayout.useHighLighter();
            highlighterLl.setSelected(true);
        } else if (id == R.id.board_color_ll) {
            // Only opens the popup; the new color is applied later by the callback built in init.
            boardPopColorSlc.showAtLocation(colorLl);
        } else if (id == R.id.board_eraser_ll) {
            resetStatus();
            drawFrameLayout.useEraser();
            eraserLl.setSelected(true);
        } else if (id == R.id.board_photo_ll) {
            if (drawActionPhotoEvent != null) {
                drawActionPhotoEvent.onPhoto();
            }
        } else if (id == R.id.board_clean_ll) {
            // A registered DrawActionEvent takes over clearing entirely; the layout is cleared
            // directly only when none is set.
            if (drawActionEvent != null) {
                drawActionEvent.onClean();
            } else {
                drawFrameLayout.clean();
            }
        }
    }

    /**
     * Restores the starting look: pen selected and blue color. Unlike onClick it does not check
     * drawFrameLayout, so setDrawFrameLayout must be called first. It reselects the pen button but
     * does not call usePen on the layout.
     */
    public void reset() {
        resetStatus();
        drawFrameLayout.setPenColor(ContextCompat.getColor(getContext(), R.color.board_color_blue));
        colorIv.setBackgroundResource(R.drawable.board_color_blue);
        penLl.setSelected(true);
    }


    public void setDrawActionEvent(DrawActionEvent drawActionEvent) {
        this.drawActionEvent = drawActionEvent;
    }

    /**
     * Visibility is applied at once because init has already read showPhotoBtn and will not read
     * it again.
     */
    public void setDrawActionPhotoEvent(boolean showPhotoBtn, DrawActionPhotoEvent drawActionPhotoEvent) {
        this.showPhotoBtn = showPhotoBtn;
        this.drawActionPhotoEvent = drawActionPhotoEvent;
        if (photoLl != null) {
            if (showPhotoBtn) {
                photoLl.setVisibility(VISIBLE);
            } else {
                photoLl.setVisibility(GONE);
            }
        }
    }

    public void setDrawFrameLayout(DrawFrameLayout drawFrameLayout) {
        this.drawFrameLayout = drawFrameLayout;
    }
}
