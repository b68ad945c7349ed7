package com.tortano.app;

/**
 * Presenter base: init() runs once the view is attached, so subclasses create their models there.
 * After detachView, getView() returns null.
 */
public abstract class AppPresenter<V> implements IAppPresenter<V> {

    private V mView;

    public AppPresenter() {
    }

    @Override
    public void attachView(V view) {
        mView = view;
        init();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    protected void init() {

    }

    protected V getView() {
        return mView;
    }
}
