// Part of the FilePickerManager stand-in (me.rosuh.filepicker.config): a headless androidx
// Fragment that runs the system document picker, copies the picked documents into
// getCacheDir()/file_picker/, stores their paths in FilePickerManager and hands the result on to
// the activity's onActivityResult. Written for this project.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class FilePickerFragment extends Fragment {

    private static final String KEY_REQUEST_CODE = "request_code";
    private static final String CACHE_DIR = "file_picker";

    private final ActivityResultLauncher<Intent> mPickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);

    static void pick(FragmentActivity activity, int requestCode) {
        FilePickerFragment fragment = new FilePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面重建时选择器已经打开，结果仍会回到这里
        if (savedInstanceState == null) {
            mPickLauncher.launch(FilePickerManager.createPickIntent());
        }
    }

    private void onPickResult(ActivityResult result) {
        List<Uri> uris = getUris(result.getResultCode() == Activity.RESULT_OK ? result.getData() : null);
        Context context = requireContext().getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        // 复制文件可能较慢，放到子线程
        new Thread(() -> {
            List<String> paths = copyToCache(context, uris);
            handler.post(() -> deliver(paths, result.getResultCode()));
        }).start();
    }

    private void deliver(List<String> paths, int resultCode) {
        FilePickerManager.INSTANCE.setData(paths);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int requestCode = requireArguments().getInt(KEY_REQUEST_CODE);
        PendingIntent pendingIntent = activity.createPendingResult(requestCode, new Intent(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send(resultCode);
        } catch (PendingIntent.CanceledException e) {
            Timber.e(e);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private static List<Uri> getUris(@Nullable Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * 复制到 cache/file_picker/序号/文件名，返回路径（复制失败的跳过）
     */
    private static List<String> copyToCache(Context context, List<Uri> uris) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        delete(dir);
        List<String> paths = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(new File(dir, String.valueOf(i)), getDisplayName(resolver, uri));
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                if (!file.getParentFile().mkdirs()) {
                    throw new IOException("Cannot create " + file.getParentFile());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                paths.add(file.getPath());
            } catch (IOException | SecurityException e) {
                Timber.e(e);
            }
        }
        return paths;
    }

    private static String getDisplayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Timber.e(e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        // 文件名里不能有路径分隔符
        return name.replace('/', '_');
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
