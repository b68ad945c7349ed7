/*
 * Result of a feedback image upload; getUrl gives "" when the address is absent.
 */
package com.tortano.ui.bean.feedback;

/**
 * 意见反馈图片上传结果：图片地址
 */
public class FeedbackUploadBean {

    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }
}
