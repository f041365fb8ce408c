package com.pellalio.vcs;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.pellalio.vcs.board.DrawFrameLayout;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A stroke drawn by touch on one whiteboard shows on a second board in the same room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {
    private final AtomicInteger connected = new AtomicInteger();

    @Test
    public void strokeReachesSecondBoard() throws Exception {
        String[] host = Servers.start().whiteboard.host().split(":");
        DrawFrameLayout drawer = open(host, "A"), viewer = open(host, "B");
        Servers.await(() -> connected.get() == 2);
        View pen = drawer.getChildAt(1), ink = viewer.getChildAt(1);
        Servers.await(() -> pen.getWidth() > 0 && ink.getWidth() > 0);
        assertFalse(hasInk(ink));

        touch(pen, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pen, MotionEvent.ACTION_MOVE, 80, 60);
        touch(pen, MotionEvent.ACTION_MOVE, 150, 100);
        touch(pen, MotionEvent.ACTION_UP, 150, 100);
        Servers.await(() -> hasInk(ink));
        drawer.close();
        viewer.close();
    }

    /** Opens a board the way RoomActivity.startShareBoard does (default ratio, writable). */
    private DrawFrameLayout open(String[] host, String user) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawFrameLayout board = new DrawFrameLayout(activity);
        activity.setContentView(board);
        board.setDrawConnectCallback(status -> {
            if (status == 0) connected.incrementAndGet();
        });
        board.startWithDefault(host[0], Integer.parseInt(host[1]), "123456", user, true);
        return board;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static boolean hasInk(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (shot.getPixel(x, y) != 0) return true;
            }
        }
        return false;
    }
}
