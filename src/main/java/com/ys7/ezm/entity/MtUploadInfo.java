/*
 * Holds upload statistics and formats them as display strings. A negative delay shows as "--", and
 * speed is the sum of speed and audio_speed, so 300 and 32 give "332".
 */
package com.ys7.ezm.entity;

/**
 * 上传信息
 */
public class MtUploadInfo {

    private int delay;
    private int status;
    private int speed;
    private int audio_speed;
    private String buffer;

    private double loss_c;
    private double loss_r;
    private int overflow;

    public String getDelay() {
        return delay < 0 ? "--" : String.valueOf(delay);
    }

    public String getLossC() {
        // When speed is zero or below, the loss figure reads "0.00" whatever loss_c or loss_r
        // hold. Otherwise the figure is the absolute value, so -2.345 gives "2.35".
        if (speed <= 0) {
            return "0.00";
        }
        double loss_c = this.loss_c;
        return String.format("%.2f", loss_c < 0 ? loss_c * -1 : loss_c);
    }

    public String getLossR() {
        if (speed <= 0) {
            return "0.00";
        }
        double loss_r = this.loss_r;
        return String.format("%.2f", loss_r < 0 ? loss_r * -1 : loss_r);
    }

    public String getSpeed() {
        return String.valueOf(speed + audio_speed);
    }

}
