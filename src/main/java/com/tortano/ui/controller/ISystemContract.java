package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.WebModuleSettingBean;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.bean.sys.AndroidInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;

import java.io.File;
import java.util.List;

/**
 * System contract: feedback, error and access-log uploads, install record, version and app
 * settings. Every method has an empty default, so each side overrides only what it uses.
 */
public interface ISystemContract {

    interface Presenter extends IAppPresenter<IView> {

        default void uploadFeedbackImage(File file) {

        }

        default void commitFeedback(String type, String content, List<String> pictures) {

        }

        default void uploadError(UploadErrorBean bean, boolean showToast) {

        }

        default void uploadInstall() {

        }

        default void getAppInfoData() {

        }

        default void uploadAppInfo(UploadAppInfoBean bean) {

        }

        default void getAppSettingData() {

        }

        /**
         * The stored setting of the module at this address; never null.
         */
        default WebModuleSettingBean getModuleSetting(String url) {
            return new WebModuleSettingBean();
        }

    }

    interface IView extends IAbsView {

        default void uploadFeedbackImageSuccess(FeedbackUploadBean bean) {

        }

        default void commitFeedbackSuccess() {

        }

        default void uploadErrorSuccess(UploadErrorBean bean) {

        }

        default void uploadInstallSuccess() {

        }

        default void getAppInfoDataSuccess(AndroidInfoBean bean) {

        }

        default void getAppSettingDataSuccess() {

        }

    }

}
