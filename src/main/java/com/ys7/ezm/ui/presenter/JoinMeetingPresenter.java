/*
 * Drives the join-meeting screen. It keeps a per-account history of joined rooms in SPUtil as a
 * JSON list, newest first. start loads that history, builds a bottom picker only when entries
 * exist, and fills in the meeting number. joinMeeting builds a RoomParam from the view's toggles
 * and nickname and opens the room through EzmSDK. A successful join records the room's title and
 * number. parseUri passes link parameters to the view, which can call login. A successful login
 * stores the account and asks the view to repeat the join click. showRecordPicker relies on start
 * having created the picker.
 */
package com.ys7.ezm.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.google.gson.reflect.TypeToken;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.RecordBean;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.contract.JoinMeetingContract;
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.CustomListener;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnOptionsSelectListener;
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LanguageHelper;
import com.ys7.ezm.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JoinMeetingPresenter implements JoinMeetingContract.Presenter {
    /**
     * Key under which the account of the last successful login is stored. login
     * compares against it to skip logging in again.
     */
    private static final String keyAccount = "LoginPresenter" + ".KEY_ACCOUNT";

    private JoinMeetingContract.View view;
    /**
     * Filled once by start. The picker's selected index is read straight from this list, so both
     * must keep the same order.
     */
    private ArrayList<RecordBean> records = new ArrayList<>();
    /**
     * Stays null unless start found saved records.
     */
    private OptionsPickerView pickerView;
    private String recordKey; //历史会议号记录
    private String roomNo;

    public JoinMeetingPresenter(JoinMeetingContract.View view, String roomNo) {
        this.view = view;
        this.roomNo = roomNo;
        // The key carries the account id, so each account keeps its own history. Account data must
        // already be loaded when the presenter is built.
        recordKey = "KEY_RECORD_" + EzmHelper.getInstance().getAccountData().account.id;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        records.addAll(loadRecords());

        // The picker is built only when saved records exist. The history arrow shows only in that
        // case.
        if (records.size() > 0) {
            view.setRecordArrowVisible(true);
            createRecordPicker();
        } else {
            view.setRecordArrowVisible(false);
        }
        // Camera and audio toggles always start disabled, whatever was chosen last time.
        view.setCameraEnabled(false);
        view.setAudioEnabled(false);

        // A room number passed to the constructor takes priority. Otherwise the newest record, at
        // index 0, is prefilled.
        if (!TextUtils.isEmpty(roomNo)) {
            view.setMeetingNo(roomNo);
        } else if (records.size() > 0) {
            view.setMeetingNo(records.get(0).id);
        }
    }

    /**
     * 保存历史记录
     *
     * @param roomName 会议名称
     * @param roomNo   会议号
     */
    private void saveRecord(String roomName, String roomNo) {
        // A missing or unparsable stored string leaves list null. The code then starts a fresh
        // list holding only this room.
        String str = SPUtil.getString(recordKey, null);
        List<RecordBean> list = null;
        if (str != null) {
            try {
                list = JSONUtil.fromJsonList(str, new TypeToken<List<RecordBean>>() {
                });
            } catch (Exception e) {
            }
        }

        if (list != null) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                // TextUtils.equals tolerates null ids, so the search cannot throw on a record
                // without an id.
                if (TextUtils.equals(list.get(i).id, roomNo)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                // An existing room is moved to the front with the newly supplied name. This branch
                // returns before the name is shortened below.
                list.remove(index);
                list.add(0, new RecordBean(roomNo, roomName));
                SPUtil.putString(recordKey, JSONUtil.toJson(list));
                return;
            }
        } else {
            list = new ArrayList<>();
        }

        // Only new entries are shortened. A 12-character name keeps its first 10 characters plus
        // "...", 13 characters in all.
        if (roomName != null && roomName.length() > 10) {
            roomName = roomName.substring(0, 10) + "...";
        }

        // Storage keeps every entry with no limit; the 20-entry cap is applied only when
        // loadRecords reads the list back.
        list.add(0, new RecordBean(roomNo, roomName));
        SPUtil.putString(recordKey, JSONUtil.toJson(list));
    }

    /**
     * 显示会议号记录选择器
     */
    @SuppressLint("NewApi")
    private void createRecordPicker() {
        pickerView = new OptionsPickerBuilder(view.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes records, the same list handed to setPicker, so the row shown
                // and the number filled in agree.
                String roomNo = records.get(options1).id;
                view.setMeetingNo(roomNo);
            }
        })
                .setLayoutRes(R.layout.ys_mt_dialog_join_record, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearRecords();
                                // Clearing removes the stored key and hides the history arrow,
                                // matching the state start() sets when there is no history.
                                JoinMeetingPresenter.this.view.setRecordArrowVisible(false);
                                pickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(true)
                .build();

        // The container spans the full width at the bottom with zero side margins, so the picker
        // sits flush as a bottom sheet.
        Dialog dialog = pickerView.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = dialog.getWindow();
        // When the dialog has no window, sizing, gravity and animation are skipped and the picker
        // keeps the builder's layout.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            // Clearing the decor view padding lets MATCH_PARENT reach the screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ezmBottomInOutAnim); //设置窗口弹出动画
        }
        pickerView.setPicker(records);
    }

    public static boolean isLoggedIn() {
        // True only when the SDK reports a login that is not a visitor login.
        return EzmSDK.isLogin() && !MtSets.isVisitorLogin();
    }

    /**
     * 清除历史会议号记录
     */
    private void clearRecords() {
        // Only the stored key is removed; the records list and the picker keep their current
        // contents.
        SPUtil.remove(recordKey);
    }

    /**
     * 加载历史会议号记录
     */
    private List<RecordBean> loadRecords() {
        String str = SPUtil.getString(recordKey, null);
        List<RecordBean> list = null;
        if (str != null) {
            try {
                list = JSONUtil.fromJsonList(str, new TypeToken<List<RecordBean>>() {
                });
            } catch (Exception e) {
            }
        }
        // Absent or unreadable data gives an empty list. More than 20 entries gives the first 20,
        // which are the newest because saveRecord inserts at the front.
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.size() > 20) { //最多显示20个
            return list.subList(0, 20);
        }
        return list;
    }

    /**
     * 加入会议
     *
     * @param roomNo 会议号
     */
    @Override
    public void joinMeeting(String roomNo) {
        RoomParam param = new RoomParam();
        param.setRoomNo(roomNo);
        // Audio and video come from the view's current toggle states, which start disabled.
        param.setAudioOn(view.isAudioEnabled());
        param.setVideoOn(view.isVideoEnabled());
        // With an English locale, the typed name becomes the English nickname and the listener
        // supplies the other one. Otherwise the roles are swapped.
        if (LanguageHelper.INSTANCE.getLocale() == Locale.ENGLISH) {
            param.setNicknameEn(view.getNickname());
            param.setNickname(EzmSDK.getEzmListener().requestUsername());
        } else {
            param.setNicknameEn(EzmSDK.getEzmListener().requestUsernameEn());
            param.setNickname(view.getNickname());
        }
        EzmSDK.with(EzmHelper.getInstance().getToken()).openRoomPage(view.getActivity(), param, new EzmCallback() {

            @Override
            public void onSuccess(MtConference conferenceBean, ArrayList<MtCallTarget> calledMember) {
                // The record uses the title and room number from the returned conference, not the
                // number the user typed.
                saveRecord(conferenceBean.title, conferenceBean.room.no);
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    @Override
    public void showRecordPicker() {
        // pickerView exists only when start found records. The view hides the history arrow
        // otherwise, so this must only be reached while the arrow is visible.
        pickerView.show();
    }

    /**
     * 解析链接
     *
     * @param uri 链接
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void parseUri(Uri uri) {
        // A null uri does nothing; the view is not called.
        if (uri != null) {
            String account = uri.getQueryParameter("mobile");
            String pwd = uri.getQueryParameter("pwd");
            String meetingNo = uri.getQueryParameter("no");
            // Missing parameters default to camera off and mic on. Absent mobile, pwd or no values
            // reach the view as null.
            boolean isCamera = uri.getBooleanQueryParameter("video", false);
            boolean isMic = uri.getBooleanQueryParameter("audio", true);
            view.joinFromLink(account, pwd, meetingNo, isMic, isCamera);
        }
    }

    /**
     * 登录
     *
     * @param account  账户
     * @param password 密码
     */
    @Override
    public void login(final String account, String password) {
        // The login is skipped only for a non-visitor session whose account matches the stored
        // one. account must be non-null because equals is called on it.
        if (isLoggedIn() && account.equals(SPUtil.getString(keyAccount, ""))) {
            return;
        }
        view.showWaitingDialog(view.getActivity().getResources().getString(R.string.ys_login_ing));
        // The password is not sent on its own. It is combined with the account, encoded through
        // EncryptUtil with a fixed key, and only the resulting code is passed to MeetingApi.login.
        String code = EncryptUtil.encrypt(account + password, "YOUR_APP_SECRET");
        MeetingApi.login(account, 2, code, new YsCallback<BaseResponse<MtLoginResponseData>>() {
            @Override
            public void onError(Throwable e) {
                // Both outcomes dismiss the waiting dialog. Errors also go to ErrorDealer for
                // display.
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                view.dismissWaitingDialog();
            }

            @Override
            public void onNext(BaseResponse<MtLoginResponseData> responseV1) {
                view.dismissWaitingDialog();
                if (responseV1.succeed()) {
                    // The account is stored before the join continues, so a repeated login with
                    // the same account returns early through the check above.
                    SPUtil.putString(keyAccount, account);
                    EzmHelper.getInstance().setMtAccountData(responseV1.data);
                    // After a successful login the view replays the join action, so the user does
                    // not tap join again.
                    view.performJoinClick();
                } else {
                    view.showToast(responseV1.msg);
                }
            }
        });
    }
}
