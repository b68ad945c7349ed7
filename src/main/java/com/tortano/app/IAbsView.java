package com.tortano.app;

/**
 * Common part of every contract's view: where request errors are reported.
 */
public interface IAbsView {

    default void onError(String message) {

    }
}
