/*
 * Maps a WebView load error code from WebViewClient to a Chinese message shown to the user, one
 * case per listed constant.
 */
package com.tortano.util;

import android.webkit.WebViewClient;

/**
 * WebView 错误码转提示文字
 */
public final class ErrorCodeUtil {

    private ErrorCodeUtil() {
    }

    /**
     * Codes not listed return the caller's description unchanged, so a null description gives
     * null.
     */
    public static String getErrorMsg(int errorCode, String description) {
        switch (errorCode) {
            case WebViewClient.ERROR_UNKNOWN:
                return "未知错误";
            case WebViewClient.ERROR_HOST_LOOKUP:
                return "服务器或代理主机名解析失败";
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                return "不支持的身份验证方案";
            case WebViewClient.ERROR_AUTHENTICATION:
                return "服务器身份验证失败";
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                return "代理身份验证失败";
            case WebViewClient.ERROR_CONNECT:
                return "无法连接到服务器";
            case WebViewClient.ERROR_IO:
                return "读取或写入服务器失败";
            case WebViewClient.ERROR_TIMEOUT:
                return "连接超时";
            case WebViewClient.ERROR_REDIRECT_LOOP:
                return "重定向次数过多";
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                return "不支持的 URL 协议";
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return "SSL 握手失败";
            case WebViewClient.ERROR_BAD_URL:
                return "URL 格式错误";
            case WebViewClient.ERROR_FILE:
                return "文件错误";
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                return "找不到文件";
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                return "请求过多，请稍后再试";
            // ERROR_UNSAFE_RESOURCE and ERROR_TOO_MANY_REQUESTS are compile-time constants inlined
            // into this switch, so only their int values are compared at run time.
            case WebViewClient.ERROR_UNSAFE_RESOURCE:
                return "资源被安全浏览拦截";
            default:
                return description;
        }
    }
}
