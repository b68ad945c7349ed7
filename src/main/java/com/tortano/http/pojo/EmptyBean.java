package com.tortano.http.pojo;

/**
 * 无数据的响应
 */
public class EmptyBean {
}
