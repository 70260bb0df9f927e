package com.seldeno.next.common.base;

/** A screen that a presenter reports to: it shows loading, stops it, and shows an error. */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
