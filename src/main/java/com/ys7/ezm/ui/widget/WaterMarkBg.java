/*
 * Drawable that tiles one or more lines of translucent text over its bounds, rotated by the given
 * angle about the centre. The lines form one block, spaced 1.5 text sizes apart. Blocks repeat
 * across a square as wide as the bounds' diagonal, so the rotated tiling leaves no corner bare.
 */
package com.ys7.ezm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.List;

/**
 * 水印背景: the given lines of text, rotated by degrees and repeated over the whole bounds.
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degrees;

    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSp) {
        this.labels = labels;
        this.degrees = degrees;
        // This sets the paint colour; setAlpha later replaces the alpha of this colour.
        paint.setColor(Color.parseColor("#33FFFFFF"));
        // The size is given in sp and converted to pixels with the display metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        float lineHeight = paint.getTextSize() * 1.5f;
        float textWidth = 0;
        for (String label : labels) {
            textWidth = Math.max(textWidth, paint.measureText(label));
        }
        float stepX = textWidth + paint.getTextSize() * 3;
        float stepY = lineHeight * labels.size() + paint.getTextSize() * 4;
        // Rotated about the centre, so the tiling covers the diagonal to reach every corner.
        int diagonal = (int) Math.hypot(width, height);
        // The canvas is saved before rotating and restored after, so the rotation does not carry
        // over to later drawing.
        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        // Example: bounds 300 by 400 give a diagonal of 500, so y runs from −50 up to 450 and x
        // from −100 up to 400.
        for (float y = (height - diagonal) / 2f; y < (height + diagonal) / 2f; y += stepY) {
            for (float x = (width - diagonal) / 2f; x < (width + diagonal) / 2f; x += stepX) {
                for (int i = 0; i < labels.size(); i++) {
                    // y is the baseline of the first line, and each later line sits lineHeight
                    // lower.
                    canvas.drawText(labels.get(i), x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the text covers only part of the bounds and is itself partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
