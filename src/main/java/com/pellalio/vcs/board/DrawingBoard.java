/*
 * Renders strokes described by DrawDataModel.PathDataModel onto two bitmaps. image holds committed
 * strokes, and tempImage is the bitmap this view shows. Each onDraw copies image into tempImage
 * and paints every painter's in-progress path on top. drawData routes each model by type / 100,
 * stores new models in history and merges later fragments of the same shape into the stored entry.
 * reload rebuilds both bitmaps from history after a resize or a clear.
 */
package com.pellalio.vcs.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.AppCompatImageView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DrawingBoard extends AppCompatImageView {

    /**
     * Per-user drawing state: key holds the userId and drawPath the stroke still in progress.
     * isPriority asks getPainter to move this painter to the end of the list, so its path is
     * painted last, above the others.
     */
    public static class Painter {
        public Paint painter = new Paint();
        public Path drawPath = new Path();
        public String key = "";
        public boolean isPriority = false;
    }

    /**
     * drawData groups shape codes by type / 100: 0 to 4 give 0 and go to drawImage, ShapeRubber
     * 100 gives 1 and goes to editImage, and ShapeText 200 gives 2 and goes to addImage.
     */
    public static final int ShapePen = 0;
    public static final int ShapeLine = 1;
    public static final int ShapeRect = 2;
    public static final int ShapeEllipse = 3;
    public static final int ShapeArrow = 4;    //箭头

    public static final int ShapeRubber = 100;
    public static final int ShapeText = 200;    //文字


    //绘制的图形数据
    private List<DrawDataModel.PathDataModel> history = new ArrayList<DrawDataModel.PathDataModel>();
    //绘制的画笔路径的模型
    private List<Painter> painters = new ArrayList<Painter>();
    //绘制保存图片
    private Bitmap tempImage, image;
    /**
     * canvas paints onto tempImage and imageCanvas onto image; reload replaces both together with
     * their bitmaps.
     */
    private Canvas canvas, imageCanvas;

    public DrawingBoard(Context context) {
        super(context);
    }

    /**
     * 清除所有数据并重绘
     */
    public void clearContent() {
        history.clear();
        reload();
    }

    /**
     * draw data
     */
    public void drawData(List<DrawDataModel.PathDataModel> datas) {
        drawData(datas, true);
    }

    /**
     * draw data
     */
    public void drawData(List<DrawDataModel.PathDataModel> datas, Boolean isHistory) {
        for (DrawDataModel.PathDataModel model : datas) {
            model.setSize(getWidth(), getHeight());
            switch (model.type / 100) {
                case 0:
                    // No equal shape in history means this model starts a new stroke. The user's
                    // previous path is first committed to image, and the painter is flagged so
                    // that the next getPainter call moves it to the top.
                    if (getEqualData(model) == null) {    //如果是新的绘画
                        getPainter(model.userId).isPriority = true;
                        saveDrawToImage(model.userId);
                    }
                    drawImage(model);
                    break;
                case 1:
                    if (getEqualData(model) == null) {    //如果是新的绘画
                        getPainter(model.userId).isPriority = true;
                        saveDrawToImage(model.userId);
                    }
                    editImage(model);
                    break;
                case 2:
                    //add image
                    addImage(model);
                    break;

            }
            // Only models with no equal entry are stored, because later fragments of a shape are
            // merged into the stored entry by mergePositions. reload passes false so that
            // replaying history does not add entries again.
            if (isHistory) {
                if (getEqualData(model) == null) {    //不是很相似的数据
                    history.add(model);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw refreshes tempImage, the bitmap set on this view, before the superclass paints it.
        draw();
        super.onDraw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        reload();
    }

    public void reload() {
        //更新图片
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and no bitmap can be created; any previous bitmaps are
        // kept.
        if (width < 1 || height < 1) {
            return;
        }
        tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tempImage.eraseColor(0);
        // image starts as a transparent, mutable copy, with the same config as tempImage, so that
        // draw can copy pixels between them byte for byte.
        image = tempImage.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(tempImage);
        imageCanvas = new Canvas(image);
        setImageBitmap(tempImage);
        // Painters are cleared so that their paths and order come from history alone; the final
        // saveDrawToImage then commits every replayed path to image.
        painters.clear();
        drawData(history, false);
        saveDrawToImage();
    }

    /**
     * delete data of user
     */
    public void clearContent(String userId) {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited.
        for (int i = history.size() - 1; i >= 0; i--) {
            DrawDataModel.PathDataModel path = history.get(i);
            if (path.userId.equals(userId)) {
                history.remove(i);
            }

        }
        reload();
    }

    /**
     * draw
     */
    private void draw() {
        if (image == null || tempImage == null || canvas == null) {
            return;
        }
        //restore the saved image
        ByteBuffer buffer = ByteBuffer.allocate(image.getByteCount());
        // Overwrites tempImage with the committed pixels each frame, which wipes the paths painted
        // in the previous frame so that they can be painted again at their current extent.
        image.copyPixelsToBuffer(buffer);
        buffer.rewind();
        tempImage.copyPixelsFromBuffer(buffer);
        for (Painter p : painters) {
            //draw new path
            if (p.drawPath.isEmpty()) {
                continue;
            }
            canvas.drawPath(p.drawPath, p.painter);
        }
    }

    /**
     * 保存画笔图片
     */
    public void saveDrawToImage() {
        for (Painter p : painters) {
            if (p.drawPath.isEmpty()) {
                continue;
            }
            if (imageCanvas == null) {
                return;
            }
            imageCanvas.drawPath(p.drawPath, p.painter);
            // Resetting the path after committing it keeps draw from painting the same stroke on
            // top of itself.
            p.drawPath.reset();
        }
    }

    public void saveDrawToImage(String userId) {
        for (Painter p : painters) {
            if (p.key.equals(userId) && !p.drawPath.isEmpty()) {
                if (imageCanvas == null) {
                    return;
                }
                imageCanvas.drawPath(p.drawPath, p.painter);
                p.drawPath.reset();
            }

        }
    }

    private DrawDataModel.PathDataModel getEqualData(DrawDataModel.PathDataModel data) {
        // Searches newest first and skips the object itself by identity, so a model already in
        // history never matches itself.
        for (int i = history.size() - 1; i >= 0; i--) {
            DrawDataModel.PathDataModel item = history.get(i);
            if (data != item && item.isEqual(data)) {
                return item;
            }
        }
        return null;
    }

    private Painter getPainter(String keyString) {
        Painter painter = null;
        for (Painter p : painters) {
            if (p.key.equals(keyString)) {
                painter = p;
                break;
            }
        }
        // Example: with painters [A, B], a new stroke by A sets A.isPriority, and the next
        // getPainter(A) moves A to the end, giving [B, A], and clears the flag. If A is already
        // last, the flag stays set.
        if (painter == null) {
            painter = new Painter();
            painter.key = keyString;
            painters.add(painter);
        } else {
            if (painter.isPriority) {
                if (painters.get(painters.size() - 1) != painter) {
                    painters.remove(painter);
                    painters.add(painter);
                    painter.isPriority = false;
                }
            }
        }
        return painter;
    }

    private DrawDataModel.PathDataModel mergePositions(DrawDataModel.PathDataModel data) {
        DrawDataModel.PathDataModel item = getEqualData(data);
        if (item != null) {
            // The incoming points are appended to the stored shape, which grows with every
            // fragment; that stored shape is what gets drawn.
            item.positions.addAll(data.positions);
            return item;
        }
        return data;
    }

    private void drawImage(DrawDataModel.PathDataModel data) {
        Painter p = getPainter(data.userId);
        Paint painter = p.painter;
        painter.setColor(Color.rgb(data.color.r, data.color.g, data.color.b));
        painter.setAlpha(data.alpha);
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(data.penWidth);
        painter.setAntiAlias(true);
        painter.setDither(true);
        painter.setStrokeJoin(Paint.Join.ROUND);
        painter.setStrokeCap(Paint.Cap.ROUND);
        painter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Only ShapePen builds a path here: a polyline through all the points gathered so far, so
        // the path is rebuilt rather than extended on each fragment.
        switch (data.type) {
            case ShapePen:
                DrawDataModel.PathDataModel tmp = mergePositions(data);
                Path drawPath = p.drawPath;
                drawPath.reset();
                // An empty positions list makes get(0) throw IndexOutOfBoundsException.
                DrawDataModel.Position position = tmp.positions.get(0);
                drawPath.moveTo(position.x, position.y);
                for (int i = 1; i < tmp.positions.size(); i++) {
                    DrawDataModel.Position p2 = tmp.positions.get(i);
                    drawPath.lineTo(p2.x, p2.y);
                }
                break;
        }
    }

    private void editImage(DrawDataModel.PathDataModel data) {
        Painter p = getPainter(data.userId);
        Paint painter = p.painter;
        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeWidth(data.penWidth);
        painter.setAntiAlias(true);
        painter.setDither(true);
        painter.setStrokeJoin(Paint.Join.ROUND);
        painter.setStrokeCap(Paint.Cap.ROUND);
        switch (data.type) {
            case ShapeRubber:
                DrawDataModel.PathDataModel tmp = mergePositions(data);
                Path drawPath = p.drawPath;
                drawPath.reset();
                DrawDataModel.Position position = tmp.positions.get(0);
                drawPath.moveTo(position.x, position.y);
                for (int i = 1; i < tmp.positions.size(); i++) {
                    DrawDataModel.Position p2 = tmp.positions.get(i);
                    drawPath.lineTo(p2.x, p2.y);
                }
                // Alpha 0 with DST_IN scales the destination by the source alpha, so wherever the
                // stroke passes the bitmap becomes transparent, which erases strokes drawn
                // earlier.
                painter.setAlpha(0);
                painter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                break;
        }
    }

    private void addImage(DrawDataModel.PathDataModel data) {
    }


}
