/*
 * Row data for the licence-type picker: full type names, shortened display names, an enabled flag
 * and a FormSensor.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class LicenceTypeDTO : BaseDto<MtCertification> {
    var enabled: Boolean = true
    var nameList: List<String>? = null
    var sensor: FormSensor? = null
    var displayNames: List<String>? = null

    constructor(t: MtCertification, enable: Boolean, nameList: List<String>?, sensor: FormSensor?) : this(t) {
        this.enabled = enable
        this.nameList = nameList
        this.sensor = sensor
        // A null nameList leaves displayNames null. Otherwise both lists have the same size and
        // order, so one picker index addresses both.
        if (nameList != null) {
            displayNames = ArrayList<String>().apply {
                for (name in nameList) {
                    // 去掉全角括号及其后的内容
                    add(name.substringBefore("（"))
                }
            }
        }
    }

    constructor(t: MtCertification) : super(t)

}
