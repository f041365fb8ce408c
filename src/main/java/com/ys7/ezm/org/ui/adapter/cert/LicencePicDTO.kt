/*
 * Row data for the licence picture item, wrapping an MtCertification with a title string resource,
 * an enabled flag and the listener that LicencePicHolder calls to request a new picture.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class LicencePicDTO : BaseDto<MtCertification> {
    var enabled: Boolean = true
    var nameResId: Int = 0
    var listener: CertRequestPicListener? = null

    constructor(t: MtCertification, enable: Boolean, nameResId: Int, listener: CertRequestPicListener?) : this(t) {
        this.enabled = enable
        this.nameResId = nameResId
        this.listener = listener
    }

    constructor(t: MtCertification) : super(t)
}
