/*
 * Shows a live camera preview with the beauty settings. Unless the page is opened through
 * startWithBeauty, it also shows a button that asks the presenter to create an immediate meeting.
 * initView builds the layout through view binding, creates the presenter and wires the controls.
 * The preview SurfaceView's callbacks open the camera once its surface exists and close it when
 * the surface goes away. openCamera and closeCamera share the camera, surfaceHolder and
 * cameraFacing fields, so switching cameras is a close followed by an open. The public static
 * roomPreListener lets other code finish this page, since its onSuccess calls finish.
 */
package com.ys7.ezm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.ui.FURenderer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.databinding.EzmActivityBeautyBinding;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.contract.ImmediateContract;
import com.ys7.ezm.ui.presenter.ImmediatePresenter;

/**
 * 即时会议: the camera preview with the beauty panel and a start button that creates a meeting
 * now. Opened with startWithBeauty it is the beauty panel alone.
 */
public class ImmediateActivity extends YsBaseActivity implements ImmediateContract.View {
    /**
     * initView and onDestroy both read this extra, so one page decides both whether the start
     * button shows and whether roomPreListener is set and later cleared.
     */
    private static final String EXTRA_BEAUTY_ONLY = "EXTRA_BEAUTY_ONLY";

    public interface RoomPreListener {
        void onSuccess();
    }

    /**
     * Set while an immediate-meeting page is open; called just before the room opens.
     */
    public static RoomPreListener roomPreListener;

    private ImmediateContract.Presenter presenter;
    private EzmActivityBeautyBinding binding;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImmediateActivity.class));
    }

    public static void startWithBeauty(Activity activity) {
        activity.startActivity(new Intent(activity, ImmediateActivity.class).putExtra(EXTRA_BEAUTY_ONLY, true));
    }

    @Override
    protected int provideLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        binding = EzmActivityBeautyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The next line passes the presenter field on, and this class assigns that field only in
        // setPresenter, so that call must have happened by the time this constructor returns.
        new ImmediatePresenter(this);
        new BeautyConfigHolder(binding.beautyConfigBinding.getRoot(), presenter);
        binding.navBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.switchCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two facings: front becomes back and back becomes front. The
                // preview is then rebuilt for the new facing.
                cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                // The held camera is released before openCamera calls Camera.open for the other
                // one.
                closeCamera();
                openCamera();
            }
        });
        // The saved value is applied before the listener is attached, so loading it does not write
        // it straight back to MtSets.
        binding.beautySwitch.setChecked(MtSets.isEnableBeauty());
        binding.beautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MtSets.setEnableBeauty(isChecked);
            }
        });
        View btnStart = findViewById(R.id.btnStart);
        // A beauty-only page leaves roomPreListener untouched, so a meeting page beneath it keeps
        // its listener.
        if (getIntent().getBooleanExtra(EXTRA_BEAUTY_ONLY, false)) {
            btnStart.setVisibility(View.GONE);
        } else {
            roomPreListener = new RoomPreListener() {
                @Override
                public void onSuccess() {
                    finish();
                }
            };
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The meeting title is formatted from the host app's user name, and the audio,
                    // video and sound flags are read from MtSets at click time.
                    presenter.createImmediateMeeting(getString(R.string.ys_mt_immediate_title_format,
                                    EzmSDK.getEzmListener().requestUsername()), MtSets.isImmediateAudioState(),
                            MtSets.isImmediateVideoState(), MtSets.isImmediateSoundState());
                }
            });
        }
        // The preview surface is created at runtime, and the camera opens only from
        // surfaceCreated, once a holder exists to draw into.
        SurfaceView preview = new SurfaceView(this);
        binding.contrastLayout.addView(preview);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera is stopped before the holder is dropped, because its preview is drawn
                // on this surface.
                closeCamera();
                surfaceHolder = null;
            }
        });
    }

    @Override
    protected void initData() {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the check in initView: only the page that set the static listener clears it.
        if (!getIntent().getBooleanExtra(EXTRA_BEAUTY_ONLY, false)) {
            roomPreListener = null;
        }
        // closeCamera does nothing when camera is null, so a second call after surfaceDestroyed
        // has no effect.
        closeCamera();
        super.onDestroy();
    }

    /**
     * Shows the preview of the chosen camera, if the camera may be used.
     */
    private void openCamera() {
        // Returns without a preview when the surface is not ready yet or camera permission is
        // missing. surfaceCreated calls this again, but the permission is not requested here.
        if (surfaceHolder == null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the first camera whose facing matches cameraFacing. When none matches, camera
        // stays null and no preview is shown.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                try {
                    camera = Camera.open(i);
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                } catch (Exception e) {
                    // Any failure while opening or starting the preview releases whatever was
                    // opened, so a later openCamera starts from a null camera.
                    closeCamera();
                }
                return;
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void setPresenter(ImmediateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showFaceBeauty(FaceBeauty faceBeauty) {
        FURenderer.F().J(faceBeauty);
    }
}
