package com.tortano.ui.bean.sys;

/**
 * 系统设置信息，存于 Hawk；目前没有字段被读取
 */
public class SystemInfoBean {
}
