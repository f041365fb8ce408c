/*
 * Turns the user's touches into DrawDataModel points and sends each stroke step to the server as
 * an Ewb.Draw command through client. onTouch acts only while canWrite is true. A down starts a
 * new shape, moves send Drawing updates and an up sends DrawEnd, and touchCallback is told of each
 * phase as 0, 1 or 2. A short, nearly still touch is also reported to callBack. drawEvent only
 * records and sends points; it does not call the inherited drawing methods.
 */
package com.pellalio.vcs.board;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.EwbClient;

import java.io.IOException;

public class DrawingWidget extends DrawingBoard implements View.OnTouchListener {

    private boolean canWrite = false;
    private int downX = 0;
    private int downY = 0;
    private long lastClickTime = 0;
    /**
     * Set when a second finger lifts; drawEvent then sends nothing until the next down clears it.
     */
    private boolean isSecondaryDownMode = false;

    public EwbClient client = new EwbClient();

    private DrawFrameLayout.Action callBack;

    public interface touchCallback {
        public void touch(int type, MotionEvent event);
    }

    touchCallback touchCallback;

    public DrawDataModel drawDataModel;

    public DrawingWidget(Context context) {
        super(context);
        setOnTouchListener(this);
        drawDataModel = new DrawDataModel();
    }

    /**
     * The point is added to drawDataModel before the room check, so the local shape keeps growing
     * even when no room is open.
     */
    public void drawEvent(int x, int y, Ewb.DrawType type) {
        if (isSecondaryDownMode) {
            return;
        }
        drawDataModel.addPosition(x, y);
        EwbClient.OpenModel openModel = client.openModel;


        DrawDataModel.PathDataModel draw = drawDataModel.getData();
        Ewb.Draw.Builder builder = Ewb.Draw.newBuilder();
        if (openModel == null || openModel.roomId == null) {
            return;
        }
        builder.setType(type);
        builder.setRoomId(openModel.roomId);
        builder.getShapeBuilder().setId(draw.id);
        builder.getShapeBuilder().setUserId(openModel.userId);
        builder.getShapeBuilder().setType(Ewb.ShapeType.forNumber(draw.type));
        // The ratio pen width is truncated to int for the message.
        builder.getShapeBuilder().setPenWidth((int) draw.ratioPenWidth);
        builder.getShapeBuilder().setAlpha(draw.alpha);

        builder.getShapeBuilder().setText(draw.content);

        // Pen and rubber strokes are sent a step at a time: each message carries only the newest
        // point, in ratio coordinates, and nothing is sent until the shape has two points. Other
        // shapes send all their points every time.
        if (draw.type == ShapePen || draw.type == ShapeRubber) {
            if (draw.positions.size() < 2) {
                return;
            }
            DrawDataModel.Position position = draw.positions.get(draw.positions.size() - 1);

            Ewb.Point.Builder position_b = builder.getShapeBuilder().addPathBuilder();
            position_b.setX(position.ratio_x);
            position_b.setY(position.ratio_y);
        } else {
            for (DrawDataModel.Position position : draw.positions) {
                Ewb.Point.Builder position_b = builder.getShapeBuilder().addPathBuilder();
                position_b.setX(position.ratio_x);
                position_b.setY(position.ratio_y);
            }
        }

        builder.getShapeBuilder().getPenColorBuilder().setR(draw.color.r);
        builder.getShapeBuilder().getPenColorBuilder().setG(draw.color.g);
        builder.getShapeBuilder().getPenColorBuilder().setB(draw.color.b);
        try {
            client.send(Ewb.Command.CMD_Draw, builder.build().toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public DrawConnectCallback getDrawConnectCallback() {
        DrawConnectCallback connectCallback = null;
        if (client != null) {
            connectCallback = client.getDrawConnectCallback();
        }
        return connectCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (drawDataModel != null) {
            drawDataModel.setSize(w, h);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!canWrite) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            Log.e("onTouch", "action: " + event.getAction());
        }

        // getX and getY read the first pointer, so a second finger's down or up uses the first
        // finger's position.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                isSecondaryDownMode = false;

                drawDataModel.next();
                drawDataModel.addPosition(x, y);
                downX = (int) event.getX();
                lastClickTime = System.currentTimeMillis();
                downY = (int) event.getY();
                downX = (int) event.getX();
                // touchCallback is called without a null check, so setTouchCallback must be called
                // before writing is enabled.
                touchCallback.touch(0, event);
                return true;

            case MotionEvent.ACTION_UP:     //抬起呼唤
                drawEvent(x, y, Ewb.DrawType.DrawEnd);
                touchCallback.touch(1, event);
                // Tap test: for a down at (100, 100) and an up at (110, 105) after 60 ms, both
                // offsets are under 20 and the time is under 100 ms. onActionUp therefore fires
                // and false is returned, after DrawEnd has already been sent.
                if (Math.abs(downY - event.getY()) < 20
                        && Math.abs(downX - event.getX()) < 20
                        && System.currentTimeMillis() - lastClickTime < 100) {
                    if (callBack != null) {
                        callBack.onActionUp();
                    }
                    return false;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Stops further sends from the remaining finger until a new down.
                isSecondaryDownMode = true;

                drawEvent(x, y, Ewb.DrawType.DrawEnd);
                touchCallback.touch(1, event);
                if (Math.abs(downY - event.getY()) < 20
                        && Math.abs(downX - event.getX()) < 20
                        && System.currentTimeMillis() - lastClickTime < 100) {

                    if (callBack != null) {
                        callBack.onActionUp();
                    }
                    return false;
                }
                return true;
            // Falls through to default, which returns true.
            case MotionEvent.ACTION_MOVE:
                drawEvent(x, y, Ewb.DrawType.Drawing);
                touchCallback.touch(2, event);
            default:
                return true;
        }

    }

    public void setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
    }

    public void setTouchCallback(DrawingWidget.touchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setDrawConnectCallback(DrawConnectCallback callback) {
        if (client != null) {
            client.setDrawConnectCallback(callback);
        }
    }

    public void setCallBack(DrawFrameLayout.Action action) {
        this.callBack = action;
    }
}
