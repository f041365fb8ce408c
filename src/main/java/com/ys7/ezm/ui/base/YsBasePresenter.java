package com.ys7.ezm.ui.base;

/**
 * Base of the screens' presenters: start loads what the screen shows first.
 */
public interface YsBasePresenter {
    void start();
}
