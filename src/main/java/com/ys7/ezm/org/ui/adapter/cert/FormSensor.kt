/*
 * Callbacks that rows use to report form events to whatever owns the form.
 */
package com.ys7.ezm.org.ui.adapter.cert

interface FormSensor {
    fun onSubmit()
    fun onFormChanged()
    fun onMessage(message: String)
}
