/*
 * Image view that draws either initials or an image clipped to a circle or rounded rectangle. Any
 * image set through the setImage methods is turned into a bitmap, and updateShader builds a
 * clamped BitmapShader from it. updateShader also computes the border and image radii from the
 * view size and calls updateShaderMatrix to centre-crop the bitmap into drawRect, and
 * onSizeChanged reruns it. onDraw paints the text on a coloured background when text is non-empty,
 * then the shaded image on top when a drawable is present, so an image hides the initials. ready
 * and pendingSetup defer shader work requested before initView has run.
 */
package com.ys7.ezm.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ys7.ezm.R;

/**
 * @hide
 */
public class TextCircleImageView extends AppCompatImageView {
    /**绘制文字圆形背景画笔*/
    private Paint bgPaint;
    /**绘制文字的画笔*/
    private Paint textPaint;
    /**文字字体大小因子*/
    private float[] textSizeFactors = {0.7f, 1f, 1.2f};
    /**控件大小内的圆角*/
    private float radius;

    /**要绘制的bitmap*/
    private Bitmap bitmap;
    /**用于图片渲染的 Shader*/
    private BitmapShader shader;

    /**真正绘制的 Rect, 真正需要裁剪的范围*/
    private final RectF drawRect = new RectF();
    /**控件的 Content 范围, 包括 padding*/
    private final RectF viewRect = new RectF();
    /**图片着色器的变换矩阵*/
    private final Matrix shaderMatrix = new Matrix();

    /**图片用这个画笔绘制出来*/
    private final Paint imagePaint = new Paint();
    /**边框使用这个画笔绘制出来*/
    private final Paint borderPaint = new Paint();

    /**构造 bitmap 时的默认色彩格式*/
    private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;
    /**边框的颜色*/
    private int borderColor = 0xFF000000;
    /**边框的宽度*/
    private int borderWidth = 0;

    /**渲染出来的 bitmap 宽度*/
    private int bitmapWidth;
    /**渲染出来的 bitmap 高度*/
    private int bitmapHeight;

    /**最后决定绘制出来的圆半径*/
    private float circleRadius;
    /**圆边框半径*/
    private float borderRadius;

    /**应用到图像上的色彩变化*/
    private ColorFilter colorFilter;

    /**标志是否已经初始化*/
    private boolean ready;
    /**如果没有初始化就调用 updateShader, 将其设置为 true*/
    private boolean pendingSetup;

    /**
     * getScaleType always reports this value, and setScaleType ignores its argument.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    /**文字背景色*/
    private int textBgColor;
    /**
     * Holds the text drawn by onDraw: setText keeps only its first character, while
     * setTextInternal may keep all of it.
     */
    private String text;
    /**
     *  true 时边框覆盖在图像之上, 图像区域不再内缩一个边框的宽度
     */
    private boolean borderOverlay;

    public TextCircleImageView(Context context) {
        super(context);

        initView();
    }

    public TextCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads border width, colour, overlay flag, text background colour and corner radius from XML
     * before initView, because initView copies textBgColor into bgPaint. A radius above zero
     * switches drawing from circles to rounded rectangles.
     */
    public TextCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ezmImageViewCircle, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.ezmImageViewCircle_ezm_borderWidth, 0);
        borderColor = a.getColor(R.styleable.ezmImageViewCircle_ezm_borderColor, 0xFF000000);
        borderOverlay = a.getBoolean(R.styleable.ezmImageViewCircle_ezm_borderOverlay, false);
        textBgColor = a.getColor(R.styleable.ezmImageViewCircle_ezm_textBgColor, getResources().getColor(R.color.ezm_c1));
        radius = a.getDimensionPixelSize(R.styleable.ezmImageViewCircle_ezm_radius, 0);
        a.recycle();
        initView();
    }

    /**
     * Converts a drawable to a bitmap. A BitmapDrawable's own bitmap is reused, colour drawables
     * and drawables without an intrinsic size are drawn into a 2x2 bitmap that the shader then
     * stretches, and all others are drawn at their intrinsic size. Null input or an out-of-memory
     * error yields null, which makes updateShader skip its setup.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(2, 2, defaultBitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultBitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
    /**
     * Paints are created here, not in field initialisers, so bgPaint picks up the styled
     * textBgColor. Text is white and horizontally centred on the x passed to drawText.
     */
    private void initView() {


        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(textBgColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(this.getResources().getColor(R.color.ezm_white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        super.setScaleType(defaultScaleType);
        ready = true;

        // Runs the shader work that an image set before this point requested but could not do
        // while ready was false.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }
    /**
     * Recomputes everything image drawing needs from the current bitmap, border settings and view
     * size. It returns early when there is no bitmap.
     */
    private void updateShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //设置图片着色器
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // The stroke is centred on borderRadius, so half the border width lies on each side of it.
        // Example: a 100x100 view with a 4 px border gives borderRadius 48, so the stroke spans
        // radius 46 to 50 and stays inside the view.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        drawRect.set(viewRect);
        // Without overlay, the image area shrinks by the full border width: the same view gives a
        // 92x92 drawRect and circleRadius 46, meeting the inner edge of the stroke. With overlay,
        // circleRadius is 50 and the border covers the image edge.
        if (!borderOverlay) {
            drawRect.inset(borderWidth, borderWidth);
        }

        circleRadius = Math.min(drawRect.height() / 2, drawRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Scales the bitmap uniformly so it covers drawRect and centres the overflow, like
     * CENTER_CROP. Example: a 200x100 bitmap in a 100x100 drawRect is relatively wider (200*100 >
     * 100*100), so scale is 100/100 = 1 and dx = (100 - 200) / 2 = -50, cropping 50 px from each
     * side.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
            scale = drawRect.height() / (float) bitmapHeight;
            dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawRect.width() / (float) bitmapWidth;
            dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawRect.left, (int) (dy + 0.5f) + drawRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 边框是否覆盖在图像之上
     */
    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    /**
     * 内部设置文字，单个，多个混合,不更新头像，（多个混合时只显示第一个）可以用于只更新文字
     *
     * @param text        要显示的文字
     * @param ignoreCount <code>true</code> 全部展示，<code>false</code> 只展示第一个
     */
    public void setTextInternal(String text, boolean ignoreCount) {
        // With ignoreCount false, text must be non-empty because its first character is read.
        if (!ignoreCount) {
            this.text = String.valueOf(text.charAt(0));
        } else {
            this.text = text;
        }
        invalidate();
    }
    /**
     * 获取边框颜色
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 获取边框宽度
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 获取缩放类型，固定为 CENTER_CROP
     */
    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }
    public String getText() {
        return text == null ? "" : text;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(getText())) {
            int paddingLeft=getPaddingLeft();
            int paddingRight=getPaddingRight();
            int paddingTop=getPaddingTop();
            int paddingBottom=getPaddingBottom();
            int width = getWidth() - paddingLeft-paddingRight;
            int height = getHeight() - paddingTop-paddingBottom;
            int radius = Math.min(width, height) / 2;
            float textSize = Math.min(getText().length(), 3);
            //底色
            if (this.radius > 0) {
                canvas.drawRoundRect(0, 0, width, height, this.radius, this.radius, bgPaint);
            } else {
                canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, radius, bgPaint);
            }
            // Text size is two thirds of the radius divided by a factor chosen by character count:
            // 0.7 for one character, 1 for two, and 1.2 for three or more. Example: a 90x90
            // content area gives radius 45 and integer 45*2/3 = 30, so one character is about 42.9
            // px, two are 30 px and three are 25 px.
            textPaint.setTextSize((radius * 2 / 3) / textSizeFactors[(int) textSize - 1]);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // fontMetrics.top is negative and bottom is positive, so this baseline puts the middle
            // of the glyph box at the vertical centre of the measured height.
            int baseline = (getMeasuredHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(getText(), paddingLeft + width / 2, baseline, textPaint);
        }

        // The image is drawn after the text and covers it. The border stroke is drawn only in
        // circle mode and only with a non-zero width.
        if (getDrawable() != null) {
            if (this.radius > 0) {
                canvas.drawRoundRect(drawRect, this.radius, this.radius, imagePaint);
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
                if (borderWidth != 0) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // borderRadius, drawRect and the matrix all depend on the view size, so they are
        // recomputed whenever the view is resized.
        updateShader();
    }

    /**
     * 不支持 adjustViewBounds，忽略设置
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
    }
    /**
     * 设置边框颜色
     *
     * @param color
     */
    public void setBorderColor(int color) {
        if (color == borderColor) {
            return;
        }

        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * 设置边框颜色资源
     */
    public void setBorderColorResource(int colorId) {
        setBorderColor(getContext().getResources().getColor(colorId));
    }

    /**
     * 设置边框是否覆盖在图像之上
     */
    public void setBorderOverlay(boolean overlay) {
        if (overlay == borderOverlay) {
            return;
        }

        borderOverlay = overlay;
        updateShader();
    }


    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int width) {
        // A new width changes both radii and drawRect, so the shader setup reruns instead of just
        // invalidating.
        if (width == borderWidth) {
            return;
        }

        borderWidth = width;
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    /**
     * Each image setter mirrors the new image into the bitmap field and rebuilds the shader. The
     * superclass call comes first so that getDrawable reflects the new image.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * 仅支持 CENTER_CROP，忽略设置
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    /**
     * 设置显示的文字
     *
     * @param text 要显示的文字
     */
    public void setText(String text) {
        // Null or empty text clears it; otherwise only the first character is kept, so onDraw then
        // uses the one-character factor 0.7.
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = String.valueOf(text.charAt(0));
        }
        invalidate();
    }
}
