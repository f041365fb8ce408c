/*
 * Acts as an invisible go-between that opens the system image picker once and relays the chosen
 * image Uri over EventBus as an MtAlbumResultEvent. The picker opens on the first onResume. Every
 * result, whether picked, cancelled or anything else, then closes this activity through
 * onBackPressed.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.ys7.ezm.event.MtAlbumResultEvent;
import com.ys7.ezm.util.VcsLogTool;

import org.greenrobot.eventbus.EventBus;

public class AlbumProxyActivity extends Activity {

    private static final int PICK_REQUEST_CODE = 1009;
    /**
     * Set before the picker launches; coming back from the picker resumes this activity again, and
     * without the flag the picker would reopen in a loop.
     */
    private boolean started = false;

    private void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AlbumProxyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with another request code or null data posts nothing; result codes other
        // than OK and cancelled are neither posted nor logged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_REQUEST_CODE && data != null) {
                //传递选取到的图片文件Uri
                EventBus.getDefault().post(new MtAlbumResultEvent(data.getData()));
            }
        } else if (resultCode == RESULT_CANCELED) {
            VcsLogTool.logPictureShareNoPicture();
        }
        // Closes the proxy in every case, so the screen that started it returns.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只在首次resume时打开相册，避免重复启动
        if (!started) {
            started = true;
            launchPicker();
        }
    }
}
