/*
 * Wraps a certification record for a row that shows none of its data.
 */
package com.ys7.ezm.org.ui.adapter.cert

import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto

class BlankDTO(t: MtCertification) : BaseDto<MtCertification>(t)
