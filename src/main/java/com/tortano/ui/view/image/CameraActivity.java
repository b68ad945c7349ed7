/*
 * Starts the system camera to take a photo or a video into a new timestamped file, then reports
 * the file, or a cancel, to an OnCameraListener. The file goes in the app's external pictures or
 * movies directory, or in the cache directory when that is unavailable. The camera reaches the
 * file through a FileProvider address with read and write grants. The result callback given to the
 * caller's startActivityForResult chooses between success and cancel.
 */
package com.tortano.ui.view.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tortano.base.BaseActivity;
import com.tortano.other.AppConfig;

import java.io.File;

/**
 * 拍照或录像：交给系统相机，结果写进应用自己的外部文件目录。
 * Not a screen of its own: the capture is started from the caller's activity, whose result
 * callback answers the listener.
 */
public final class CameraActivity {

    private CameraActivity() {
    }

    public static void start(BaseActivity activity, boolean isVideo, OnCameraListener listener) {
        File dir = activity.getExternalFilesDir(isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so the cache
        // directory is used instead.
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File file = new File(dir, System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
        // The camera app writes through this address; the provider is declared in the manifest.
        Uri uri = FileProvider.getUriForFile(activity, AppConfig.getPackageName() + ".provider", file);
        Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, (resultCode, data) -> {
                // A result of OK alone is not enough: the file must also exist and be non-empty.
                // Otherwise the leftover file is deleted and the listener gets onCancel.
                if (resultCode == Activity.RESULT_OK && file.exists() && file.length() > 0) {
                    listener.onSelected(file);
                } else {
                    file.delete();
                    listener.onCancel();
                }
            });
        } catch (ActivityNotFoundException e) {
            activity.toast("没有可用的相机");
            listener.onCancel();
        }
    }

    /**
     * 拍摄监听
     */
    public interface OnCameraListener {

        void onSelected(File file);

        default void onSelected(Uri uri) {
        }

        default void onCancel() {
        }
    }
}
