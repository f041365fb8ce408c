package com.ys7.ezm.ui.contract;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

/**
 * Contract for a camera preview pushed to a stream URL; the presenter holds the camera, beauty,
 * filter, resolution, frame rate and bitrate settings, and the view only displays the FaceBeauty
 * model.
 */
public interface ImmediateContract {
    public interface Presenter extends YsBasePresenter {
        String getBeautyFilterName();

        FaceBeauty getFaceBeauty();

        void setBeautyColorIntensity(int cameraFacing);

        int getDefaultRedIntensity();

        int getBeautyRedIntensity();

        void setBeautyRedIntensity(int level);

        int getDefaultColorIntensity();

        int getBeautySelected();

        void setBeautySelected(int current);

        int getDefaultBlurIntensity();

        int getBeautyColorIntensity();

        int getBeautyFilterIntensity();

        void setBeautyBlurIntensity(int bitrate);

        void setBeautyFilter(String streamUrl, int resolution);

        void createImmediateMeeting(String streamUrl, boolean mirror, boolean enableAudio, boolean muted);

        void resetBeautyDefaults();

        void clearBeauty();

        int getBeautyBlurIntensity();
    }
    public interface View extends  YsBaseView<Presenter> {

        void showFaceBeauty(FaceBeauty faceBeauty);
    }
}
