// Part of the FilePickerManager stand-in (AndroidFilePicker library): the picker's own screen,
// with no view of its own. It runs the system document picker, copies the picked documents into
// getCacheDir()/file_picker/ (off the main thread), keeps their paths in FilePickerManager and
// finishes with the picker's result code and a non-null Intent. Written for this project.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Runs the system document picker and copies each picked document into
 * getCacheDir()/file_picker/<index>/<name>, so callers get the paths of cache copies, which are
 * deleted at the next pick; in the library this screen is its own browser of device storage and
 * returns the chosen files' own paths. A file: Uri keeps its own path, and a document that fails
 * to copy is left out of the result.
 */
public final class FilePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String CACHE_DIR = "file_picker";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面重建时选择器已经打开，结果仍会回到这里
        if (savedInstanceState == null) {
            startActivityForResult(FilePickerManager.createPickIntent(), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        List<Uri> uris = getUris(resultCode == RESULT_OK ? data : null);
        Context context = getApplicationContext();
        // 复制文件可能较慢，放到子线程
        new Thread(() -> {
            List<String> paths = copyToCache(context, uris);
            runOnUiThread(() -> {
                FilePickerManager.INSTANCE.setData(paths);
                setResult(resultCode, new Intent());
                finish();
            });
        }).start();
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
