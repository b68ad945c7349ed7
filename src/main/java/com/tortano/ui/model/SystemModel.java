/*
 * Handles system-level traffic: feedback image upload and feedback submission, error reports,
 * install info, version info, app usage logs and app settings. Requests are built in three ways: a
 * multipart form for the image, an encrypted JSON body with encrypted headers for feedback,
 * install and version info, and a plain field map with no header argument for error reports, usage
 * logs and settings. Most results go straight to the view. Usage-log and settings results instead
 * update the shared mDataManager state, which clears the stored log or keeps the settings.
 */
package com.tortano.ui.model;

import android.os.Build;
import android.text.TextUtils;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.gson.GsonUtil;
import com.tortano.http.pojo.EmptyBean;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.bean.sys.AppSettingBean;
import com.tortano.ui.bean.sys.VersionInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.util.EncryptionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

/***
 * 系统相关 Model 层
 */
public class SystemModel extends AbsModel {

    /***
     * 意见反馈图片上传（category=image）
     */
    public void uploadFeedbackImage(File file, ISystemContract.IView iView) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The category field is added before the file part, so it is the first part in the form.
        builder.addFormDataPart("category", "image");

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file part uses the file's own name and the generic multipart/form-data type built on
        // the line above.
        builder.addFormDataPart("upfile", file.getName(), requestBody);

        // 生成上传的参数Part
        List<MultipartBody.Part> parts = builder.build().parts();
        // The API receives the list of individual parts rather than one built body.
        requestData(mApiSystemServer.uploadFeedbackImage(parts))
                .subscribe(new AbsObserver<FeedbackUploadBean>(iView, false, true, true) {
                    @Override
                    protected void onUploadFileSuccess(FeedbackUploadBean bean) {
                        super.onUploadFileSuccess(bean);
                        if (null != iView) {
                            iView.uploadFeedbackImageSuccess(bean);
                        }
                    }
                });

    }

    /***
     * 意见反馈提交
     *
     * @param picture 图片地址列表
     */
    public void commitFeedback(String type, String content, List<String> picture, ISystemContract.IView iView) {
        Map map = new HashMap();
        String targetAccount = DataManager.getAccount();
        // An empty or missing account is sent as "0"; for example, with no stored account the
        // server sees create_uid "0".
        map.put("create_uid", TextUtils.isEmpty(targetAccount) ? "0" : targetAccount);
        map.put("type", type);
        map.put("content", content);
        // The picture list goes into the map unchanged and becomes part of the JSON string built
        // below.
        map.put("picture", picture);
        Timber.e("意见反馈 -- 》》  " + GsonUtil.mapToJsonStr(map));

        // The map is serialized to JSON, and that string is then encrypted to form the request
        // body.
        requestData(mApiSystemServer.commitFeedback(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(GsonUtil.mapToJsonStr(map))))
                .subscribe(new AbsObserver<EmptyBean>(iView, true, true) {
                    @Override
                    protected void onSuccess() {
                        super.onSuccess();
                        if (null != iView) {
                            iView.commitFeedbackSuccess();
                        }
                    }
                });
    }

    /***
     * 上传错误信息
     *
     * @param bean
     */
    public void uploadError(UploadErrorBean bean, boolean showToast, ISystemContract.IView iView) {
        // Renames the bean's fields to the server's names, for example moduleName to name,
        // moduleUrl to url, errorTime to view_time and account to xgh.
        Map<String, Object> map = new HashMap(11);
        map.put("app_version", bean.getAppVersion());
        map.put("device_id", bean.getDeviceId());
        map.put("device_type", bean.getDeviceType());
        map.put("error_info", bean.getErrorInfo());
        map.put("error_type", bean.getErrorType());
        map.put("name", bean.getModuleName());
        map.put("sys_version", bean.getSysVersion());
        map.put("url", bean.getModuleUrl());
        map.put("view_time", bean.getErrorTime());
        map.put("xgh", bean.getAccount());
        // The sign is taken from the bean as it is; this method does not compute it.
        map.put("sign", bean.getSign());

        // The map is sent without encryption or headers, and the caller's showToast flag is passed
        // straight to the observer.
        requestData(mApiSystemServer.uploadError(map)).subscribe(new AbsObserver<EmptyBean>(iView, true, showToast) {
            @Override
            protected void onSuccess() {
                super.onSuccess();
                if (null != iView) {
                    // The same bean is returned to the view, so it can tell which report was
                    // accepted.
                    iView.uploadErrorSuccess(bean);
                }
            }
        });
    }

    /***
     * 上传安装信息
     *
     *  mobile_model	type=string	是	备注：手机品牌 + 型号     举例：小米 小米8
     *  imei	type=string	是	备注：硬件码
     *  mobile_type	type=string	是	备注：手机类型     举例：android
     *  mobile_version	type=string	是	备注：手机系统版本号     举例：8.1.0
     *  app_version	type=string	是	备注：app版本号     举例：2.0.0
     */
    public void uploadInstall(ISystemContract.IView iView) {
        Map<String, Object> map = new HashMap(11);
        // Brand and model are joined with a single space, matching the "brand + model" format in
        // the field list above.
        map.put("mobile_model", Build.BRAND + " " + Build.MODEL);
        // The imei field is filled from the device id held by DataManager.
        map.put("imei", DataManager.getInstance().getDeviceId());
        map.put("mobile_type", "android");
        map.put("mobile_version", AppConfig.DEVICE_RELEASE);
        map.put("app_version", AppConfig.getVersionName());
        requestData(mApiSystemServer.uploadInstall(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(GsonUtil.mapToJsonStr(map))))
                .subscribe(new AbsObserver<EmptyBean>(iView, true, true) {
                    @Override
                    protected void onSuccess() {
                        super.onSuccess();
                        if (null != iView) {
                            iView.uploadInstallSuccess();
                        }
                    }
                });
    }

    public void getAppInfoData(ISystemContract.IView iView) {
        requestData(mApiSystemServer.getAppInfoData(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString())))
                .subscribe(new AbsObserver<VersionInfoBean>(iView) {
                    @Override
                    protected void onSuccess(VersionInfoBean versionInfoBean) {
                        super.onSuccess(versionInfoBean);
                        if (null != iView) {
                            // Only the Android part of the version info reaches the view.
                            iView.getAppInfoDataSuccess(versionInfoBean.getAndroidInfoBean());
                        }
                    }
                });
    }

    /***
     * ($appVersion,$deviceId,$deviceType,$log,$sysVersion,$xgh)按字段前后顺序作MD5摘要
     * @param uploadAppInfoBean
     */
    public void uploadAppInfo(UploadAppInfoBean uploadAppInfoBean, ISystemContract.IView iView) {
        Map<String, Object> map = new HashMap(7);
        // The sign is the MD5 of the six values concatenated in fixed order with no separators;
        // for example "2.0.0", "abc", "0", log "[]", "8.1.0" and "123" hash the string
        // "2.0.0abc0[]8.1.0123". The log is serialized with the same Gson instance here and in the
        // map below, so the signed text matches the text that is sent.
        String sign = EncryptionUtil.getMd5String(uploadAppInfoBean.getAppVersion()
                + uploadAppInfoBean.getDeviceId()
                + uploadAppInfoBean.getDeviceType()
                + GsonUtil.getGson().toJson(uploadAppInfoBean.getLog())
                + uploadAppInfoBean.getSysVersion()
                + uploadAppInfoBean.getAccount());

        map.put("app_version", uploadAppInfoBean.getAppVersion()); // 是 type=string 备注：应用版本号 举例：2.0.0
        map.put("device_id", uploadAppInfoBean.getDeviceId()); // 是 type=string 备注：硬件数据
        map.put("device_type", uploadAppInfoBean.getDeviceType()); // 是 deviceType=number 备注：0 Android 1 IOS 举例：0
        map.put("log", GsonUtil.getGson().toJson(uploadAppInfoBean.getLog()));
        map.put("sys_version", uploadAppInfoBean.getSysVersion()); // 是 type=string 备注：系统版本号 举例：8.1.0
        map.put("xgh", uploadAppInfoBean.getAccount()); // 是 type=string
        map.put("sign", sign); // 是 type=string
        // Like the error report, this map is sent without encryption or headers.
        requestData(mApiSystemServer.uploadAppInfo(map)).subscribe(new AbsObserver<EmptyBean>(iView) {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                super.onSuccess(emptyBean);
                if (null != iView) {
                    // The stored usage log is cleared only after a successful upload, and only
                    // when a view was passed. A failed upload therefore leaves the log in place.
                    mDataManager.clearUploadAccessApplicationLog();
                }
            }
        });
    }

    /***
     * 获取appSetting数据
     */
    public void getAppSettingData(ISystemContract.IView iView) {
        requestData(mApiSystemServer.getAppSettingData()).subscribe(new AbsObserver<AppSettingBean>(iView) {
            @Override
            protected void onSuccess(AppSettingBean appSettingBean) {
                super.onSuccess(appSettingBean);
                // The settings are saved in mDataManager before the view is told. The view
                // callback carries no data, so the settings are read from mDataManager.
                mDataManager.setAppSettingData(appSettingBean);
                if (null != iView) {
                    iView.getAppSettingDataSuccess();
                }
            }
        });
    }
}
