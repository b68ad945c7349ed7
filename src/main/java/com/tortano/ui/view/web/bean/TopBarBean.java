package com.tortano.ui.view.web.bean;

/**
 * 网页设置的标题栏：是否显示标题栏（rootView），以及其中的搜索框、返回、关闭和标题
 */
public class TopBarBean {

    private boolean isRootView = true;
    private boolean isSearch = false;
    /**
     * 搜索框文字；为 null 时不改动搜索框
     */
    private String setSearchString;
    private boolean isBack = true;
    private boolean isClose = true;
    private boolean isTitle = true;

    public boolean isRootView() {
        return isRootView;
    }

    public boolean isSearch() {
        return isSearch;
    }

    /**
     * Unlike the other beans' getters this keeps null, which WebActivitytest reads as "leave the
     * search text alone".
     */
    public String getSetSearchString() {
        return setSearchString;
    }

    public boolean isBack() {
        return isBack;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isTitle() {
        return isTitle;
    }
}
