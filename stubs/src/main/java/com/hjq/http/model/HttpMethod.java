// Stand-in for HttpMethod (com.hjq.http.model, EasyHttp library): the request method of a
// download. Written for this project from its caller (DownloadManager uses GET).
package com.hjq.http.model;

/**
 * 请求方式
 */
public enum HttpMethod {

    GET
}
