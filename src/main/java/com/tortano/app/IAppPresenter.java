package com.tortano.app;

/**
 * Presenter side of a contract; the screen attaches itself as the view and detaches on destroy.
 */
public interface IAppPresenter<V> {

    void attachView(V view);

    void detachView();
}
