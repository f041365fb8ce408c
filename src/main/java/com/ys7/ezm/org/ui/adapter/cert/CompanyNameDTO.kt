/*
 * Wraps a certification record together with what a company-name row needs: label and hint
 * resource ids, whether editing is on, and the FormSensor to notify of edits.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class CompanyNameDTO : BaseDto<MtCertification> {
    var nameResId = 0
    /**
     * Zero means no hint; the holder then skips setHint and leaves the layout's hint as it is.
     */
    var nameHintResId = 0
    var isEnabled = true
    var sensor: FormSensor? = null

    constructor(t: MtCertification) : super(t)
    constructor(
        t: MtCertification,
        isEnabled: Boolean,
        nameResId: Int,
        sensor: FormSensor?
    ) : this(t) {
        this.isEnabled = isEnabled
        this.nameResId = nameResId
        this.sensor = sensor
    }

    constructor(
        t: MtCertification,
        isEnabled: Boolean,
        nameResId: Int,
        nameHintResId: Int,
        sensor: FormSensor?
    ) : this(t) {
        this.isEnabled = isEnabled
        this.nameResId = nameResId
        this.nameHintResId = nameHintResId
        this.sensor = sensor
    }
}
