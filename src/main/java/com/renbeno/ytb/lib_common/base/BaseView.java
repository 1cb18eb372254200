package com.renbeno.ytb.lib_common.base;

/**
 * Base of every view (activity or fragment) driven by a presenter.
 *
 * @param <T> the presenter type
 */
public interface BaseView<T> {

    /**
     * Finds and sets up the widgets.
     */
    void initView();

    /**
     * The presenter hands itself to the view.
     */
    void setPresenter(T presenter);

    void showLoading(String msg);

    void hideLoading();

    void showErr(String msg);

    void showSuccess(String msg);

    void showWarning(String msg);
}
