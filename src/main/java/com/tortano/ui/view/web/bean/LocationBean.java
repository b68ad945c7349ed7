/*
 * Holds a latitude and longitude as strings for the page; each setter stores null as an empty
 * string.
 */
package com.tortano.ui.view.web.bean;

/**
 * 回传给网页的位置：纬度、经度
 */
public class LocationBean {

    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? "" : longitude;
    }
}
