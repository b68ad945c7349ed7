/*
 * Finds the device's current address and hands it to registered listeners, asking for location
 * permission through a dialog when needed. getLocation checks the permission; if it is missing,
 * getLocationPermission shows a confirmation dialog on the top activity, and its confirm path
 * requests permission and calls getLocation again. With permission, the lookup is posted through
 * HandlerAction, picks the most accurate last-known location, reverse-geocodes it, and setAddress
 * delivers the result on the UI thread. Denial, cancel, geocoder failure or an empty result all
 * end in setDefAddress, which sends a fixed fallback address. The listener set is created by
 * setOnLocationListener, so listeners are registered before getLocation.
 */
package com.tortano.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.base.BaseDialog;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.action.ResourcesAction;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.dialog.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AddressManager implements ResourcesAction, HandlerAction {


    /**
     * Counts dialogs built by createDialog; getLocation re-prompts on an empty provider list only
     * while this is still 0.
     */
    private int requestNum = 0;
    private BaseDialog mDialog;
    /**
     * The activity the current dialog was built on, compared with the top activity to decide
     * whether that dialog can simply be reshown.
     */
    private Activity mLastActivity;
    /**
     * A HashSet, so registering the same listener twice still gets one delivery per result.
     */
    private HashSet<OnLocationListener> listenerList;

    private static volatile AddressManager mAddressManager = null;

    private AddressManager() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the second null check see a fully
     * built instance.
     */
    public static AddressManager getInstance() {
        if (mAddressManager == null) {
            synchronized (DataManager.class) {
                if (mAddressManager == null) {
                    mAddressManager = new AddressManager();
                }
            }
        }
        return mAddressManager;
    }


    /**
     * Builds a non-cancelable dialog on mLastActivity. Confirm requests fine and coarse location,
     * and only when both are granted calls getLocation again, which then passes its permission
     * check. Denial or cancel goes to setDefAddress so listeners still receive an address.
     */
    private void createDialog() {
        requestNum++;
        mDialog = new MessageDialog.Builder(mLastActivity)
                .setMessage(R.string.common_permission_hint_location_for_weather)
                // 确定按钮文本
                .setConfirm(R.string.common_web_location_permission_allow)
                .setCancel(R.string.common_web_location_permission_reject)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        XXPermissions.with(mLastActivity)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            getLocation();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                        super.onDenied(permissions, doNotAskAgain);
                                        setDefAddress();
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        setDefAddress();
                    }
                })
                .create();
        mDialog.show();
    }


    private void getLocationPermission() {
        // A dialog belongs to the activity it was built on, so it is reshown only while that
        // activity is still on top (and only if not already showing); otherwise a new one is built
        // for the new top activity.
        if (ActivityManager.getInstance().getTopActivity().equals(mLastActivity)) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            mLastActivity = ActivityManager.getInstance().getTopActivity();
            createDialog();
        }
    }

    /**
     * Builds one Address in the default locale with a hard-coded admin area and locality and
     * passes it straight to each listener on the calling thread, unlike setAddress, which switches
     * to the UI thread.
     */
    private void setDefAddress() {
        List<Address> list = new ArrayList<>();
        Address address = new Address(Locale.getDefault());
        address.setAdminArea("北京市");
        address.setLocality("北京市市辖区");
        list.add(address);
        for (OnLocationListener listener : listenerList) {
            listener.getAddress(list);
        }
    }


    public void getLocation() {
        if (!XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            getLocationPermission();
            return;
        }
        post(() -> {
            LocationManager locationManager = getSystemService(LocationManager.class);
            List<String> providers = locationManager.getProviders(true);
            // getProviders(true) lists only enabled providers. Example: on the first call with
            // location turned off, requestNum is 0, so the dialog is shown; once a dialog has been
            // built, requestNum is 1 and this branch is skipped.
            if ((providers == null || providers.size() <= 0) && requestNum < 1) {
                getLocationPermission();
                return;
            }
            // 取各定位源中精度最高的最近位置
            Location location = null;
            for (String provider : providers) {
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown == null) {
                    continue;
                }
                // getAccuracy is a radius in meters, so smaller is more precise: fixes of 40 m and
                // 12 m leave the 12 m one.
                if (location == null || lastKnown.getAccuracy() < location.getAccuracy()) {
                    location = lastKnown;
                }
            }
            try {
                List<Address> addressList = new ArrayList<>();
                // With no last-known fix from any provider the list stays empty, and setAddress
                // falls back to the default address.
                if (location != null) {
                    // Asks for at most one result; Geocoder may still return an empty list or null,
                    // which setAddress() treats like no fix.
                    addressList = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                }
                setAddress(addressList);
            } catch (IOException e) {
                e.printStackTrace();
                setDefAddress();
            }
        });
    }

    private void getAddress(Location location) {
    }

    private void setAddress(List<Address> list) {
        // Geocoding runs off the UI thread, so delivery is moved onto the top activity's UI
        // thread.
        ActivityManager.getInstance().getTopActivity().runOnUiThread(() -> {
            if (null == list || list.size() == 0) {
                setDefAddress();
            } else {
                for (OnLocationListener listener : listenerList) {
                    listener.getAddress(list);
                }
            }
        });
    }

    @Override
    public Context getContext() {
        // Returns the application context, so the location service and Geocoder are not tied to
        // any one activity.
        return ActivityManager.getInstance().getApplication();
    }


    /**
     * Synchronized lazy creation of the set; returns this so calls can be chained.
     */
    public synchronized AddressManager setOnLocationListener(OnLocationListener listener) {
        if (listenerList == null) {
            listenerList = new HashSet<>();
        }
        listenerList.add(listener);
        return this;
    }

    public void removeLocationListener(OnLocationListener listener) {
        if (listenerList != null && listener != null) {
            listenerList.remove(listener);
        }
    }

    public interface OnLocationListener {
        /**
         * Default no-op, so implementers override only what they handle.
         */
        default void getAddress(List<Address> list) {
        }
    }
}
