/*
 * Backs the instant-meeting setup screen: it keeps the beauty settings and creates the meeting.
 * Each beauty setter takes an integer intensity and scales it. It applies the result to a single
 * FaceBeauty instance, which is created on first use. It then stores the raw integer in MtSets and
 * pushes the same FaceBeauty back to the view. The matching getters read only from MtSets, so
 * stored values survive even before FaceBeauty exists. createImmediateMeeting hands the current
 * account to EzmSDK as the only member, then reacts to the asynchronous callback.
 */
package com.ys7.ezm.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtCreateEvent;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.ui.contract.ImmediateContract;
import com.ys7.ezm.util.BeautyUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.NetworkUtil;
import com.ys7.ezm.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImmediatePresenter implements ImmediateContract.Presenter {
    private ImmediateContract.View view;

    /**
     * Created lazily by getFaceBeauty and then reused, so every setter changes the same object the
     * view was given.
     */
    private FaceBeauty faceBeauty;

    /**
     * Registers itself with the view right away, so the view must be non-null and ready to accept
     * the presenter.
     */
    public ImmediatePresenter(ImmediateContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Showing the beauty object here also creates it, because this is normally the first call
        // to getFaceBeauty.
        view.showFaceBeauty(getFaceBeauty());
    }

    @Override
    public int getBeautyColorIntensity() {
        return MtSets.getBeautyColorIntensity();
    }

    @Override
    public int getBeautyFilterIntensity() {
        return MtSets.getBeautyFilterIntensity();
    }

    @Override
    public void setBeautyBlurIntensity(final int blurIntensity) {
        // The intensity is scaled by 6/100 before FaceBeauty gets it. 50 gives 3.0 and 100 gives
        // 6.0. The double literal keeps the division from truncating.
        getFaceBeauty().A0(blurIntensity * 6.0 / 100);
        MtSets.setBeautyBlurIntensity(blurIntensity);
        view.showFaceBeauty(getFaceBeauty());
    }

    @Override
    public void setBeautyFilter(String filterName, int intensity) {
        MtSets.setBeautyFilterName(filterName);
        MtSets.setBeautyFilterIntensity(intensity);

        getFaceBeauty().e1(filterName);
        // Floating division maps the intensity onto a fraction, so 30 becomes 0.3f. Integer
        // division would give 0 here.
        getFaceBeauty().d1((float) (intensity * 1.0 / 100));
        view.showFaceBeauty(getFaceBeauty());
    }

    /**
     * 创建即时会议
     */
    @Override
    public void createImmediateMeeting(String meetingName, final boolean isMicOpen, final boolean isCameraOpen, final boolean isSoundOpen) {
        // The success path never dismisses this dialog; it leaves the screen through onBackPressed
        // instead. Only onError dismisses it explicitly.
        view.showWaitingDialog();
        LG.info("startImmediateMeeting===开始即时会议");
        List<MtMemBean> memberList = new ArrayList<>();
        // The member list holds just the current account, paired with the value 1. Account data
        // with a non-null account must already be loaded, or this line throws a
        // NullPointerException.
        memberList.add(new MtMemBean(EzmHelper.getInstance().getAccountData().account.id, 1));
        EzmSDK.with(EzmHelper.getInstance().getToken())
                .createImmediateMeeting(view.getActivity(), meetingName, null, null, null, null, memberList,
                        null, isMicOpen, isCameraOpen, isSoundOpen, new EzmCallback() {

                            @Override
                            @SuppressLint("NewApi")
                            public void onSuccess(MtConference conferenceBean, ArrayList<MtCallTarget> calledMember) {
                                // The mic, camera and sound choices are stored only after a
                                // successful create, so a failed attempt leaves the previously
                                // stored states unchanged.
                                MtSets.setImmediateAudioState(isMicOpen);
                                MtSets.setImmediateVideoState(isCameraOpen);
                                MtSets.setImmediateSoundState(isSoundOpen);

                                // Listeners subscribed to MtCreateEvent on the default EventBus
                                // learn about the new meeting before this screen closes.
                                EventBus.getDefault().post(new MtCreateEvent());

                                view.getActivity().onBackPressed();
                            }

                            @Override
                            public void onError(String code, String msg) {
                                view.dismissWaitingDialog();
                                // The network check runs first. When offline, a fixed string is
                                // shown and the server message is ignored.
                                if (!NetworkUtil.isNetworkAvailable(EzmSDK.getContext())) {
                                    view.showToast(R.string.ezm_login_failed_network_unavailable);
                                    return;
                                }
                                // A null or empty message shows nothing further; the dismissed
                                // dialog is the only feedback.
                                if (!TextUtils.isEmpty(msg)) {
                                    UIUtil.showWarn(msg);
                                }
                            }
                        });
    }

    @Override
    public void setBeautyColorIntensity(int colorIntensity) {
        // The intensity is scaled by 1/100, so 30 becomes 0.3.
        getFaceBeauty().R0(colorIntensity * 1.0 / 100);
        MtSets.setBeautyColorIntensity(colorIntensity);
        view.showFaceBeauty(getFaceBeauty());
    }

    @Override
    public int getDefaultRedIntensity() {
        // Used by resetBeautyDefaults. Passing 30 to setBeautyRedIntensity becomes 0.3.
        return 30;
    }

    @Override
    public void setBeautySelected(int selected) {
        // Only the stored selection changes; FaceBeauty and the view are not touched.
        MtSets.setBeautySelected(selected);
    }

    @Override
    public int getDefaultBlurIntensity() {
        // Used by resetBeautyDefaults. Through setBeautyBlurIntensity, 70 × 6.0 / 100 gives 4.2.
        return 70;
    }

    @Override
    public String getBeautyFilterName() {
        // A fixed fallback is returned when no filter name is stored.
        return MtSets.getBeautyFilterName() == null ? "bailiang1" : MtSets.getBeautyFilterName();
    }

    @Override
    public int getBeautyBlurIntensity() {
        return MtSets.getBeautyBlurIntensity();
    }

    @Override
    public void setBeautyRedIntensity(int redIntensity) {
        // The intensity is scaled by 1/100, so 30 becomes 0.3.
        getFaceBeauty().p1(redIntensity * 1.0 / 100);
        MtSets.setBeautyRedIntensity(redIntensity);
        view.showFaceBeauty(getFaceBeauty());
    }

    @Override
    public int getDefaultColorIntensity() {
        // Used by resetBeautyDefaults, where 30 becomes 0.3 in setBeautyColorIntensity.
        return 30;
    }

    /**
     * 获取美颜参数，首次调用时创建
     */
    @Override
    public FaceBeauty getFaceBeauty() {
        if (faceBeauty == null) {
            // The assignment inside the return stores the new instance, so later calls take the
            // else branch.
            return faceBeauty = BeautyUtil.createFaceBeauty();
        } else {
            return faceBeauty;
        }
    }

    @Override
    public int getBeautyRedIntensity() {
        return MtSets.getBeautyRedIntensity();
    }

    @Override
    public int getBeautySelected() {
        return MtSets.getBeautySelected();
    }

    @Override
    public void resetBeautyDefaults() {
        // Only blur, red and color are reset. The filter name, filter intensity and selection keep
        // their stored values. Each setter refreshes the view, so the view is refreshed three
        // times.
        int blurIntensity = getDefaultBlurIntensity();
        int redIntensity = getDefaultRedIntensity();
        int colorIntensity = getDefaultColorIntensity();

        setBeautyBlurIntensity(blurIntensity);
        setBeautyColorIntensity(colorIntensity);
        setBeautyRedIntensity(redIntensity);
    }

    @Override
    public void clearBeauty() {
        // Clearing sets all three values to 0. Each setter also stores its value and refreshes
        // the view.
        setBeautyColorIntensity(0);
        setBeautyRedIntensity(0);
        setBeautyBlurIntensity(0);
    }
}
