/*
 * Holds a list of per-link receive records whose speed getters scale the raw values on read. The
 * outer getter never returns null, so callers can iterate without a check.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecvInfoBean implements Serializable {

    private List<RecvBean> recvinfo;

    public List<RecvBean> getRecvinfo() {
        // A fresh empty list is returned when the field is null, so adding to that result stores
        // nothing in this bean.
        return recvinfo == null ? new ArrayList<>() : recvinfo;
    }

    public void setRecvinfo(List<RecvBean> recvinfo) {
        this.recvinfo = recvinfo;
    }

    public static class RecvBean implements Serializable {
        private int linkid;
        private int total_speed;
        private int recv;
        private double lrd;
        private double lrl;
        private int audio_speed;
        private int losf;

        private int comp;

        public int getAudio_speed() {
            // Zero or negative raw speeds read as 0. Positive ones are divided by 1024 with
            // integer division, so 3000 reads as 2 and anything under 1024 reads as 0.
            if (audio_speed <= 0) {
                return 0;
            } else {
                return audio_speed / 1024;
            }
        }

        public int getComp() {
            return comp;
        }

        public int getLosf() {
            return losf;
        }

        public double getLrd() {
            return lrd;
        }

        public double getLrl() {
            return lrl;
        }

        public int getRecv() {
            return recv;
        }

        public int getLinkid() {
            return linkid;
        }

        /**
         * This uses the same scaling as audio speed: 2048 reads as 2 and -5 reads as 0. The setter
         * stores the raw value, so a set followed by a get does not round-trip.
         */
        public int getTotal_speed() {
            if (total_speed <= 0) {
                return 0;
            } else {
                return total_speed / 1024;
            }
        }

        public void setAudio_speed(int audio_speed) {
            this.audio_speed = audio_speed;
        }

        public void setComp(int comp) {
            this.comp = comp;
        }

        public void setLinkid(int linkid) {
            this.linkid = linkid;
        }

        public void setLosf(int losf) {
            this.losf = losf;
        }

        public void setLrd(double lrd) {
            this.lrd = lrd;
        }

        public void setLrl(double lrl) {
            this.lrl = lrl;
        }

        public void setRecv(int recv) {
            this.recv = recv;
        }

        public void setTotal_speed(int total_speed) {
            this.total_speed = total_speed;
        }
    }
}
