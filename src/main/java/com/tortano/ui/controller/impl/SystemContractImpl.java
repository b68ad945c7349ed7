/*
 * Answers system requests for the view by handing each one to a SystemModel, together with the
 * current view so that the model can report results back to it. getModuleSetting is the exception:
 * it is worked out here from the app settings already held by DataManager, without a request.
 * mSystemModel is assigned only in init, so every forwarding method needs init to have run first.
 */
package com.tortano.ui.controller.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.tortano.app.AppPresenter;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.WebModuleSettingBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.model.SystemModel;

import java.io.File;
import java.util.List;

/**
 * Presenter that forwards system requests to SystemModel together with the current view; module
 * settings come from the stored app settings.
 */
public class SystemContractImpl extends AppPresenter<ISystemContract.IView> implements ISystemContract.Presenter {

    /**
     * Created in init and shared by every forwarding method; it stays null until init runs.
     */
    private SystemModel mSystemModel;

    @Override
    protected void init() {
        mSystemModel = new SystemModel();
    }

    @Override
    public void uploadFeedbackImage(File file) {
        mSystemModel.uploadFeedbackImage(file, getView());
    }

    @Override
    public void commitFeedback(String type, String content, List<String> pictures) {
        mSystemModel.commitFeedback(type, content, pictures, getView());
    }

    @Override
    public void uploadError(UploadErrorBean bean, boolean showToast) {
        mSystemModel.uploadError(bean, showToast, getView());
    }

    @Override
    public void uploadInstall() {
        mSystemModel.uploadInstall(getView());
    }

    @Override
    public void getAppInfoData() {
        mSystemModel.getAppInfoData(getView());
    }

    @Override
    public void uploadAppInfo(UploadAppInfoBean bean) {
        mSystemModel.uploadAppInfo(bean, getView());
    }

    @Override
    public void getAppSettingData() {
        mSystemModel.getAppSettingData(getView());
    }

    /**
     * The first stored module setting with the same host whose path the address starts with, e.g.
     * "https://a.example/site" covers "https://a.example/site/news?id=1"; an empty one when none
     * matches.
     */
    @Override
    public WebModuleSettingBean getModuleSetting(String url) {
        // A null or empty address skips the search and falls through to the empty bean.
        if (!TextUtils.isEmpty(url)) {
            Uri target = Uri.parse(url);
            // A missing path counts as "", so a module with no path of its own matches every
            // address on its host.
            String path = target.getPath() == null ? "" : target.getPath();
            for (WebModuleSettingBean bean : DataManager.getInstance().getAppSettingData().getModules()) {
                if (null == bean || TextUtils.isEmpty(bean.getUrl())) {
                    continue;
                }
                Uri module = Uri.parse(bean.getUrl());
                String modulePath = module.getPath() == null ? "" : module.getPath();
                // Scheme and port are ignored, and the host is compared without case. If the
                // address has no host, equalsIgnoreCase(null) is false and nothing matches. The
                // list is scanned in order, so a broad module listed early shadows a narrower one
                // listed after it.
                if (module.getHost() != null && module.getHost().equalsIgnoreCase(target.getHost())
                        && path.startsWith(modulePath)) {
                    return bean;
                }
            }
        }
        // Callers always get a bean, never null; a fresh one stands for "no module".
        return new WebModuleSettingBean();
    }
}
