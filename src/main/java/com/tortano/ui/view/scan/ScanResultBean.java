/*
 * Wraps a scan result for the page and stores an empty string in place of null.
 */
package com.tortano.ui.view.scan;

/**
 * 扫码结果，回传给网页
 */
public class ScanResultBean {

    private String result;

    public ScanResultBean(String result) {
        this.result = result == null ? "" : result;
    }
}
