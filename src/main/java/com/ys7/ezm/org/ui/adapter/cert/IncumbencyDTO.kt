/*
 * Wraps a certification record with what an incumbency-picture row needs: a label id, whether
 * uploading is on, the FormSensor, and the picture-request listener.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class IncumbencyDTO : BaseDto<MtCertification> {
    var nameResId = 0
    var isEnabled = true
    var sensor: FormSensor? = null
    /**
     * Asked for an Incumbency picture when the upload button is tapped.
     */
    var listener: CertRequestPicListener? = null

    constructor(t: MtCertification) : super(t)
    constructor(
        t: MtCertification, isEnabled: Boolean, nameResId: Int,
        sensor: FormSensor?, listener: CertRequestPicListener?
    ) : this(t) {
        this.isEnabled = isEnabled
        this.nameResId = nameResId
        this.sensor = sensor
        this.listener = listener
    }
}
