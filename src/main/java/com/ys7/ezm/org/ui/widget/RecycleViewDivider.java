/*
 * ItemDecoration for a LinearLayoutManager list that reserves dividerSize pixels after each child
 * and paints into that gap. getItemOffsets adds space below each row in a vertical list, or right
 * of each column in a horizontal one. onDraw fills the same strip with a drawable, a solid paint,
 * or both. The other constructors chain to the theme one, so the theme divider is always loaded
 * first.
 */
package com.ys7.ezm.org.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int[] listDividerAttrs = new int[]{
            android.R.attr.listDivider
    };
    private int orientation;
    /**
     * Gap thickness in pixels. It is 2 unless a later constructor overrides it.
     */
    private int dividerSize = 2;
    /**
     * Indent added to the left padding, used only for the lines in vertical lists.
     */
    private int startOffset = 0;
    private Paint paint;
    private Drawable divider;

    // 获取list直接在theme中设置的divide drawable

    /**
     * 如果使用该构造函数，请为系统主题指定divider
     *
     * @param context
     * @param orientation 传入RecyclerView的layoutManager的方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // divider is null if the theme sets no listDivider. In that case nothing is drawn by this
        // constructor alone, but the gap is still reserved.
        final TypedArray a = context.obtainStyledAttributes(listDividerAttrs);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 使用指定的drawable作为divider，dividerSize取该drawable的固有高度
     *
     * @param context
     * @param orientation
     * @param drawableId
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The intrinsic height becomes the gap in either orientation.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 该种类型将会使用paint绘制divider
     *
     * @param context
     * @param orientation
     * @param paintColor
     * @param dividerSize This can be height or width depends on your orientation
     * @param startOffset Left side offset
     */
    public RecycleViewDivider(Context context, int orientation, int paintColor, int dividerSize, int
            startOffset) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.startOffset = startOffset;
        // The theme drawable from the chained constructor is kept, so both it and this paint are
        // drawn, with the paint on top.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list stacks rows, so its dividers are horizontal lines. The method names
        // refer to the line's direction, not the list's.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts right after the child's right margin and spans the parent's height
            // inside its padding. For example, a child ending at x=300 with margin 8 and size 2
            // gets the strip from 308 to 310.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + startOffset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 120 with margin 0 and size 2 gives a strip from 120
            // to 122.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset is added only on the trailing side, so the last item also gets a gap and
            // the first gets none before it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
