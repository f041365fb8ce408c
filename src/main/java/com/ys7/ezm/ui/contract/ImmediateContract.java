package com.ys7.ezm.ui.contract;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

/**
 * Contract for the immediate-meeting screen and its beauty panel; the presenter holds the beauty
 * blur, colour, red, filter and selected-item settings and creates the meeting, and the view only
 * displays the FaceBeauty model.
 */
public interface ImmediateContract {
    public interface Presenter extends YsBasePresenter {
        String getBeautyFilterName();

        FaceBeauty getFaceBeauty();

        void setBeautyColorIntensity(int colorIntensity);

        int getDefaultRedIntensity();

        int getBeautyRedIntensity();

        void setBeautyRedIntensity(int redIntensity);

        int getDefaultColorIntensity();

        int getBeautySelected();

        void setBeautySelected(int selected);

        int getDefaultBlurIntensity();

        int getBeautyColorIntensity();

        int getBeautyFilterIntensity();

        void setBeautyBlurIntensity(int blurIntensity);

        void setBeautyFilter(String filterName, int intensity);

        void createImmediateMeeting(String meetingName, boolean isMicOpen, boolean isCameraOpen, boolean isSoundOpen);

        void resetBeautyDefaults();

        void clearBeauty();

        int getBeautyBlurIntensity();
    }
    public interface View extends  YsBaseView<Presenter> {

        void showFaceBeauty(FaceBeauty faceBeauty);
    }
}
