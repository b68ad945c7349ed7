/*
 * Asks for the camera permission, then has the system camera write a photo to a fixed cache file.
 * It decodes a code from that photo on a background thread and finishes with the result. A denied
 * permission, a cancelled capture or a missing camera app finish the screen without setting a
 * result. mPictureFile holds the photo from capture until decode, and finishWith deletes it.
 */
package com.tortano.ui.view.scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.other.AppConfig;
import com.tortano.other.PermissionCallback;

import java.io.File;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Takes a picture with the system camera and reads the QR code (or bar code) in it. Finishes
 * with "result_type" (1 decoded, 2 not) and "result_string".
 */
public class ScanActivity extends AppActivity {

    private File mPictureFile;

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_scan;
    }

    @Override
    protected void initData() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            takePicture();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        finish();
                    }
                });
    }

    private void takePicture() {
        // The same file name is used on every scan, so each capture overwrites the last one.
        mPictureFile = new File(getCacheDir(), "scan.jpg");
        Uri uri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", mPictureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Decoding a full photo is slow, so it runs off the main thread and the result
                    // is posted back to it.
                    new Thread(() -> {
                        String text = decode(mPictureFile);
                        post(() -> finishWith(text));
                    }).start();
                } else {
                    finish();
                }
            });
        } catch (ActivityNotFoundException e) {
            toast(R.string.scan_no_camera);
            finish();
        }
    }

    /**
     * Reads the code in the picture, scaled down to about 1024 px; null when there is none.
     */
    private String decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, with no pixels, so a sample size can be
        // chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The decoder rounds the factor down to a power of two. A 4000 x 3000 photo gives 4000 /
        // 1024 = 3, which becomes 2 and yields 2000 x 1500. Any side up to 2047 px gives 0 or 1,
        // which max keeps at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (null == bitmap) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied into the array first, so the bitmap can be freed before the slower
        // decode runs.
        bitmap.recycle();
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // TRY_HARDER gives up speed for accuracy. MultiFormatReader tries every format it
            // knows, which is why both QR and bar codes work. When no code is found, decode
            // throws, and null is returned below.
            return new MultiFormatReader().decode(binaryBitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    private void finishWith(String text) {
        mPictureFile.delete();
        Intent intent = new Intent();
        intent.putExtra("result_type", null == text ? 2 : 1);
        intent.putExtra("result_string", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
