/*
 * Holds a list of upload records whose getters turn raw string fields into clamped integers.
 * Speeds arrive as text that may end in "kps" and are parsed to non-negative ints. The two loss
 * fields are parsed as fractions and scaled by 100, and both read as 0 whenever the parsed speed
 * is 0. Parsing failures print a stack trace and map to 0 instead of being thrown.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.List;

public class UploadInfoBean implements Serializable {

    private List<UploadBean> uploadinfo;

    /**
     * Unlike the receive bean, this returns the field as is, so the result can be null.
     */
    public List<UploadBean> getUploadinfo() {
        return uploadinfo;
    }

    public void setUploadinfo(List<UploadBean> uploadinfo) {
        this.uploadinfo = uploadinfo;
    }

    public static class UploadBean implements Serializable {
        private String speed;
        private String audio_speed;
        private int delay;
        private String buffer;
        private int status;
        private int overflow;
        private String loss_r;
        private String loss_c;

        public String getAudio_speed() {
            return audio_speed;
        }

        public String getBuffer() {
            return buffer;
        }

        public int getDelay() {
            return delay;
        }

        /**
         * Reading this can rewrite loss_c: a null or empty value is replaced by "0" in the field
         * itself, and so is any value while getSubSpeed() is 0. After that, toString shows "0".
         * Example: loss_c "0.125" with speed "300kps" gives 12 after truncation, while the same
         * value with speed "0kps" gives 0.
         */
        public int getLoss_c() {
            if (loss_c == null || loss_c.isEmpty()) loss_c = "0";
            if (getSubSpeed() <= 0) {
                loss_c = "0";
            }
            try {
                int loss = (int) (Float.parseFloat(loss_c) * 100);
                return loss >= 0 ? loss : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Works like getLoss_c on loss_r, including overwriting the stored string. A negative such
         * as "-0.2" gives -20, which is clamped to 0.
         */
        public int getLoss_r() {
            if (loss_r == null || loss_r.isEmpty()) loss_r = "0";
            if (getSubSpeed() <= 0) {
                loss_r = "0";
            }
            try {
                int loss = (int) (Float.parseFloat(loss_r) * 100);
                return loss >= 0 ? loss : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int getOverflow() {
            return overflow;
        }

        public String getSpeed() {
            return speed;
        }

        public int getStatus() {
            return status;
        }

        public int getSubAudioSpeed() {
            // Removes every "kps" and parses the rest as an int. "64kps" gives 64, while "64 kps"
            // and "1.5kps" fail to parse and give 0.
            int audioSsubSpeed = 0;
            if (audio_speed == null) {
                return 0;
            }
            try {
                audioSsubSpeed = Integer.parseInt(audio_speed.replace("kps", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return audioSsubSpeed >= 0 ? audioSsubSpeed : 0;
        }

        public int getSubSpeed() {
            // Parses speed the same way as the audio variant, with negatives clamped to 0; both
            // loss getters depend on this result.
            int subSpeed = 0;
            if (speed == null) {
                return 0;
            }
            try {
                subSpeed = Integer.parseInt(speed.replace("kps", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return subSpeed >= 0 ? subSpeed : 0;
        }

        public void setAudio_speed(String audio_speed) {
            this.audio_speed = audio_speed;
        }

        public void setBuffer(String buffer) {
            this.buffer = buffer;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setLoss_c(String loss_c) {
            this.loss_c = loss_c;
        }

        public void setLoss_r(String loss_r) {
            this.loss_r = loss_r;
        }

        public void setOverflow(int overflow) {
            this.overflow = overflow;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "UploadBean{" +
                    "speed='" + speed + '\'' +
                    ", audio_speed='" + audio_speed + '\'' +
                    ", delay=" + delay +
                    ", buffer='" + buffer + '\'' +
                    ", status=" + status +
                    ", overflow=" + overflow +
                    ", loss_r='" + loss_r + '\'' +
                    ", loss_c='" + loss_c + '\'' +
                    '}';
        }
    }
}
