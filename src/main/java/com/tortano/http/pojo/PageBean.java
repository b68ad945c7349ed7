/*
 * Paged result holding the totals, the current page, the items, an unread count and a URL, each
 * read from the JSON keys named on its field.
 */
package com.tortano.http.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PageBean<B> {

    /**
     * Filled from "totalCount" or "total"; it stays 0 when neither key is present, and so do the
     * other int fields.
     */
    @SerializedName(value = "totalCount", alternate = {"total"})
    private int totalCount;
    @SerializedName(value = "pageSize")
    private int pageSize;
    @SerializedName(value = "totalPage")
    private int totalPage;
    @SerializedName(value = "currPage")
    private int currPage;

    /**
     * The items can arrive under either "list" or "data", and getList turns a missing list into an
     * empty one.
     */
    @SerializedName(value = "list", alternate = {"data"})
    List<B> list;

    @SerializedName("unread")
    private int unread;

    /**
     * The same field receives "edit_url" or "service_hall", whichever key the response carries.
     */
    @SerializedName(value = "edit_url", alternate = {"service_hall"})
    private String url;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public List<B> getList() {
        return list == null? new ArrayList<B>(0) : list;
    }

    public void setList(List<B> list) {
        this.list = list;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getUrl(){
        return url == null? "" : url;
    }

    public void setUrl(String url){
        // Null is stored as "", which matches what getUrl returns for an unset field.
        this.url = url == null? "" : url;
    }
}
