/*
 * Row data for the failed result item, holding only the MtCertification.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class ResultFailDTO : BaseDto<MtCertification> {
    constructor(t: MtCertification) : super(t)

}
