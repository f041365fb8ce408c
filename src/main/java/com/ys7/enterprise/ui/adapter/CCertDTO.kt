package com.ys7.enterprise.ui.adapter

import com.ys7.ezm.http.response.bean.MtCorporationExport
import com.ys7.ezm.widget.rv.BaseDto

/**
 *    企业认证
 */
class CCertDTO(value: MtCorporationExport) : BaseDto<MtCorporationExport>(value)
