/*
 * Stacks a background image view, a drawing widget, a toolbar and an eraser icon in one frame, and
 * connects the widget's client to a drawing server. One of the three start methods builds an
 * OpenModel, and connect registers clientEvent and opens the client. Each incoming packet goes
 * through runOnUiThread into toPacket, which parses its protobuf payload and then replays shapes,
 * swaps the background or clears the canvas. Background bitmaps are fetched on worker threads and
 * handed back through MyHandler, tagged with loadGeneration so results that finish after close()
 * are dropped. The ratio sent by the server (responseRatio) sizes the content and background views
 * in layoutDrawView, which runs again on configuration change, onResume and updateSize.
 */
package com.pellalio.vcs.board;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pellalio.vcs.board.network.DrawActionPhotoEvent;
import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.EwbClient;
import com.pellalio.vcs.board.network.EwbClientEvent;
import com.pellalio.vcs.board.network.Packet;
import com.pellalio.vcs.board.util.CommonUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 画板布局 单一的画板 1/最顶层view
 *               一个通用的画板，自带网络功能和工具栏、背景的 绘图工具。画布根据传入图片的比例显示，
 *               可以自行设置背景颜色
 *               图片在子线程读取，网络回调切回主线程操作
 */
public class DrawFrameLayout extends FrameLayout {
    /**
     * 图片url
     */
    private String imgUrl;
    /**
     * 工具栏
     */
    private DrawToolBar drawToolBar;
    /**
     * 画板 画笔 内容组件
     */
    private DrawingWidget contentView;
    /**
     * 地址
     */
    private String address;
    /**
     * 房间
     */
    private String roomId;
    /**
     * 端口
     */
    private int port;
    /**
     * 当前用户id
     */
    private String userId;
    /**
     * 图片宽高比例
     */
    private float whRatio;
    /**
     * 可否写入
     */
    private boolean canWrite;
    /**
     * 是否输出日志
     */
    private boolean log;
    /**
     * 图片变化后的响应比例，会在设置图片时设置
     */
    private float responseRatio;

    /**
     * 背景图片里层view
     */
    private ImageView backView;

    /**
     * 背景图片资源的Id
     */
    private int drawBackgroundResourceId = R.color.board_color_white;

    /**
     * 橡皮移动时的图标
     */
    private ImageView eraserIv;

    /**
     * Side length in pixels of the square eraser icon. It sets the icon's layout size, and half of
     * it is subtracted so the icon is centred on the finger.
     */
    private int eraserWidth = 30;

    /**
     * Message codes that loadBitMap passes through to MyHandler. They decide whether the loaded
     * bitmap becomes the background, is sent as a reset, or starts the session.
     */
    public static final int MSG_IMG = 8;
    public static final int MSG_RESET = 9;
    public static final int MSG_START = 10;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * view. Worker threads in loadBitMap post their results into it, so the results are handled on
     * that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * 图片加载批次，close时递增，旧批次的结果被丢弃
     */
    private int loadGeneration;
    /**
     * 自定义背景图片显示
     */
    private boolean customImg = false;

    /**
     * 将子线程加载的图片交回主线程处理
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the layout alive. If the layout has been
         * collected, the message is simply ignored.
         */
        private final WeakReference<DrawFrameLayout> layoutWeakReference;

        public MyHandler(DrawFrameLayout frameLayout) {
            this.layoutWeakReference = new WeakReference<>(frameLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            DrawFrameLayout drawFrameLayout = layoutWeakReference.get();
            // arg1 carries the generation captured when the load began. For example, if a load
            // starts at generation 0 and close() raises it to 1, the late message with arg1 0 is
            // dropped. A null bitmap still reaches the targets, which treat it as a failed load.
            if (drawFrameLayout != null && msg.arg1 == drawFrameLayout.loadGeneration) {
                switch (msg.what) {
                    //设置背景图片
                    case MSG_IMG:
                        drawFrameLayout.setImageBitmap((Bitmap) msg.obj);
                        break;
                    //重置，调用前已经设置类变量url了，根据URL进行重置
                    case MSG_RESET:
                        drawFrameLayout.reset((Bitmap) msg.obj);
                        break;
                    //根据图片直接开始
                    case MSG_START:
                        drawFrameLayout.startWithImg((Bitmap) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * 自定义事件监听
     */
    private EwbClientEvent clientEvent = drawPacket -> ((Activity) getContext())
            .runOnUiThread(() -> toPacket(drawPacket));

    /**
     * 根据画板的数据包分类处理
     *
     * @param drawPacket
     */
    private void toPacket(Packet drawPacket) {
        // A payload that fails to parse is printed and that packet is skipped. Later packets are
        // still handled normally.
        try {
            switch (drawPacket.getCommand()) {
                // A false result leaves the canvas untouched. Otherwise the canvas is cleared, the
                // background and ratio are applied, the server's full shape history is replayed,
                // and the result is saved.
                case CMD_Enter_Response://进入房间成功
                    Ewb.EnterResponse response = Ewb.EnterResponse.parseFrom(drawPacket.getData());
                    if (!response.getResult()) {
                        return;
                    }
                    //清除画布内容,重新设置
                    contentView.clearContent();
                    //1/设置背景图片，并据此决定画板大小
                    showPic(response.getPicUrl(), (float) response.getWhRatio());
                    // The open model supplies this user's id, which is compared against the author
                    // of each replayed shape.
                    EwbClient.OpenModel openModel = contentView.client.openModel;

                    List<DrawDataModel.PathDataModel> pathModelList = new ArrayList<>();
                    //之前的画画内容
                    for (Ewb.Shape shape : response.getShapesList()) {
                        DrawDataModel.PathDataModel pathDataModel = modelFromShape(shape);
                        pathModelList.add(pathDataModel);
                        //自己画过的内容，给数据模型设置新的id
                        if (shape.getUserId().equals(openModel.userId)) {
                            // The local data model's id is replaced with a fresh random string
                            // each time a replayed shape was drawn by this user. Shapes from other
                            // users leave the id unchanged.
                            getDataModel().setId(CommonUtil.getRandomStr());
                        }
                    }
                    //2/重新绘图
                    contentView.drawData(pathModelList);
                    //3/保存绘图
                    contentView.saveDrawToImage();
                    break;
                // Each event carries one shape, which is drawn at once. Only a DrawEnd event saves
                // the drawing, passing the author's user id.
                case CMD_DrawEvent://画画数据
                    Ewb.DrawEvent drawEvent = Ewb.DrawEvent.parseFrom(drawPacket.getData());
                    List<DrawDataModel.PathDataModel> drawModelList = new ArrayList<>();
                    drawModelList.add(modelFromShape(drawEvent.getShape()));
                    //1/重新绘图
                    contentView.drawData(drawModelList);
                    //2/如果结束,保存绘图数据
                    if (drawEvent.getType() == Ewb.DrawType.DrawEnd) {
                        contentView.saveDrawToImage(drawEvent.getShape().getUserId());
                    }
                    break;
                // The reset payload is parsed as an EnterResponse, but only its picture URL and
                // ratio are used. Existing strokes are not cleared here.
                case CMD_ResetEvent://图片信息被重置，重新显示背景
                    Ewb.EnterResponse resetResponse = Ewb.EnterResponse.parseFrom(drawPacket.getData());
                    showPic(resetResponse.getPicUrl(), (float) resetResponse.getWhRatio());
                    break;
                case CMD_CleanEvent://清除当前的绘图数据
                    contentView.clearContent();
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * 画布的回调事件
     */
    public interface Action {
        //手指抬起时回调
        void onActionUp();

    }

    /**
     * Every constructor delegates to init, so all child views exist whichever constructor the
     * framework uses.
     */
    public DrawFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DrawFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DrawFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The long and short screen sides are kept here whatever the orientation. Both init and
     * updateSize make sure boardWidth is at least boardHeight.
     */
    private int boardWidth;//屏幕长边

    private int boardHeight;//屏幕短边

    private void init(Context context) {
        //不把多点触摸事件拆分给子view
        setMotionEventSplittingEnabled(false);
        setBackgroundResource(R.color.board_color_background);
        // The size comes from the default display when the view is built. For example, a portrait
        // 1080x1920 screen gives boardWidth 1920 and boardHeight 1080.
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        Point outPoint = new Point();
        d.getSize(outPoint);
        int w1 = outPoint.x;
        int h = outPoint.y;
        if (w1 > h) {
            boardWidth = w1;
            boardHeight = h;
        } else {
            boardWidth = h;
            boardHeight = w1;
        }
        //在画板视图的 最下层
        backView = new ImageView(context);
        // backView already exists, so the default background colour is applied before the view is
        // added.
        setDrawBackgroundResource(drawBackgroundResourceId);
        addView(backView);
        //在图片视图的上一层
        contentView = new DrawingWidget(context);
        addView(contentView);
        //工具栏在画布之上，保证不被遮挡
        drawToolBar = new DrawToolBar(context);
        addView(drawToolBar);
        drawToolBar.setDrawFrameLayout(this);

        // Children are added in drawing order, so the eraser icon sits above the toolbar, the
        // canvas and the background. It stays hidden until a rubber stroke starts, and it is
        // positioned through its FrameLayout margins.
        eraserIv = new ImageView(context);
        eraserIv.setVisibility(GONE);
        eraserIv.setImageResource(R.drawable.board_color_red);
        eraserIv.setLayoutParams(new LayoutParams(eraserWidth, eraserWidth));
        addView(eraserIv);


        //设置橡皮擦效果(只有使用橡皮擦的时候吧显示图片到指定位置，随着手指移动)
        contentView.setTouchCallback(new DrawingWidget.touchCallback() {
            @Override
            public void touch(int action, MotionEvent event) {
                // Touches only move the icon while the current tool type is the rubber shape.
                // Every other tool returns here.
                if (getDataModel().getData().type != Ewb.ShapeType.ShapeRubber.getNumber()) {
                    return;
                }
                int pointX = (int) event.getX();
                int pointY = (int) event.getY();
                // Event coordinates are relative to contentView, so its offset inside this layout
                // is added and half the icon size is subtracted. For example, with width 30, a
                // contentView left of 100 and a touch at x 50, leftMargin becomes 135.
                int x = contentView.getLeft() + pointX - eraserWidth / 2;
                int y = contentView.getTop() + pointY - eraserWidth / 2;
                LayoutParams lp = (LayoutParams) eraserIv.getLayoutParams();
                lp.height = eraserWidth;
                lp.width = eraserWidth;
                lp.leftMargin = x;
                lp.topMargin = y;
                if (eraserIv != null) {
                    // Codes 0, 1 and 2 are MotionEvent's down, up and move actions. Any other
                    // action, such as cancel, leaves the icon as it is.
                    switch (action) {
                        case 0://按下
                            eraserIv.setVisibility(View.VISIBLE);
                            eraserIv.setLayoutParams(lp);
                            break;
                        case 2://移动
                            eraserIv.setLayoutParams(lp);
                            break;
                        case 1://抬起
                            eraserIv.setVisibility(GONE);
                            break;
                    }
                }
            }
        });

        //默认初始化画笔效果
        setPenColor(context.getResources().getColor(R.color.board_color_blue));
        setPenWidth(10);
    }

    /**
     * 根据这个数据模型绘图
     *
     * @param shape
     * @return
     */
    private DrawDataModel.PathDataModel modelFromShape(Ewb.Shape shape) {
        // Copies the wire shape into a drawing model without scaling. Point coordinates and pen
        // width stay as the ratios that were received, and only the colour's red, green and blue
        // channels are copied, with alpha held separately.
        DrawDataModel.PathDataModel pathDataModel = new DrawDataModel.PathDataModel();
        pathDataModel.id = shape.getId();
        pathDataModel.userId = shape.getUserId();
        pathDataModel.type = shape.getType().getNumber();
        pathDataModel.ratioPenWidth = shape.getPenWidth();
        pathDataModel.alpha = shape.getAlpha();
        pathDataModel.content = shape.getText();
        List<Ewb.Point> points = shape.getPathList();
        for (Ewb.Point point : points) {
            DrawDataModel.Position position = new DrawDataModel.Position();
            position.ratio_x = point.getX();
            position.ratio_y = point.getY();
            pathDataModel.positions.add(position);
        }
        pathDataModel.color.r = shape.getPenColor().getR();
        pathDataModel.color.g = shape.getPenColor().getG();
        pathDataModel.color.b = shape.getPenColor().getB();
        return pathDataModel;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A ratio of 0 means showPic has not yet run, so there is nothing to lay out.
        if (responseRatio != 0) {
            layoutDrawView(responseRatio);
        }
    }

    /**
     * Only delegates to FrameLayout and adds no behaviour.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * 图片初次获取到宽高后设置布局，尽量贴切原图，居中显示
     *
     * @param ratio
     */
    private void layoutDrawView(float ratio) {
        LayoutParams lp;
        // Compares the image ratio with the screen's long-to-short ratio. On a 1920x1080 screen,
        // ratio 2.0 gives 1920x960 and ratio 1.333 gives 1440x1080.
        boolean widthLonger = ratio > boardWidth * 1.0 / boardHeight;
        // With landscape fixed, the current orientation is ignored. Otherwise, in portrait the
        // width is pinned to the short side and the height follows the ratio; for example, 1080
        // wide at ratio 1.7777 gives a height of 607.
        if (isFixedLANDSCAPE) {
            if (widthLonger) {
                lp = new LayoutParams(boardWidth, (int) (boardWidth / ratio));
            } else {
                lp = new LayoutParams((int) (boardHeight * ratio), boardHeight);
            }
        } else {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp = new LayoutParams(boardHeight, (int) (boardHeight / ratio));
            } else if (widthLonger) {
                lp = new LayoutParams(boardWidth, (int) (boardWidth / ratio));
            } else {
                lp = new LayoutParams((int) (boardHeight * ratio), boardHeight);
            }
        }
        // Both views receive the same centred params instance, so the strokes line up exactly over
        // the background.
        lp.gravity = Gravity.CENTER;
        if (contentView != null) {
            contentView.setLayoutParams(lp);
        }
        if (backView != null) {
            backView.setLayoutParams(lp);
        }
    }

    /**
     * Plain pass-through to FrameLayout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Plain pass-through to FrameLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 外部view重新绘制后，调用该方法
     */
    public void onResume() {
        //view重绘后，如果需要重新布置view，再进行一次布局
        if (responseRatio != 0) {
            layoutDrawView(responseRatio);
        }
    }

    /**
     * 尺寸变化后调用
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Plain pass-through to FrameLayout.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置背景图的显示，图片为空时提示加载失败
     *
     * @param bitmap
     */
    private void setImageBitmap(Bitmap bitmap) {
        // A null bitmap comes from a failed load. It leaves a transparent background and shows the
        // load-failed toast.
        if (backView != null) {
            if (bitmap != null) {
                backView.setImageBitmap(bitmap);
            } else {
                backView.setImageResource(R.color.board_color_trans);
                Toast.makeText(getContext(), getContext().getString(R.string.load_img_failed), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 显示背景图片,并按比例重新布局
     */
    private void showPic(String url, float whRatio) {
        // The ratio and layout are applied before any image loads, so the canvas is resized even
        // when loading fails. When customImg is set, loading is skipped and backView keeps
        // whatever image was put there from outside.
        responseRatio = whRatio;
        layoutDrawView(responseRatio);
        if (customImg) {
            return;
        }
        // An empty URL clears any earlier background to transparent.
        if (!url.isEmpty()) {
            loadBitMap(url, MSG_IMG);
        } else {
            //清除掉之前的背景
            if (backView != null) {
                backView.setImageResource(R.color.board_color_trans);
            }
        }
    }


    /**
     * 在子线程读取网络图片，读取结果交给handler处理
     */
    private void loadBitMap(final String url, final int what) {
        // The generation is captured on the calling thread. The worker copies it into the message,
        // and MyHandler compares it after the switch back.
        final int generation = loadGeneration;
        new Thread(() -> {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            // what is set on both the success and the IOException paths. obj stays null for a
            // non-200 status or a failed decode, so the handler receives null and the target
            // treats it as a failure.
            Message msg = Message.obtain();
            msg.arg1 = generation;
            try {
                URL url1 = new URL(url);
                conn = (HttpURLConnection) url1.openConnection();
                conn.setDoInput(true);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                    msg.obj = BitmapFactory.decodeStream(inputStream);
                }
                msg.what = what;
            } catch (IOException e) {
                e.printStackTrace();
                msg.what = what;
            } finally {
                // Sent from finally, so a message is posted even when the request throws. The
                // bitmap has already been decoded before the connection and stream are closed.
                mHandler.sendMessage(msg);
                //一次请求结束，断开连接
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 重置command
     */
    public void reset(String url) {
        // The URL is stored before loading because reset(Bitmap) later puts imgUrl into the Reset
        // packet.
        imgUrl = url;
        loadBitMap(url, MSG_RESET);
    }

    /**
     * 清除画布
     */
    public void clean() {
        //清除画布命令
        Ewb.Clean.Builder cleanBuilder = Ewb.Clean.newBuilder();
        //画布不为空已经连接
        if (contentView != null && contentView.client != null
                && contentView.client.openModel != null) {
            cleanBuilder.setRoomId(contentView.client.openModel.roomId);
            cleanBuilder.setUserId(contentView.client.openModel.userId);
            try {
                contentView.client.send(Ewb.Command.CMD_Clean, cleanBuilder.build().toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without a connected client and open model, the connect callback receives -2.
            if (contentView != null && contentView.getDrawConnectCallback() != null) {
                //未连接
                contentView.getDrawConnectCallback().drawConnectEvent(-2);
            }
        }
    }

    /**
     * 画板的起点，先设置地址，再成功之后再进行内容添加，添加方式和socket的回调判断
     */
    public void start(String address, int port, String roomId, String userId, float wh_ratio, boolean canWrite) {
        // Stores the session parameters and opens the connection with the caller's ratio.
        // Privileges are 1 for writable and 0 otherwise. hideBar receives canWrite, the same
        // argument setDrawToolBarShow passes as its show value.
        this.address = address;
        this.roomId = roomId;
        this.port = port;
        this.userId = userId;
        this.imgUrl = "";
        this.canWrite = canWrite;
        this.whRatio = wh_ratio;
        EwbClient.OpenModel openModel = new EwbClient.OpenModel();
        openModel.address = address;
        openModel.port = port;
        openModel.roomId = roomId;
        openModel.userId = userId;
        //图片比例
        openModel.wh_ratio = wh_ratio;
        //是否可以编辑
        if (canWrite) {
            openModel.privileges = 1;
        } else {
            openModel.privileges = 0;
        }
        //权限判断，按照此次的进入状态进行相关视图展示
        drawToolBar.hideBar(canWrite);
        contentView.setCanWrite(canWrite);
        setDrawBackgroundResource(drawBackgroundResourceId);
        connect(openModel);
    }

    /**
     * 使用默认16/9比例开始画板
     */
    public void startWithDefault(String address, int port, String roomId, String userId, boolean canWrite) {
        // Same steps as start, but with a fixed ratio of 1.7777, which is about 16:9 (16/9 ≈
        // 1.7778).
        this.address = address;
        this.roomId = roomId;
        this.port = port;
        this.userId = userId;
        this.imgUrl = "";
        this.canWrite = canWrite;
        this.whRatio = 1.7777f;
        EwbClient.OpenModel openModel = new EwbClient.OpenModel();
        openModel.address = address;
        openModel.port = port;
        openModel.roomId = roomId;
        openModel.userId = userId;
        //图片比例
        openModel.wh_ratio = 1.7777f;
        //是否可以编辑
        if (canWrite) {
            openModel.privileges = 1;
        } else {
            openModel.privileges = 0;
        }
        //权限判断，按照此次的进入状态进行相关视图展示
        drawToolBar.hideBar(canWrite);
        contentView.setCanWrite(canWrite);
        setDrawBackgroundResource(drawBackgroundResourceId);
        connect(openModel);
    }

    /**
     * 根据图片url来开始。图片已开线程读取
     */
    public void startWithImg(final String address, final int port, final String roomId, final String userId,
            final String url, final boolean canWrite) {
        // The ratio is reset to 0 and the connection waits for the image. MSG_START sends the
        // loaded bitmap to startWithImg(Bitmap), which then connects.
        this.address = address;
        this.roomId = roomId;
        this.port = port;
        this.userId = userId;
        this.imgUrl = url;
        this.canWrite = canWrite;
        this.whRatio = 0;
        loadBitMap(url, MSG_START);
    }

    /**
     * 在图片读取完成后，开始
     * 读取网络图片 耗时操作，
     * 在读取完成后设置whratio,直接开画
     */
    private void startWithImg(Bitmap nb) {
        if (nb != null) {
            // The ratio comes from the bitmap's size; for example, 1200x900 gives 1.333. If
            // loading failed, the session still opens with 1.7777 and a toast is shown.
            whRatio = (float) (nb.getWidth() * 1.0 / nb.getHeight());
        } else {
            //默认16/9的画板
            whRatio = 1.7777f;
            Toast.makeText(getContext(), getContext().getString(R.string.load_img_failed), Toast.LENGTH_SHORT)
                    .show();
        }
        EwbClient.OpenModel openModel = new EwbClient.OpenModel();
        openModel.address = address;
        openModel.port = port;
        openModel.roomId = roomId;
        //原始图片比例
        openModel.wh_ratio = whRatio;
        // Only this path sends a picture URL in the open model.
        openModel.picUrl = imgUrl;
        openModel.userId = userId;
        if (canWrite) {
            openModel.privileges = 1;
        } else {
            openModel.privileges = 0;
        }
        //权限判断，按照此次的进入状态进行相关视图展示
        drawToolBar.hideBar(canWrite);
        contentView.setCanWrite(canWrite);
        connect(openModel);
        // The bitmap is used only for its ratio and is recycled after connecting. It is shown only
        // through showPic when an enter response arrives.
        if (nb != null) {
            nb.recycle();
        }
    }

    /**
     * 外部手动设置的画板更新方法
     */
    public void updateSize(int width, int height) {
        // Normalises the size the same way init does, so boardWidth is the longer side, then lays
        // out again with the current responseRatio.
        if (width > height) {
            boardWidth = width;
            boardHeight = height;
        } else {
            boardWidth = height;
            boardHeight = width;
        }
        layoutDrawView(responseRatio);
    }

    /**
     * 重置图片
     */
    private void reset(Bitmap nb) {
        // Works out the new ratio and sends a Reset command. The background is not changed here;
        // it changes when a ResetEvent is handled in toPacket.
        if (nb != null) {
            whRatio = (float) (nb.getWidth() * 1.0 / nb.getHeight());
        } else {
            whRatio = 1.7777f;
            Toast.makeText(getContext(), getContext().getString(R.string.load_img_failed), Toast.LENGTH_SHORT)
                    .show();
        }
        Ewb.Reset.Builder resetBuilder = Ewb.Reset.newBuilder();
        resetBuilder.setPicUrl(imgUrl);
        // Reads the client's open model, so connect must have run before a reset completes.
        resetBuilder.setRoomId(contentView.client.openModel.roomId);
        resetBuilder.setUserId(contentView.client.openModel.userId);
        resetBuilder.setWhRatio(whRatio);
        try {
            contentView.client.send(Ewb.Command.CMD_Reset, resetBuilder.build().toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据初始化EwbClient.OpenModel，连接画板服务器
     *
     * @param openModel
     */
    private void connect(EwbClient.OpenModel openModel) {
        //隐藏橡皮图标
        if (eraserIv != null) {
            // Hides any eraser icon left over from a previous session before the new connection
            // starts.
            eraserIv.setVisibility(View.GONE);
        }
        // The listener is registered before open, so it is in place when the client starts.
        contentView.client.setEvent(clientEvent);
        contentView.client.open(openModel);
    }

    /**
     * =============== 在上面是关于画板创建的一些过程，下面是画板终止的过程 ===============
     */

    /**
     * 关闭画板，界面或fragment销毁的时候调用
     */
    public void close() {
        // Teardown runs only when a client exists. It clears the background, switches back to the
        // pen, clears the strokes, closes the client, removes the listener and resets the toolbar.
        if (contentView != null && contentView.client != null) {
            //将背景图片清除
            if (backView != null) {
                backView.setImageResource(R.color.board_color_trans);
            }
            usePen();
            contentView.clearContent();
            contentView.client.close();
            contentView.client.setEvent(null);
            //重置工具栏为画笔状态
            drawToolBar.reset();
        }
        // Runs in every case. Image loads still in flight carry the old generation and are
        // dropped, and messages already queued are removed.
        loadGeneration++;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void enableLog(boolean enable) {
        this.log = enable;

    }

    /**
     * =============== 工具栏的操作 ===============
     */
    public void useEraser() {
        // Always sets pen width 30, whatever eraserWidth is, and leaves alpha unchanged.
        setPenWidth(30);
        setPenType(Ewb.ShapeType.ShapeRubber);
    }

    /**
     * Restores full opacity (255) and width 10. The highlighter below uses the same pen type but
     * width 30 and alpha 127, about half opacity.
     */
    public void usePen() {
        setPenWidth(10);
        setAlpha(255);
        setPenType(Ewb.ShapeType.ShapePen);
    }

    public void useHighLighter() {
        setPenWidth(30);
        setAlpha(127);
        setPenType(Ewb.ShapeType.ShapePen);
    }

    /**
     * 画笔颜色
     */
    public static final int COLOR_RED = 0;
    public static final int COLOR_ORANGE = 1;
    public static final int COLOR_BLUE = 2;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_BLACK = 4;

    /**
     * 当前的response比例
     *
     * @return
     */
    public float getResponseRatio() {
        return responseRatio;
    }

    /**
     * 获取数据类
     *
     * @return
     */
    private DrawDataModel getDataModel() {
        // Reads the widget's field directly. The setters below skip their work when it is null.
        return contentView.drawDataModel;
    }

    //设置画笔类型
    public void setPenType(Ewb.ShapeType type) {
        if (getDataModel() != null) {
            getDataModel().setType(type.getNumber());
        }
    }

    //设置画笔颜色
    public void setPenColor(int color) {
        if (getDataModel() != null) {
            // Splits the packed colour into channels and drops its alpha; stroke opacity comes
            // only from setAlpha. For example, 0xFF112233 gives r 17, g 34, b 51.
            getDataModel().setColor(Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    //设置画笔宽度
    public void setPenWidth(int width) {
        if (getDataModel() != null) {
            getDataModel().setPenWidth(width);
        }
    }

    //设置透明度
    public void setAlpha(int alpha) {
        // This int overload sets the stroke's alpha in the data model. It is separate from
        // View.setAlpha(float) and does not change the view's transparency.
        if (getDataModel() != null) {
            getDataModel().setAlpha(alpha);
        }
    }

    /**
     * 橡皮的宽度
     *
     * @param width
     */
    public void setEraserWidth(int width) {
        // Changes the icon size, applied at the next rubber touch, and switches the tool to the
        // eraser.
        eraserWidth = width;
        useEraser();
    }

    /**
     * 设置橡皮图片
     *
     * @param resourceId
     */
    public void setEraserImage(int resourceId) {
        if (eraserIv != null) {
            eraserIv.setImageResource(resourceId);
        }
    }

    public void setDrawToolBarShow(boolean show) {
        if (drawToolBar != null) {
            // The show flag is passed straight into hideBar.
            drawToolBar.hideBar(show);
        }
    }

    /**
     * 接收或者不接收画板接触回调
     *
     * @param enable
     */
    public void enableTouchEvent(boolean enable) {
        if (contentView != null) {
            // Uses the same switch that start sets from canWrite, so a later start call overrides
            // it.
            contentView.setCanWrite(enable);
        }
    }

    /**
     * =============== 对外通信的回调 ===============
     */


    /**
     * 设置画布后面背景的显示，不写时默认白色
     *
     * @param resourceId
     */
    public void setDrawBackgroundResource(@DrawableRes int resourceId) {
        // The id is kept so that start and startWithDefault apply it again. startWithImg does not.
        drawBackgroundResourceId = resourceId;
        if (backView != null) {
            backView.setBackgroundResource(resourceId);
        }
    }

    //设置工具栏动作事件
    public void setDrawActionEvent(DrawActionEvent drawActionEvent) {
        if (drawToolBar != null) {
            drawToolBar.setDrawActionEvent(drawActionEvent);
        }
    }


    //传递拍照事件
    public void setDrawPhotoEvent(boolean show, DrawActionPhotoEvent drawActionPhotoEvent) {
        if (drawToolBar != null) {
            drawToolBar.setDrawActionPhotoEvent(show, drawActionPhotoEvent);
        }

    }

    /**
     * 获取内部背景所在的view
     *
     * @return
     */
    public ImageView getBackView() {
        return backView;
    }

    /**
     * 设置自定义背景图片显示
     *
     * @param customImg
     */
    public void setCustomImgShow(boolean customImg) {
        // Read by showPic. While set, server backgrounds are not loaded and the image set through
        // getBackView stays.
        this.customImg = customImg;
    }

    /**
     * 设置画板交互连接回调,在初始化视图完成后调用
     */
    public void setDrawConnectCallback(DrawConnectCallback drawConnectCallback) {
        if (contentView != null) {
            // The callback also receives -2 from clean when there is no connection.
            contentView.setDrawConnectCallback(drawConnectCallback);
        }
    }

    /**
     * Read by layoutDrawView. A change takes effect at the next layout.
     */
    boolean isFixedLANDSCAPE = false;

    /**
     * 强制只横屏
     *
     * @param fixedLandscape
     */
    public void isFixedLandscape(boolean fixedLandscape) {
        // Does not lay out again by itself; call onResume or updateSize to apply the change.
        isFixedLANDSCAPE = fixedLandscape;

    }

    /**
     * 直接设置回调
     */
    public void setAction(Action action) {
        if (contentView != null) {
            // Forwarded to the drawing widget, which holds the callback.
            contentView.setCallBack(action);
        }
    }
}
