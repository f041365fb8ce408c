/*
 * Wraps one company list entry together with the listener that MyCompanyHolder calls when that
 * row's certification button is tapped.
 */
package com.ys7.ezm.org.ui.adapter

import com.ys7.ezm.org.http.response.MtListCompanyData
import com.ys7.ezm.widget.rv.BaseDto

class MyCompanyDTO(value: MtListCompanyData, val listener: OnCertListener) : BaseDto<MtListCompanyData>(value) {

    interface OnCertListener {
        fun onCertClick(dto: MyCompanyDTO)
    }

}
