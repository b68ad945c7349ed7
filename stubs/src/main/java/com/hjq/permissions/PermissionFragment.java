// Part of the XXPermissions stand-in (com.hjq.permissions): a headless androidx Fragment that asks
// for the missing permissions (RequestMultiplePermissions; on API 30+ the all-files-access screen
// for MANAGE_EXTERNAL_STORAGE), reports to the callback and removes itself. Written for this project.
package com.hjq.permissions;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";

    /** 运行时权限的申请 */
    private final ActivityResultLauncher<String[]> mPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionResult);

    /** 所有文件访问的设置页 */
    private final ActivityResultLauncher<Intent> mSettingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> finishRequest());

    private OnPermissionCallback mCallback;

    /**
     * Nothing here checks that the requested permissions are declared in the manifest, unlike
     * XXPermissions, which throws in debug builds when one is missing.
     */
    static void request(FragmentActivity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> request(activity, permissions, callback));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // 界面重建后回调已丢失，不再继续
            remove();
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : getPermissions()) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                // API 30 起在设置页授予，之前按读写外部存储申请
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                runtime.add(permission);
            }
        }
        runtime = XXPermissions.getDenied(requireContext(), runtime);
        if (runtime.isEmpty()) {
            requestManageStorage();
        } else {
            mPermissionLauncher.launch(runtime.toArray(new String[0]));
        }
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        requestManageStorage();
    }

    private void requestManageStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || !getPermissions().contains(Permission.MANAGE_EXTERNAL_STORAGE)
                || XXPermissions.checkPermission(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            finishRequest();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + requireContext().getPackageName()));
        try {
            mSettingLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            finishRequest();
        }
    }

    private void finishRequest() {
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        if (callback == null || !isAdded()) {
            remove();
            return;
        }
        List<String> permissions = getPermissions();
        List<String> denied = XXPermissions.getDenied(requireContext(), permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        // 拒绝后不再显示说明，表示用户选了不再询问
        boolean never = false;
        for (String permission : denied) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && !shouldShowRequestPermissionRationale(permission)) {
                never = true;
                break;
            }
        }
        remove();
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private ArrayList<String> getPermissions() {
        ArrayList<String> permissions = requireArguments().getStringArrayList(KEY_PERMISSIONS);
        return permissions != null ? permissions : new ArrayList<>();
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
