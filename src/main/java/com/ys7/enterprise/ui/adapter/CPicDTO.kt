package com.ys7.enterprise.ui.adapter

import com.ys7.ezm.widget.rv.BaseDto

/**
 * 图片
 */
class CPicDTO(value: String) : BaseDto<String>(value)
