/*
 * Callback a row uses to ask its owner for a picture of the given kind.
 */
package com.ys7.ezm.org.ui.adapter.cert

interface CertRequestPicListener {
    fun request(type: Type)

    enum class Type {
        Licence, Incumbency
    }
}
