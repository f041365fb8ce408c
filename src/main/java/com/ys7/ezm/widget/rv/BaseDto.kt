/*
 * Wraps a mutable value for one list row, and onReset is an overridable empty hook.
 */
package com.ys7.ezm.widget.rv

open class BaseDto<T>(value: T) {
    var value: T = value

    open fun onReset() {

    }
}
