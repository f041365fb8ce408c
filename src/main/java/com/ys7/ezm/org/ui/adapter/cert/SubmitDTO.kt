/*
 * Row data for the submit button: the MtCertification plus the FormSensor that receives the submit
 * action.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class SubmitDTO : BaseDto<MtCertification> {
    val sensor: FormSensor
    constructor(t: MtCertification, sensor: FormSensor) : super(t) {
        this.sensor = sensor;
    }
}
