/*
 * Builds one drawing stroke at a time and stores its points in units that do not depend on screen
 * size. addPosition divides device coordinates by width / 1000, drops points that barely move, and
 * either appends them or keeps only a start and end point, depending on the stroke type. next()
 * starts a fresh stroke. PathDataModel.setSize and Position.setSize turn the stored ratios back
 * into pixels for a given view size.
 */
package com.pellalio.vcs.board;

import com.pellalio.vcs.board.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawDataModel {

    private PathDataModel data;

    /**
     * A new stroke is type 0 (points are appended), opaque, with pen ratio 5 and a random id.
     */
    public DrawDataModel() {
        data = new PathDataModel();
        data.type = 0;
        data.penWidth = 5;
        data.ratioPenWidth = 5;
        data.alpha = 255;
        data.id = CommonUtil.getRandomStr();
    }

    /**
     * 添加一个点到当前操作对象中 (x,y)是在设备中的坐标，需要转换为一个float
     */
    void addPosition(int x, int y) {
        // setSize must be called first; with width 0 the ratios become infinite or NaN. For a
        // width of 1080, basicWH is 1.08, so x = 540 gives ratio_x = 500.
        float basicWH = (float) width / SCALE;

        Position position = new Position();

        position.ratio_x = x / basicWH;
        position.ratio_y = y / basicWH;

        if (data.positions.size() > 0) {
            DrawDataModel.Position lastPosition = data.positions.get(data.positions.size() - 1);

            float diff_x = lastPosition.ratio_x - position.ratio_x;
            float diff_y = lastPosition.ratio_y - position.ratio_y;

            // Skips a point whose summed x and y change is under one ratio unit, about 1.08 px at
            // width 1080.
            if (Math.abs(diff_x) + Math.abs(diff_y) < 1) {
                return;
            }
        }

        // Types 0 and 100 keep every point; any other type keeps the first point and replaces the
        // second, so the stroke holds only a start and the latest end point.
        if (data.type == 0 || data.type == 100) {
            data.positions.add(position);
        } else if (data.positions.size() > 1) {
            data.positions.set(1, position);
        } else {
            data.positions.add(position);
        }
    }

    /**
     * 清除点操作
     */
    void clear() {
        data.positions.clear();
    }

    PathDataModel getData() {
        return data;
    }

    /**
     * The id is renewed only if the finished stroke had more than one point, so a stroke with one
     * or no points keeps its id.
     */
    void next() {
        if (data.positions.size() > 1)
            data.id = CommonUtil.getRandomStr();

        data.positions.clear();
    }

    void setAlpha(int alpha) {
        data.alpha = alpha;
    }

    void setColor(int r, int g, int b) {
        data.color.r = r;
        data.color.g = g;
        data.color.b = b;
    }

    void setId(String id) {
        data.id = id;
    }

    /**
     * Only the ratio is set; penWidth in pixels is recomputed by PathDataModel.setSize.
     */
    void setPenWidth(int penWidth) {
        data.ratioPenWidth = penWidth;
    }

    static float SCALE = 1000.0f;
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void setType(int type) {
        data.type = type;
    }

    public static class PathDataModel {
        public boolean isEqual(PathDataModel target) {
            // Strokes match by id and user id; target.id and target.userId must not be null.
            return target.id.equals(this.id) && target.userId.equals(this.userId);
        }

        public void setSize(int width, int height) {
            // Scales by the smaller side, e.g. 1080×1920 gives 1.08, so a ratio of 5 becomes a 5.4
            // px pen.
            float scale = width < height ? width / SCALE : height / SCALE;

            this.penWidth = this.ratioPenWidth * scale;

            for (Position pos : positions) {
                pos.setSize(width, height);
            }
        }

        public int alpha;
        public float penWidth;

        public String id;
        public String userId;

        public int type;

        public Color color = new Color();

        public List<Position> positions = new ArrayList<>();

        public String content = "";

        public float ratioPenWidth;
    }

    public static class Color {
        public int r;
        public int g;
        public int b;
    }

    static class Position {
        void setSize(int width, int height) {
            // Both axes use width, as addPosition does, e.g. ratio_y 500 at width 720 gives y =
            // 360.
            float basicWH = (float) width / SCALE;

            x = this.ratio_x * basicWH;
            y = this.ratio_y * basicWH;
        }

        public float x;
        public float y;

        public float ratio_x;
        public float ratio_y;
    }
}
