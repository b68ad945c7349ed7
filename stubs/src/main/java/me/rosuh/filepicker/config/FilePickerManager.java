// Stand-in for FilePickerManager (me.rosuh.filepicker.config, AndroidFilePicker library; a Kotlin
// object there, so Java reaches it through INSTANCE). Written for this project from its callers
// (JsManagerBgd, WebActivitytest). The library's own file browser is not stood in; the form here:
//   FilePickerManager.INSTANCE.from(activity).forResult(requestCode)
// starts the stand-in's picker screen, FilePickerActivity, for that request code. It opens the
// system document picker (ACTION_OPEN_DOCUMENT, any type, several files allowed), copies each
// picked document into getCacheDir()/file_picker/, keeps their paths here and finishes with the
// picker's result code and a non-null Intent. So in onActivityResult(requestCode, ...),
// obtainData() returns the paths of the files just picked (an empty list when nothing was picked).
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择
 */
public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    /** 选择结果的请求码 */
    public static final int REQUEST_CODE = 10401;

    private volatile List<String> mData = new ArrayList<>();

    private FilePickerManager() {}

    public Picker from(Activity activity) {
        return new Picker(activity);
    }

    /**
     * @return 最近一次选择的文件路径
     */
    public List<String> obtainData() {
        return new ArrayList<>(mData);
    }

    void setData(List<String> data) {
        mData = new ArrayList<>(data);
    }

    static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    public static final class Picker {

        private final Activity mActivity;

        private Picker(Activity activity) {
            mActivity = activity;
        }

        /**
         * 打开文件选择页，结果交给 Activity 的 onActivityResult(requestCode, ...)
         */
        public void forResult(int requestCode) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mActivity.runOnUiThread(() -> forResult(requestCode));
                return;
            }
            INSTANCE.setData(new ArrayList<>());
            mActivity.startActivityForResult(new Intent(mActivity, FilePickerActivity.class), requestCode);
        }
    }
}
