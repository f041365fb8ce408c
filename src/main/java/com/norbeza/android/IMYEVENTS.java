package com.norbeza.android;

/**
 * Engine events delivered by direct call instead of a Handler message.
 */
public interface IMYEVENTS {
    void my_event(int event, int lParam, int wParam, String str);
}
