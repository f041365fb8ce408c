/*
 * Holds the certification record that the address row edits, plus whether AddressHolder lets the
 * user edit the address.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class AddressDTO(value: MtCertification) : BaseDto<MtCertification>(value) {

    val certification = value

    var isEnabled = true

    constructor(value: MtCertification, enable: Boolean) : this(value) {
        this.isEnabled = enable
    }
}
