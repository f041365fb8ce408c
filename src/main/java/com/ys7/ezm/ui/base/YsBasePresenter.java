package com.ys7.ezm.ui.base;

/**
 * Base of the screens' presenters: start loads what the screen shows first; onStart follows the
 * screen's onStart for presenters that need it.
 */
public interface YsBasePresenter {
    void start();

    default void onStart() {
    }
}
