/*
 * Shows the signed-in account's avatar, nickname, masked phone or email and certification status,
 * and lets the user change the avatar or nickname, open the security and certification pages, or
 * log out. Every field is read from the shared EzmHelper account data. After a successful server
 * update, the local account object is changed, stored again through setMtAccountData, and an
 * MtAvatarEvent is posted on the default EventBus. An avatar change runs in this order: pick or
 * capture, then compress, hash and upload on an io thread, then updateAccount on the main thread.
 * The portraitKey field carries the uploaded file key from the upload step to updatePortrait.
 */
package com.ys7.enterprise.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ys7.enterprise.R;
import com.ys7.enterprise.ui.widget.AvatarDialog;
import com.ys7.enterprise.util.PhoneUtil;
import com.ys7.enterprise.util.PictureSelectUtil;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.event.MtAvatarEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtAddFileResponse;
import com.ys7.ezm.ui.HybridActivity;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.CompressUtil;
import com.ys7.ezm.util.Compressor;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.Sha256;
import com.ys7.ezm.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PersonalActivity extends YsBaseActivity {

    /**
     * ivAvatar and tvNickname take their ids from com.ezviz.mt.R, while the other fields use this
     * app's R; PersonalActivity_ViewBinding resolves them the same way.
     */
    @BindView(com.ezviz.mt.R.id.ivAvatar)
    TextCircleImageView ivAvatar;
    @BindView(R.id.etNicknameInput)
    EditText etNicknameInput;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(com.ezviz.mt.R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.llNicknameInput)
    LinearLayout llNicknameInput;
    @BindView(R.id.llCert)
    LinearLayout llCert;
    @BindView(R.id.tvCertStatus)
    TextView tvCertStatus;
    @BindView(R.id.ivCert)
    View ivCert;
    /**
     * Created in initData and shared by the camera and album flows; onActivityResult forwards
     * results to it so its callbacks can fire.
     */
    private PictureSelectUtil pictureSelectUtil;
    /**
     * Key of the most recently uploaded avatar file. It is reset and written on the io thread in
     * uploadAvatar, then read on the main thread by updatePortrait.
     */
    private String portraitKey;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_personal;
    }

    /**
     * Also rerun after a successful nickname change to redraw every field from the stored account;
     * each call creates a fresh PictureSelectUtil.
     */
    @Override
    protected void initData() {
        pictureSelectUtil = new PictureSelectUtil(PersonalActivity.this);
        // The drawable is cleared and the nickname is set as text before any portrait load; Glide
        // is asked to load only when the portrait URL is non-empty.
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(EzmHelper.getInstance().getAccountData().account.getNickname());
        if(!TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().account.getPortrait())) {
            Glide.with(this).load(EzmHelper.getInstance().getAccountData().account.getPortrait()).into(ivAvatar);
        }
        tvNickname.setText(EzmHelper.getInstance().getAccountData().account.nickname);
        // account.name is masked as a phone number when PhoneUtil accepts it as one; otherwise it
        // goes through the email mask.
        tvPhone.setText(PhoneUtil.isValidPhone(EzmHelper.getInstance().getAccountData().account.name)?
                PhoneUtil.maskPhone(EzmHelper.getInstance().getAccountData().account.name):
                PhoneUtil.maskEmail(EzmHelper.getInstance().getAccountData().account.name));
        refreshCertStatus();
    }

    @Override
    protected void initView() {
        // Binding fills the @BindView fields, and the listeners below dereference etNicknameInput,
        // so binding must come first.
        ButterKnife.bind(this);
        // Losing focus, for example through the viewBlank click, closes the input row without
        // saving anything.
        etNicknameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时隐藏
                    llNicknameInput.setVisibility(View.GONE);
                    ViewUtil.hideKeyboard(etNicknameInput);
                }
            }
        });

        etNicknameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action with non-empty text saves. Returning false for other
                // actions or empty text leaves the default editor handling in place, and the row
                // stays open.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String nickname = etNicknameInput.getText().toString();
                    if (!TextUtils.isEmpty(nickname)) {
                        llNicknameInput.setVisibility(View.GONE);
                        ViewUtil.hideKeyboard(etNicknameInput);
                        //上传新的
                        updateNickname(nickname);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a result that arrives before initData has created the helper.
        if (pictureSelectUtil!=null){
            pictureSelectUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from the certification web page picks up a
        // changed status.
        checkCertStatus();
    }

    /**
     * A single handler serves all six ids, each reaching it through a debouncing listener
     * installed by PersonalActivity_ViewBinding.
     */
    @OnClick({R.id.llAvatar, R.id.llCert, R.id.llSecurity, R.id.ivNickname, R.id.viewBlank, R.id.tvLogout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llAvatar) {
            // Each dialog choice first requests the matching permission, then starts a
            // square-cropped capture or pick whose result Uri goes to uploadAvatar. Cancelling the
            // permission request does nothing.
            AvatarDialog dlg = new AvatarDialog(this, new AvatarDialog.OnSelectListener() {
                @Override
                public void onCameraSelected() {
                    PermissionDialog.Companion.requestPermission(PersonalActivity.this,
                            EzmPermissionItem.CameraAvatar,
                            new PermissionDialog.Callback() {
                                @Override
                                public void onGranted() {
                                    pictureSelectUtil.cameraMode().setSquareCrop()
                                            .setCallback(new PictureSelectUtil.OnCallback() {
                                                @Override
                                                public void onResult(Uri imageUri) {
                                                    uploadAvatar(imageUri);
                                                }
                                            }).start();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }

                @Override
                public void onAlbumSelected() {
                    PermissionDialog.Companion.requestPermission(PersonalActivity.this,
                            EzmPermissionItem.StorageAvatar,
                            new PermissionDialog.Callback() {
                                @Override
                                public void onGranted() {
                                    pictureSelectUtil.pickMode().setSquareCrop()
                                            .setCallback(new PictureSelectUtil.OnCallback() {
                                                @Override
                                                public void onResult(Uri imageUri) {
                                                    uploadAvatar(imageUri);
                                                }
                                            }).start();

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
            dlg.show();
        } else if (id == R.id.ivNickname) {
            // Opens the input row with the keyboard; saving happens in the editor-action listener,
            // and losing focus hides the row again.
            llNicknameInput.setVisibility(View.VISIBLE);
            etNicknameInput.requestFocus();
            ViewUtil.showKeyboard(etNicknameInput);
        } else if (id == R.id.viewBlank) {
            // Clearing focus fires the focus listener set in initView, which hides the input row
            // and the keyboard.
            if (etNicknameInput.hasFocus()) {
                etNicknameInput.clearFocus();
            }
        } else if (id == R.id.tvLogout) {
            new EZDialog.Builder(this)
                    .setTitleRes(R.string.ys_logout_confirm_title)
                    .setNegativeButtonRes(R.string.ezm_cancel, null)
                    .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout is delegated to the SDK listener; this handler does not
                            // finish the activity itself.
                            EzmSDK.getEzmListener().logout();
                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.llSecurity) {
            SecurityActivity.start(this);
        } else if (id == R.id.llCert){
            // Only reachable while llCert is enabled, and refreshCertStatus enables it only for
            // cert_status 0.
            HybridActivity.startWithUrl(this, MtSets.getCertificationUrl());
        }
    }

    /**
     * Emits the uploaded file URL, or null when the upload fails. On the main thread, a non-empty
     * URL goes to updatePortrait, which later dismisses the waiting dialog. Null or a thrown
     * exception dismisses the dialog and shows the failure toast.
     */
    private void uploadAvatar(final Uri imageUri) {
        showWaitingDialog(null);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
                Bitmap resizeBitmap = AndroidUtil.decodeBitmap(getContentResolver(), imageUri);
                // The decoded image is written to a fixed AvatarPic.jpg in the external cache, so
                // each upload overwrites the previous temporary copy.
                String avatarPath = getExternalCacheDir().getAbsolutePath() + File.separator + "AvatarPic.jpg";
                CompressUtil.saveBitmapToFile(new File(avatarPath), resizeBitmap);
                // The current millisecond time gives each compressed file its own name, in the
                // form /Avatar-<millis>.jpg.
                String fileName = "/Avatar-" + System.currentTimeMillis() + ".jpg";
                File compressedFile = new Compressor(EzmSDK.getContext()).compressToNamedFile(new File(avatarPath), fileName);
                InputStream inputStream = new FileInputStream(compressedFile);
                // The compressed file is read into one array sized from its length, and the
                // SHA-256 digest below is computed over that array.
                byte[] bytes = new byte[(int)compressedFile.length()];
                try {
                    inputStream.read(bytes);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    inputStream.close();
                }
                // Cleared first so that a failed upload cannot leave the key from an earlier one.
                portraitKey = null;
                String digest = Sha256.hash(bytes);
                // addFile registers the name, digest and size. A finished response with fileinfo
                // means the server already holds the content; otherwise the bytes go through
                // uploadFile.
                MtAddFileResponse mtAddFileResponse = MeetingApi.addFile(compressedFile.getName(), digest, (int)compressedFile.length());
                // The server already has this file, so no upload is needed
                if (mtAddFileResponse.finished && mtAddFileResponse.fileinfo != null) {
                    portraitKey = mtAddFileResponse.fileinfo.key;
                    observableEmitter.onNext(mtAddFileResponse.fileinfo.url);
                } else if (MeetingApi.uploadFile(mtAddFileResponse, compressedFile)) {
                    portraitKey = mtAddFileResponse.fileinfo.key;
                    observableEmitter.onNext(mtAddFileResponse.fileinfo.url);
                } else {
                    // Failure is emitted as null rather than as an error, so it reaches onNext's
                    // empty check and the same failure toast.
                    observableEmitter.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        LG.debug("fileUrl===" + s);
                        if (!TextUtils.isEmpty(s)) {
                            updatePortrait(s, imageUri);
                        } else {
                            dismissWaitingDialog();
                            showToast(R.string.ys_upload_head_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        showToast(R.string.ys_upload_head_fail);
                    }

                });

    }

    /**
     * Sends the uploaded URL and the key left in portraitKey, with null for the nickname. On
     * success, the local account gets both the URL and the relative_portrait key, is stored again,
     * an MtAvatarEvent is posted, and the view shows the local image. A refused request shows the
     * server's msg.
     */
    private void updatePortrait(final String portrait, final Uri uri) {
        AccountApi.updateAccount(null, portrait, portraitKey, new YsCallback<BaseResponse<MtAccount>>() {
            @Override
            public void onError(Throwable e) {
                // The base callback's error handling runs first; then the waiting dialog opened in
                // uploadAvatar is closed.
                super.onError(e);
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(final BaseResponse<MtAccount> mtAccountBaseResponse) {
                dismissWaitingDialog();
                if (mtAccountBaseResponse.succeed()) {
                    showToast(R.string.ys_modify_head_succeed);
                    EzmHelper.getInstance().getAccountData().account.setPortrait(portrait);
                    EzmHelper.getInstance().getAccountData().account.relative_portrait = portraitKey;
                    EzmHelper.getInstance().setMtAccountData(EzmHelper.getInstance().getAccountData());
                    EventBus.getDefault().post(new MtAvatarEvent());
                    // The view is filled from the local cropped image Uri rather than by loading
                    // the remote URL.
                    showAvatar(uri);
                } else {
                    showToast(mtAccountBaseResponse.msg);
                }
            }
        });
    }

    /**
     * Sends only the nickname, with null portrait and key. On success, the nickname is stored
     * locally, the account data is saved, an MtAvatarEvent is posted, and initData redraws the
     * whole screen. A refused request shows the server's msg.
     */
    private void updateNickname(final String nickname) {
        showWaitingDialog();
        AccountApi.updateAccount(nickname, null, null, new YsCallback<BaseResponse<MtAccount>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(final BaseResponse<MtAccount> mtAccountBaseResponse) {
                dismissWaitingDialog();
                if (mtAccountBaseResponse.succeed()) {
                    showToast(R.string.ys_modify_head_succeed);
                    EzmHelper.getInstance().getAccountData().account.setNickname(nickname);
                    EzmHelper.getInstance().setMtAccountData(EzmHelper.getInstance().getAccountData());
                    EventBus.getDefault().post(new MtAvatarEvent());
                    initData();
                } else {
                    showToast(mtAccountBaseResponse.msg);
                }
            }
        });
    }

    /**
     * Draws only from the cached cert_status. A value of 0 shows the ys_mt_my_cert_no text, shows
     * ivCert and keeps the row clickable. Any other value shows ys_mt_my_cert_yes in a fixed
     * colour, makes ivCert INVISIBLE so the layout keeps its space, and disables the row.
     */
    private void refreshCertStatus(){
        if(EzmHelper.getInstance().getAccountData().account.cert_status == 0) {
            llCert.setEnabled(true);
            tvCertStatus.setText(R.string.ys_mt_my_cert_no);
            tvCertStatus.setTextColor(getResources().getColor(R.color.ezm_c3));
            ivCert.setVisibility(View.VISIBLE);
        } else {
            llCert.setEnabled(false);
            tvCertStatus.setText(R.string.ys_mt_my_cert_yes);
            tvCertStatus.setTextColor(Color.parseColor("#52C41A"));
            ivCert.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The network is queried only while the cached status is 0; a successful response replaces the
     * whole cached account data before the row is redrawn. When the cache already holds 1 but the
     * row is still enabled, a local redraw is enough. Errors are left to YsCallback's default
     * handling.
     */
    private void checkCertStatus() {
        if(EzmHelper.getInstance().getAccountData().account.cert_status == 0) {
            MeetingApi.getAccountInfo(new YsCallback<BaseResponse<MtLoginResponseData>>() {
                @Override
                public void onNext(@NotNull BaseResponse<MtLoginResponseData> baseResponse) {
                    if(baseResponse.succeed()) {
                        EzmHelper.getInstance().setMtAccountData(baseResponse.data);
                        refreshCertStatus();
                    }
                }
            });
        } else if (llCert.isEnabled() && EzmHelper.getInstance().getAccountData().account.cert_status == 1){
            refreshCertStatus();
        }
    }

    /**
     * Decoding failures are only logged, which leaves the current avatar in place.
     */
    private void showAvatar(Uri imageUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            if (bitmap!=null){
                ivAvatar.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
