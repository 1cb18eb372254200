package com.renbeno.ytb.lib_common.base;

/**
 * Base of every presenter.
 */
public interface BasePresenter {

    /**
     * Called by the view once it is built (onCreate / onCreateView).
     */
    void start();
}
