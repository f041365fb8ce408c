/*
 * Wraps a certification record with settings for the licence-code row: enabled state, FormSensor,
 * label text and hint.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class LicenceCodeDTO : BaseDto<MtCertification> {
    var isEnabled = true
    var sensor: FormSensor? = null
    /**
     * Setting the label also copies it into the record's corp_license_name, so the shown name
     * travels with the record. The secondary constructor triggers this copy at creation.
     */
    var licenceText: String? = null
        get() {
            return field
        }
        set(licence) {
            value.corp_license_name = licence
            field = licence
        }
    var licenceTextHint: String? = null

    constructor(t: MtCertification) : super(t)
    constructor(
        t: MtCertification,
        isEnabled: Boolean,
        sensor: FormSensor?,
        licenceText: String,
        licenceTextHint: String
    ) : this(t) {
        this.isEnabled = isEnabled
        this.sensor = sensor
        this.licenceText = licenceText
        this.licenceTextHint = licenceTextHint
    }


}
