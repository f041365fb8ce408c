/*
 * Holds the certification record for the ArtificialPerson row, whether that row may be edited, and
 * the optional FormSensor its holder may call.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class ArtificialPersonDTO(value: MtCertification) : BaseDto<MtCertification>(value) {

    var isEnabled = true

    var sensor : FormSensor? = null

    constructor(value: MtCertification, enable: Boolean,sensor: FormSensor?) : this(value) {
        this.isEnabled = enable
        this.sensor = sensor
    }
}
